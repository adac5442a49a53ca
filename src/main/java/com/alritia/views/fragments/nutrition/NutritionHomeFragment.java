/*
 * Shows the nutrition home screen: two plan tabs with descriptions, a pager of plan images, a plan
 * list, and start, continue and how-it-works buttons. Loading runs as a chain. updateView dims and
 * disables the buttons and asks the presenter for plans. The success callback stores ids, labels,
 * calories and the raw JSON, then asks for the current plan, and either current-plan callback
 * builds the adapters and turns the buttons back on. Pager page changes compare the shown plan
 * with activePlanID and its start date to choose between start and continue. Starting or
 * continuing a plan ends in prepared day details, which open a day fragment on top.
 */
package com.alritia.views.fragments.nutrition;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.apphelper.FragmentHelper;
import com.alritia.apphelper.MessageHelper;
import com.alritia.apphelper.PagerContainer;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.interactors.ChangeNutritionPlanDialog;
import com.alritia.interactors.ChangeNutritionPlanInteractor;
import com.alritia.interactors.NutritionPlanStartedFirstTimeDialog;
import com.alritia.model.Pojo.NutritionDayDetailsBean;
import com.alritia.model.Pojo.NutritionOverviewBean;
import com.alritia.model.Pojo.NutritionPlan;
import com.alritia.utility.ConnectionCheck;
import com.alritia.utility.Utility;
import com.alritia.views.activities.NutritionPlanActivity;
import com.alritia.views.activities.NutritionPlanSummaryActivity;
import com.alritia.views.adapters.MyNutritionPlanAdapter;
import com.alritia.views.adapters.NutritionAdapter;
import com.alritia.views.fragments.BaseFragment;
import com.victor.loading.rotate.RotateLoading;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

public class NutritionHomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, NutritionHomeFragmentInteractor, ChangeNutritionPlanInteractor, NutritionAdapter.ImageClick {

    Button btn_ContinuePlan, btn_howItWorks, btn_startPlan;
    RelativeLayout planOne, planTwo;
    PagerContainer mContainer;
    ImageView planOneSelected, planTwoSelected;
    /**
     * When true, the description, the stored meal plan name and the launched plan id and label all
     * come from index 1 of the plan data; otherwise they come from index 0.
     */
    boolean isSecondPlanSetected = false;
    /**
     * Always this fragment, so the continue button goes down the same onSamePlanStarted path that
     * the interactor callback uses.
     */
    private NutritionHomeFragmentInteractor mInteractor;
    private ConnectionCheck mConnectionCheck;
    private String firstWeekID;
    private ViewPager planViewpager;
    private RecyclerView nutritionRecyclerView;
    private RotateLoading webpageLoader;
    private LinearLayout planLayout;
    private CircleIndicator viewPagerIndicator;
    private View root;
    private NutritionHomeFragmentPresenter mPresenter;
    /**
     * Parallel lists from the plan response. A tab or pager position is used directly as an index
     * into nutrtionPlanIDList.
     */
    private ArrayList<String> nutrtionPlanIDList, nutritionCalorieList;
    private ArrayList<String> nutrtionList;
    /**
     * Raw plan JSON. It is parsed into nutritionOverviewBean and also handed unchanged to launched
     * activities, to the plan list adapter and to the presenter's prepareData.
     */
    private String jsonResponse;
    private NutritionOverviewBean nutritionOverviewBean;
    private TextView planText1, planText2, planDescriptions;
    /**
     * Plan id kept between asking through a dialog and onConfirmPlanChangeSelected acting on it.
     */
    private String differentPlanSelectedID;
    /**
     * Whole days since the active plan started, set by the pager's onPageSelected. The continue
     * button asks for day dayCount + 1.
     */
    private long dayCount;
    /**
     * Both stay null until updateActiveNutritionPlan sets them. The pager listeners read them to
     * pick start or continue.
     */
    private String activePlanID = null;
    private String activePlanStartDate = null;
    private NutritionAdapter mAdapter;
    private MyNutritionPlanAdapter mPlanListAdapter;
    LinearLayout buttons_ll;
    private boolean isNutritionSusbcribed = false;

    // Keep all Images in array

    int[] imageArray = {R.mipmap.meal_plan_1, R.mipmap.nut_meal_1, R.mipmap.meal_plan_1};

    /**
     * Page labels, paired by index with imageArray. Both go to NutritionAdapter for the pager.
     */
    String[] plan_label = {"Bread Cleanse", "Power Based Po...", "Sugar Cleanse"};

