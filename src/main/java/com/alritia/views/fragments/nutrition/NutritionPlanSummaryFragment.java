/*
 * Shows the summary of one nutrition plan as swipeable pages and leads on to its week screen.
 * onCreate keeps the arguments. onResume reads "plan_id" and "json" from them, starts the loader
 * and asks a new NutritionPlanSummaryFragmentPresenter, which calls onPlanSummaryFetched before
 * onResume returns. That callback stops the loader, stores the first week id and binds the pager
 * and its dot indicator. The start button then passes the plan id, the JSON and that week id to
 * NutritionPlanWeekFragment. Arguments must be set, since onResume and the start button read them
 * without a null check.
 */
package com.alritia.views.fragments.nutrition;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alritia.R;
import com.alritia.apphelper.FragmentHelper;
import com.alritia.model.Pojo.NutritionPlanSummaryBean;
import com.alritia.views.adapters.NutritionPlanSummaryViewPagerAdapter;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class NutritionPlanSummaryFragment extends Fragment implements NutritionPlanSummaryFragmentInteractor {

    private NutritionPlanSummaryViewPagerAdapter mAdapter;
    private ViewPager planSummaryViewPager;
    private CircleIndicator viewPagerIndicator;
    private View root;
    private RotateLoading webpageLoader;
    /**
     * Arguments kept from onCreate; they are read again on every resume and when building the week
     * screen's arguments.
     */
    private Bundle bundle;
    private String planID;
    private String planJSONString;
    /**
     * Set by onPlanSummaryFetched and passed on as "week_id"; null when the matched plan has no
     * weeks.
     */
    private String firstWeekID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            bundle = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_nutrition_plan_summary, container, false);

        // An empty listener makes the root clickable, so taps on blank areas are consumed here
        // instead of reaching views behind this fragment.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        root.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabling the button for 2000 ms ignores repeated taps while the back navigation
                // runs; any exception from the delayed re-enable is only logged.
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
        planSummaryViewPager = (ViewPager) root.findViewById(R.id.nutrition_plan_summary_viewpager);
        viewPagerIndicator = (CircleIndicator)root.findViewById(R.id.nutrition_plan_summary_view_pager_indicator);

        root.findViewById(R.id.start_nutrition_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same 2000 ms guard as the back button, so a double tap does not open the week
                // screen twice.
                root.findViewById(R.id.start_nutrition_btn).setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            root.findViewById(R.id.start_nutrition_btn).setEnabled(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 2000);


                moveToNextFragment();
            }
        });

       return root;
    }

    private void moveToNextFragment() {

        // A fresh bundle carries only "plan_id", "json" and "week_id"; with no "week_count" key
        // the week screen falls back to the "Weekly Schedule" title.
        Bundle bundle = new Bundle();
        bundle.putString("plan_id", this.bundle.getString("plan_id"));
        bundle.putString("json", this.bundle.getString("json"));
        bundle.putString("week_id", firstWeekID);
        NutritionPlanWeekFragment fragment = new NutritionPlanWeekFragment();
        fragment.setArguments(bundle);

        // If the helper throws IllegalAccessException, it is only logged and the week screen is
        // not shown.
        try {
            FragmentHelper.getInstance().addFragmentLongAnimEnterExitRight(getActivity(), fragment);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (bundle.containsKey("plan_id"))
            planID = bundle.getString("plan_id");

        if (bundle.containsKey("json"))
            planJSONString = bundle.getString("json");

        webpageLoader.start();

        // A new presenter each time, so a first week id stored by an earlier call cannot carry
        // into this one.
        NutritionPlanSummaryFragmentPresenter presenter = new NutritionPlanSummaryFragmentPresenter();
        presenter.getPlanSummary(planJSONString, planID, this);
    }

    @Override
    public void onPlanSummaryFetched(ArrayList<NutritionPlanSummaryBean> nutritionPlanSummaryBeenList, String weekID) {

        webpageLoader.stop();
        this.firstWeekID = weekID;

        mAdapter = new NutritionPlanSummaryViewPagerAdapter(getActivity(), nutritionPlanSummaryBeenList);
        // Keeps every page alive; the presenter makes at most six pages for a matched plan.
        planSummaryViewPager.setOffscreenPageLimit(nutritionPlanSummaryBeenList.size());
        planSummaryViewPager.setAdapter(mAdapter);

        viewPagerIndicator.setViewPager(planSummaryViewPager);

        // Lets the indicator redraw its dots when the adapter reports a data change.
        mAdapter.registerDataSetObserver(viewPagerIndicator.getDataSetObserver());
    }
}
