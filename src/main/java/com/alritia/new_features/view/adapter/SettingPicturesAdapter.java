/*
 * Shows progress pictures grouped into sections through the sectioned RecyclerView adapter, with a
 * header showing each section's key above that section's picture items. myProgram maps a section
 * key to its pictures, and sectionsArr fixes which key each section index refers to. The two must
 * be replaced together, which addItems does. Binding a picture loads it with Glide, and a tap
 * sends its time stamp and image to SettingPicturesInteractor. addItems also stores the section
 * count in preferences under progress_pic_taken.
 */
package com.alritia.new_features.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.bumptech.glide.Glide;
import com.alritia.R;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.SettingPicturesInteractor;
import com.alritia.new_features.model.GetProgressPicsResponseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class SettingPicturesAdapter extends SectionedRecyclerViewAdapter<SettingPicturesAdapter.MainVH> {
    private Context context;
    /**
     * The key is the section's header text; each list holds that section's pictures in display
     * order. addItems replaces the whole map.
     */
    public Map<String, ArrayList<GetProgressPicsResponseBean>> myProgram;
    public SettingPicturesInteractor interactor;
    private ArrayList<String> delete_Index;
    /**
     * Maps a section index to its key: section n of the adapter shows
     * myProgram.get(sectionsArr.get(n)).
     */
    ArrayList<String> sectionsArr;
    private ArrayList<String> keyStamp = new ArrayList<>();


    public SettingPicturesAdapter(Context context, SettingPicturesInteractor interactor) {
        this.context = context;
        this.interactor = interactor;
        sectionsArr = new ArrayList<>();
        myProgram = new HashMap<>();
        delete_Index = delete_Index;
    }

    @Override
    public int getSectionCount() {
        // Uses the map size, which equals the size of sectionsArr because addItems fills both from
        // the same key set.
        return myProgram.size();
    }

    @Override
    public int getItemCount(int section) {
        return myProgram.get(sectionsArr.get(section)).size();
    }

    @Override
    public void onBindHeaderViewHolder(MainVH holder, int section, boolean expanded) {
        holder.date.setText(sectionsArr.get(section));

    }

    /**
     * relativePosition is the index within this section's list, so section 2, relativePosition 0
     * is the first picture under the third header.
     */
    @Override
    public void onBindViewHolder(MainVH holder, final int section, final int relativePosition, final int absolutePosition) {
        System.out.println("========BIND=====" + relativePosition + ",,," + absolutePosition);
        Glide.with(context)
                .load(myProgram.get(sectionsArr.get(section)).get(relativePosition).getImage())
                .placeholder(context.getResources().getDrawable(R.drawable.progress_loader))
                .into(holder.icon);
        // The listener captures section and relativePosition from this bind and looks the picture
        // up again when tapped.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("=======section=======" + section);
                System.out.println("=======relativePosition=======" + relativePosition);
                GetProgressPicsResponseBean progressPic = myProgram.get(sectionsArr.get(section)).get(relativePosition);
                interactor.onClick(progressPic.getTime_stamp(),progressPic.getImage());
            }
        });
    }

    @Override
    public void onBindFooterViewHolder(MainVH holder, int section) {

    }

    /**
     * Takes the caller's map itself and replaces the keys in sectionsArr with its keys, so a
     * second call does not keep keys from the first.
     */
    public void addItems(Map<String, ArrayList<GetProgressPicsResponseBean>> response) {
        myProgram = response;
        sectionsArr.clear();
        // Each key's section index is its position in this list, so the headers follow the order
        // of the map's key set.
        sectionsArr.addAll(response.keySet());

        Collections.sort(sectionsArr, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return 0;
            }
        });
        notifyDataSetChanged();
        Log.e("pic_count", "" + response.size());
        // The value written is the number of keys, meaning sections, not pictures: a map with
        // three keys holding ten pictures stores 3.
        PreferenceConnector.writeInteger("progress_pic_taken", response.size(), context);
        Log.e("pic_count_pref", "" + PreferenceConnector.readInteger("progress_pic_taken", 0, context));
    }

    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        if (section == 1)
            return 0;

        return super.getItemViewType(section, relativePosition, absolutePosition);
    }

    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // Header rows get the layout with date_tv and every other view type gets the picture
        // layout. MainVH looks up all its views, so fields missing from the inflated layout stay
        // null, and each bind method touches only its own fields.
        if (viewType == VIEW_TYPE_HEADER) {
            layout = R.layout.setting_pic_header_item;
        } else {
            layout = R.layout.view_progresspic;
        }

        final View v = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new MainVH(v, this);
    }


    class MainVH extends SectionedViewHolder implements View.OnClickListener {
        TextView date;
        private ImageView icon, imageSelected;
        Toast toast;

        final SettingPicturesAdapter adapter;

        MainVH(View itemView, SettingPicturesAdapter adapter) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date_tv);
            icon = (ImageView) itemView.findViewById(R.id.gallery_image_icon);
            imageSelected = (ImageView) itemView.findViewById(R.id.image_selected);

            this.adapter = adapter;
        }

        @Override
        public void onClick(final View view) {
            // Header and footer rows hold no picture, so taps on them are ignored.
            if (isFooter() || isHeader())
                return;

            System.out.println("===Section====" + getRelativePosition().section());
            System.out.println("======Absolutte POSITION=======" + getAbsolutePosition(getRelativePosition()));
            System.out.println("======RELATIVE POSITION=======" + getRelativePosition());
            int position = getAbsolutePosition(getRelativePosition());
            int pos = position-1;

            GetProgressPicsResponseBean progressPic = myProgram.get(sectionsArr.get(getRelativePosition().section())).get(pos);
            interactor.onClick(progressPic.getTime_stamp(),progressPic.getImage());

        }
    }
}