    /**
     * Sets no arguments, so isNutritionSusbcribed keeps its false default.
     */
    public static NutritionHomeFragment newInstance() {
        NutritionHomeFragment nutritionHomeFragment = new NutritionHomeFragment();
        return nutritionHomeFragment;
    }

    /**
     * Empty. The start and continue buttons are driven by the anonymous pager listeners added once
     * data loads.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int postition) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInteractor = this;

        // Arguments are optional. Without them the subscription flag stays false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isNutritionSusbcribed = bundle.getBoolean("isNutritionSusbcribed");
        }

        // The shared ConnectionCheck is given the activity as context before this fragment keeps a
        // reference. The network checks in onClick use it.
        if (mConnectionCheck == null) {
            ConnectionCheck.getInstance().setContext(getActivity());
            mConnectionCheck = ConnectionCheck.getInstance();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_nutrition_home, container, false);

        // The click listener makes the root clickable, so taps on empty areas are used up here and
        // do not reach views behind this fragment.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing
            }
        });

        buttons_ll = (LinearLayout) root.findViewById(R.id.buttons_ll);

        btn_howItWorks = (Button) root.findViewById(R.id.how_it_works_btn);
        btn_howItWorks.setOnClickListener(NutritionHomeFragment.this);

        btn_startPlan = (Button) root.findViewById(R.id.start_plan_btn);
        btn_startPlan.setOnClickListener(NutritionHomeFragment.this);

        btn_ContinuePlan = (Button) root.findViewById(R.id.continue_plan_btn);
        btn_ContinuePlan.setOnClickListener(NutritionHomeFragment.this);

        webpageLoader = (RotateLoading) root.findViewById(R.id.rotating_loader);

        planLayout = (LinearLayout) root.findViewById(R.id.plan_layout);

        viewPagerIndicator = (CircleIndicator) root.findViewById(R.id.indicator);
        planViewpager = (ViewPager) root.findViewById(R.id.planviewpager);

        mContainer = (PagerContainer) root.findViewById(R.id.pager_container);

        //Plans selection
        planOne = (RelativeLayout) root.findViewById(R.id.plan_one);
        planTwo = (RelativeLayout) root.findViewById(R.id.plan_two);

        planOneSelected = (ImageView) root.findViewById(R.id.plan_one_selected);
        planTwoSelected = (ImageView) root.findViewById(R.id.plan_two_selected);

        planDescriptions = (TextView) root.findViewById(R.id.plan_descriptions);

        nutritionRecyclerView = (RecyclerView) root.findViewById(R.id.nutrition_recyclerview);
        Utility.initializeLinearRecyclerView(nutritionRecyclerView, getActivity());

        planText1 = (TextView) root.findViewById(R.id.planText1);
        planText2 = (TextView) root.findViewById(R.id.planText2);

        // Plan one starts highlighted, which matches the first plan's description shown after
        // loading.
        planText1.setTextColor(getResources().getColor(R.color.colorPrimary));
        planText2.setTextColor(getResources().getColor(R.color.white));

        planOne.setOnClickListener(this);
        planTwo.setOnClickListener(this);

        // The pager held by PagerContainer replaces the one found by id above, and all code below
        // uses it.
        planViewpager = mContainer.getViewPager();

        root.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled for two seconds so a quick second tap cannot call onBackPressed twice.
                // The delayed re-enable is wrapped in a try because it runs after the back press.
                root.findViewById(R.id.back_btn).setEnabled(false);

                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            root.findViewById(R.id.back_btn).setEnabled(true);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 2000L);

                getActivity().onBackPressed();
            }
        });

        // Starts loading. This also clears the three button listeners set just above until a
        // current-plan callback restores them.
        updateView();

        return root;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.plan_one:

                planOneSelected.setVisibility(View.VISIBLE);
                planTwoSelected.setVisibility(View.GONE);

                isSecondPlanSetected = false;
                planText1.setTextColor(getResources().getColor(R.color.colorPrimary));
                planText2.setTextColor(getResources().getColor(R.color.white));

                // Shows the first plan's description with HTML tags removed. Nothing changes if
                // the response is missing or has no plans.
                if (nutritionOverviewBean != null && !nutritionOverviewBean.getPlans().isEmpty()) {
                    planDescriptions.setText(Utility.htmlTagRemover(nutritionOverviewBean.getPlans().get(0).getDescription()));
                }
                break;

            case R.id.plan_two:

                planOneSelected.setVisibility(View.GONE);
                planTwoSelected.setVisibility(View.VISIBLE);

                // The selection is held only in this flag, and performClick reads it when the plan
                // is launched.
                isSecondPlanSetected = true;
                planText1.setTextColor(getResources().getColor(R.color.white));
                planText2.setTextColor(getResources().getColor(R.color.colorPrimary));

                if (nutritionOverviewBean != null && !nutritionOverviewBean.getPlans().isEmpty()) {
                    planDescriptions.setText(Utility.htmlTagRemover(nutritionOverviewBean.getPlans().get(1).getDescription()));
                }

                break;

            case R.id.how_it_works_btn:

                if (mConnectionCheck.isNetworkConnected()) {

                    // The two-second disable stops a double tap from opening the summary twice.
                    btn_howItWorks.setEnabled(false);

                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                btn_howItWorks.setEnabled(true);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2000L);

                    Intent intent = new Intent(getActivity(), NutritionPlanSummaryActivity.class);
                    // Always passes the first plan id, whichever tab is selected.
                    intent.putExtra("plan_id", nutrtionPlanIDList.get(0));
                    intent.putExtra("json", jsonResponse);
                    startActivity(intent);

                } else {
                    Utility.showSnackbar(getActivity(), v, "No Internet Connection");
                }
                break;
            case R.id.start_plan_btn:

                if (mConnectionCheck.isNetworkConnected()) {

                    btn_startPlan.setEnabled(false);

                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                btn_startPlan.setEnabled(true);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2000L);

                } else {
                    Utility.showSnackbar(getActivity(), v, "No Internet Connection");
                }

                // Runs after the network check either way, so the plan activity opens even when
                // the snackbar was shown.
                checkNutritionSubscription();

                break;
            case R.id.continue_plan_btn:

                // Unlike the other two buttons, this one has no network check.
                btn_ContinuePlan.setEnabled(false);

                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            btn_ContinuePlan.setEnabled(true);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 2000L);

                // Uses the pager's current position as the index into the id list. It asks for the
                // day after the elapsed whole days: dayCount 3 gives day 4. Passing isContinuing
                // true sends the request to getDayDetails, not to the server update.
                mInteractor.onSamePlanStarted(nutrtionPlanIDList.get(planViewpager.getCurrentItem()), dayCount + 1, true);

                break;
        }
    }

    /**
     * Hands off straight to performClick.
     */
    private void checkNutritionSubscription() {
        performClick();
    }

