package com.alritia.new_features.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.new_features.interactor.SettingPIctureWithFilterInteractor;
import com.alritia.new_features.model.BeforeAfterImage;

import java.io.File;
import java.util.ArrayList;

/**
 * ViewPager adapter with fixed page roles. Page 0 is the tap-to-pick layout wired to
 * filterInteractor. Every later page shows one image from imagesArr with the before/after weight,
 * date and week captions.
 */
public class BeforeAfterImageFilterScreenAdapter extends PagerAdapter {

    Context context;
    private ArrayList<BeforeAfterImage> filterData;
    SettingPIctureWithFilterInteractor filterInteractor;
    ArrayList<File> imagesArr = new ArrayList<>();

    /**
     * These must stay final with constant initialisers, because the switches in getCurrentView and
     * getCurrentViewHolder use them as case labels.
     */
    final int filter1 = 0;
    final int filter2 = 1;
    /**
     * These are defaults only; the full constructor and changeData overwrite all six.
     */
    private String beforewt = "150 lbs";
    private String afterwt = "150 lbs";
    private String beforeDate = "April 01, 2017";
    private String afterDate = "April 01, 2017";
    private String beforeWeek = "Week1";
    private String afterWeek = "Week1";
    String HEADER_VAL = " WEEK IN AND LOVING THE #SUGARYSIXPACKAPP";


    /**
     * getCount reads imagesArr, and the page binders read imagesArr, filterData and
     * filterInteractor. Only this constructor assigns all of them.
     */
    public BeforeAfterImageFilterScreenAdapter(Context context,ArrayList<File> imagesArr,ArrayList<BeforeAfterImage> filterData ,SettingPIctureWithFilterInteractor filterInteractor,
                                               String beforewt, String afterwt, String beforeDate, String afterDate, String beforeWeek, String afterWeek){
        this.context = context;
        this.imagesArr = imagesArr;
        this.filterData= filterData;
        this.filterInteractor = filterInteractor;
        this.beforewt = beforewt;
        this.afterwt = afterwt;
        this.beforeDate = beforeDate;
        this.afterDate = afterDate;
        this.beforeWeek = beforeWeek;
        this.afterWeek = afterWeek;
    }

    /**
     * coverImage is not kept; imagesArr stays empty, so the pager has no pages, and filterData and
     * filterInteractor stay null here.
     */
    public BeforeAfterImageFilterScreenAdapter(Context context, int[] coverImage){
        this.context = context;
    }

    public BeforeAfterImageFilterScreenAdapter(Context context, int[] coverImage, SettingPIctureWithFilterInteractor filterInteractor){
        this.context = context;
        this.filterInteractor = filterInteractor;
    }

