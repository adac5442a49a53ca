/*
 * Shows the user's workout progress as four counters and a month calendar that marks the days a
 * workout was completed. When the app flags that workouts changed, the view posts the locally
 * completed workouts to the profile URL. The SAVE_DATA response then triggers getProfile, and its
 * GETPROFILE response yields the counters. onProgressLogic displays those counters, caches them in
 * preferences and rebuilds the calendar marks from eventList. Otherwise the view restores the
 * cached counters and dates without a network call. A RESULT_OK return from the workout history
 * screen and an ADDWORKOUT_EVENT string on the EventBus both rerun getProfile.
 */
package com.alritia.views.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.gson.Gson;
import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.database.DBHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.model.Pojo.WorkoutCompleted;
import com.alritia.model.Pojo.WorkoutCompletedData;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.utility.Utility;
import com.alritia.views.activities.WorkoutHistoryActivity;
import com.alritia.views.custom_widgets.CustomProgressDialog;
import com.alritia.webservices.ServiceResponseCallback;
import com.alritia.webservices.Urls;
import com.alritia.webservices.VolleyServiceHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressFragment extends BaseFragment implements ServiceResponseCallback {
    /**
     * Log tag used by the debug-only logging in onResult, onError and onException.
     */
    public String TAG = ProgressFragment.class.getSimpleName();
    //Response service id's
    private static final int SAVE_DATA = 424;
    /**
     * Together with SAVE_DATA, a request id that comes back in onResult, where the two ids chain
     * the save call to the profile fetch.
     */
    private static final int GETPROFILE = 668;
    //Response progress dialog
    private CustomProgressDialog mCustomProgressDialog;
    //Volley instance
    private VolleyServiceHandler mVolleyServiceHandler;
    //Root view.
    private View root;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the view fields below
     * are filled by the generated binding, so they are null outside that span.
     */
    Unbinder unbinder;
    TextView completed_workout;
    TextView skipped_workout;
    TextView streak_value;
    TextView longest_streak;
    CompactCalendarView progressCalender;
    TextView monthLabel;
    /**
     * Date strings of completed workouts, filled by getProfile and saveUserRequest, turned into
     * calendar marks and cached as one comma-joined string under celender_time.
     */
    private ArrayList<String> eventList = new ArrayList<>();
    /**
     * Request code for the workout history screen; onActivityResult refreshes only for results
     * carrying this code.
     */
    private int WorkoutHistroyCONST = 555;
    private EventBus bus;

    public ProgressFragment() {
        // Required empty public constructor
    }

    public static ProgressFragment newInstance() {
        return new ProgressFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration waits until onViewCreated so subscriber calls only arrive while the bound
        // views exist.
        bus=EventBus.getDefault();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_progress, container, false);
        // A click listener makes the root clickable, so taps on empty areas are consumed here
        // instead of reaching views behind this fragment.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Must run before onViewCreated calls init, which reads progressCalender and monthLabel.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init needs the bound views, and the handler must exist before sendWorkoutData reaches
        // callVolleyWebservice.
        init();
        mVolleyServiceHandler = new VolleyServiceHandler(this);
        // When workouts are flagged as changed, fresh numbers come from the server; otherwise the
        // values last written by onProgressLogic are shown from preferences.
        if (AlriTia.getInstance().isIsworkoutUpdated()) {
            sendWorkoutData();
        } else {
            streak_value.setText(PreferenceConnector.readString("current_streak", " ", getContext()));
            longest_streak.setText(PreferenceConnector.readString("long_streak", " ", getContext()));
            completed_workout.setText(PreferenceConnector.readString("compledted", " ", getContext()));
            skipped_workout.setText(PreferenceConnector.readString("skiped", " ", getContext()));

            ArrayList<String> stringArrayList = new ArrayList<String>();
            // onProgressLogic writes each date followed by a comma; String.split drops the
            // trailing empty piece, so "d1,d2," yields two items.
            String arrayListString = PreferenceConnector.readString("celender_time", " ", getContext());
            String[] items = arrayListString.split(",");

            for (String item : items) {
                stringArrayList.add(item);
            }
            addEvents(stringArrayList);
        }
        // Unregistered in onDestroyView.
        bus.register(this);
    }

    /**
     * Posts the completed-workout list; the SAVE_DATA response leads onResult to getProfile, which
     * rebuilds eventList and the marks. Offline, only a snackbar is shown and nothing is sent.
     */
    public void sendWorkoutData() {
        if (AlriTia.getInstance().getConnectionCheck()) {
            JSONObject jsonObject = saveUserRequest();
            String url = Urls.updateProfile;
            // Existing marks are removed before the request so the ones added after the profile
            // arrives are not drawn on top of them.
            if (eventList != null) {
                eventList.clear();
                progressCalender.removeAllEvents();
            }
            callVolleyWebservice(SAVE_DATA, url, jsonObject, VolleyServiceHandler.METHOD_POST, true);
        } else {
            Utility.showSnackbar(getHomeActivity(), root.findViewById(R.id.frag_progress), getResources().getString(R.string.no_network));
        }
    }

    public void init() {
        // Pattern gives the full month name followed by the four-digit year.
        final SimpleDateFormat sf = new SimpleDateFormat("MMMM yyyy");
        progressCalender.setUseThreeLetterAbbreviation(true);
        // A transparent colour hides the highlight the calendar draws behind today.
        progressCalender.setCurrentDayBackgroundColor(new ColorDrawable(Color.TRANSPARENT).getColor());
        progressCalender.shouldDrawIndicatorsBelowSelectedDays(true);
        monthLabel.setText(sf.format(progressCalender.getFirstDayOfCurrentMonth()));
        // Day clicks are ignored; scrolling to another month only updates the label.
        progressCalender.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                monthLabel.setText(sf.format(firstDayOfNewMonth));
            }
        });
    }

    /**
     * Creates a new dialog on each call, so closeDialog dismisses only the latest one.
     */
    private void showLoader() {
        mCustomProgressDialog = new CustomProgressDialog();
        mCustomProgressDialog.createDialog(getHomeActivity());
        mCustomProgressDialog.showDialog();
    }

    /**
     * For closing the Dialog
     */
    private void closeDialog() {
        if (mCustomProgressDialog != null)
            mCustomProgressDialog.dismissDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops onAddWorkout from running getProfile after unbind clears the
        // view fields it touches.
        bus.unregister(this);
        unbinder.unbind();
    }


    /**
     * Called by the generated binding when the workout history row is clicked; the host activity
     * starts the screen with WorkoutHistroyCONST.
     */
    public void onViewClicked() {
        Intent intent = new Intent(getHomeActivity(), WorkoutHistoryActivity.class);
        getHomeActivity().startActivityForResult(intent, WorkoutHistroyCONST);
    }

    /**
     * Builds the body for both requests: the token at the top level and a profile object holding
     * the app version and the completed list under savedData_ plus the stored plan id. As a side
     * effect it appends to eventList the date of each workout whose workoutComplete is yes in any
     * letter case.
     */
    public JSONObject
    saveUserRequest() {
        JSONObject post_dict = null;
        ArrayList<WorkoutCompleted> completedWorkoutList;
        completedWorkoutList = Utility.getCompletedWorkouts();

        for (int j = 0; j < completedWorkoutList.size(); j++) {

            if (completedWorkoutList.get(j).getWorkoutComplete().equalsIgnoreCase("Yes")) {
                eventList.add(completedWorkoutList.get(j).getDateWithYear());
            }
        }

        try {
            post_dict = new JSONObject();
            JSONObject jsonProfile = new JSONObject();
            Gson gson = new Gson();
            // Gson output goes in as a string value, so the list appears in the body as a quoted
            // string rather than a nested array.
            String completedList = gson.toJson(completedWorkoutList);

            jsonProfile.accumulate("app_version", "4.5.0");
            jsonProfile.accumulate("savedData_" + PreferenceConnector.readString("plan_id", "", getActivity()), completedList);
            // put replaces whatever accumulate stored under the same key, so the key ends up
            // holding one string.
            jsonProfile.put("savedData_" + PreferenceConnector.readString("plan_id", "", getActivity()), completedList);

            post_dict.accumulate("token", PreferenceConnector.readString("user_token", "", getHomeActivity()));
            post_dict.put("profile", jsonProfile);

        } catch (JSONException e) {
            // post_dict already exists before anything here can throw, so on a JSON error the
            // caller still gets a non-null, partly filled object.
            e.printStackTrace();
        }

        return post_dict;
    }

    /**
     * Volley call for webservice
     *
     * @param serviceCode   For service identification
     * @param mServiceUrl   WebService URL
     * @param data          data in Json format
     * @param serviceMethod service method type
     * @param showLoader    loader type
     */
    public void callVolleyWebservice(int serviceCode, String mServiceUrl, JSONObject data, int serviceMethod,
                                     boolean showLoader) {
        mVolleyServiceHandler.jsonObjectResponse(mServiceUrl, data, serviceMethod, serviceCode, showLoader);
    }

    /**
     * Clears eventList, then appends history dates from preferences. saveUserRequest then appends completed dates, so
     * eventList can hold the same date twice. A parse failure, null or empty history becomes an
     * empty list, and the request is still sent.
     */
    public void getProfile(boolean showLoader) {
        List<WorkoutCompletedData> workoutCompletedDataList = null;
        eventList.clear();

        try {
            workoutCompletedDataList = Utility.parseHistory(PreferenceConnector.readString("SAVE_WORKOUT_HISTORY", "", getHomeActivity()));
        } catch (Exception e) {
            e.printStackTrace();
            workoutCompletedDataList = new ArrayList<>();
        }
        if (workoutCompletedDataList == null || workoutCompletedDataList.isEmpty())
            workoutCompletedDataList = new ArrayList<>();

        for (int i = 0; i < workoutCompletedDataList.size(); i++) {
            eventList.add(workoutCompletedDataList.get(i).getDateWithYear());
        }

        if (AlriTia.getInstance().getConnectionCheck()) {
            JSONObject jsonData = saveUserRequest();
            // The token goes in the query string here, while the SAVE_DATA post carries it in the
            // body; the JSON from saveUserRequest is still passed with the GET.
            String mServiceUrl = Urls.updateProfile + "?token=" + PreferenceConnector.readString("user_token", "", getHomeActivity());
            callVolleyWebservice(GETPROFILE, mServiceUrl, jsonData, VolleyServiceHandler.METHOD_GET, showLoader);
        } else {
            Utility.showSnackbar(getHomeActivity(), root.findViewById(R.id.frag_progress), getResources().getString(R.string.no_network));
        }
    }

    /**
     * Webservice response
     *
     * @param result    Result of web response in the string
     * @param serviceID web service Id
     */
    @Override
    public void onResult(final String result, int serviceID) {
        if (AppBuildConfiguration.debug)
            Log.d(TAG, "serviceID:::" + serviceID + ":::" + result);

        // SAVE_DATA only chains to getProfile with a loader; GETPROFILE stores the user and shows
        // the counters.
        switch (serviceID) {
            case SAVE_DATA:
                getProfile(true);
                break;
            case GETPROFILE:
                UserData userData;
                try {
                    JSONObject jsonObjectResult = new JSONObject(result);
                    // A failure here, such as a missing user object, is only logged and does not
                    // stop the counters from being read in the next block.
                    userData = Utility.prepareUserData(jsonObjectResult.getJSONObject("user"), getActivity());
                    //Update User Data in UserData table
                    DBHelper.getInstance().openDB().updateUserData(userData);
                } catch (Exception e) {
                    e.printStackTrace();
                } //end try catch block

                try {
                    JSONObject jsonObjectResult = new JSONObject(result);
                    int longest_streak_count = 0;
                    int completed_workout = 0;
                    int skipped_workout = 0;
                    int current_streak_count = 0;

                    // Each counter defaults to 0 when its key is absent, but a missing user or
                    // profile object throws and skips onProgressLogic, leaving the old values on
                    // screen.
                    if (jsonObjectResult.getJSONObject("user").getJSONObject("profile").has("longest_streak_count")) {
                        longest_streak_count = jsonObjectResult.getJSONObject("user").getJSONObject("profile").getInt("longest_streak_count");
                    }
                    if (jsonObjectResult.getJSONObject("user").getJSONObject("profile").has("current_streak_count")) {
                        current_streak_count = jsonObjectResult.getJSONObject("user").getJSONObject("profile").getInt("current_streak_count");
                    }
                    if (jsonObjectResult.getJSONObject("user").getJSONObject("profile").has("skipped_workout")) {
                        skipped_workout = jsonObjectResult.getJSONObject("user").getJSONObject("profile").getInt("skipped_workout");
                    }
                    if (jsonObjectResult.getJSONObject("user").getJSONObject("profile").has("completed_workout")) {
                        completed_workout = jsonObjectResult.getJSONObject("user").getJSONObject("profile").getInt("completed_workout");
                    }

                    // Arguments follow onProgressLogic's order: skipped, current streak, longest,
                    // completed.
                    onProgressLogic(skipped_workout, current_streak_count, longest_streak_count, completed_workout);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }//end Switch statement
        // Cleared after either result id so the next onViewCreated reads preferences instead of
        // posting again; onError, onException and onNetworkError leave the flag set.
        AlriTia.getInstance().isworkoutUpdated = false;
    }

    /**
     * Shows the four counters, writes them under the keys onViewCreated reads back, and caches
     * eventList before it is sorted.
     */
    private void onProgressLogic(int skipped, int current_streak, int longest, int completed) {
        completed_workout.setText(completed + "");
        longest_streak.setText(longest + "");
        streak_value.setText(current_streak + "");
        skipped_workout.setText(skipped + "");

        PreferenceConnector.writeString("current_streak", current_streak + "", getContext());
        PreferenceConnector.writeString("long_streak", longest + "", getContext());
        PreferenceConnector.writeString("compledted", completed + "", getContext());
        PreferenceConnector.writeString("skiped", skipped + "", getContext());
        addEvents(finterList(eventList));


        // The cache keeps eventList's repeats and unsorted order, each date followed by a comma,
        // e.g. "d1,d1,d2,".
        StringBuilder builder = new StringBuilder();
        for (String details : eventList) {
            builder.append(details).append(",");
        }
        PreferenceConnector.writeString("celender_time", builder + "", getContext());
        // Counts are also stored under upper-case keys with the host activity as context; this
        // class never reads these keys.
        PreferenceConnector.writeString("COMPLETED", completed + "", getHomeActivity());
        PreferenceConnector.writeString("SKIPPED", skipped + "", getHomeActivity());
        sortingList();
        // finterList only drops adjacent repeats, so it is run again after sorting brings equal
        // dates together, in place of the marks from the unsorted pass.
        progressCalender.removeAllEvents();
        addEvents(finterList(eventList));
    }


    /**
     * Webservice error response
     *
     * @param result    Result of web response in the string
     * @param serviceID web service id
     */
    @Override
    public void onError(String result, int serviceID) {
        if (AppBuildConfiguration.debug)
            Log.d(TAG, "serviceID:::" + serviceID + ":::" + result);
    }

    /**
     * Handle the webservice exception
     *
     * @param result    Result of web response in the string
     * @param serviceID web service Id
     */
    @Override
    public void onException(String result, int serviceID) {
        if (AppBuildConfiguration.debug)
            Log.d(TAG, "serviceID:::" + serviceID + ":::" + result);
    }

    /**
     * Network Error response
     *
     * @param result    Result of web response in the string
     * @param serviceID web service Id
     */
    @Override
    public void onNetworkError(String result, int serviceID) {
    }

    /**
     * Converts each date string to milliseconds with Utility.getCurrentDateFormat and adds one
     * colorPrimary mark; the calendar is not cleared first, so callers remove old marks when
     * needed.
     */
    private void addEvents(ArrayList<String> dateTimeStringArrayList) {

        for (int i = 0; i < dateTimeStringArrayList.size(); i++) {
            long timeInMillis = Utility.getCurrentDateFormat(dateTimeStringArrayList.get(i));

            Event ev1 = new Event(getResources().getColor(R.color.colorPrimary), new Date(timeInMillis).getTime());
            progressCalender.addEvent(ev1, true);
        }
    }

    /**
     * Keeps the first of each run of equal dates, compared without regard to case; e.g. [a, a, b,
     * a] gives [a, b, a]. Empty input gives an empty list.
     */
    private ArrayList<String> finterList(ArrayList<String> dateList) {
        ArrayList<String> filterlist = new ArrayList<>();
        if (dateList.size() > 0 && dateList.size() > 1) {
            String value = dateList.get(0);
            filterlist.add(value);
            for (int k = 1; k < dateList.size(); k++) {
                if (value.equalsIgnoreCase(dateList.get(k))) {

                } else {
                    filterlist.add(dateList.get(k));
                    value = dateList.get(k);
                }
            }
        } else if (dateList.size() == 1) {
            filterlist.add(dateList.get(0));
        }
        return filterlist;
    }

    /**
     * Sorts eventList in place by the values Utility.getCurrentDate returns for each string; lists
     * with one entry or none are left as they are.
     */
    public void sortingList() {
        if (eventList != null && eventList.size() > 1) {
            if (eventList.size() > 0) {
                Collections.sort(eventList, new Comparator<String>() {
                    @Override
                    public int compare(final String object1, final String object2) {
                        return Utility.getCurrentDate(object1).compareTo(Utility.getCurrentDate(object2));
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return from the history screen refreshes, with the loader shown.
        if (requestCode == WorkoutHistroyCONST) {
            if (resultCode == getActivity().RESULT_OK) {
                getProfile(true);
            }
        }
    }

    /**
     * Runs on the main thread for any String posted to the default bus; only ADDWORKOUT_EVENT
     * refreshes, without a loader, so the update is silent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddWorkout(String data) {
        if (data.equals("ADDWORKOUT_EVENT")) {
            getProfile(false);
        }
    }
}
