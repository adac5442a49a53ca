/*
 * Shows the user's workout plan as a vertical pager of days, but only after confirming that a
 * stored user with a finished profile exists. When no user is stored, preferences and the database
 * are cleared and sign-in opens; a missing gender or active plan key opens account setup instead.
 * Otherwise the plan is fetched, or the server is asked whether it changed. setData then parses
 * the cached schedule and saveWorkoutData seeds or merges the Realm completion records before the
 * pager is built. Day actions arrive through the adapter callbacks, and a SkipEvent rebuilds the
 * pager and uploads the completion log to the profile endpoint.
 */
package com.alritia.views.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.DayPanelHalper;
import com.alritia.database.DBHelper;
import com.alritia.database.preferences.FatchingPlanPresenter;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.events.SkipEvent;
import com.alritia.interactors.FetchPlanDataInteractor;
import com.alritia.model.Pojo.MySchedule;
import com.alritia.model.Pojo.WorkoutCompleted;
import com.alritia.model.Pojo.WorkoutCompletedData;
import com.alritia.model.Pojo.WorkoutDays;
import com.alritia.model.WorkoutHistoryBean;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.utility.Utility;
import com.alritia.views.activities.OverviewActivity;
import com.alritia.views.activities.SetUpAccountActivity;
import com.alritia.views.activities.SignInSignUpActivity;
import com.alritia.views.adapters.SchedulePagerAdapter;
import com.alritia.views.custom_widgets.CustomProgressDialog;
import com.alritia.webservices.ServiceResponseCallback;
import com.alritia.webservices.Urls;
import com.alritia.webservices.VolleyServiceHandler;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.ContentValues.TAG;

/**
 * Serves as the Volley response callback, where only SAVE_DATA replies are acted on, and as the
 * pager adapter's callback for start, repeat and skip actions on a day.
 */
public class ScheduleFragment extends BaseFragment implements ServiceResponseCallback, SchedulePagerAdapter.MyScheduleCallback {
    /**
     * Request code sent with the profile update in sendWorkoutData and matched in onResult to
     * recognise its reply.
     */
    private static final int SAVE_DATA = 6542;
    /**
     * Request code for the permission prompt raised in setUpSchedule, compared in
     * onRequestPermissionsResult.
     */
    private final int PERMISSION_ALL = 27682;
    /**
     * Page index selected before the current one, compared with each new selection to pick the
     * direction passed to moveToDay; setScheduleAdapter resets it to 0.
     */
    private int lastPageSelect;
    /**
     * Filled from the "plan_name" preference in onCreateView; setScheduleAdapter reads that
     * preference again on its own rather than using this field.
     */
    private String PlanName = "";
    private VolleyServiceHandler mVolleyServiceHandler;
    private CustomProgressDialog mCustomProgressDialog;
    private View root;
    /**
     * Assigned by ScheduleFragment_ViewBinding when ButterKnife binds and set back to null by
     * unbind in onDestroyView.
     */
    ViewPager scheduleVerticalViewPager;
    Unbinder unbinder;
    LinearLayout dayPanelRoot;
    private DayPanelHalper dayPanelHalper;

    /**
     * Week count copied from the parsed plan in setData.
     */
    String weeks = "0";
    /**
     * Week-sorted days of the current plan; saveWorkoutData refills it, and onSkipEvent reuses it
     * to rebuild the pager without parsing again.
     */
    ArrayList<WorkoutDays> finalWorkOutDays = new ArrayList<>();
    private UserData userData;
    /**
     * Checked and requested as one group each time setUpSchedule runs.
     */
    String[] PERMISSIONS = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    EventBus bus = EventBus.getDefault();

    /**
     * @return a new instance of {@link ScheduleFragment}.
     */
    public static ScheduleFragment newInstance() {
        return new ScheduleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_schedule, container, false);
        // The bind call must come before DayPanelHalper is built, since it is what assigns
        // dayPanelRoot and the pager.
        unbinder = ButterKnife.bind(this, root);
        // Registered with each view so onSkipEvent can rebuild the schedule; unregistered in
        // onDestroyView.
        bus.register(this);

        // A clickable root takes taps on its empty space, so they do not pass to views lying under
        // the fragment.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dayPanelHalper = new DayPanelHalper(dayPanelRoot);
        // Starts the panel at day 0, which is the same value onPageSelected derives from page % 7
        // for the first page.
        dayPanelHalper.inValidateDay(0);

