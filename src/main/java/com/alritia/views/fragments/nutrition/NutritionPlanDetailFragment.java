/*
 * Shows the weeks of one nutrition plan as a list and opens the summary or week screen the user
 * picks. onCreate reads the arguments and uses whichButton to decide whether the plan was opened
 * from the start button. onResume shows a progress dialog and asks
 * NutritionPlanDetailFragmentPresenter to prepare rows from plan_id and the json argument, passing
 * this fragment as the callback. Row taps come back through onSummarySelected and onWeekSelected,
 * which push new fragments carrying plan_id, json and week_id. The week-fetch callbacks stop the
 * spinner and release the selection guard that onWeekSelected sets.
 */
package com.alritia.views.fragments.nutrition;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.apphelper.FragmentHelper;
import com.alritia.apphelper.MessageHelper;
import com.alritia.apphelper.ProgressDialogHelper;
import com.alritia.model.Pojo.NutritionDayDetailsBean;
import com.alritia.model.Pojo.NutritionMealBean;
import com.alritia.model.Pojo.NutritionPlanDetailBean;
import com.alritia.model.Pojo.NutritionPlanWeekBean;
import com.alritia.model.Pojo.WeekDetailBean;
import com.alritia.views.adapters.MyNutritionPlanDetailAdapter;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;

public class NutritionPlanDetailFragment extends Fragment implements NutritionPlanDetailFragmentInteractor, NutritionPlanWeekFragmentInteractor {

