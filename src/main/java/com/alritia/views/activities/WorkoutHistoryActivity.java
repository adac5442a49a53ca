/*
 * Shows the user's workout history as a list, newest first, merging workouts completed in the
 * current plan with entries the user adds by hand, and keeps local storage and the server in step.
 * When a schedule is stored, onCreate calls setUpScheduleTimeline, which builds the list from
 * stored manual history plus completed plan workouts and then uploads the full history and
 * favourites. The add button opens a date-and-name dialog, and a confirmed entry goes through
 * addmanuallyWorkout, which updates both lists, re-sorts, saves, uploads and posts a bus event.
 * Tapping an entry opens its matching plan workout from the stored schedule.
 */
package com.alritia.views.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.CustomWheelTime;
import com.bigkoo.pickerview.view.WheelTime;
import com.google.gson.Gson;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.model.Pojo.MySchedule;
import com.alritia.model.Pojo.WorkoutCompletedData;
import com.alritia.model.Pojo.WorkoutDays;
import com.alritia.utility.Utility;
import com.alritia.views.adapters.WorkoutHisorytAdapter;
import com.alritia.views.dialogs.ErrorMessageDialog;
import com.alritia.webservices.ServiceResponseCallback;
import com.alritia.webservices.Urls;
import com.alritia.webservices.VolleyServiceHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class WorkoutHistoryActivity extends AppCompatActivity implements WorkoutHisorytAdapter.WorkoutSelectCallback, ServiceResponseCallback {
    RecyclerView history_recycler_view;
    ArrayList<String> months = new ArrayList<>();
    /**
     * The list the adapter displays: manual entries plus completed plan workouts, kept newest
     * first by sortingList.
     */
    ArrayList<WorkoutCompletedData> workoutHistoryActivity;
    private ArrayList<WorkoutDays> workoutdays;
    InputMethodManager imm;
    private VolleyServiceHandler mVolleyServiceHandler;
    /**
     * Every workout in the current plan, completed or not; its order sets the indexOfWorkout
     * values sent to the server.
     */
    private ArrayList<WorkoutCompletedData> allList = new ArrayList<>();
    /**
     * Entries parsed from the stored history string; only those with id "-1" are uploaded from
     * this list.
     */
    private List<WorkoutCompletedData> historyLink;
    /**
     * Reassigned in onCreate to the same default bus; registration with it follows onResume and
     * onPause.
     */
    private EventBus bus = EventBus.getDefault();

    void onAddClick(View view) {
        customDialog();
    }

    /**
     * Builds a dialog with a name field and year, month and day wheels. The cross closes it, and
     * the done view validates the date and records the entry. Exceptions while building the dialog
     * are only printed.
     */
    private void customDialog() {
        try {
            // Kept in a field so that both click listeners can hide the keyboard the name field
            // may have opened.
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.date_picker_dailog);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            View    datePickerView      = dialog.findViewById(R.id.fromDatePicker);
            final EditText edit_workout_name= (EditText) dialog.findViewById(R.id.edit_workout_name);
            WheelView year=(WheelView)dialog.findViewById(R.id.year);
            WheelView month=(WheelView)dialog.findViewById(R.id.month);
            WheelView day=(WheelView)dialog.findViewById(R.id.day);
          final CustomWheelTime fromDatePicker = new CustomWheelTime(datePickerView, TimePickerView.Type.YEAR_MONTH_DAY,year,month,day);
            fromDatePicker.setCyclic(false);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The wheels do not wrap around, and they start at the current year, month and day
            // taken from the device clock.
            fromDatePicker.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            TextView cancel= (TextView) dialog.findViewById(R.id.done);
            ImageView iv_cross= (ImageView) dialog.findViewById(R.id.iv_cross);
            iv_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imm.hideSoftInputFromWindow(edit_workout_name.getWindowToken(), 0); //hide keyboard
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imm.hideSoftInputFromWindow(edit_workout_name.getWindowToken(), 0);
                    // The global update flag is set as soon as done is pressed, before the date is
                    // checked, so it is set even when a future date is rejected.
                    AlriTia.getInstance().isworkoutUpdated=true;
                    Date fromDate=null;
                    try {
                        fromDate= WheelTime.dateFormat.parse(fromDatePicker.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Log.d("fromDate",fromDate.toLocaleString());
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    // A false result from compareCurrentDate is the accepted case; a true result
                    // dismisses the dialog and shows the future-date message instead. A name that
                    // is empty after trimming, such as three spaces, is saved as "Workout", and
                    // the picked date is rewritten as yyyy-MM-dd.
                    if (!Utility.compareCurrentDate(fromDatePicker.getTime())) {
                        String enterText = edit_workout_name.getText().toString().trim();
                        if (TextUtils.isEmpty(enterText))
                            enterText = "Workout";
                        String s1 = format.format(fromDate);
                        addmanuallyWorkout(s1,enterText);
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        Utility.showSnackbar(WorkoutHistoryActivity.this, findViewById(R.id.activity_navi), "You can't select future date");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records a hand-entered workout. The id "-1" marks it as manual, which later makes
     * onSelectWorkout show the offline message and makes prepareHistoryJson send it with
     * indexOfWorkout "-1". The entry goes into both the displayed list and historyLink, so it
     * shows at once and is included in the upload. This needs setUpScheduleTimeline to have run
     * first, because both lists are created there.
     */
    public void addmanuallyWorkout(String date,String label)
    {
            WorkoutCompletedData workoutCompletedData = new WorkoutCompletedData();
            workoutCompletedData.setDateWithYear(date);
            workoutCompletedData.set_id("-1");
            workoutCompletedData.setLabel(label);
        workoutHistoryActivity.add(workoutCompletedData);
        historyLink.add(workoutCompletedData);
            sortingList();
            WorkoutHisorytAdapter workoutHisorytAdapter = (WorkoutHisorytAdapter) history_recycler_view.getAdapter();
            if (workoutHisorytAdapter != null)
            workoutHisorytAdapter.notifyDataSetChanged();
            updateHistoryCall();
        // The stored history string is read, extended by Utility.addmanuallyWorkout and written
        // back, so the entry is parsed again by setUpScheduleTimeline on the next visit.
        String      workoutHIstory = PreferenceConnector.readString("SAVE_WORKOUT_HISTORY", "", this);
        workoutHIstory= Utility.addmanuallyWorkout(workoutHIstory,workoutCompletedData);
        PreferenceConnector.writeString("SAVE_WORKOUT_HISTORY",workoutHIstory,this);
            // The event is posted 400 ms later through a Handler on the calling thread's looper.
            // String subscribers on the default bus, such as onAddWorkout while this screen is
            // resumed, receive it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bus.post("ADDWORKOUT_EVENT");
                }
            },400);
    }

    /**
     * The POST is tagged with request id 974. The result callbacks only log it.
     */
    private void updateHistoryCall() {
        // Each call sends the whole history and favourites state rebuilt from allList and
        // historyLink, not just the latest change.
        JSONObject jsonObject = prepareHistoryJson(allList, historyLink);
        callVolleyWebservice(974, Urls.updateProfile, jsonObject, VolleyServiceHandler.METHOD_POST, false);
    }


    /**
     * Builds the profile update body. Plan workouts are walked with a running index: a completed
     * one with a date becomes a history entry carrying that index, and a favourite adds its index
     * to the favourites array. For example, with plan workouts A (completed, favourite), B (not
     * completed) and C (completed), history holds indexes 0 and 2 and favourites holds [0]. Both
     * arrays are stored as JSON strings under keys ending in the stored plan id, beside the user
     * token.
     */
    private JSONObject prepareHistoryJson(ArrayList<WorkoutCompletedData> fullDataList, List<WorkoutCompletedData> workoutHIstoryCustome) {
        JSONArray jsonArrayHistory = new JSONArray();
        JSONObject jsonObjectmain = new JSONObject();
        JSONObject jsonObjectsub = new JSONObject();
        JSONArray jsonArrayFav = new JSONArray();
        JSONArray jsonArrayHistoy = new JSONArray();
        try {
            Date date = new Date();
            // With no plan workouts, the method returns an empty object with no profile, token or
            // manual entries, and that empty object is still posted.
            if (fullDataList.size() > 0) {
                int indexOfWorkout = 0;
                for (WorkoutCompletedData workoutCompletedData : fullDataList) {
                    JSONObject jsonObjectshort = new JSONObject();
                    JSONObject jsonObjectInnerhistory = new JSONObject();
                    jsonObjectshort.put("_id", workoutCompletedData.get_id());
                    String temp = workoutCompletedData.getWorkoutComplete();
                    if (temp.equalsIgnoreCase("Yes") && !TextUtils.isEmpty(workoutCompletedData.getDateWithYear())) {
                        jsonObjectInnerhistory.put("label", workoutCompletedData.getLabel());
                        jsonObjectInnerhistory.put("date", workoutCompletedData.getDateWithYear());
                        jsonObjectInnerhistory.put("indexOfWorkout", (indexOfWorkout));
                        jsonArrayHistoy.put(jsonObjectInnerhistory);
                    }
                    if (workoutCompletedData.isFavourtie()) {
                        jsonArrayFav.put((indexOfWorkout));
                    }
                    indexOfWorkout++;
                }
                // Manually added workouts carry the id "-1"
                for (WorkoutCompletedData workoutCompletedData : workoutHIstoryCustome) {
                    JSONObject jsonObjectmanuallyadd = new JSONObject();
                    if (workoutCompletedData.get_id().equalsIgnoreCase("-1")) {
                        jsonObjectmanuallyadd.put("label", workoutCompletedData.getLabel());
                        jsonObjectmanuallyadd.put("date", workoutCompletedData.getDateWithYear());
                        // Manual entries carry the string "-1" instead of a plan index and come
                        // after all plan entries in the history array.
                        jsonObjectmanuallyadd.put("indexOfWorkout", "-1");
                        jsonArrayHistoy.put(jsonObjectmanuallyadd);
                    }
                }
                String id = PreferenceConnector.readString("plan_id", "", this);
                jsonObjectsub.put("savedFavorites_" + id, jsonArrayFav.toString());
                jsonObjectsub.put("workout_history_" + id, jsonArrayHistoy.toString());
                jsonObjectmain.put("profile", jsonObjectsub);
                // The token key is added only once here, so accumulate behaves like put.
                jsonObjectmain.accumulate("token", PreferenceConnector.readString("user_token", "", this));

            }
        } catch (Exception e) {
            // Any JSON or data error is logged, and whatever was built so far is returned; the
            // profile key appears only if the loops finished.
            e.printStackTrace();
            Log.e("Error", "prepareJson: " + e.getLocalizedMessage());

        }
        return jsonObjectmain;
    }


    void onBackclick(View view) {
        onBackPressed();
    }

    /**
     * ButterKnife.bind must run before setUpScheduleTimeline, which uses history_recycler_view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_history);
        ButterKnife.bind(this);
        mVolleyServiceHandler = new VolleyServiceHandler(this);
        bus= EventBus.getDefault();
        // Without a stored schedule the method returns early, so no list, adapter or upload is set
        // up.
        if (TextUtils.isEmpty(PreferenceConnector.readString("my_schedule", "", this)))
            return;
        setUpScheduleTimeline();
    }

    /**
     * Merges stored manual history with completed plan workouts into the displayed list, sorts it,
     * attaches the adapter and uploads the state. A parse failure, or a null or empty result,
     * leaves historyLink as a fresh empty list, so later manual adds can append to it.
     */
    private void setUpScheduleTimeline() {
        workoutHistoryActivity = new ArrayList<>();

        historyLink = null;
        try {
            String  workoutHistory = PreferenceConnector.readString("SAVE_WORKOUT_HISTORY", "", this);

            historyLink = Utility.parseHistory(workoutHistory);
        } catch (Exception e) {
            e.printStackTrace();
            historyLink = new ArrayList<>();
        }
        if (historyLink == null) {
            historyLink = new ArrayList<>();
        } else if (historyLink.isEmpty()) {
            historyLink = new ArrayList<>();
        }
        for (int i = 0; i < historyLink.size(); i++) {
            workoutHistoryActivity.add(historyLink.get(i));
        }



        allList = Utility.getCompletedWorkoutData();
        for (WorkoutCompletedData dataworkout : allList) {
            // Completion is matched against "yes" without regard to case, so "Yes" and "YES" both
            // count.
            String temp = dataworkout.getWorkoutComplete();
            if (temp.equalsIgnoreCase("yes"))
                workoutHistoryActivity.add(dataworkout);
        }

        sortingList();
        WorkoutHisorytAdapter workoutHisorytAdapter = new WorkoutHisorytAdapter(WorkoutHistoryActivity.this, workoutHistoryActivity);
        history_recycler_view.setLayoutManager(new LinearLayoutManager(WorkoutHistoryActivity.this, LinearLayoutManager.VERTICAL, false));
        history_recycler_view.setAdapter(workoutHisorytAdapter);
        updateHistoryCall();

    }

    @Override
    public void onSelectWorkout(int position) {
        // Entries with an empty or "-1" id have no plan workout behind them, so only a message
        // dialog is shown.
        if (TextUtils.isEmpty(workoutHistoryActivity.get(position).get_id()) || workoutHistoryActivity.get(position).get_id().equalsIgnoreCase("-1")) {
            new ErrorMessageDialog(this, "You did this workout offline").show();
        } else {
            ArrayList<WorkoutDays> workoutdayses = getWorkoutDays();
            WorkoutDays workoutDays = null;
            // The first schedule day that matches by id, or by both week and weekday, becomes the
            // selected workout before OverviewActivity opens; if none matches, null is selected.
            // An empty schedule sends the user to HomeActivity instead.
            if (workoutdayses.size() > 0) {
                    for (int i = 0; i < workoutdayses.size(); i++) {
                        if (workoutHistoryActivity.get(position).get_id().equalsIgnoreCase(workoutdayses.get(i).get_id())||(workoutHistoryActivity.get(position).getWeek().equalsIgnoreCase(workoutdayses.get(i).getWeek())&&workoutHistoryActivity.get(position).getWeekday().equalsIgnoreCase(workoutdayses.get(i).getWeekday()))) {
                            workoutDays = workoutdayses.get(i);
                            break;
                        }
                    }
                AlriTia.getInstance().setSelectedWorkout(workoutDays);
                startActivity(new Intent(WorkoutHistoryActivity.this, OverviewActivity.class));
                overridePendingTransition(R.anim.move_in_screen_left, R.anim.move_out_screen_left);
            } else {
                startActivity(new Intent(WorkoutHistoryActivity.this, HomeActivity.class));
            }
        }
    }

    /**
     * Parses the stored schedule JSON with Gson and returns its workout days sorted by
     * WorkoutDays.SORT_BY_WEEK, also keeping them in the workoutdays field. With no stored
     * schedule it returns an empty list.
     */
    public ArrayList<WorkoutDays> getWorkoutDays() {
        workoutdays = new ArrayList<>();
        String my_schedule = PreferenceConnector.readString("my_schedule", "", this);
        if (!TextUtils.isEmpty(my_schedule)) {
            MySchedule mySchedule = new Gson().fromJson(my_schedule, MySchedule.class);
            workoutdays = mySchedule.getPlan().getWorkoutdays();
            Collections.sort(workoutdays, WorkoutDays.SORT_BY_WEEK);
            mySchedule.getPlan().setWorkoutdays(workoutdays);
        }
        return workoutdays;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddWorkout(String value)
    {
    }




    /**
     * Sorts newest first: the comparator compares o2's parsed date with o1's, so an entry dated
     * later is placed before one dated earlier. Lists with fewer than two entries are left
     * unchanged. The sort is in place, so callers must notify the adapter afterwards.
     */
    public void sortingList() {
        if (workoutHistoryActivity != null) {
            if (workoutHistoryActivity.size() > 1 && workoutHistoryActivity.size() > 0) {
                Collections.sort(workoutHistoryActivity, new Comparator<WorkoutCompletedData>() {
                    @Override
                    public int compare(WorkoutCompletedData o1, WorkoutCompletedData o2) {
                        return Utility.getCurrentDate(o2.getDateWithYear()).compareTo(Utility.getCurrentDate(o1.getDateWithYear()));
                    }
                });
            }
        }
    }

    /**
     * A pass-through to the handler. The requestId comes back with each callback below, and
     * isHeader is passed on unchanged.
     */
    public void callVolleyWebservice(int requestId, String url, JSONObject jsObject, int method, boolean isHeader) {
        mVolleyServiceHandler.jsonObjectResponse(url, jsObject, method, requestId, isHeader);
    }

    @Override
    public void onResult(String response, int requestId) {
        Log.e("History", "onResult: " + response);
    }

    @Override
    public void onError(String error, int requestId) {
        Log.e("onError", "onResult: " + error);
    }

    @Override
    public void onException(String error, int requestId) {
        Log.e("onException", "onResult: " + error);
    }

    @Override
    public void onNetworkError(String error, int requestId) {

    }


    /**
     * Registering in onResume and unregistering in onPause keeps the pair balanced, so bus events
     * reach this screen only while it is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bus.unregister(this);
    }
}
