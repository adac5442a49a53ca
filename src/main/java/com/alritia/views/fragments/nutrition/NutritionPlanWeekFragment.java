/*
 * Shows one week of a nutrition plan as swipeable pages. onResume reads "plan_id", "json",
 * "week_id" and an optional "week_count" from the arguments, sets the title, starts the loader and
 * asks a new NutritionPlanWeekFragmentPresenter for the week, passing itself as the interactor. On
 * success, the first week bean's non-empty details are gathered behind one blank leading entry and
 * handed with the beans to the pager adapter. The dot indicator shows only when there is more than
 * one entry. Arguments must be set, since onResume reads them without a null check.
 */
package com.alritia.views.fragments.nutrition;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.apphelper.MessageHelper;
import com.alritia.model.Pojo.NutritionPlanWeekBean;
import com.alritia.model.Pojo.WeekDetailBean;
import com.alritia.views.adapters.NutritionPlanWeekViewPagerAdapter;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class NutritionPlanWeekFragment extends Fragment implements NutritionPlanWeekFragmentInteractor {

    private NutritionPlanWeekViewPagerAdapter mAdapter;
    private ViewPager planWeekViewPager;
    private RelativeLayout indicatorArea;
    private CircleIndicator viewPagerIndicator;
    private View root;
    private RotateLoading webpageLoader;
    private Bundle bundle;
    private String planID;
    private String weekID;
    private String planJSONString;
    /**
     * Used both as the title and as the adapter's label; null when the key is absent, as when
     * opened from the summary screen.
     */
    private String weekCount;
    private TextView screenTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            bundle = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_nutrition_plan_week, container, false);

        // Makes the root clickable, so taps on blank areas stay in this fragment.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        root.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores repeated back taps for 2000 ms; a failure of the delayed re-enable is
                // only logged.
                root.findViewById(R.id.back_btn).setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            root.findViewById(R.id.back_btn).setEnabled(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 2000);

                getActivity().onBackPressed();
            }
        });

        webpageLoader = (RotateLoading)root.findViewById(R.id.rotating_loader);
        screenTitle = (TextView)root.findViewById(R.id.nutrition_week_header_text);
        planWeekViewPager = (ViewPager) root.findViewById(R.id.nutrition_plan_week_viewpager);
        viewPagerIndicator = (CircleIndicator)root.findViewById(R.id.nutrition_plan_week_view_pager_indicator);
        indicatorArea = (RelativeLayout)root.findViewById(R.id.indicator_area);


        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (bundle.containsKey("plan_id"))
            planID = bundle.getString("plan_id");

        if (bundle.containsKey("json"))
            planJSONString = bundle.getString("json");

        if (bundle.containsKey("week_id"))
            weekID = bundle.getString("week_id");

        // Without "week_count", the title reads "Weekly Schedule" and the adapter later gets an
        // empty label.
        if (bundle.containsKey("week_count")) {

            weekCount = bundle.getString("week_count");
            screenTitle.setText(weekCount);
        } else {

           screenTitle.setText("Weekly Schedule");
        }

        webpageLoader.start();

        NutritionPlanWeekFragmentPresenter presenter = new NutritionPlanWeekFragmentPresenter();
        presenter.getPlanWeek(weekID, planJSONString, planID, this);
    }

    @Override
    public void onPlanWeekFetched(ArrayList<NutritionPlanWeekBean> nutritionPlanWeekBeenList) {

        webpageLoader.stop();

        ArrayList<WeekDetailBean> nutritionWeekDetailList = new ArrayList<>();

        // Counts the entries of nutritionWeekDetailList, starting at 1 for the blank entry at
        // index 0; for details with data "a", "" and "b", the list becomes blank, a, b and the
        // count is 3.
        int weekDetailSize = 1;
        WeekDetailBean emptyBean = new WeekDetailBean();
        nutritionWeekDetailList.add(0, emptyBean);

        // Only the first week bean's details are used, so the fetched list must hold at least one
        // bean with a non-null detail list.
        if(nutritionPlanWeekBeenList.get(0).getWeekDetailList().size() > 0) {

            for (WeekDetailBean nutritionWeekDetailBean: nutritionPlanWeekBeenList.get(0).getWeekDetailList()) {

                // TextUtils.isEmpty is true for both null and "", so such details get no entry.
                if(!TextUtils.isEmpty(nutritionWeekDetailBean.getData())) {

                    nutritionWeekDetailList.add(nutritionWeekDetailBean);
                    weekDetailSize = weekDetailSize + 1;
                }
            }
        }

        if(weekCount == null) {

            mAdapter = new NutritionPlanWeekViewPagerAdapter(getActivity(), getActivity(), nutritionPlanWeekBeenList, "", weekDetailSize, nutritionWeekDetailList);
        } else {

            mAdapter = new NutritionPlanWeekViewPagerAdapter(getActivity(), getActivity(), nutritionPlanWeekBeenList, weekCount, weekDetailSize, nutritionWeekDetailList);
        }

        // Keeps up to three pages on each side of the current one alive.
        planWeekViewPager.setOffscreenPageLimit(3);
        planWeekViewPager.setAdapter(mAdapter);

        // With only the blank entry, the indicator area is hidden and never bound to the pager.
        if(weekDetailSize > 1) {

            viewPagerIndicator.setViewPager(planWeekViewPager);
            indicatorArea.setVisibility(View.VISIBLE);
        } else {

            indicatorArea.setVisibility(View.GONE);
        }

        mAdapter.registerDataSetObserver(viewPagerIndicator.getDataSetObserver());
    }

    /**
     * The failure path stops the loader and shows the given error text, anchored to this
     * fragment's root view.
     */
    @Override
    public void onPlanWeekFetchedFailed(String errorDetail) {

        webpageLoader.stop();
        MessageHelper.show(root, getActivity(), errorDetail);
    }
}