        mCustomProgressDialog = new CustomProgressDialog();
        // The dialog is created once per view; showProgress and dismissProgress only toggle it.
        mCustomProgressDialog.createDialog(getActivity());

        if (!TextUtils.isEmpty(PreferenceConnector.readString("plan_name", "", getActivity()))) {
            PlanName = PreferenceConnector.readString("plan_name", "", getActivity());
        }


        return root;
    }

    @Override
    public void showProgress() {
        // Both progress methods check isShowing first, so calling either of them twice does not
        // show or dismiss the dialog a second time.
        if (!mCustomProgressDialog.isShowing()) {
            mCustomProgressDialog.showDialog();
        }
    }

    @Override
    public void dismissProgress() {
        if (mCustomProgressDialog.isShowing()) {
            mCustomProgressDialog.dismissDialog();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The user is read once per view; null means there is no signed-in account to show a
        // schedule for.
        this.userData = DBHelper.getInstance().openDB().fetchUserData();
        mVolleyServiceHandler = new VolleyServiceHandler(this);
        if (userData == null) {
            // With no user, preferences and the database are wiped. On success sign-in opens and
            // finishAffinity closes every activity of the task, so Back cannot return here.
            PreferenceConnector.clearAll(getActivity());
            DBHelper.getInstance().openDB().clearDB(new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    startActivity(new Intent(getActivity(), SignInSignUpActivity.class));
                    getActivity().finishAffinity();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    if (AppBuildConfiguration.debug) {
                        Log.e(TAG, "onException: " + error.getLocalizedMessage());
                    }

                    // If clearing fails, the user stays on this screen and only sees the error
                    // text.
                    Utility.showSnackbar(getActivity(), scheduleVerticalViewPager, error.getLocalizedMessage());

                }
            });

        } else {
            checkProfileSetupStatus();
        }
    }

    /**
     * Routes by profile state: an empty gender or an empty active plan key means account setup;
     * otherwise the schedule loads. With no cached "my_schedule" JSON the plan is fetched
     * outright; with one cached, the server is first asked whether the plan changed.
     */
    private void checkProfileSetupStatus() {
        if (userData != null) {
            boolean setupScreenPending = false;
            boolean isPlanInitialized = false;
            // A gender that is null or "" marks setup as pending, and so does an empty plan key
            // below; either of them sends the user to SetUpAccountActivity.
            if (userData.getProfile().getGender() == null || userData.getProfile().getGender().equals("")) {
                setupScreenPending = true;
            }
            if ((userData.getProfile().getActive_plan_key() == null) || userData.getProfile().getActive_plan_key().equals("")) {
                isPlanInitialized = false;
            } else {
                isPlanInitialized = true;
            }
            if (!setupScreenPending && isPlanInitialized) {
                // proceed to main screen

                if (TextUtils.isEmpty(PreferenceConnector.readString("my_schedule", "", getActivity()))) {
                    showProgress();
                    FetchPlanDataInteractor interactor = new FetchPlanDataInteractor() {
                        @Override
                        public void onPlanFetchSuccess() {

                            dismissProgress();


                            // setData reads the schedule back from the "my_schedule" preference,
                            // so it can render only what was stored there.
                            setData();
                        }

                        @Override
                        public void onPlanFetchFailure(String error) {
                            dismissProgress();
                            if (AppBuildConfiguration.debug) {
                                Log.e(TAG, "onException: " + error);
                            }

                            Utility.showSnackbar(getActivity(), scheduleVerticalViewPager, error);

                        }
                    };


                    FatchingPlanPresenter fatchingPlanPresenter = new FatchingPlanPresenter();
                    fatchingPlanPresenter.fetchPlanDetails(getActivity(), interactor);
                } else {

                    showProgress();
                    FetchPlanDataInteractor interactor = new FetchPlanDataInteractor() {
                        @Override
                        public void onPlanFetchSuccess() {

                            dismissProgress();


                            setData();
                        }

                        @Override
                        public void onPlanFetchFailure(String error) {
                            dismissProgress();
                            if (AppBuildConfiguration.debug) {
                                Log.e(TAG, "onException: " + error);
                            }

                            Utility.showSnackbar(getActivity(), scheduleVerticalViewPager, error);

                        }
                    };


                    FatchingPlanPresenter presenter = new FatchingPlanPresenter();
                    // checkPlanStatus is given both this Retrofit callback and the interactor,
                    // which the callback reuses for refetching and for its failure path.
                    presenter.checkPlanStatus(getActivity(), new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    // The body is read once into a string; reading it throws when
                                    // the body is null, and that case goes to the catch below.
                                    String result = response.body().string();
                                    JSONObject jsonObject = new JSONObject(result);
                                    // "changed" is read only when "success" exists, and both must
                                    // be true to refetch. For example
                                    // {"success":true,"changed":false} and {"changed":true} both
                                    // keep the cached schedule.
                                    boolean success = false, changed = false;
                                    if (jsonObject.has("success")) {
                                        success = jsonObject.getBoolean("success");
                                        if (jsonObject.has("changed")) {
                                            changed = jsonObject.getBoolean("changed");
                                        }
                                    }
                                    if (success && changed) {
                                        // The refetch reuses the same interactor, so its handlers
                                        // dismiss the progress dialog and call setData as on the
                                        // first-load path.
                                        presenter.fetchPlanDetails(getActivity(), interactor);
                                    } else {
                                        dismissProgress();
                                        // The cached schedule is shown after a 1000 ms delay
                                        // instead of refetching, unless the screen was left by then.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Guards against the view having been destroyed
                                                // during the delay, when the pager binding is
                                                // already null.
                                                if (getView() == null) {
                                                    return;
                                                }
                                                dismissProgress();
                                                setData();
                                            }
                                        }, 1000);

                                    }
                                } catch (Exception e) {
                                    // IO and JSON errors share the interactor's failure path, so
                                    // the dialog is dismissed and a snackbar shows the message.
                                    if (AppBuildConfiguration.debug) {
                                        Log.e(TAG, "::::" + e.getMessage());
                                    }
                                    interactor.onPlanFetchFailure(e.getMessage());

                                }
                            } else {
                                // A non-2xx reply is reported with the HTTP status message.
                                interactor.onPlanFetchFailure(response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            dismissProgress();
                            if (AppBuildConfiguration.debug) {
                                Log.e(TAG, "onException: " + t.getLocalizedMessage());
                            }

                            Utility.showSnackbar(getActivity(), scheduleVerticalViewPager, t.getLocalizedMessage());

                        }
                    }, interactor);
                }


            } else {
                // redirect to setup screen
                startActivity(new Intent(getActivity(), SetUpAccountActivity.class));
                getActivity().finishAffinity();

            }

        }
    }

    @Override
    public void onResult(String result, int requestCode) {
        // Only the profile-save reply is handled. Its "user" object is turned into UserData and
        // written to the database; any parse or store error is printed and the stored user stays
        // as it was.
        if (requestCode == SAVE_DATA) {

            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject userObject = jsonObject.getJSONObject("user");

                UserData user = Utility.prepareUserData(userObject, getActivity());
                DBHelper.getInstance().openDB().updateUserData(user);


            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }

    /**
     * Failures of the profile save come to these three empty handlers, so the user is shown
     * nothing for them.
     */
    @Override
    public void onError(String error, int requestCode) {

    }

    @Override
    public void onException(String error, int requestCode) {

    }

    @Override
    public void onNetworkError(String error, int requestCode) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register call in onCreateView, and unbind then sets
        // the bound view fields to null.
        bus.unregister(this);
        unbinder.unbind();
    }


    /**
     * Parses the cached schedule JSON with Gson, sorts its days by week and passes the list to
     * saveWorkoutData, which ends by rebuilding the pager. Nothing happens when the preference is
     * empty.
     */
    public void setData() {


        String scheduleData = PreferenceConnector.readString("my_schedule", "", getActivity());

        if (!TextUtils.isEmpty(scheduleData)) {
            final MySchedule mySchedule = new Gson().fromJson(scheduleData, MySchedule.class);
            ArrayList<WorkoutDays> workoutDays = mySchedule.getPlan().getWorkoutdays();
            // Sorting is in place and the sorted list is written back into the plan, so the
            // completion records, the pager and finalWorkOutDays all share the same day order.
            Collections.sort(workoutDays, WorkoutDays.SORT_BY_WEEK);
            mySchedule.getPlan().setWorkoutdays(workoutDays);

            weeks = mySchedule.getPlan().getWeeks();


            saveWorkoutData(workoutDays);
        }


    }


    /**
     * Keeps the Realm table of completion records in step with the plan days, then refreshes
     * workout history and favourites and rebuilds the pager.
     */
    private void saveWorkoutData(ArrayList<WorkoutDays> data) {
        // An empty completion table means this is the first load on this device. It is filled from
        // the profile's saved data if there is any, and otherwise from the plan itself; that uses
        // up this app instance's one merge, so a later reload keeps the user's newer changes.
        if (Realm.getDefaultInstance().where(WorkoutCompletedData.class).findAll().size() == 0) {
            // The flag is set before merging, so the else branch below does not merge a second
            // time in this app instance.
            AlriTia.getInstance().setdataConflictResolverUsed(true);
            String savedData = !TextUtils.isEmpty(DBHelper.getInstance().getProfile().getSavedData()) ? DBHelper.getInstance().getProfile().getSavedData() : "";
            savedData = Utility.normalizedString(savedData);

            try {

                if (!TextUtils.isEmpty(savedData)) {

                    // The profile's saved JSON is reconciled against the plan days. The result
                    // replaces the whole table inside one transaction, delete first and then
                    // create.
                    final String finalSaveData = Utility.dataConflictResolver(savedData, data);


                    Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            try {
                                realm.delete(WorkoutCompletedData.class);
                                realm.createAllFromJson(WorkoutCompletedData.class, new JSONArray(finalSaveData));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else {

                    // With no saved data, one record is built per plan day in sorted order, all
                    // marked "No". The i-th record is dated at now plus Utility.getMillis(i) and
                    // formatted both as "MMM dd" and as "yyyy-MM-dd".
                    ArrayList<WorkoutCompletedData> completedWorkoutDatas = new ArrayList<>();
                    if (data != null) {
                        if (data.size() > 0) {
                            int i = 0;
                            long time = System.currentTimeMillis();
                            for (WorkoutDays loop : data) {
                                WorkoutCompletedData completedWorkout = new WorkoutCompletedData();
                                completedWorkout.set_id(loop.get_id());
                                completedWorkout.setColor(loop.getColor());
                                completedWorkout.setDate(Utility.getCurrentDate1("MMM dd", Utility.getMillis(i) + time));
                                completedWorkout.setDateWithYear(Utility.getCurrentDate1("yyyy-MM-dd", Utility.getMillis(i) + time));
                                // Days without a workout, and workouts with an empty time, get ""
                                // as their duration.
                                if (loop.getWorkout() != null) {
                                    String time1 = loop.getWorkout().getTime();
                                    time1 = !TextUtils.isEmpty(time1) ? time1 : "";
                                    completedWorkout.setDuration(time1);
                                } else {
                                    completedWorkout.setDuration("");
                                }
                                completedWorkout.setLabel(loop.getLabel());
                                completedWorkout.setWeek(loop.getWeek());
                                completedWorkout.setWeekday(loop.getWeekday());
                                completedWorkout.setWorkoutComplete("No");
                                completedWorkoutDatas.add(completedWorkout);
                                i++;
                            }

                        }
                    }

                    // The records go through Gson JSON so that Realm's JSON loader can create or
                    // update them in a single transaction.
                    final String allWorkoutDays = new Gson().toJson(completedWorkoutDatas);
                    Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            try {
                                realm.createOrUpdateAllFromJson(WorkoutCompletedData.class, new JSONArray(allWorkoutDays));
                            } catch (JSONException e) {

                            }
                        }
                    });
                }

                // Applied here only on first load; later loads apply favourites through
                // updateSavedWorkoutData instead.
                Utility.saveFavDataManager(DBHelper.getInstance().fetchUserData());

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {


            // The table already has records, so the saved profile data is merged at most once per
            // app instance, and only when it is non-empty.
            if (!AlriTia.getInstance().isDataConflictResolverUsed()) {
                AlriTia.getInstance().setdataConflictResolverUsed(true);
                String savedData = !TextUtils.isEmpty(DBHelper.getInstance().getProfile().getSavedData()) ? DBHelper.getInstance().getProfile().getSavedData() : "";
                savedData = Utility.normalizedString(savedData);
                if (!TextUtils.isEmpty(savedData)) {
                    final String finalSaveData = Utility.dataConflictResolver(savedData, data);
                    Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            try {
                                realm.delete(WorkoutCompletedData.class);
                                realm.createAllFromJson(WorkoutCompletedData.class, new JSONArray(finalSaveData));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }


        }

        // Refills the field list that setUpSchedule renders.
        finalWorkOutDays.clear();
        finalWorkOutDays.addAll(data);
        // Workout history from the profile is normalised, parsed into beans, reformatted by
        // Utility.parseHistoryJSONString and stored under "SAVE_WORKOUT_HISTORY"; when the history
        // is empty the preference is not changed.
        String savedHistory = !TextUtils.isEmpty(DBHelper.getInstance().getProfile().getWorkout_history()) ? DBHelper.getInstance().getProfile().getWorkout_history() : "";
        savedHistory = Utility.normalizedString(savedHistory);

        if (!TextUtils.isEmpty(savedHistory)) {
            WorkoutHistoryBean[] historyBean = new Gson().fromJson(savedHistory, WorkoutHistoryBean[].class);
            List<WorkoutHistoryBean> historyBeans = Arrays.asList(historyBean);

            String saveHistroy = Utility.parseHistoryJSONString(historyBeans);
            PreferenceConnector.writeString("SAVE_WORKOUT_HISTORY", saveHistroy, getHomeActivity());
        }

        updateSavedWorkoutData(finalWorkOutDays);


        DBHelper.getInstance().openDB().fetchAllUserData();

    }


    /**
     * Applies the profile's saved favourites when there are any, then builds the pager from
     * finalWorkOutDays, which every caller has just refilled.
     */
    private void updateSavedWorkoutData(ArrayList<WorkoutDays> workoutDayses) {


        String savedData = !TextUtils.isEmpty(DBHelper.getInstance().getProfile().getSavedFavorites()) ? DBHelper.getInstance().getProfile().getSavedFavorites() : "";
        savedData = Utility.normalizedString(savedData);
        if (!TextUtils.isEmpty(savedData)) {


            saveFavDataManager(savedData);

        }


        setUpSchedule(finalWorkOutDays);
    }


    /**
     * The favourites are a JSON array of index strings. The completion records are walked in
     * order, and record j is marked as a favourite when j equals the next pending index. For
     * example, ["1","3"] with five records marks records 1 and 3. The indices must be ascending:
     * with ["3","1"] only record 3 is marked. A non-numeric entry throws NumberFormatException out
     * of this method.
     */
    public void saveFavDataManager(String savedFav) {
        boolean savedFav1 = !TextUtils.isEmpty(savedFav);
        List<String> savedFavList = new ArrayList<>();
        if (savedFav1) {
            savedFavList = Arrays.asList(new Gson().fromJson(savedFav, String[].class));
        }

        if (savedFav1) {
            int pos = 0;
            ArrayList<WorkoutCompletedData> workoutCompletedData = Utility.getCompletedWorkoutData();
            for (int j = 0; j < workoutCompletedData.size(); j++) {

                if (pos < savedFavList.size()) {
                    if (j == Integer.parseInt(savedFavList.get(pos))) {
                        Utility.favouriteWorkoutData(true, workoutCompletedData.get(j).get_id());
                        pos++;


                    }
                }
            }

        }
    }

    /**
     * Requests the storage and camera permissions if any is missing, without waiting for the
     * answer. It then picks the current workout id from the completion records and falls back to
     * the first plan day's id when there are none, so workoutDays must then be non-empty.
     */
    private void setUpSchedule(ArrayList<WorkoutDays> workoutDays) {

        if (!hasPermissions(getActivity(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
        }

        ArrayList<WorkoutCompletedData> workoutCompletedData = Utility.getCompletedWorkoutData();

        String workoutId = getCurrentWorkoutId(workoutCompletedData);
        workoutId = TextUtils.isEmpty(workoutId) ? workoutDays.get(0).get_id() : workoutId;

        setScheduleAdapter(workoutDays, this, workoutCompletedData, workoutId);


    }

    /**
     * A new adapter is built on every call, with the plan name read fresh from preferences and the
     * completion records and current id passed in.
     */
    private void setScheduleAdapter(ArrayList<WorkoutDays> workoutDays, ScheduleFragment scheduleFragment, ArrayList<WorkoutCompletedData> workoutCompletedData, String workoutId) {
        lastPageSelect = 0;
        String plan_name = PreferenceConnector.readString("plan_name", "", getHomeActivity());
        SchedulePagerAdapter myAdapter = new SchedulePagerAdapter(getHomeActivity(), plan_name, workoutDays, scheduleFragment, workoutCompletedData, workoutId);
        scheduleVerticalViewPager.setAdapter(myAdapter);
        scheduleVerticalViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The panel shows a week day, so the page index wraps every 7; for example, page 9
                // gives day 2.
                int day = i % 7;
                dayPanelHalper.inValidateDay(day);
                // true means the user moved forward to a higher page and false means backward or
                // the same page.
                if (lastPageSelect < i) {
                    moveToDay(i, true);
                } else {
                    moveToDay(i, false);
                }
                lastPageSelect = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        setCurrentWorkout(workoutCompletedData);
    }

    /**
     * Selects the first record that is still "No" and whose label does not contain "rest" in any
     * case. For example, ["Rest" No, "Legs" Yes, "Arms" No] gives pos 2. When every record is done
     * or is a rest day, pos equals the list size.
     */
    private void setCurrentWorkout(ArrayList<WorkoutCompletedData> workoutCompletedData) {
        int pos = 0;
        for (WorkoutCompletedData loop : workoutCompletedData) {
            if (loop.getWorkoutComplete().equals("No") && !loop.getLabel().toLowerCase().contains("Rest".toLowerCase())) {
                break;
            }
            pos++;
        }


        // A smooth scroll; the panel and lastPageSelect are then set directly rather than left
        // only to the page listener.
        scheduleVerticalViewPager.setCurrentItem(pos, true);
        if (lastPageSelect < pos) {
            moveToDay(pos, true);
        } else {
            moveToDay(pos, false);
        }
        lastPageSelect = pos;
        int day = pos % 7;
        dayPanelHalper.inValidateDay(day);
    }

    public void moveToDay(int pos, boolean direction) {

    }

    /**
     * Returns true below API 23, where permissions are granted at install time, and also when
     * context or permissions is null. Otherwise it returns false at the first permission that is
     * not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        if (requestCode == PERMISSION_ALL) {
            if (grantResults.length > 0) {
                int cameraPermission = grantResults[0];
            }
        }
    }

    /**
     * Uses the same rule as setCurrentWorkout: the first record that is not done and not a rest
     * day. It defaults to the first record's id and returns "" for an empty list, which makes
     * setUpSchedule fall back to the first plan day.
     */
    private String getCurrentWorkoutId(ArrayList<WorkoutCompletedData> workoutCompletedData) {
        String workoutId = "";
        if (workoutCompletedData.size() > 0) {

            workoutId = workoutCompletedData.get(0).get_id();
            for (WorkoutCompletedData loop : workoutCompletedData) {
                if (loop.getWorkoutComplete().equals("No") && !loop.getLabel().toLowerCase().contains("rest".toLowerCase())) {
                    workoutId = loop.get_id();
                    break;
                }
            }


            return workoutId;
        } else {
            return "";
        }

    }

    /**
     * Stores the chosen day on the app singleton for the next screens. The equipment text comes
     * from dayData's own workout, with each label prefixed by two spaces, for example "  Bench
     * Bar". When a repeat is not allowed, the repeat dialog opens instead of the workout.
     */
    @Override
    public void onStartWorkoutClick(WorkoutDays dayData,
                                    boolean repeatAllowed,
                                    ArrayList<WorkoutDays.Workout.Children.WorkoutChild.MainEquipments> main_equipments) {
        AlriTia.getInstance().setSelectedWorkout(dayData);

        String mainEquipmentWorout = "";
        ArrayList<WorkoutDays.Workout.Children.WorkoutChild.MainEquipments> mainEquipments = dayData.getWorkout().getMain_equipments();
        if (mainEquipments.size() > 0) {
            for (int i = 0; i < mainEquipments.size(); i++) {
                mainEquipmentWorout = mainEquipmentWorout + "  " + mainEquipments.get(i).getLabel();
            }
        }
        if (!repeatAllowed) {
            Utility.showRepeatAlertDialog(getActivity(), getString(R.string.start_workout),
                    getString(R.string.repeat_workout_msg), dayData, false, true);

        } else {
            // "future_Workout" is set to "No" before the start is recorded with startWorkoutHome,
            // and then OverviewActivity opens with a slide-left animation.
            PreferenceConnector.writeString("future_Workout", "No", getActivity());

            AppMethods.startWorkoutHome(PreferenceConnector.readString("selecte_plan", "", getActivity()), dayData.getWeek(), dayData.getWeekday(), dayData.getLabel(), mainEquipmentWorout, "N");
            startActivity(new Intent(getActivity(), OverviewActivity.class));
            getActivity().overridePendingTransition(R.anim.move_in_screen_left, R.anim.move_out_screen_left);
        }
    }

    @Override
    public void onRepeatWorkoutClick(WorkoutDays dayData) {
        // The selected workout is stored before the dialog opens, so any action taken from the
        // dialog sees this day.
        AlriTia.getInstance().setSelectedWorkout(dayData);
        Utility.showRepeatAlertDialog(getActivity(), getString(R.string.start_workout),
                getString(R.string.repeat_workout_msg), dayData, false, true);
    }

    @Override
    public void onSkipWorkoutClick(WorkoutDays dayData,
                                   ArrayList<WorkoutDays.Workout.Children.WorkoutChild.MainEquipments> main_equipments) {

        // The skip dialog gets the equipment list that the adapter passed in.
        Utility.showSkipAlertDialog(getActivity(), getString(R.string.skip_title), getString(R.string.skip_msg), dayData, true, false, main_equipments);
    }

    @Override
    public void onSkipRestWorkoutClick(WorkoutDays dayData) {
        // Moves one page on only when a next page exists; for example, on page 4 of 7 it goes to
        // page 5, and on the last page it stays put.
        int currentItem = scheduleVerticalViewPager.getCurrentItem();
        currentItem = currentItem + 1;
        if (scheduleVerticalViewPager.getAdapter().getCount() > currentItem) {
            scheduleVerticalViewPager.setCurrentItem(currentItem, true);
        }

    }

    /**
     * Delivered on the main thread. The pager is rebuilt at once from finalWorkOutDays, then
     * setData reparses the cache and rebuilds it again with the refreshed records, and finally the
     * completion log is uploaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkipEvent(SkipEvent skipEvent) {
        setUpSchedule(finalWorkOutDays);
        setData();
        sendWorkoutData();
    }

    /**
     * Uploads only when AlriTia reports a connection; otherwise a no-network snackbar is shown and
     * nothing is sent.
     */
    public void sendWorkoutData() {
        if (AlriTia.getInstance().getConnectionCheck()) {
            JSONObject preparedRequestSaveData = saveUserRequest();

            callVolleyWebservice(SAVE_DATA,
                    Urls.updateProfile, preparedRequestSaveData, VolleyServiceHandler.METHOD_POST, false);
        } else {
            Utility.showSnackbar(getHomeActivity(), root, getResources().getString(R.string.no_network));
        }
    }

    public void callVolleyWebservice(int requestCode, String webServiceURL, JSONObject parameters, int method, boolean addLanguageCodeToHeaderFollowUp) {
        // The reply comes back through onResult or the error handlers, tagged with requestCode.
        mVolleyServiceHandler.jsonObjectResponse(webServiceURL, parameters, method, requestCode, addLanguageCodeToHeaderFollowUp);
    }

    /**
     * Builds {"token": user token, "profile": {"app_version": ..., "savedData_<plan_id>":
     * completed workouts}}. The workout log is a Gson JSON string inside the profile, not a nested
     * array. On a JSON error the object is returned with whatever fields were added before it.
     */
    public JSONObject saveUserRequest() {
        ArrayList<WorkoutCompleted> workoutDataLog = Utility.getCompletedWorkouts();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            JSONObject profile = new JSONObject();
            String draf = new Gson().toJson(workoutDataLog);
            profile.accumulate("app_version", "4.5.0");

            // The key carries the plan id from preferences; for example, plan id "p1" gives
            // "savedData_p1".
            profile.accumulate("savedData" + '_' + PreferenceConnector.readString("plan_id", "", getActivity()),
                    draf);


            jsonObject.accumulate("token", PreferenceConnector.readString("user_token", "", getActivity()));
            jsonObject.put("profile", profile);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
