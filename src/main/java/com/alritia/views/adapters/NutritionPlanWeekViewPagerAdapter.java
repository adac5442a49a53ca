/*
 * Supplies the pages of a ViewPager for a nutrition plan: page 0 lists day entries from the first
 * week bean, and pages 1 to 3 each show one week-detail entry as HTML with a title.
 * instantiateItem inflates a page layout, fills it from the plan list and the separate week-detail
 * list given to the constructor, adds it to the container and returns that view as the page key.
 * isViewFromObject compares by identity, and destroyItem removes the same view. The page count
 * comes from the size argument, not from either list, and only positions 0 to 3 have a layout
 * here.
 */
package com.alritia.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.model.Pojo.NutritionDayDetailsBean;
import com.alritia.model.Pojo.NutritionPlanWeekBean;
import com.alritia.model.Pojo.WeekDetailBean;

import java.util.ArrayList;

/**
 * Keeps each constructor argument as given; the adapter reads the lists but never changes them.
 */
public class NutritionPlanWeekViewPagerAdapter extends PagerAdapter {
    /** Nutrition plan week list */
    private final ArrayList<NutritionPlanWeekBean> nutritionPlanWeekBeen;
    /** Context */
    private final Context mContext;
    /** Week Count */
    private final String weekCount;
    /** Activity */
    private final Activity mActivity;
    /** Total size */
    private int size;
    /** weekDetailBeen */
    ArrayList<WeekDetailBean> weekDetailBeenList;

    /**
     * NutritionPlanWeekViewPagerAdapter
     * @param activity Activity
     * @param context Context
     * @param plans ArrayList
     * @param weekCount String
     * @param size int
     * @param weekDetailBeen ArrayList
     */
    public NutritionPlanWeekViewPagerAdapter(final Activity activity, final Context context, final ArrayList<NutritionPlanWeekBean> plans,
                                             final String weekCount, final int size, final ArrayList<WeekDetailBean> weekDetailBeen) {
        this.nutritionPlanWeekBeen = plans;
        this.mContext = context;
        this.weekCount = weekCount;
        this.mActivity = activity;
        // Returned by getCount as the number of pages, independent of the sizes of the two lists.
        this.size = size;
        // Indexed directly by page position in pages 1 to 3, so its entries 1 to 3 are the ones
        // shown and entry 0 is not read here.
        this.weekDetailBeenList = weekDetailBeen;
    }

    @Override
    public boolean isViewFromObject(final View container, final Object object) {
        // Each page's key is its own root view, so identity comparison is enough to match a view
        // to its page.
        return container == object;
    }
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View layout = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (position) {
            case 0:
                layout = (View) inflater.inflate(R.layout.nutrition_plan_day_desc_layout, container, false);
                // Only day entries with a non-null, non-empty sub-header become rows; for example,
                // three days where one has an empty sub-header give a two-row list.
                final ArrayList<NutritionDayDetailsBean> nutritionList = new ArrayList<>();
                // Page 0 always reads the first week bean, whatever else the plan list holds.
                final NutritionPlanWeekBean nutritionPlanWeekBean = nutritionPlanWeekBeen.get(0);
                for (NutritionDayDetailsBean nutritionDayDetailsBean : nutritionPlanWeekBean.getNutritionDayList()) {
                    final String headerVals = nutritionDayDetailsBean.getDaySubHeader();
                    if (!TextUtils.isEmpty(headerVals)) {
                        nutritionList.add(nutritionDayDetailsBean);
                    }
                }
                final MyNutritionPlanDayRecyclerAdapter adapter = new MyNutritionPlanDayRecyclerAdapter(mActivity, mContext, nutritionList);
                final RecyclerView descRecyclerView = (RecyclerView) layout.findViewById(R.id.day_description_recycler_view);
                final DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
                // The default LinearLayoutManager lays the day rows out vertically.
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                descRecyclerView.setLayoutManager(linearLayoutManager);
                descRecyclerView.setItemAnimator(itemAnimator);
                descRecyclerView.setAdapter(adapter);
                break;
            case 1:
            case 2:
            case 3:
                // Pages 1 to 3 share one layout and differ only in which week-detail entry fills
                // it.
                layout = (View) inflater.inflate(R.layout.nutrition_plan_week_layout, container, false);
                ImageView weekDayImage = (ImageView) layout.findViewById(R.id.weekdays_imageset);
                // The check is on the first bean's own week-detail list, while the content comes
                // from the list passed to the constructor; when the first is empty, the page keeps
                // its layout defaults with no text set.
                if (nutritionPlanWeekBeen.get(0).getWeekDetailList().size() > 0) {
                    TextView textView = (TextView) layout.findViewById(R.id.nutrition_plan_week_txt);
                    if (!TextUtils.isEmpty(weekDetailBeenList.get(position).getData())) {
                        WebView wv = (WebView) layout.findViewById(R.id.content);
                        // A null base URL and the "text/html" type make the entry's data string
                        // render as markup in the WebView.
                        wv.loadDataWithBaseURL(null, weekDetailBeenList.get(position).getData(), "text/html", "utf-8", null);
                        ((TextView) layout.findViewById(R.id.header)).setText(weekDetailBeenList.get(position).getTitle());
                    } else {
                        // The fallback text is made visible only when the entry's data is null or
                        // empty.
                        textView.setVisibility(View.VISIBLE);
                        textView.setText("No data found");
                    }
                }
                break;
        }
        // Pages 1 to 3 get the same icon, and page 0 is left as inflated.
        switch (position) {
            case 0:
                break;
            case 1:
                ((ImageView) layout.findViewById(R.id.weekdays_imageset)).setBackgroundResource(R.mipmap.nut_home_icpon);
                break;
            case 2:
                ((ImageView) layout.findViewById(R.id.weekdays_imageset)).setBackgroundResource(R.mipmap.nut_home_icpon);
                break;
            case 3:
                ((ImageView) layout.findViewById(R.id.weekdays_imageset)).setBackgroundResource(R.mipmap.nut_home_icpon);
                break;
        }
        // PagerAdapter requires the page to be attached here; destroyItem removes this same view
        // when the pager discards the page.
        container.addView(layout);
        return layout;

    }
    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return size;
    }
}
