/*
 * Shows one pager page per file in imagesArr, and each page repeats the same six before/after
 * texts. instantiateItem inflates the page from single_image_filter1, binds a Filter2ViewHolder to
 * it with ButterKnife, fills it and adds it to the container; destroyItem removes it. changeData
 * replaces the six strings and notifies. Because getItemPosition answers POSITION_NONE, the pager
 * then rebuilds its pages, so the new strings reach pages already on screen.
 */
package com.alritia.new_features.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alritia.R;
import com.alritia.new_features.interactor.SettingPIctureWithFilterInteractor;

import java.io.File;
import java.util.ArrayList;

public class SingleImageFilterScreenAdapter extends PagerAdapter{
     Context context;
     /**
      * A final int set to a constant is a compile-time constant, which a switch needs to use it as
      * a case label.
      */
     final int filter1 = 0;
     ArrayList<File> imagesArr = new ArrayList<>();
     String HEADER_VAL=" WEEK IN AND LOVING THE #SUGARYSIXPACKAPP" ;

     private String beforeWeek;
    private String afterWeek;
    private String beforeDate;
    private String afterDate;
    private String beforewt;
    private String afterwt;

    SettingPIctureWithFilterInteractor filterInteractor;

    /**
     * Only this constructor fills imagesArr, which getCount and configureFilter2ViewHolder read;
     * with the others the pager has no pages.
     */
    public SingleImageFilterScreenAdapter(Context context, ArrayList<File> imagesArr) {
        this.context = context;
        this.imagesArr = imagesArr;
    }
    public SingleImageFilterScreenAdapter(Context context, int[] imagesArr, SettingPIctureWithFilterInteractor filterInteractor) {
        this.context = context;
        this.filterInteractor = filterInteractor;

    }

    /**
     * Stores the six strings that configureFilter2ViewHolder writes on every page until changeData
     * replaces them.
     */
    public SingleImageFilterScreenAdapter(Context context, int[] imagesArr, SettingPIctureWithFilterInteractor filterInteractor,String beforewt,String afterwt,String beforeDate,String afterDate,String beforeWeek,String afterWeek) {
        this.context = context;
        this.filterInteractor = filterInteractor;
        this.beforewt = beforewt;
        this.afterwt = afterwt;
        this.beforeDate = beforeDate;
        this.afterDate = afterDate;
        this.beforeWeek = beforeWeek;
        this.afterWeek = afterWeek;
    }

    @Override
    public int getCount() {
        return imagesArr.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as the key, so a page matches its key only
        // by identity.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as gone after notifyDataSetChanged, so the pager calls
        // destroyItem and instantiateItem again and the new changeData values appear.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated with attachToRoot false and filled before addView, so each page is
        // added to the container once, already populated.
        View view=getCurrentView(position,container);
        Object viewHolder=getCurrentViewHolder(position,view);

        // The cast holds because getCurrentViewHolder only builds Filter2ViewHolder.
        configureFilter2ViewHolder((Filter2ViewHolder) viewHolder, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    public View getCurrentView(int position, ViewGroup container){
        View view;
        // Both branches inflate the same layout, so every position gets the single_image_filter1
        // page.
        switch (position) {
            case filter1:
                view=LayoutInflater.from(context).inflate(R.layout.single_image_filter1,container,false);
                break;

            default:
                view=LayoutInflater.from(context).inflate(R.layout.single_image_filter1,container,false);
                break;
        }
        return view;
    }
    public Object getCurrentViewHolder(int position,View view){
        Object viewHolder;
        switch (position) {
            default:
                viewHolder = new Filter2ViewHolder(view);
                break;
        }
        return viewHolder;
    }

    public class Filter2ViewHolder {
        @BindView(R.id.single_imagev)
        ImageView imageView;
        @BindView(R.id.before_txt)
        TextView beforeWeek;
        @BindView(R.id.aftr_txt)
        TextView afterWeek;
        @BindView(R.id.comm_date_tv)
        TextView beforeDate;
        @BindView(R.id.comm_aftr_date_tv)
        TextView afterDate;
        @BindView(R.id.comm_wt_tv)
        TextView beforeWt;
        @BindView(R.id.comm_after_wt_tv)
        TextView afterWt;
        public Filter2ViewHolder(View view) {
            // Fills the annotated fields through the generated Filter2ViewHolder_ViewBinding,
            // which throws when an id is absent from the page.
            ButterKnife.bind(this, view);
        }
    }

    public void changeData(String beforewt,String afterwt,String beforeDate,String afterDate,String beforeWeek,String afterWeek){
        this.beforewt = beforewt;
        this.afterwt = afterwt;
        this.beforeDate = beforeDate;
        this.afterDate = afterDate;
        this.beforeWeek = beforeWeek;
        this.afterWeek = afterWeek;
        notifyDataSetChanged();
    }

    private void configureFilter2ViewHolder(Filter2ViewHolder holder1, int position){
        holder1.beforeWeek.setText(beforeWeek);
        holder1.afterWeek.setText(afterWeek);
        holder1.beforeDate.setText(beforeDate);
        holder1.afterDate.setText(afterDate);
        holder1.beforeWt.setText(beforewt);
        holder1.afterWt.setText(afterwt);
        // the last page shows no image
        if(position==imagesArr.size()-1){
            holder1.imageView.setVisibility(View.GONE);
        }
        else {
            // Visibility is set on both branches so that each page's state is stated outright.
            holder1.imageView.setVisibility(View.VISIBLE);
            // decodeFile returns null for a file it can't read or decode, and the image view then
            // shows nothing.
            Bitmap bitmap = BitmapFactory.decodeFile(imagesArr.get(position).getAbsolutePath());
            holder1.imageView.setImageBitmap(bitmap);
        }
    }
}