    @Override
    public int getCount() {
        // There is one page per entry in imagesArr, including position 0, whose layout shows no
        // image from the list.
        return imagesArr.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Layout and holder are both chosen by position alone, so getCurrentView and
     * getCurrentViewHolder must map each position to a matching pair. A holder bound to the wrong
     * layout fails in ButterKnife on the first missing id.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = getCurrentView(position,container);
        Object viewHolder = getCurrentViewHolder(position,view);

        if (viewHolder instanceof Filter1ViewHolder) {
            configureFilter1ViewHolder((Filter1ViewHolder)viewHolder,position);
        } else if (viewHolder instanceof Filter2ViewHolder) {
            configureFilter2ViewHolder((Filter2ViewHolder)viewHolder,position);
        }


        container.addView(view);
        // The page view itself is the key object. isViewFromObject compares it by identity and
        // destroyItem casts it back to View.
        return  view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns the view of specific filter
     *
     * @param position Position of view
     * @param container ViewGroup object
     * @return Resource view
     */
    public View getCurrentView(int position, ViewGroup container) {
        View view;

        // Position 0 inflates single_filter_transparent; positions 1 and above inflate
        // before_after_image_filter1.
        switch (position) {
            case filter2:
                view = LayoutInflater.from(context).inflate(
                        R.layout.before_after_image_filter1, container, false);
                break;
            case filter1:
                view = LayoutInflater.from(context).inflate(
                        R.layout.single_filter_transparent, container, false);
                break;
            default:
                view = LayoutInflater.from(context).inflate(
                        R.layout.before_after_image_filter1, container, false);
        }

        return view;
    }

    /**
     * Returns the current view holder of specific filter
     *
     * @param position Position of view
     * @param view Resource view
     * @return View Holder
     */
    public Object getCurrentViewHolder(int position, View view) {
        Object viewHolder = null;

        // This must mirror getCurrentView. Filter1ViewHolder binds the ids of
        // single_filter_transparent and Filter2ViewHolder those of before_after_image_filter1.
        switch (position) {
            case filter1:
                viewHolder = new Filter1ViewHolder(view);
                break;
            case filter2:
                viewHolder = new Filter2ViewHolder(view);
                break;
            default:
                viewHolder = new Filter2ViewHolder(view);
                break;
        }

        return viewHolder;
    }

    /**
     * Replaces the caption texts for all pages. Together with POSITION_NONE from getItemPosition,
     * this rebuilds every page so settingData runs again with the new strings.
     */
    public void changeData(String beforewt, String afterwt, String beforeDate, String afterDate,
                           String beforeWeek, String afterWeek){
        this.beforewt = beforewt;
        this.afterwt = afterwt;
        this.beforeDate = beforeDate;
        this.afterDate = afterDate;
        this.beforeWeek = beforeWeek;
        this.afterWeek = afterWeek;
        notifyDataSetChanged();
    }

    /**
     * Method to set the clicks on both the images
     * @param viewHolder
     * @param position
     */
    private void configureFilter1ViewHolder(Filter1ViewHolder viewHolder, int position) {
        // position is unused here. All four taps are forwarded to filterInteractor, which must be
        // set.
        System.out.println("===configureFilter1ViewHolder===="+position);
        viewHolder.beforeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterInteractor.onClickBeforeImage();
            }
        });
        viewHolder.afterIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterInteractor.onClickAfterImage();
            }
        });
        viewHolder.beforeRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterInteractor.onClickBeforeDataRel();
            }
        });
        viewHolder.afterRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterInteractor.onClickAfterDataRel();
            }
        });
    }

    /**
     * Binds a picture page: the image file at the same index in imagesArr, the caption texts, and
     * their visibility taken from filterData.
     */
    private void configureFilter2ViewHolder(Filter2ViewHolder viewHolder, int position) {

        //setting image
        if (imagesArr.get(position) != null && !TextUtils.isEmpty(imagesArr.get(position).getAbsolutePath())) {
            // The image is shown only for a non-null entry with a non-empty path; otherwise
            // INVISIBLE still keeps its layout space.
            viewHolder.imageView.setVisibility(View.VISIBLE);
            // The file is decoded at full size each time the page is instantiated. decodeFile
            // returns null for an unreadable file, which leaves the ImageView empty.
            Bitmap bitmap = BitmapFactory.decodeFile(imagesArr.get(position).getAbsolutePath());

            viewHolder.imageView.setImageBitmap(bitmap);


        } else {
            viewHolder.imageView.setVisibility(View.INVISIBLE);

        }
        System.out.println("===configureFilter2ViewHolder====" + position);
        System.out.println("===configureFilter2ViewHolder====" + AppConstants.DOUBLE_FILTER_IMAGES.size());

        // Texts are always set; only their visibility depends on filterData.
        settingData(viewHolder);
        // When filterData is shorter than imagesArr, the captions keep the visibility from the
        // layout. A null entry hides all six.
        if(filterData.size()>position) {
            if(filterData.get(position)!= null) {
                getCombinations(filterData.get(position).getContent_type(), viewHolder);
            }else {
                contentDataGoneState(viewHolder);
            }

        }


    }

    /**
     * Called to set the data including weight , date and week to the UI
     * @param viewHolder ViewHolder of the view
     */
    private void settingData(Filter2ViewHolder viewHolder) {

        viewHolder.beforeWt.setText(beforewt);
        viewHolder.afterWt.setText(afterwt);
        viewHolder.beforeWeek.setText(beforeWeek);
        viewHolder.afterWeek.setText(afterWeek);
        viewHolder.beforeDate.setText(beforeDate);
        viewHolder.afterDate.setText(afterDate);

    }

    /**
     * Called to set the visibilty of the content type to gone on the UI if not comming from API
     * @param viewHolder ViewHolder of the view
     */
    public void contentDataGoneState( Filter2ViewHolder viewHolder){
        viewHolder.beforeWt.setVisibility(View.GONE);
        viewHolder.afterWt.setVisibility(View.GONE);
        viewHolder.beforeWeek.setVisibility(View.GONE);
        viewHolder.afterWeek.setVisibility(View.GONE);
        viewHolder.beforeDate.setVisibility(View.GONE);
        viewHolder.afterDate.setVisibility(View.GONE);
    }

    /**
     * Called when Weight data is to be visible
     * @param viewHolder ViewHolder of the view
     */
    public void weightVisible(Filter2ViewHolder viewHolder){
        viewHolder.beforeWt.setVisibility(View.VISIBLE);
        viewHolder.afterWt.setVisibility(View.VISIBLE);
    }

    /**
     * Called when Week data is to be visible
     * @param viewHolder ViewHolder of the view
     */
    public void weekVisible(Filter2ViewHolder viewHolder){
        viewHolder.beforeWeek.setVisibility(View.VISIBLE);
        viewHolder.afterWeek.setVisibility(View.VISIBLE);
    }

    /**
     * Called when Date data is to be visible
     * @param viewHolder ViewHolder of the view
     */
    public void dateVisible(Filter2ViewHolder viewHolder){
        viewHolder.beforeDate.setVisibility(View.VISIBLE);
        viewHolder.afterDate.setVisibility(View.VISIBLE);
    }

    /**
     * Called to link the respective contenttype from API to show its position on the UI
     * @param contentType API data to be checked
     * @param viewHolder
     */
      public void getCombinations(String contentType, Filter2ViewHolder viewHolder){
        // contentType must not be null, since a switch on a null String throws
        // NullPointerException. Everything is hidden first, so each case only turns on its own
        // fields.
        contentDataGoneState(viewHolder);
        int position = -1;
        // Maps type names to 0..4; for example "with_content_type3" gives 2 (weight only). Any
        // other string keeps -1 and falls to the default, leaving all six hidden.
        switch (contentType){
            case "with_content_type1":
                position = 0;
                break;
            case "with_content_type2":
                position = 1;
                break;
            case "with_content_type3":
                position = 2;
                break;
            case "with_content_type4":
                position = 3;
                break;
            case "with_content_type5":
                position = 4;
                break;
        }
        switch (position){
            //Show all the three data from API
            case 0:
                dateVisible(viewHolder);
                weekVisible(viewHolder);
                weightVisible(viewHolder);
                break;
            //Show only Date and Weekdata from API
            case 1:
                dateVisible(viewHolder);
                weekVisible(viewHolder);
                centerInParent(viewHolder.beforeDate);
                centerInParent(viewHolder.afterDate);
                break;
            //Show only Weight data from API
            case 2:
                weightVisible(viewHolder);
                onlyCenterConfiguration(viewHolder.beforeWt);
                onlyCenterConfiguration(viewHolder.afterWt);
                break;
            //Show only Date data from API
            case 3:
                dateVisible(viewHolder);
                onlyCenterConfiguration(viewHolder.beforeDate);
                onlyCenterConfiguration(viewHolder.afterDate);
                break;
            //Show only Week data from API
            case 4:
                weekVisible(viewHolder);
                onlyCenterConfiguration(viewHolder.beforeWeek);
                onlyCenterConfiguration(viewHolder.afterWeek);
                break;
            default:
                contentDataGoneState(viewHolder);
        }
    }

    /**
     * Called to show the UI stacked in the centre if only two data are given or centre if only one data is given
     * @param text TextView to be set in the centre of the RelativeLayout
     */
    public void centerInParent(TextView text) {
        // Adds CENTER_IN_PARENT but keeps any left/right alignment from the layout, unlike
        // onlyCenterConfiguration. The view's parent must be a RelativeLayout, or the cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams RelativeDateParams = (RelativeLayout.LayoutParams) text.getLayoutParams();
        RelativeDateParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        text.setLayoutParams(RelativeDateParams);
    }

    /**
     * Called to show the UI centre if only one data is given
     * @param text TextView to be set in the centre of the RelativeLayout
     */
    public void onlyCenterConfiguration(TextView text) {
        // The params object is changed in place. Each page inflates its own views, so the change
        // does not carry over to other pages.
        RelativeLayout.LayoutParams RelativeDateParams = (RelativeLayout.LayoutParams) text.getLayoutParams();
        RelativeDateParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Passing 0 as the anchor removes the rule, so side alignment no longer pulls the view
        // away from the centre.
        RelativeDateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        RelativeDateParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);

        text.setLayoutParams(RelativeDateParams);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop and re-create every page on notifyDataSetChanged,
        // instead of keeping pages with old captions.
        return POSITION_NONE;
    }


    /**
     * The generated _ViewBinding classes assign these fields directly, so they must stay
     * non-private.
     */
    public class Filter2ViewHolder {

        ImageView imageView;
        TextView beforeWeek;
        TextView afterWeek;
        TextView beforeDate;
        TextView afterDate;
        TextView beforeWt;
        TextView afterWt;
        public Filter2ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public class Filter1ViewHolder {

        ImageView beforeIv;
        ImageView afterIv;
        RelativeLayout beforeRel;
        RelativeLayout afterRel;
        public Filter1ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
