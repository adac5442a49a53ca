/*
 * Shows the circuits of the workout held by the app singleton in an expandable list, and lets the
 * user mark it as a favourite, play exercise videos, and start or continue the workout. onCreate
 * reads the selected workout and the ongoing flag, drops circuits with blank labels, fills the
 * list, sets the star from the stored favourite state and shows the coach marks once. A star tap
 * updates the local favourite record through Utility and, on success, uploads the favourites to
 * the profile endpoint. The reply arrives in onResult, which refreshes the stored user. The
 * activity stays on the default EventBus from onCreate to onDestroy, so a FinishEvent closes it.
 */
package com.alritia.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.DBHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.events.FinishEvent;
import com.alritia.interactors.RealmCallBack;
import com.alritia.model.Pojo.User;
import com.alritia.model.Pojo.WorkoutCompletedData;
import com.alritia.model.Pojo.WorkoutDays;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.utility.ConnectionCheck;
import com.alritia.utility.Utility;
import com.alritia.views.adapters.CircuitRecyclerAdapter;
import com.alritia.views.adapters.CoachmarkAdapter;
import com.alritia.webservices.ServiceResponseCallback;
import com.alritia.webservices.Urls;
import com.alritia.webservices.VolleyServiceHandler;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the circuits of the workout held by AlriTia.getSelectedWorkout(). From here the user
 * can favourite the workout, open exercise videos, and start or continue the workout. Responses to
 * the favourites upload come back through the ServiceResponseCallback methods.
 */
