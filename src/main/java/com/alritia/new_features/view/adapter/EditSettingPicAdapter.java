/*
 * Shows a list of progress pictures supplied by the caller, one image per row, and reports taps to
 * a SettingPicturesInteractor. The adapter keeps the caller's list object itself, so the row count
 * and images follow that list each time RecyclerView rebinds. Binding loads the row's image with
 * Glide and attaches a click listener that passes the picture's time stamp and image back through
 * the interactor.
 */
package com.alritia.new_features.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.new_features.interactor.SettingPicturesInteractor;
import com.alritia.new_features.model.GetProgressPicsResponseBean;

import java.util.ArrayList;

public class EditSettingPicAdapter extends RecyclerView.Adapter<EditSettingPicAdapter.ViewHolder> {
    private Context context;
    /**
     * Stored as the caller's own list object. Both getItemCount and binding read it, so the caller
     * must notify the adapter after changing it.
     */
    private ArrayList<GetProgressPicsResponseBean> progressPicArrayList;
    private SettingPicturesInteractor settingPicturesInteractor;

    private ArrayList<String> keyStamp = new ArrayList<>();

    public EditSettingPicAdapter(Context context, ArrayList<GetProgressPicsResponseBean> progressPicArrayList,
                                 SettingPicturesInteractor settingPicturesInteractor) {
        this.context = context;
        this.progressPicArrayList = progressPicArrayList;
        this.settingPicturesInteractor = settingPicturesInteractor;
    }


    @Override
    public EditSettingPicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_edit_settingpic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // fitCenter scales the whole picture to fit inside the view without cropping any part of
        // it.
        Glide.with(context)
                .load(progressPicArrayList.get(position).getImage())
                .fitCenter()
                .into(holder.icon);

        AppMethods.showLog("progresspic", "adapter" + keyStamp);

        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture is looked up at tap time using the position captured when this row
                // was last bound.
                GetProgressPicsResponseBean progressPic = progressPicArrayList.get(position);
                settingPicturesInteractor.onClick(progressPic.getTime_stamp(), progressPic.getImage());

            }
        });
    }

    @Override
    public int getItemCount() {
        return progressPicArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private ImageView imageSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.gallery_image_icon);
            imageSelected = (ImageView) itemView.findViewById(R.id.image_selected);
        }
    }
}
