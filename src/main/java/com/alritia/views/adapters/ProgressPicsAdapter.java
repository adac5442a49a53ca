/*
 * Shows progress photos in a RecyclerView, loading each one with Picasso from a web URL or a local
 * file path, and reports the tapped photo's Pics object through ClickCallback. add and remove
 * change the shared list in place and send item-level notifications, so the list passed to the
 * constructor must allow modification. Rows with no image path show a fixed skip image instead.
 */
package com.alritia.views.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alritia.R;
import com.alritia.model.Pojo.Pics;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class ProgressPicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The constructor replaces this default; Collections.emptyList is immutable, so add and remove
     * depend on the list supplied there.
     */
    private List<Pics> mProgressPics = Collections.emptyList();
    /* ClickCallback */
    private ClickCallback clickCallback;
    public interface ClickCallback{
        /** OnImageClick */
        void onImageClick(final Pics pics);
    }
    /**
     * Progress PicsAdapter
     * @param context Context
     * @param progressPicsList List
     * @param mClickCallback ClickCallback
     */
    public ProgressPicsAdapter(final Context context, final List<Pics> progressPicsList, final ClickCallback mClickCallback) {
        this.mProgressPics = progressPicsList;
        this.mContext = context;
        this.clickCallback = mClickCallback;
    }
    /**
     * For deleating purpose
     * @param pics Pics
     */
    public void remove(Pics pics){
        // indexOf finds the first element equal by Pics.equals; the caller must pass an item
        // present in the list, as indexOf returns -1 otherwise.
        int position = mProgressPics.indexOf(pics);
        mProgressPics.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Adding to the list
     * @param pics Pics
     */
    public void add(Pics pics){
        mProgressPics.add(pics);
        // A new item goes at the end, so its index is the size minus one; growing from 4 to 5
        // items notifies position 4.
        notifyItemInserted(mProgressPics.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_pics_item, parent, false);
        return new ImageViewHolder(view);

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Pics mPics = mProgressPics.get(position);

        // onCreateViewHolder only ever creates ImageViewHolder, so this check always holds for
        // this adapter.
        if (holder instanceof ImageViewHolder) {
            final ImageViewHolder imageHolder = (ImageViewHolder) holder;
            final String photo_url = mPics.getImageUrl();

            if (!TextUtils.isEmpty(photo_url)) {
                if (photo_url.contains("http://") || photo_url.contains("https://")) {
                    Picasso.with(mContext)
                            .load(photo_url)
                            .placeholder(R.drawable.progress_loader)
                            .error(R.drawable.bg_transparent)
                            .into(imageHolder.progress_pic);
                } else {
                    final File mFile = new File(photo_url);
                    Picasso.with(mContext)
                            .load(Uri.fromFile(mFile))
                            .placeholder(R.drawable.progress_loader)
                            .error(R.drawable.bg_transparent)
                            .into(imageHolder.progress_pic);
                }

            } else {
                // Cancels any pending load on this recycled view, so an earlier request cannot
                // later overwrite the skip image.
                Picasso.with(mContext).cancelRequest(imageHolder.progress_pic);
                imageHolder.progress_pic.setImageResource(R.drawable.progress_skip_button);
            }
            imageHolder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the Pics object captured at bind time rather than a position, so
                    // later removals that shift positions don't change which item is reported.
                    clickCallback.onImageClick(mPics);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mProgressPics.size();
    }
    /**
     * Holds the image and its tappable container, looked up once per inflated row.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView progress_pic;
        RelativeLayout mContainer;

        ImageViewHolder(final View itemView) {
            super(itemView);
            progress_pic = (AppCompatImageView) itemView.findViewById(R.id.progress_pic);
            mContainer = (RelativeLayout) itemView.findViewById(R.id.container);
        }
    }

}