public class OverviewActivity extends BaseActivity implements CircuitRecyclerAdapter.VideoPlayClick, ServiceResponseCallback {
    private static final String TAG = "CompletedActivity";
    @BindView(R.id.button_start_workout)
    Button button_start_workout;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.lvExp)
    ExpandableListView lvExp;
    @BindView(R.id.star_white)
    ImageView star_white;
    @BindView(R.id.star_red)
    ImageView star_red;
    @BindView(R.id.coachmark_pager)
    ViewPager coachmarkPager;
    @BindView(R.id.mcirclePageIndicator)
    CircleIndicator mcirclePageIndicator;
    @BindView(R.id.coach_mark_layout)
    LinearLayout coachMarkLayout;
    /**
     * Set here and not read anywhere in this class.
     */
    Boolean back_click_fav = false;

    WorkoutDays selectedWorkout;
    String circuitTip;
    String circuitnext;
    String circuitNextDescription;
    private boolean isOnGoingWorkout;
    /**
     * Image resources for the coach mark pager, one per page, filled by coachMarkManager.
     */
    private ArrayList<Integer> coachMarkList = new ArrayList<>();

    /**
     * Circuits of the selected workout whose label is not empty; this is the list the adapter
     * shows.
     */
    private ArrayList<WorkoutDays.Workout.Children> AllCircuits = new ArrayList<>();
    private ConnectionCheck mConnectionCheck;
    VolleyServiceHandler mVolleyServiceHandler;
    /**
     * Favourite entries from the last successful upload reply, split on commas.
     */
    String arr[];

    /**
     * Request id passed to the Volley handler and checked in onResult to pick out the favourites
     * upload reply.
     */
    private static final int SAVE_FAV = 145;

    /**
     * Registered in onCreate and unregistered in onDestroy, so onFinishEvent only fires while the
     * activity exists.
     */
    EventBus bus = EventBus.getDefault();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishEvent event) {
        finish();
    }

    @OnClick(R.id.backBtn)
    void onBackClick(View view) {
        onBackPressed();
    }

    @OnClick(R.id.button_start_workout)
    void onOverViewClick(View view) {
        // For a workout already in progress the button reads "Continue" and just closes this
        // screen, returning to the screen below it.
        if (isOnGoingWorkout) {
            finish();
        } else {
            Date date = new Date();
            // Stores the start time as unpadded hours, minutes and seconds, so 9:05:03 is written
            // as "9:5:3".
            PreferenceConnector.writeString("startdate", date.getHours() + ":" + date.getMinutes() + ":" + date.getSeconds(), this);

            Intent pageIntent = new Intent(this, GetReadyActivity.class);
            // circuitnext and circuitNextDescription come from the first child in onCreate;
            // circuitTip is never assigned in this class, so that extra carries null.
            pageIntent.putExtra("circuitName", circuitnext);
            pageIntent.putExtra("circuitDescription", circuitNextDescription);
            pageIntent.putExtra("circuitTip", circuitTip);
            startActivity(pageIntent);

            overridePendingTransition(R.anim.move_in_screen_left, R.anim.move_out_screen_left);
        }

    }

    @Override
    public void onBackPressed() {
        // Posts a plain String, so any subscriber to String events on the default bus receives
        // "FAV_EVENT" before the screen closes.
        EventBus.getDefault().post("FAV_EVENT");
        super.onBackPressed();
    }

    @OnClick(R.id.star_white)
    void onStarWhite() {
        // The stars swap at once, before the local write finishes; if the write reports an error
        // they stay swapped and nothing is uploaded.
        star_white.setVisibility(View.GONE);
        star_red.setVisibility(View.VISIBLE);
        WorkoutDays workoutData = selectedWorkout;
        // The true flag marks the workout as a favourite; onStarRed passes false to clear it.
        Utility.favouriteWorkoutData(workoutData, null, false, true, new RealmCallBack() {
            @Override
            public void onSuccess() {
                saveFavData();
            }

            @Override
            public void onError() {
            }
        });

    }

    @OnClick(R.id.star_red)
    void onStarRed() {
        star_white.setVisibility(View.VISIBLE);
        star_red.setVisibility(View.GONE);

        WorkoutDays workoutData = selectedWorkout;
        Utility.favouriteWorkoutData(workoutData, null, false, false, new RealmCallBack() {
            @Override
            public void onSuccess() {
                // The upload runs only after the local record has changed, so saveFavRequest reads
                // the new state.
                saveFavData();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Sends the whole favourites list, not only the changed workout, as a POST to the profile
     * update URL without a progress dialog.
     */
    private void saveFavData() {
        JSONObject data = saveFavRequest();

        callVolleyWebservice(SAVE_FAV, Urls.updateProfile,
                data, VolleyServiceHandler.METHOD_POST, false);
    }

    /**
     * Builds {"token": <user_token>, "profile": {"savedFavorites_<plan_id>": "<array>",
     * "app_version": "4.5.0"}}. The array holds the position in the query result of each
     * completed-workout record flagged as favourite. With favourites at positions 0 and 2 the
     * value is the string "[0,2]", because the JSONArray is converted to text before it is stored.
     */
    private JSONObject saveFavRequest() {
        JSONObject request = null;

        Utility.getCompletedWorkouts();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<WorkoutCompletedData> workoutCompletedDatas = realm.where(WorkoutCompletedData.class).findAll();

        JSONArray jsonArray = new JSONArray();

        try {
            request = new JSONObject();
            JSONObject profile = new JSONObject();
            // The results are read before realm.close() in the finally block, because managed
            // Realm objects cannot be read after their instance is closed.
            for (int i = 0; i < workoutCompletedDatas.size(); i++) {
                if (workoutCompletedDatas.get(i).isFavourtie()) {
                    jsonArray.put(i);
                }
            }
            profile.put("savedFavorites_" + PreferenceConnector.readString("plan_id", "", this), jsonArray.toString());
            profile.accumulate("app_version", "4.5.0");

            request.accumulate("token", PreferenceConnector.readString("user_token", "", this));
            request.put("profile", profile);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }

        return request;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with bus.register in onCreate so the bus stops holding this activity once it is
        // destroyed.
        bus.unregister(this);
    }

    /**
     * For example 35 at density 3.0 gives 105.5, which the cast truncates to 105; adding 0.5 first
     * makes the cast round to the nearest pixel.
     */
    public int GetDipsFromPixel(float pixels) {
        // Get the screen's density scale
        final float scale = this.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overview);
        ButterKnife.bind(this);
        bus.register(this);
        // The connection checker is a shared singleton; it is given the application context rather
        // than the activity, so it does not hold the screen.
        if (mConnectionCheck == null) {
            ConnectionCheck.getInstance().setContext(getApplicationContext());
            mConnectionCheck = ConnectionCheck.getInstance();

        }

        mVolleyServiceHandler = new VolleyServiceHandler(this);
        int dpValue = GetDipsFromPixel(35);
        int width = getResources().getDisplayMetrics().widthPixels;
        int width1 = width - GetDipsFromPixel(5);
        // Puts the group expand indicator between 35 dp and 5 dp from the right edge; on a 1080 px
        // wide screen at density 3 the bounds are 975 to 1065.
        lvExp.setIndicatorBounds(width - dpValue, width1);
        selectedWorkout = AlriTia.getInstance().getSelectedWorkout();
        if (getIntent() != null) {
            // The ongoing flag only changes the button text and hides the back arrow here;
            // onOverViewClick reads it again to choose between closing and starting.
            isOnGoingWorkout = getIntent().getBooleanExtra("IS_ON_GOING_WORKOUT", false);
            if (isOnGoingWorkout) {
                button_start_workout.setText("Continue");
                backBtn.setVisibility(View.INVISIBLE);
            }
        }


        // Each missing level of the workout shows its own snackbar and leaves the list empty, with
        // no coach marks or star setup.
        if (selectedWorkout == null) {
            Utility.showSnackbar(this, findViewById(R.id.activity_overview), "No data found!");

        } else if (selectedWorkout.getWorkout() == null) {
            Utility.showSnackbar(this, findViewById(R.id.activity_overview), "No workout details found!");

        } else if (selectedWorkout.getWorkout().getChildren() == null) {
            Utility.showSnackbar(this, findViewById(R.id.activity_overview), "No circuit details found!");
        } else {
            // Reads child 0 of the list before blank labels are filtered out, so that list must
            // hold at least one entry and the first circuit's label may be empty.
            circuitnext = selectedWorkout.getWorkout().getChildren().get(0).getLabel();
            circuitNextDescription = selectedWorkout.getWorkout().getChildren().get(0).getDescription();

            final ArrayList<WorkoutDays.Workout.Children> AllCircuits = selectedWorkout.getWorkout().getChildren();
            // The local AllCircuits shadows the field; clearing the field first means only the
            // labelled circuits of this workout are kept.
            this.AllCircuits.clear();
            for (WorkoutDays.Workout.Children tempCircuit : AllCircuits) {
                if (!TextUtils.isEmpty(tempCircuit.getLabel())) {
                    this.AllCircuits.add(tempCircuit);
                }
            }
            setUpData(this.AllCircuits);
            setSaveFav();
            boolean coachData = PreferenceConnector.readBoolean("OVERVIEW_SCREEN_COACHMARK", false, this);
            // The flag is written right after the coach marks are shown, so they appear only on
            // the first visit to this screen.
            if (!coachData) {
                coachMarkManager("overView_screen");
                PreferenceConnector.writeBoolean("OVERVIEW_SCREEN_COACHMARK", true, this);
            }
        }

    }

    /**
     * Shows the coach mark overlay and fills the pager for the given screen. Only
     * "overView_screen" fills the list; any other name keeps whatever pages it already held.
     */
    public void coachMarkManager(String screenName) {
        coachMarkLayout.setVisibility(View.VISIBLE);
        switch (screenName) {
            case "overView_screen":
                coachMarkList.clear();
                coachMarkList.add(R.mipmap.coach_5);
                coachMarkList.add(R.mipmap.coach_6);
                coachMarkList.add(R.mipmap.coach_7);
                break;
        }
        CoachmarkAdapter.CoachmarkCallBack coachmarkCallBack = new CoachmarkAdapter.CoachmarkCallBack() {
            @Override
            public void onCoachClick(int position) {
                // With three pages, a tap on page 2 (the last) hides the overlay and a tap on page
                // 0 moves to page 1.
                if (position < coachMarkList.size()) {
                    if (position == coachMarkList.size() - 1) {
                        coachMarkLayout.setVisibility(View.GONE);
                    } else {
                        coachmarkPager.setCurrentItem(position + 1);

                    }

                }
            }
        };
        CoachmarkAdapter coachmarkAdapter = new CoachmarkAdapter(this, coachMarkList, coachmarkCallBack);
        coachmarkPager.setAdapter(coachmarkAdapter);
        mcirclePageIndicator.setViewPager(coachmarkPager);
    }

    /**
     * Turns the star red when the completed-workout record with the same _id is flagged as
     * favourite; when no record exists or it is not a favourite, the stars keep the visibility
     * they have in the layout.
     */
    private void setSaveFav() {
        Realm realm = Realm.getDefaultInstance();
        try {
            WorkoutCompletedData completedData = realm.where(WorkoutCompletedData.class).findAll().where().equalTo("_id", selectedWorkout.get_id()).findFirst();
            if (completedData != null) {
                if (completedData.isFavourtie()) {
                    star_red.setVisibility(View.VISIBLE);
                    star_white.setVisibility(View.GONE);
                }
            }
        } finally {
            realm.close();
        }
    }

    /**
     * Every circuit must have a non-null children list; a circuit with exactly one child is opened
     * at once, and others stay collapsed until tapped.
     */
    private void setUpData(final ArrayList<WorkoutDays.Workout.Children> AllCircuits) {

        CircuitRecyclerAdapter listAdapter;

        listAdapter = new CircuitRecyclerAdapter(this, AllCircuits, this);
        lvExp.setAdapter(listAdapter);

        for (int i = 0; i < AllCircuits.size(); i++) {
            if (AllCircuits.get(i).getChildren().size() == 1) {
                lvExp.expandGroup(i);
            }
        }
    }


    /**
     * Same arithmetic as GetDipsFromPixel: the input is multiplied by the display density and
     * rounded.
     */
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = this.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }


    @Override
    public void onLayoutClick(String VideoName, String ex_name) {
        ArrayList<WorkoutDays.Workout.Children> data = selectedWorkout.getWorkout().getChildren();
        ArrayList<WorkoutDays.Workout.Children.ProgramBulletPoints> progressBullets = new ArrayList<>();
        String data_main = "";
        ArrayList<WorkoutDays.Workout.Children.WorkoutChild.MainEquipments> mainEquipments = selectedWorkout.getWorkout().getMain_equipments();
        // Joins the labels of the main equipment with a leading space each, so "Mat" and "Bands"
        // give " Mat Bands".
        for (int i = 0; i < mainEquipments.size(); i++) {
            data_main = data_main + " " + mainEquipments.get(i).getLabel();

        }


        // Raises the stored video count by one and reads it back, so a stored 4 becomes 5 and 5 is
        // sent.
        int i = PreferenceConnector.readInteger("videocount", 0, OverviewActivity.this);
        PreferenceConnector.writeInteger("videocount", i + 1, OverviewActivity.this);
        int data1 = PreferenceConnector.readInteger("videocount", 0, OverviewActivity.this);

        // The first tap finds the value empty and stores "Yes"; every later tap finds it set and
        // stores "No".
        if (!PreferenceConnector.readString("video_viewd", "", OverviewActivity.this).equalsIgnoreCase("")) {
            PreferenceConnector.writeString("video_viewd", "No", OverviewActivity.this);
        } else {
            PreferenceConnector.writeString("video_viewd", "Yes", OverviewActivity.this);
        }

        // getWeekday() must hold an integer string; anything else throws NumberFormatException
        // here and the video is not opened.
        if (Integer.parseInt(selectedWorkout.getWeekday()) < 7) {
            AppMethods.WorkoutOverview(PreferenceConnector.readString("video_viewd", "", OverviewActivity.this), String.valueOf(data1), PreferenceConnector.readString("selecte_plan", "", OverviewActivity.this), selectedWorkout.getWeekday(), selectedWorkout.getWeek(), selectedWorkout.getLabel(), data_main, PreferenceConnector.readString("video_viewd", "", OverviewActivity.this));

        } else {
            AppMethods.WorkoutOverview(PreferenceConnector.readString("video_viewd", "", OverviewActivity.this), String.valueOf(data1), PreferenceConnector.readString("selecte_plan", "", OverviewActivity.this), selectedWorkout.getWeekday(), selectedWorkout.getWeek(), selectedWorkout.getLabel(), data_main, PreferenceConnector.readString("video_viewd", "", OverviewActivity.this));
        }

        Intent videoIntent = new Intent(this, VideoViewActivity.class);
        videoIntent.putExtra("video_path", VideoName);
        videoIntent.putExtra("ex_name", ex_name);

        startActivity(videoIntent);
    }

    /**
     * serviceId travels with the request, and the reply is handed back to this activity's
     * onResult, onError, onException or onNetworkError with the same id.
     */
    public void callVolleyWebservice(int serviceId, String mURL, JSONObject mJsonData, int mRequester, boolean mIsDialogNeeded) {

        mVolleyServiceHandler.jsonObjectResponse(mURL, mJsonData, mRequester, serviceId, mIsDialogNeeded);
    }

    @Override
    public void onResult(String result, int serviceId) {
        Log.e("OVERVIEWRESULT", result);
        try {
            if (serviceId == SAVE_FAV) {
                JSONObject resultObj = new JSONObject(result);
                // Only a reply with "success": true and a "user" entry changes anything; any other
                // reply is ignored apart from the log line.
                if (resultObj.has("success") && resultObj.getBoolean("success")) {
                    if (resultObj.has("user")) {


                        String responseString = resultObj.getString("user");

                        if (!TextUtils.isEmpty(responseString)) {
                            JSONObject userObj = resultObj.getJSONObject("user");
                            // The same user JSON is read three times: by Gson into a User for
                            // preferences and the app singleton, and twice by prepareUserData,
                            // once for the favourites count and once for the database update.
                            User user = new Gson().fromJson(responseString, User.class);
                            UserData userData = Utility.prepareUserData(resultObj.getJSONObject("user"),OverviewActivity.this);
                            if(userData.getProfile().getSavedFavorites()!= null){
                                // A saved favourites string such as "a,b,c" splits into 3 entries,
                                // and that count is sent to the analytics call.
                                arr = userData.getProfile().getSavedFavorites().split(",");
                                AppMethods.favouriteWorkout("Overview", String.valueOf(arr.length), PreferenceConnector.readString("selecte_plan","", OverviewActivity.this), selectedWorkout.getLabel());

                            }

                            PreferenceConnector.writeString("user_data", new Gson().toJson(user), this);

                            AlriTia.getInstance().setUser(user);
                            DBHelper.getInstance().openDB().updateUserData(Utility.prepareUserData(userObj, this));
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onError(String result, int serviceId) {
        // Failed replies are only logged; the local favourite change made by the star tap is kept.
        Log.d(TAG, "serviceID:::" + serviceId + ":::" + result);

    }

    @Override
    public void onException(String result, int serviceId) {
        Log.d(TAG, "serviceID:::" + serviceId + ":::" + result);

    }

    @Override
    public void onNetworkError(String result, int serviceId) {

    }
}