    private View root;
    private TextView header;
    private Bundle bundle;
    private RecyclerView nutritionPlanDetailRecyclerView;
    private MyNutritionPlanDetailAdapter mAdapter;
    private ProgressDialogHelper progressDialog;
    int resendCount = 0;
    private RotateLoading webpageLoader;
    /**
     * Label and position of the last week opened through onWeekSelected.
     */
    private String weekLabel = "";
    private int pos = 0;
    /**
     * isAlreadySelected blocks further week taps from the moment one week is opened until a
     * week-fetch callback clears it; isClickedFromStartPlan is set in onCreate.
     */
    private boolean isClickedFromStartPlan,isAlreadySelected = false;
    /**
     * Lives as long as the fragment instance, so the automatic summary opens only on the first
     * onDataPrepared, even though each resume reloads the rows.
     */
    private boolean isSummaryShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //GET ARGUMENTS FROM PREVIOUS FRAGMENT
        this.bundle = getArguments();
        // A missing whichButton defaults to btnStart, so only an explicit value other than
        // btnStart, ignoring case, turns the start-plan mode off.
        this.isClickedFromStartPlan = bundle.getString("whichButton","btnStart").equalsIgnoreCase("btnStart")?true:false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_nutrition_plan_detail, container, false);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // consume clicks so they don't reach the views underneath
            }
        });

        /*CAST CONTROLS FROM LAYOUT*/
        nutritionPlanDetailRecyclerView = (RecyclerView) root.findViewById(R.id.nutrition_plan_detail_recyclerview);
        header = (TextView) root.findViewById(R.id.nutrition_header_text);
        webpageLoader = (RotateLoading) root.findViewById(R.id.rotating_loader);

        /*BACK BTN CLICKED*/
        root.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled for 2000 ms to swallow repeated taps while the back press runs.
                root.findViewById(R.id.back_btn).setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            root.findViewById(R.id.back_btn).setEnabled(true);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }, 2000);
                getActivity().onBackPressed();
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new dialog is created on each resume; onDataPrepared dismisses it and clears the
        // field.
        this.progressDialog = new ProgressDialogHelper(getActivity(), "Loading...");
        updateView();
    }

    public void updateView() {

        header.setText(bundle.getCharSequence("plan_name"));
        progressDialog.show();
        NutritionPlanDetailFragmentPresenter presenter = new NutritionPlanDetailFragmentPresenter();
        // With this fragment as the callback, the prepared rows come back through onDataPrepared.
        presenter.prepareData(bundle.getString("plan_id"),bundle.getString("json"),this);

    }

    @Override
    public void onDataPrepared(ArrayList<NutritionPlanDetailBean> nutritionPlanList) {

        // From the start button, a leading "Summary" row (case-insensitive) is dropped. Any other
        // path keeps all rows and opens the summary for the first row's id once, on the first load.
        if(this.isClickedFromStartPlan){
            if(nutritionPlanList.size()>0 && nutritionPlanList.get(0).getHeader().equalsIgnoreCase("Summary")) {
                nutritionPlanList.remove(0);
            }
        }else {
            if(nutritionPlanList.size()>0 && !isSummaryShown) {
                isSummaryShown = true;
                onSummarySelected(nutritionPlanList.get(0).getId());
            }
        }

        // The adapter gets this fragment for row taps and the start-plan flag, along with the list
        // that may have been trimmed above.
        mAdapter = new MyNutritionPlanDetailAdapter(getActivity(), nutritionPlanList,NutritionPlanDetailFragment.this,isClickedFromStartPlan);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        nutritionPlanDetailRecyclerView.setLayoutManager(mLayoutManager);
        nutritionPlanDetailRecyclerView.setItemAnimator(new DefaultItemAnimator());
        nutritionPlanDetailRecyclerView.setAdapter(mAdapter);

        // The null check and reset make a second onDataPrepared without a new resume skip the
        // dismiss.
        if (progressDialog != null) {

            progressDialog.dismiss();
            progressDialog = null;
        }
    }



    @Override
    public void onSummarySelected(String weekID) {
        // The summary screen gets the plan id, the same json string and the row id as week_id.
        Bundle mBundle = new Bundle();
        mBundle.putString("plan_id",bundle.getString("plan_id"));
        mBundle.putString("json",bundle.getString("json"));
        mBundle.putString("week_id",weekID);

        NutritionPlanSummaryFragment fragment = new NutritionPlanSummaryFragment();
        fragment.setArguments(mBundle);

        try {
            // If the helper throws IllegalAccessException, the error is only printed and no screen
            // is added.
            FragmentHelper.getInstance().addFragmentLongAnimEnterExitRight(getActivity(), fragment);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWeekSelected(String weekID, String weekLabelName, int position) {

        // Taps after the first are ignored until onPlanWeekFetched or onPlanWeekFetchedFailed
        // clears the flag.
        if(!isAlreadySelected){
            isAlreadySelected = true;
            this.weekLabel = weekLabelName;
            this.pos = position;

            Bundle mBundle = new Bundle();
            mBundle.putString("plan_id",bundle.getString("plan_id"));
            mBundle.putString("json",bundle.getString("json"));
            // The week label is passed under the week_count key.
            mBundle.putString("week_count",weekLabelName);
            mBundle.putString("week_id",weekID);

            NutritionPlanWeekFragment fragment = new NutritionPlanWeekFragment();
            fragment.setArguments(mBundle);

            try {
                FragmentHelper.getInstance().addFragmentLongAnimEnterExitRight(getActivity(), fragment);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }



    }

    @Override
    public void onPlanWeekFetched(ArrayList<NutritionPlanWeekBean> nutritionPlanWeekBeans) {


        // Stops the spinner and frees the week guard before the lists below are built.
        webpageLoader.stop();
        isAlreadySelected = false;

        // The detail list starts with an empty WeekDetailBean at index 0, followed by the first
        // week's details that have non-empty data. For example, three details with one empty data
        // value give a list of three.
        ArrayList<WeekDetailBean> weekdetailBeanList = new ArrayList<>();
        WeekDetailBean detailBean = new WeekDetailBean();
        weekdetailBeanList.add(0, detailBean);

        if(nutritionPlanWeekBeans.get(0).getWeekDetailList().size()>0){

            for(WeekDetailBean mbean : nutritionPlanWeekBeans.get(0).getWeekDetailList()){
                if(!TextUtils.isEmpty(mbean.getData())){
                    weekdetailBeanList.add(mbean);
                }
            }

        }

        // Days from all weeks are gathered in week order, keeping only those with a non-empty sub
        // header.
        ArrayList<NutritionDayDetailsBean> nutritionDayDetailsBeans = new ArrayList<>();
        for (int i=0;i<nutritionPlanWeekBeans.size();i++)
        {
            NutritionPlanWeekBean mBean = nutritionPlanWeekBeans.get(i);
            ArrayList<NutritionDayDetailsBean> mweekBean = mBean.getNutritionDayList();

            for(NutritionDayDetailsBean mBeanDay : mweekBean){
                if(!TextUtils.isEmpty(mBeanDay.getDaySubHeader())){
                    nutritionDayDetailsBeans.add(mBeanDay);
                }
            }

        }

        // The meals of all kept days, the first day's own included, are merged in day order into
        // the first day's meal list. For example, days with 2 and 3 meals leave the first day with
        // 5. Days with a null or empty meal list add nothing.
        if(nutritionDayDetailsBeans.size()>0){
            NutritionDayDetailsBean firstDay = nutritionDayDetailsBeans.get(0);
            ArrayList<NutritionMealBean> dayMeal = new ArrayList<>();

            for (int i=0;i<nutritionDayDetailsBeans.size();i++)
            {
                NutritionDayDetailsBean dayBean = nutritionDayDetailsBeans.get(i);

                if(dayBean.getDayMealList()!=null){
                    if(dayBean.getDayMealList().size()>0)
                        dayMeal.addAll(dayBean.getDayMealList());
                }
            }

            // This changes the first day bean itself, which is the same object held in its week's
            // day list; set(0, ...) stores that same object again.
            firstDay.setDayMealList(dayMeal);
            nutritionDayDetailsBeans.set(0, firstDay);
        }
    }

    @Override
    public void onPlanWeekFetchedFailed(String error) {
        // Stops the spinner, shows the error and clears the guard so another week can be tapped.
        webpageLoader.stop();
        MessageHelper.show(root,getActivity(),error);
        isAlreadySelected = false;
    }
}