    /**
     * Needs the plan lists and nutritionOverviewBean from a successful load; the buttons only get
     * listeners after that. It stores a fixed meal plan name in preferences and opens
     * NutritionPlanActivity with the chosen plan's id and label, the full JSON, and whichButton
     * set to btnStart.
     */
    private void performClick() {
        Intent intent = new Intent(getActivity(), NutritionPlanActivity.class);

        if (isSecondPlanSetected) {
            PreferenceConnector.writeString("meal_planname", "Cutting Meal Plan", getActivity());
            intent.putExtra("plan_id", nutrtionPlanIDList.get(1));
            intent.putExtra("plan_name", nutritionOverviewBean.getPlans().get(1).getLabel());
        } else {
            PreferenceConnector.writeString("meal_planname", "Maintenance Meal Plan", getActivity());
            intent.putExtra("plan_id", nutrtionPlanIDList.get(0));
            intent.putExtra("plan_name", nutritionOverviewBean.getPlans().get(0).getLabel());
        }

        intent.putExtra("json", jsonResponse);
        intent.putExtra("whichButton", "btnStart");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Shows the spinner, hides the plan layout and dims the buttons to 30% with no listeners. A
     * new presenter is made on each call, and getNutritionPlan gets this fragment as its callback
     * target.
     */
    private void updateView() {
        webpageLoader.start();
        planLayout.setVisibility(View.INVISIBLE);

        mPresenter = new NutritionHomeFragmentPresenter(getActivity());
        mPresenter.getNutritionPlan(this);

        buttons_ll.setAlpha(0.3f);
        btn_startPlan.setOnClickListener(null);
        btn_howItWorks.setOnClickListener(null);
        btn_ContinuePlan.setOnClickListener(null);
    }

    /**
     * Stores the lists and JSON first, because the adapters built in the current-plan callbacks
     * read them. It parses the JSON with Gson, puts the first two plan labels on the two tabs
     * (plans past the second get no tab) and shows the first plan's description, then chains the
     * request for the current plan.
     */
    @Override
    public void onNutritionPlansReceivedSuccessful(ArrayList<String> nutritionPlanIdsList, ArrayList<String> nutritionPlanLabelsList, ArrayList<String> nutritionCalorieList, String jsonResponse, String firstWeekId) {
        this.nutrtionPlanIDList = nutritionPlanIdsList;
        this.nutrtionList = nutritionPlanLabelsList;
        this.nutritionCalorieList = nutritionCalorieList;
        this.jsonResponse = jsonResponse;
        this.firstWeekID = firstWeekId;

        nutritionOverviewBean = new Gson().fromJson(jsonResponse, NutritionOverviewBean.class);

        if (nutritionOverviewBean != null) {
            List<NutritionPlan> nutritionPlans = nutritionOverviewBean.getPlans();
            for (int i = 0; i < nutritionPlans.size(); i++) {
                if (i == 0) {
                    planText1.setText(nutritionPlans.get(i).getLabel());
                } else if (i == 1) {
                    planText2.setText(nutritionPlans.get(i).getLabel());
                }
            }

            if (nutritionPlans.size() > 0) {
                planDescriptions.setText(Utility.htmlTagRemover(nutritionPlans.get(0).getDescription()));
            }
        }

        // Second request. Screen setup finishes in onCurrentNutritionPlanReceived or
        // onNoCurrentNutrtionPlanFound.
        mPresenter.getCurrentNutritionPlanFromServer(this);
    }

    /**
     * Shows the message and leaves the screen in its dimmed state with no button listeners and the
     * spinner stopped. Nothing here retries.
     */
    @Override
    public void onNutritionPlanReceivedFailed(String message) {
        MessageHelper.show(root, getActivity(), message);

        if (webpageLoader != null) {
            webpageLoader.stop();

            planLayout.setVisibility(View.INVISIBLE);

            buttons_ll.setAlpha(0.3f);
            btn_startPlan.setOnClickListener(null);
            btn_howItWorks.setOnClickListener(null);
            btn_ContinuePlan.setOnClickListener(null);
        }
    }

    /**
     * Sets the fields the pager listeners check. Passing nulls makes every page show the start
     * button.
     */
    public void updateActiveNutritionPlan(String nutritionPlanId, String startDate) {
        this.activePlanID = nutritionPlanId;
        this.activePlanStartDate = startDate;
    }

    /**
     * planId and startDate go only to the plan list. The page listeners use activePlanID and
     * activePlanStartDate, which are set only through updateActiveNutritionPlan.
     */
    @Override
    public void onCurrentNutritionPlanReceived(String planId, String startDate) {

        mAdapter = new NutritionAdapter(getActivity(), imageArray, plan_label, this);
        planViewpager.setAdapter(mAdapter);
        // The plan list's start button asks through the first-time or the change dialog.
        mPlanListAdapter = new MyNutritionPlanAdapter(getActivity(), nutrtionPlanIDList, nutrtionList, nutritionCalorieList, jsonResponse, firstWeekID, this);
        mPlanListAdapter.updateActiveNutritionPlan(planId, startDate);
        nutritionRecyclerView.setAdapter(mPlanListAdapter);
        // A limit equal to the page count keeps every page attached, so the side pages stay drawn
        // beside the current one while child clipping is off.
        planViewpager.setOffscreenPageLimit(mAdapter.getCount());

        // Gap between pages, in pixels.
        planViewpager.setPageMargin(60);

        planViewpager.setClipChildren(false);

        viewPagerIndicator.setViewPager(planViewpager);

        planViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The buttons are decided only when both active fields are set. With an id but no
                // date, neither branch runs and the buttons keep their state.
                if (activePlanID != null && activePlanStartDate != null) {
                    // Compares ids without regard to case. Any other page shows start.
                    if (nutrtionPlanIDList.get(planViewpager.getCurrentItem()).equalsIgnoreCase(activePlanID)) {
                        // This fragment only ever sets the flag to true.
                        AppConstants.HAVE_ACTIVE_NUTRITION_PLAN = true;
                        try {
                            // The pattern matches Date.toString output, which is the form
                            // onConfirmPlanChangeSelected stores.
                            SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);

                            Date startDate = formatter.parse(activePlanStartDate);
                            Date currentDate = new Date();

                            // Whole days, truncated. A start 3.5 days ago gives 302,400,000 ms /
                            // 86,400,000 = 3. A start date in the future gives a negative count,
                            // which still shows continue.
                            long diff = currentDate.getTime() - startDate.getTime();
                            //day Count
                            dayCount = (diff / (24 * 60 * 60 * 1000));

                            // the plan can be continued for 28 days after it was started
                            if (dayCount <= 28) {
                                // dayCount values of 28 and below show continue, so the button
                                // stays until 29 full days have passed.
                                btn_startPlan.setVisibility(View.GONE);
                                btn_ContinuePlan.setVisibility(View.VISIBLE);
                            } else {
                                btn_startPlan.setVisibility(View.VISIBLE);
                                btn_ContinuePlan.setVisibility(View.GONE);
                            }

                        } catch (ParseException e) {
                            // A start date that does not parse leaves the buttons and dayCount as
                            // they were.
                            e.printStackTrace();
                        }
                    } else {
                        btn_startPlan.setVisibility(View.VISIBLE);
                        btn_ContinuePlan.setVisibility(View.GONE);
                    }
                } else if (activePlanID == null) {
                    btn_startPlan.setVisibility(View.VISIBLE);
                    btn_ContinuePlan.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Keeps the dot indicator in step when the pager adapter's data changes.
        mAdapter.registerDataSetObserver(viewPagerIndicator.getDataSetObserver());

        // Loading is done: the spinner stops, and the buttons return to full opacity with their
        // listeners back.
        if (webpageLoader != null) {
            webpageLoader.stop();

            buttons_ll.setAlpha(1);
            planLayout.setVisibility(View.VISIBLE);
            btn_startPlan.setOnClickListener(NutritionHomeFragment.this);
            btn_howItWorks.setOnClickListener(NutritionHomeFragment.this);
            btn_ContinuePlan.setOnClickListener(NutritionHomeFragment.this);
        }
    }

    /**
     * Same setup as onCurrentNutritionPlanReceived, but it first clears the active plan so every
     * page shows start, and the plan list adapter is given no active plan.
     */
    @Override
    public void onNoCurrentNutrtionPlanFound() {

        mAdapter = new NutritionAdapter(getActivity(), imageArray, plan_label, this);
        updateActiveNutritionPlan(null, null);
        planViewpager.setAdapter(mAdapter);
        mPlanListAdapter = new MyNutritionPlanAdapter(getActivity(), nutrtionPlanIDList, nutrtionList, nutritionCalorieList, jsonResponse, firstWeekID, this);
        nutritionRecyclerView.setAdapter(mPlanListAdapter);
        planViewpager.setOffscreenPageLimit(mAdapter.getCount());

        planViewpager.setPageMargin(60);

        planViewpager.setClipChildren(false);

        viewPagerIndicator.setViewPager(planViewpager);

        planViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Same rules as the other listener. activePlanID can become non-null later through
                // onConfirmPlanChangeSelected.
                if (activePlanID != null && activePlanStartDate != null) {
                    if (nutrtionPlanIDList.get(planViewpager.getCurrentItem()).equalsIgnoreCase(activePlanID)) {
                        AppConstants.HAVE_ACTIVE_NUTRITION_PLAN = true;
                        try {
                            SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);

                            Date startDate = formatter.parse(activePlanStartDate);
                            Date currentDate = new Date();

                            long diff = currentDate.getTime() - startDate.getTime();
                            //day Count
                            dayCount = (diff / (24 * 60 * 60 * 1000));

                            // the plan can be continued for 28 days after it was started
                            if (dayCount <= 28) {
                                btn_startPlan.setVisibility(View.GONE);
                                btn_ContinuePlan.setVisibility(View.VISIBLE);
                            } else {
                                btn_startPlan.setVisibility(View.VISIBLE);
                                btn_ContinuePlan.setVisibility(View.GONE);
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } else {
                        btn_startPlan.setVisibility(View.VISIBLE);
                        btn_ContinuePlan.setVisibility(View.GONE);
                    }
                } else if (activePlanID == null) {
                    btn_startPlan.setVisibility(View.VISIBLE);
                    btn_ContinuePlan.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mAdapter.registerDataSetObserver(viewPagerIndicator.getDataSetObserver());

        if (webpageLoader != null) {
            webpageLoader.stop();

            buttons_ll.setAlpha(1);
            planLayout.setVisibility(View.VISIBLE);
            btn_startPlan.setOnClickListener(NutritionHomeFragment.this);
            btn_howItWorks.setOnClickListener(NutritionHomeFragment.this);
            btn_ContinuePlan.setOnClickListener(NutritionHomeFragment.this);
        }
    }


    /**
     * Opens day 1 for the id this update reports, through the same loading path as continuing.
     */
    @Override
    public void onNutritionPlanUpdatedToServer(String dayId) {

        getDayDetails(dayId, 1);

    }

    /**
     * Only shows the message. The local active plan set in onConfirmPlanChangeSelected is kept.
     */
    @Override
    public void onNutritionPlanFailedToUpdateOnServer(String message) {
        MessageHelper.show(root, getActivity(), message);
    }

    /**
     * Stores the id, then asks for confirmation. onConfirmPlanChangeSelected acts on the stored
     * id.
     */
    @Override
    public void onDifferentPlanStarted(String nutritionPlanId) {
        this.differentPlanSelectedID = nutritionPlanId;
        new ChangeNutritionPlanDialog(getActivity(), this).show();
    }

    /**
     * false means the plan starts over, so the server status is updated first. true opens the
     * given day of the plan directly.
     */
    @Override
    public void onSamePlanStarted(String nutritionPlanId, long dayNumber, boolean isContinuing) {
        if (!isContinuing) {
            mPresenter.updateNutritionStatusOnServer(nutritionPlanId, getActivity(), this);
        } else {
            getDayDetails(nutritionPlanId, dayNumber);
        }

    }

    /**
     * Stops the spinner started in getDayDetails and opens the prepared day.
     */
    @Override
    public void onDataPrepared(NutritionDayDetailsBean nutritionDayDetailsBean) {

        webpageLoader.stop();

        moveToNext(nutritionDayDetailsBean.getDayID(), nutritionDayDetailsBean.getDayHeader(), nutritionDayDetailsBean);

    }

    /**
     * Same stored-id flow as onDifferentPlanStarted, but shows the first-time dialog.
     */
    @Override
    public void onPlanStartedForTheFirstTime(String planID) {
        this.differentPlanSelectedID = planID;
        new NutritionPlanStartedFirstTimeDialog(getActivity(), this).show();
    }

    /**
     * Creates a loader only if none exists, then asks the presenter to build day details from the
     * saved JSON. onDataPrepared is the callback that stops this spinner.
     */
    private void getDayDetails(String nutritionPlanId, long dayNumber) {

        if (webpageLoader == null) {
            webpageLoader = new RotateLoading(getActivity());
        }

        webpageLoader.start();

        mPresenter.prepareData(nutritionPlanId, dayNumber, jsonResponse, this);
    }

    /**
     * Puts the day id, the label and the whole bean (as Serializable) into the arguments, then
     * adds the day fragment through FragmentHelper. An IllegalAccessException from the helper is
     * only logged.
     */
    public void moveToNext(String dayID, String dayLabel, NutritionDayDetailsBean bean) {

        NutritionPlanDayFragment nutritionPlanDayFragment = new NutritionPlanDayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("day_id", dayID);
        bundle.putString("day_label", dayLabel);
        bundle.putSerializable("day_details", bean);
        nutritionPlanDayFragment.setArguments(bundle);
        try {
            FragmentHelper.getInstance().addFragmentLongAnimEnterExitRight(getActivity(), nutritionPlanDayFragment);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the chosen plan as active from now, in Date.toString form that the pager listeners
     * can parse. It does this on both this fragment and the list adapter, refreshes both adapters,
     * and then updates the server.
     */
    @Override
    public void onConfirmPlanChangeSelected() {
        updateActiveNutritionPlan(differentPlanSelectedID, new Date().toString());
        mPlanListAdapter.updateActiveNutritionPlan(differentPlanSelectedID, new Date().toString());
        mAdapter.notifyDataSetChanged();
        mPlanListAdapter.notifyDataSetChanged();
        mPresenter.updateNutritionStatusOnServer(differentPlanSelectedID, getActivity(), this);
    }

    /**
     * Taps on pager images do nothing.
     */
    @Override
    public void onImageClick(int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 205 with RESULT_OK, runs the plan launch again. Any exception is logged
        // and ignored.
        if (requestCode == 205 && resultCode == getActivity().RESULT_OK) {
            try {
                performClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
