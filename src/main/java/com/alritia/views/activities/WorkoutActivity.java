/*
 * Runs a guided workout: the circuits of the app-wide selected workout are played one at a time,
 * and each video exercise becomes a swipeable page with its own video, rep count or countdown, and
 * set counter. selectedWorkoutMoveMevementManager, repeatManager and selectedCircuitsTrackManger
 * decide which circuit and which set are current. selectWorkoutTrackManager then either hands the
 * circuit to the cardio screen or builds its pages in videoAdapterImplementation. Leaving the last
 * page of a set opens a rest, circuit-complete or workout-complete screen, and onActivityResult
 * reads the returned "movement" to continue, repeat or step back. Per-page video state is kept in
 * static lists and maps indexed by page, and one CountDownTimerHelper holds the running countdown
 * and the page it belongs to.
 */
package com.alritia.views.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.BottomViewHandler;
import com.alritia.apphelper.CountDownTimerHelper;
import com.alritia.database.DBHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.interactors.BackPressDialogInteractor;
import com.alritia.interactors.RealmCallBack;
import com.alritia.model.Pojo.User;
import com.alritia.model.Pojo.WorkoutCompletedData;
import com.alritia.model.Pojo.WorkoutDays;
import com.alritia.model.VideoHelperBean;
import com.alritia.utility.Utility;
import com.alritia.views.adapters.CoachmarkAdapter;
import com.alritia.views.adapters.MyPagerAdapter;
import com.alritia.views.custom_widgets.NewRestCircularprogress;
import com.alritia.views.custom_widgets.video_widgets.MutedVideoView;
import com.alritia.views.custom_widgets.viewpagerTools.CustomViewPager;
import com.alritia.views.dialogs.BackPressDialog;
import com.alritia.views.dialogs.ExerciseProgressDialog;
import com.alritia.webservices.ServiceResponseCallback;
import com.alritia.webservices.Urls;
import com.alritia.webservices.VolleyServiceHandler;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the video cache listener for each remote video it plays, and as the callback for
 * the favourites upload. Cache progress reports are ignored.
 */
public class WorkoutActivity extends BaseActivity implements CacheListener, ServiceResponseCallback {


    private final static String TAG = WorkoutActivity.class.getSimpleName();
    /**
     * Static, so these are shared by every instance of this activity in the process.
     * resetVideosList replaces them before pages are built, and onDestroy clears them.
     */
    static List<MutedVideoView> mVideoViewList;
    static List<MediaPlayer> mediaPlayerList;
    /**
     * Saved playback position in ms per page index. onPause writes it and onResume seeks to it;
     * each page starts at 0.
     */
    static Map<Integer, Integer> mCurrentPositions = null;
    /**
     * Per page, whether onResume should restart the video. Every page starts as true.
     */
    static Map<Integer, Boolean> mIsPlaying = null;
    /**
     * Movement codes. The rest, cardio and circuit-complete screens return them under "movement".
     * A missing extra defaults to 6, which matches none of them.
     */
    private final int initMovement = 0;
    private final int backWordMovement = 1;
    private final int nextMovement = 2;
    private final int finishMovement = 3;
    private final int repeatMovement = 4;
    /**
     * Request codes for the screens started for a result. onActivityResult switches on them, and
     * request code 0, used by the fullscreen player, matches no case.
     */
    private final int CIRCUIT_REST = 11;
    private final int CARDIO_COMPLETE = 13;
    private final int CIRCUIT_Complete = 12;
    private final static int COMPLETE_CASE = 98;
    /**
     * Request code of the favourites upload. onResult does not check it, so any successful reply
     * carrying a user is processed the same way.
     */
    private final static int SAVE_FAV = 1425;
    @BindView(R.id.headerTextExName)
    AppCompatTextView headerTextExName;
    @BindView(R.id.exercise_button)
    ImageView exerciseButton;
    @BindView(R.id.videoPager)
    CustomViewPager videoPager;
    @BindView(R.id.coachmarkPager)
    ViewPager coachmarkPager;
    @BindView(R.id.cardio_container)
    FrameLayout cardioContainer;
    @BindView(R.id.topbarLayout)
    RelativeLayout topbarLayout;
    @BindView(R.id.activity_start_workout)
    LinearLayout activityStartWorkout;

    @BindView(R.id.indicator)
    CircleIndicator mcirclePageIndicator;
    @BindView(R.id.bottomIcon)
    ImageView bottomIcon;
    @BindView(R.id.bottomView)
    ScrollView bottomView;
    @BindView(R.id.coach_mark)
    LinearLayout coachMarkLayout;

    @BindView(R.id.nonfav_button)
    ImageView nonfav_button;
    @BindView(R.id.fav_button)
    ImageView fav_button;

    private BottomViewHandler bottomViewHandler;
    private ArrayList<Integer> coachMarkList = new ArrayList<>();
    /**
     * Index into circuitList of the circuit being played. repeatManager can push it one past the
     * end before opening the completion screen, and the COMPLETE_CASE result steps it back.
     */
    private int selectedCircuitPosition = 0;
    /**
     * Set count of the current circuit, never below 1. It is shown with the counter below as
     * counter/total, e.g. 2/3.
     */
    private int selectedCircuitTotalSets = 1;
    /**
     * 1-based set being played. It is reset to 1 whenever a circuit's set count is read.
     */
    private int selectedCircuitCounterSets = 1;
    /**
     * Pager page currently shown. The lifecycle methods index the static video lists with it.
     */
    private int selectedExercisePosition = 0;
    private int selectedExerciseLastPosition = 0;
    private Boolean isOrientationPortrait = false;
    private String currentVideoExercisePath = "";
    private ArrayList<WorkoutDays.Workout.Children> circuitList = new ArrayList<>();
    private ArrayList<WorkoutDays.Workout.Children.WorkoutChild> workoutsList = new ArrayList<>();
    /**
     * Exercises of the current circuit that have a video, in order. Page i shows element i.
     */
    ArrayList<WorkoutDays.Workout.Children.WorkoutChild> videoExerciseList = new ArrayList<>();
    private ArrayList<ViewGroup> mViewList = new ArrayList<>();
    /**
     * Per page, the data startVideo needs, kept so that onPageSelected can restart that page's
     * video.
     */
    private ArrayList<VideoHelperBean> mVideoHelperBeanList = new ArrayList<>();
    private String equipmentType = "", bodyType = "";
    /**
     * Milliseconds left on the running countdown. onTick keeps it current, so the play icon can
     * resume from it after a pause.
     */
    private long remainingTime = 0;
    /**
     * Whole seconds left on timerProgress. startCountDownTimer sets it and each tick lowers it by
     * one, down to 0.
     */
    private int progressCounter = 0;
    private WorkoutDays selectedWorkout;
    private boolean isSampleWorkout = false;
    private boolean isExerciseLibWorkout = false;
    /**
     * Holder of the last timed page built. Each timed page overwrites it while the
     * pager is built.
     */
    private VideoViewHolder holder;
    private int clickCounter = 0;
    private CountDownTimerHelper timerHelper;
    /**
     * Countdown length in milliseconds for the page that refreshTimer last set up.
     */
    private long longTimeINSec;
    RelativeLayout.LayoutParams layoutParams;
    private MyPagerAdapter mVideoAdapter;
    private VolleyServiceHandler mVolleyServiceHandler;
    private int exercisePosition;
    /**
     * Last rep text or formatted time written while building pages.
     */
    private String reps;
    /**
     * Set progress as "counter-total" (e.g. "2-3"). The exercise dialog shows it.
     */
    private String set;
    public boolean isSkipped = false;
    /**
     * Wall-clock times in ms. endWorkout derives the elapsed seconds from startTime, which is set
     * in onCreate.
     */
    long startTime, endTime, totalDifference, seconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_acitity);

        ButterKnife.bind(this);
        mVolleyServiceHandler = new VolleyServiceHandler(this);

        // Start of the session, used by endWorkout to report the time spent.
        startTime = System.currentTimeMillis();
        Log.e("CUREENTNTTTIME", startTime + "");
        // get selected workout data
        selectedWorkout = AlriTia.getInstance().getSelectedWorkout();
        // Each early return shows only a snackbar. The handlers and timer helper below are then
        // never created, and stopCountDownTimer's null check covers that case in onDestroy.
        if(selectedWorkout==null) {
            Utility.showSnackbar(this, findViewById(R.id.activity_start_workout), "No data found!");
            return;
        }
        if(selectedWorkout.getWorkout()==null){
            Utility.showSnackbar(this, findViewById(R.id.activity_start_workout), "No workout details found!");
            return;
        }

        if(selectedWorkout.getWorkout().getChildren()==null){
            Utility.showSnackbar(this, findViewById(R.id.activity_start_workout), "No circuit details found!");
            return;
        }

        // The extras default to an ordinary workout at exercise position 0 when the caller sets
        // none.
        if (getIntent() != null) {
            isSampleWorkout = getIntent().getBooleanExtra("sample_workout", false);
            isExerciseLibWorkout = getIntent().getBooleanExtra("exercise_workout", false);
            exercisePosition = getIntent().getIntExtra("exercise_workout_position", 0);
        }
        bottomViewHandler = new BottomViewHandler(bottomIcon, bottomView);
        timerHelper = new CountDownTimerHelper();


        // Must follow the creation of timerHelper and bottomViewHandler, because building the
        // pages calls both.
        selectedWorkoutManager(selectedWorkout);

        // Workouts from the exercise library hide both favourite controls. Others show the stored
        // favourite state.
        if (!isExerciseLibWorkout) {
            setSaveFav();
        } else {
            nonfav_button.setVisibility(View.GONE);
            fav_button.setVisibility(View.INVISIBLE);
        }

        // The preference flag makes the coach marks appear only on the first workout ever started.
        if (!PreferenceConnector.readBoolean("START_WORKOUT_COACHMARK", false, this)) {
            coachMarkManager("start_workout");
            PreferenceConnector.writeBoolean("START_WORKOUT_COACHMARK", true, this);
        }
    }

    /**
     * Shows the coach-mark overlay with a pager of hint images. Only "start_workout" fills the
     * list; any other value reuses whatever the list already holds.
     */
    public void coachMarkManager(String function) {
        coachMarkLayout.setVisibility(View.VISIBLE);
        switch (function) {
            case "start_workout":
                coachMarkList.clear();
                coachMarkList.add(R.mipmap.coach_7);
                coachMarkList.add(R.mipmap.coach_8);
                coachMarkList.add(R.mipmap.coach_9);
                coachMarkList.add(R.drawable.weight_tracker);
                break;
        }
        CoachmarkAdapter.CoachmarkCallBack coachmarkCallBack = new CoachmarkAdapter.CoachmarkCallBack() {
            @Override
            public void onCoachClick(int position) {
                // A tap on a hint moves to the next one, and a tap on the last hint hides the
                // overlay. Example: with 4 images, a tap on position 3 hides it and a tap on
                // position 1 shows position 2.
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
     * Reads the stored completion record with this workout's _id. When it is marked favourite,
     * nonfav_button is shown and fav_button hidden, so nonfav_button is the control visible for a
     * favourite. With no record, the layout defaults stay.
     */
    private void setSaveFav() {
        Realm realm = Realm.getDefaultInstance();
        WorkoutCompletedData workoutCompletedData =
                realm
                        .where(WorkoutCompletedData.class).findAll().where().
                        equalTo("_id", selectedWorkout.get_id()).findFirst();

            if (workoutCompletedData != null)
            if (workoutCompletedData.isFavourtie()) {
                nonfav_button.setVisibility(View.VISIBLE);
                fav_button.setVisibility(View.INVISIBLE);
            }
        // The record is read only before the Realm instance closes, since Realm objects can't be
        // used after their instance closes.
        realm.close();
    }


    /**
     * Appends the workout's circuits and starts at the current position. It runs from onCreate and
     * from refreshExercise, which replaces circuitList first so the circuits are not added twice.
     */
    private void selectedWorkoutManager(WorkoutDays selectedWorkout) {
        circuitList.addAll(selectedWorkout.getWorkout().getChildren());
        selectedWorkoutMoveMevementManager(initMovement);
    }

    /**
     * First settles the set counter for the move, then performs the move in the switch. In a
     * circuit with more than one set, a forward move before the last set turns into repeatMovement
     * with the counter raised by one. At the last set, or in a single-set circuit, repeatManager
     * prepares the counters of the target circuit before the position changes. Example with sets
     * 3: a next at counter 1 rebuilds the same circuit as set 2/3, while a next at 3/3 moves on
     * with the next circuit's counters.
     */
    private void selectedWorkoutMoveMevementManager(int movement) {
        if (movement != initMovement) {
            if (selectedCircuitTotalSets > 1) {
                if (selectedCircuitCounterSets == selectedCircuitTotalSets) {
                    repeatManager(movement);
                } else {
                    // Back and repeat keep the counter as it is; exerciseManager has already
                    // lowered it for a back step within a set.
                    if (movement == backWordMovement || movement == repeatMovement) {

                    } else {
                        selectedCircuitCounterSets++;
                        movement = repeatMovement;
                    }
                }
            } else {
                repeatManager(movement);
            }
        }
        switch (movement) {
            // The first circuit's set counters are read here, before its pages are built, so the
            // pages show the right 1/total.
            case initMovement:
                repeatManager(movement);
                selectedCircuitsTrackManger(selectedCircuitPosition);
                break;
            // Stepping back to the previous circuit resets its counters, rebuilds it and then
            // jumps to its last page with the counter at the last set, so the user lands at the
            // end of that circuit.
            case backWordMovement:
                if (selectedCircuitPosition > 0) {
                    selectedCircuitPosition -= 1;
                    repeatManager(repeatMovement);
                    selectedCircuitsTrackManger(selectedCircuitPosition);
                    shiftToLast();
                } else {
                    // Already at the first circuit: stepping back leaves the screen.
                    finish();
                }
                break;
            // On the last circuit nothing is rebuilt here; repeatManager has already opened the
            // completion screen in that case.
            case nextMovement:
                if (selectedCircuitPosition < circuitList.size() - 1) {
                    selectedCircuitPosition += 1;
                    selectedCircuitsTrackManger(selectedCircuitPosition);
                }
                break;
            case finishMovement:
                break;
            case repeatMovement:
                selectedCircuitsTrackManger(selectedCircuitPosition);
                break;
        }
    }

    /**
     * Must run after the previous circuit's pages are rebuilt, since it uses their count. Any
     * exception, including a null list when no pages were ever built, finishes the activity.
     */
    private void shiftToLast() {
        try {
            if (mVideoViewList.size() > 0) {
                videoPager.setCurrentItem(mVideoViewList.size() - 1);
                selectedCircuitCounterSets = selectedCircuitTotalSets;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Reads the set count of the circuit the move leads to, without changing
     * selectedCircuitPosition except at the end of the workout. The count is parsed from the
     * circuit's sets string. Values of 1 or less, or text that does not parse, give 1. Examples:
     * "4" gives 4, "0" gives 1, "abc" gives 1.
     */
    private void repeatManager(int movement) {
        int lastPosition = selectedCircuitPosition;
        if (circuitList.size() > lastPosition) {
            switch (movement) {
                case backWordMovement:
                    if (lastPosition > 0) {
                        lastPosition -= 1;
                    }
                    break;
                case nextMovement:
                    if (lastPosition < circuitList.size() - 1) {
                        lastPosition += 1;
                    } else {
                        // A forward move from the last circuit pushes the position one past the
                        // end and opens the completion screen. The counters below are still read
                        // from the last circuit.
                        selectedCircuitPosition += 1;
                        openCompletedActivity();
                    }
                    break;
            }

            String sets = "1";
            if (circuitList.get(lastPosition).getSets() != null) {
                sets = circuitList.get(lastPosition).getSets();
            }
            // Each new or repeated circuit starts again at set 1.
            selectedCircuitCounterSets = 1;
            if (!TextUtils.isEmpty(sets)) {
                try {
                    selectedCircuitTotalSets = (Integer.parseInt(sets) > 1) ? Integer.parseInt(sets) : 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    selectedCircuitTotalSets = 1;
                }
            } else {
                selectedCircuitTotalSets = 1;
            }
        } else {
            // A position already past the end means the workout is over.
            openCompletedActivity();
        }
    }


    /**
     * Rebuilds the exercise lists of one circuit. An out-of-range position leaves both lists empty
     * and builds nothing.
     */
    private void selectedCircuitsTrackManger(int position) {
        workoutsList.clear();
        videoExerciseList.clear();
        if (circuitList.size() > position) {
            workoutsList.addAll(circuitList.get(position).getChildren());
            selectWorkoutTrackManager();
        }
    }

    /**
     * Cardio wins over video. A circuit that has any exercise without a video whose label contains
     * "cardio" (any case) goes to the cardio screen, even if it also has video exercises. A
     * circuit with neither builds no pages.
     */
    private void selectWorkoutTrackManager() {
        boolean executeCardio = false;
        boolean executeVideo = false;
        Iterator<WorkoutDays.Workout.Children.WorkoutChild> iterator = workoutsList.iterator();
        while (iterator.hasNext()) {
            WorkoutDays.Workout.Children.WorkoutChild workoutChild = iterator.next();
            if (!TextUtils.isEmpty(workoutChild.getVideo())) {
                executeVideo = true;
                videoExerciseList.add(workoutChild);
            } else if (!TextUtils.isEmpty(workoutChild.getLabel()) && workoutChild.getLabel().toLowerCase().contains("Cardio".toLowerCase())) {
                executeCardio = true;
            }
        }
        if (executeCardio) {
            openCardioActivity();
        } else if (executeVideo) {
            videoAdapterImplementation();
        }
    }

    /**
     * Sends a fixed time of "40" and a fixed name, plus the current position and set counters. The
     * result comes back as CARDIO_COMPLETE.
     */
    private void openCardioActivity() {
        Intent i = new Intent(this, CardioActivity.class);
        i.putExtra("time", "40");
        i.putExtra(Utility.Ex_name, "name");
        i.putExtra("selectedCircuitPosition", selectedCircuitPosition);
        i.putExtra("selectedExercisePosition", selectedExercisePosition);
        i.putExtra("selectedCircuitCounterSets", selectedCircuitCounterSets);
        i.putExtra("selectedCircuitTotalSets", selectedCircuitTotalSets);
        startActivityForResult(i, CARDIO_COMPLETE);
        overridePendingTransition(R.anim.move_in_screen_left, R.anim.move_out_screen_left);
    }

    /**
     * Builds one pager page per video exercise of the current circuit, then starts the first video
     * and wires page changes to video playback and countdowns. Each page's display mode is chosen
     * from its fields in this order: a repeat count, a repeat range, a time in seconds, a time
     * range in minutes, or none.
     */
    public void videoAdapterImplementation() {
        // Must come first. The position maps start as null, and the loop below puts into them.
        resetVideosList();
        if (videoExerciseList.size() > 0) {
            for (int i = 0; i < videoExerciseList.size(); i++) {
                ViewGroup mVideoScreenView = (ViewGroup) View.inflate(this, R.layout.video_viewpager_item, null);
                final VideoViewHolder viewHolder = new VideoViewHolder(mVideoScreenView);

                int color = Color.parseColor("#FF1FC0");
                viewHolder.videoLoading.setIndeterminateTintList(ColorStateList.valueOf(color));
                // A one-element array lets the anonymous listener store the prepared player, since
                // captured locals must be effectively final.
                final MediaPlayer[] mediaPlayer = new MediaPlayer[1];

                viewHolder.videoExercise.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer[0] = mp;
                    }
                });
                // The header comes from the whole circuit list and the current circuit index, so
                // every page of a circuit shows the same header.
                String header_name = Utility.getCircuitLogic(circuitList, selectedCircuitPosition);

                if (!TextUtils.isEmpty(header_name)) {
                    viewHolder.headerName.setText(header_name);
                    viewHolder.headerName.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.headerName.setText("");
                    viewHolder.headerName.setVisibility(View.GONE);
                }

                String repeats = videoExerciseList.get(i).getRepeat();
                String time = videoExerciseList.get(i).getTime();
                String repeat_range = videoExerciseList.get(i).getRepeat_range();
                String time_range = videoExerciseList.get(i).getRepeat_range();
                String tip = videoExerciseList.get(i).getTip();


                // INVISIBLE rather than GONE keeps the tip's space in the layout when a page has
                // no tip.
                if (!TextUtils.isEmpty(tip)) {
                    viewHolder.text_tip.setVisibility(View.VISIBLE);
                    viewHolder.text_tip.setText(tip);
                } else {
                    viewHolder.text_tip.setVisibility(View.INVISIBLE);
                    viewHolder.text_tip.setText(getResources().getString(R.string.dummy_text));
                }

                // initialize equipment data

                ArrayList<WorkoutDays.Workout.Children.WorkoutChild.MainEquipments> main_equipments = null;
                try {
                    main_equipments = videoExerciseList.get(i).getMain_equipments();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String[] array_equipment = null;
                equipmentType = "";
                // Labels are joined with " | ". Example: two items "Mat" and "Band" give "Mat |
                // Band". A lookup failure in the getter leaves the text empty.
                if (main_equipments != null && main_equipments.size() > 0) {
                    array_equipment = new String[main_equipments.size()];
                    for (int k = 0; k < main_equipments.size(); k++) {
                        array_equipment[k] = main_equipments.get(k).getLabel();
                        equipmentType += array_equipment[k];
                        if (main_equipments.size() != k + 1) {
                            equipmentType += " | ";
                        }
                    }
                }

                // set body type data
                ArrayList<WorkoutDays.Workout.BodyTypes> body_types = null;
                try {
                    body_types = videoExerciseList.get(i).getBody_types();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String[] array_body_types = null;
                bodyType = "";
                if (body_types != null && body_types.size() > 0) {
                    array_body_types = new String[body_types.size()];
                    for (int k = 0; k < body_types.size(); k++) {
                        array_body_types[k] = body_types.get(k).getLabel();
                        bodyType += array_body_types[k];
                        if (body_types.size() != k + 1) {
                            bodyType += " | ";
                        }
                    }
                }

                // Body types come before equipment, joined by "+". Example: "Legs" and "Mat |
                // Band" give "Legs+Mat | Band". Either one alone is shown as is.
                if (!TextUtils.isEmpty(equipmentType) && !TextUtils.isEmpty(bodyType)) {
                    viewHolder.text_demo.setText(bodyType + "+" + equipmentType);
                } else if (TextUtils.isEmpty(equipmentType) && !TextUtils.isEmpty(bodyType)) {
                    viewHolder.text_demo.setText(bodyType);
                } else if (!TextUtils.isEmpty(equipmentType) && TextUtils.isEmpty(bodyType)) {
                    viewHolder.text_demo.setText(equipmentType);
                } else {
                    viewHolder.text_demo.setText("");
                }


                boolean isTimer = false;
                long longTimeINMS;
                // A repeat of "0" or "00" counts as no repeats, so the page falls through to the
                // range or time checks.
                if (!TextUtils.isEmpty(repeats) && !repeats.equalsIgnoreCase("0") && !repeats.equalsIgnoreCase("00")) {
                    isTimer = false;
                    viewHolder.tvTimerReps.setText(repeats);
                    reps = repeats;
                    viewHolder.repsLayout.setVisibility(View.VISIBLE);
                    viewHolder.tvTimer.setVisibility(View.GONE);
                    longTimeINMS = 0;
                } else if (!TextUtils.isEmpty(repeat_range)) {
                    isTimer = false;
                    // Range text longer than 9 characters uses the smaller text size. For example,
                    // "8-10 reps" has exactly 9 characters and keeps the large size.
                    if (repeat_range.length() > 9) {
                        viewHolder.tvTimerReps.setTextSize(Utility.pxTosp(getResources().getDimensionPixelSize(R.dimen.textSize_l)));
                    } else {
                        viewHolder.tvTimerReps.setTextSize(Utility.pxTosp(getResources().getDimensionPixelSize(R.dimen.textSize_xxxl)));
                    }
                    viewHolder.tvTimerReps.setText(repeat_range);
                    reps = repeats;
                    viewHolder.repsLayout.setVisibility(View.VISIBLE);
                    viewHolder.tvTimer.setVisibility(View.GONE);
                    longTimeINMS = 0;
                } else if (!TextUtils.isEmpty(time) && !time.equals("0")) {
                    isTimer = true;
                    // The time is in seconds. "45" gives 45000 ms, shown as "00:45". Text that is
                    // not a number throws NumberFormatException here, which is not caught. The
                    // last timed page built points timerHelper at itself, until refreshTimer(0)
                    // below resets it.
                    longTimeINMS = Integer.parseInt(time) * 1000;
                    viewHolder.tvTimer.setText(msTimeFormatter(longTimeINMS));
                    reps = msTimeFormatter(longTimeINMS);

                    timerHelper.setPosition(i);
                    longTimeINSec = longTimeINMS;
                    holder = viewHolder;

                    viewHolder.repsLayout.setVisibility(View.GONE);
                    viewHolder.tvTimer.setVisibility(View.VISIBLE);


                    remainingTime = longTimeINMS;

                } else if (!TextUtils.isEmpty(time_range) && !time_range.equals("0")) {
                    isTimer = true;
                    // The range is in minutes. "2" gives 2 * 60 * 1000 = 120000 ms, shown as
                    // "02:00".
                    longTimeINMS = Integer.parseInt(time_range) * 60 * 1000;
                    viewHolder.tvTimer.setText(msTimeFormatter(longTimeINMS));
                    reps = msTimeFormatter(longTimeINMS);
                    longTimeINSec = 0;
                    this.holder = viewHolder;
                    timerHelper.setPosition(i);

                    viewHolder.repsLayout.setVisibility(View.GONE);
                    viewHolder.tvTimer.setVisibility(View.VISIBLE);
                    remainingTime = longTimeINMS;

                } else {
                    isTimer = false;
                    longTimeINMS = 0;
                    viewHolder.repsLayout.setVisibility(View.VISIBLE);
                    viewHolder.tvTimer.setVisibility(View.GONE);
                }
                // Example: with 3 sets at set 1, (100 / 3) * (3 - 1) + 1 = 33 * 2 + 1 = 67.
                // Integer division makes 100 / total lose its remainder.
                int setprogress = ((100 / selectedCircuitTotalSets) * (selectedCircuitTotalSets - selectedCircuitCounterSets)) + 1;

                // The text shows the same counter on every page of the set, e.g. "2/3".
                viewHolder.tvSets.setText(selectedCircuitCounterSets + "/" + selectedCircuitTotalSets);
                set = selectedCircuitCounterSets + "-" + selectedCircuitTotalSets;
                // The last page announces a rest when sets remain, otherwise the end of the group.
                if (i + 1 < videoExerciseList.size()) {
                    viewHolder.next_exercise_name.setText("UP NEXT: " + videoExerciseList.get(i + 1).getLabel());
                } else if (selectedCircuitTotalSets > 1 && selectedCircuitCounterSets < selectedCircuitTotalSets) {
                    viewHolder.next_exercise_name.setText("UP NEXT: REST");
                } else {
                    String nextText = "";
                    if (selectedCircuitCounterSets >= selectedCircuitTotalSets) {
                        nextText = "EXERCISE GROUP COMPLETE!";
                    }
                    if (selectedCircuitPosition + 1 > circuitList.size()) {
                        nextText = "Workout Completed!";
                    }
                    viewHolder.next_exercise_name.setText(nextText);
                }

                // set default play button image
                viewHolder.playIcon.setBackgroundResource(R.mipmap.play_exercise);

                // The three lists and two maps must stay in step, because they are all indexed by
                // page number.
                mViewList.add(mVideoScreenView);
                mVideoViewList.add(viewHolder.videoExercise);
                mVideoHelperBeanList.add(new VideoHelperBean(videoExerciseList.get(i).getVideo(), viewHolder, isTimer, longTimeINMS, i));

                mCurrentPositions.put(i, 0);
                mIsPlaying.put(i, true);
            }

            // first video starts here
            VideoHelperBean vhb = mVideoHelperBeanList.get(0);
            // The first page's video starts here, but not its countdown. Countdowns start only
            // from onPageSelected and the play icon.
            startVideo(vhb.getVideoUrl(), vhb.getHolder().videoExercise, vhb.getHolder(), vhb.isTimer(), vhb.getLongTimeINSec(), vhb.getVideoExercisePosition());
            setHolderListener(vhb.getHolder());

            headerTextExName.setText(videoExerciseList.get(0).getLabel());
            mVideoAdapter = new MyPagerAdapter(this, mViewList);
            videoPager.setAdapter(mVideoAdapter);
            refreshTip(0);
            // Points timerHelper at page 0 if that page is timed, otherwise at -1, so the play
            // icon on page 0 can start its countdown.
            refreshTimer(0);

            bottomViewHandler.clickEvents();

            // The listener is added on every rebuild of the pages, so several listeners can be
            // attached to the same pager.
            videoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {



                }

                @Override
                public void onPageSelected(int position) {
                    // Pauses the page being left, restarts the selected page's video, and moves
                    // the countdown to the selected page if it is timed.
                    selectedExerciseLastPosition = selectedExercisePosition;
                    selectedExercisePosition = position;
                    if (selectedExerciseLastPosition != position && selectedExerciseLastPosition < mVideoViewList.size() && mVideoViewList.get(selectedExerciseLastPosition) != null) {
                        mVideoViewList.get(selectedExerciseLastPosition).pause();
                    }
                    refreshTip(position);
                    stopCountDownTimer();

                    if (position < mVideoHelperBeanList.size() && mVideoHelperBeanList.get(position) != null) {
                        MutedVideoView videoExercise = mVideoHelperBeanList.get(position).getHolder().videoExercise;
                        VideoHelperBean vhb = mVideoHelperBeanList.get(position);
                        startVideo(vhb.getVideoUrl(), vhb.getHolder().videoExercise, vhb.getHolder(), vhb.isTimer(), vhb.getLongTimeINSec(), vhb.getVideoExercisePosition());
                        setHolderListener(vhb.getHolder());

                    }

                    headerTextExName.setText(videoExerciseList.get(position).getLabel());
                    String header_name = Utility.getCircuitLogic(circuitList, selectedCircuitPosition);
                    refreshTimer(position);

                    // refreshTimer just ran, so timerHelper's position equals this page only when
                    // this page is timed, and longTimeINSec holds its length.
                    if (timerHelper.getPosition() == position) {
                        startCountDownTimer(longTimeINSec, mVideoHelperBeanList.get(position).getHolder());
                    } else {
                        stopCountDownTimer();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Starts the first video a second time, after the adapter is set, and marks it as
            // playing for onResume.
            if (mVideoViewList != null && mVideoViewList.size() > 0 && mVideoViewList.size() > selectedExercisePosition && mVideoViewList.get(0) != null)
            {
                mVideoViewList.get(0).start();
                mIsPlaying.put(0, true);
            }

        } else {
            Log.e(TAG, "videoAdapterImplementation: ");
            Utility.showSnackbar(this, findViewById(R.id.activity_start_workout), "No data found!");
        }

    }


    /**
     * Re-derives one page's countdown with the same order of checks as the page build. timerHelper
     * points at this page when it is timed and at -1 otherwise. An untimed page with no reps also
     * gets its reps layout shown again.
     */
    private void refreshTimer(int position) {
        String time = videoExerciseList.get(position).getTime();
        String time_range = videoExerciseList.get(position).getRepeat_range();
        String repeats = videoExerciseList.get(position).getRepeat();
        String repeat_range = videoExerciseList.get(position).getRepeat_range();
        if (!TextUtils.isEmpty(repeats) && !repeats.equalsIgnoreCase("0") && !repeats.equalsIgnoreCase("00")) {
            // setting initial position as -1. so no-timer should be launch on initial view
            timerHelper.setPosition(-1);
        } else if (!TextUtils.isEmpty(repeat_range)) {
            timerHelper.setPosition(-1);
        } else if (!TextUtils.isEmpty(time) && !time.equals("0")) {
            longTimeINSec = Integer.parseInt(time) * 1000;
            timerHelper.setPosition(position);
            remainingTime = longTimeINSec;

        } else if (!TextUtils.isEmpty(time_range) && !time_range.equals("0")) {
            longTimeINSec = Integer.parseInt(time_range) * 60 * 1000;
            timerHelper.setPosition(position);
            remainingTime = longTimeINSec;

        } else {
            timerHelper.setPosition(-1);

            mVideoHelperBeanList.get(position).getHolder().repsLayout.setVisibility(View.VISIBLE);
            mVideoHelperBeanList.get(position).getHolder().tvTimer.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the countdown for one page in one-second ticks and drives its ring and time text.
     * Example: 30000 ms sets the ring's maximum to 30, and each tick lowers it by one. When the
     * countdown finishes, the pager advances exactly as a forward tap would.
     */
    private void startCountDownTimer(long timeInSec, VideoViewHolder viewHolder) {
        progressCounter = (int) (timeInSec / 1000);
        viewHolder.timerProgress.setMax(progressCounter);
        // At most one countdown runs at a time. An existing one is cancelled and cleared, and the
        // recursive call then finds none and creates the new one.
        if (timerHelper.getTimer() == null) {
            CountDownTimer timer = new CountDownTimer(timeInSec, 1000) {

                public void onTick(long millisUntilFinished) {
                    remainingTime = millisUntilFinished;
                    // The guard keeps the ring at 0 if more ticks arrive than whole seconds were
                    // counted.
                    if (progressCounter != 0) {
                        --progressCounter;
                        viewHolder.timerProgress.setProgress(progressCounter);
                    }
                    viewHolder.tvTimer.setText(String.valueOf(msTimeFormatter(millisUntilFinished)));
                }

                public void onFinish() {
                    viewHolder.tvTimer.setText("00:00");
                    exerciseManager(nextMovement);
                }
            };
            timerHelper.setTimer(timer);

            timerHelper.getTimer().start();
        } else {
            timerHelper.getTimer().cancel();
            timerHelper.setTimer(null);
            startCountDownTimer(timeInSec, viewHolder);
        }
    }

    /**
     * Zeroing progressCounter stops any late tick from moving the ring.
     */
    private void stopCountDownTimer() {
        progressCounter = 0;
        if (timerHelper != null && timerHelper.getTimer() != null) {
            timerHelper.getTimer().cancel();
            timerHelper.setTimer(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the current page only, seeking to its saved position and playing again if it
        // was playing when paused.
        if (mVideoViewList != null && mVideoViewList.size() > 0 && mVideoViewList.size() > selectedExercisePosition && mVideoViewList.get(selectedExercisePosition) != null) {
            mVideoViewList.get(selectedExercisePosition).seekTo(mCurrentPositions.get(selectedExercisePosition));
            if (mIsPlaying.get(selectedExercisePosition)) {
                mVideoViewList.get(selectedExercisePosition).start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the current page's playing state and position, so onResume can restore them.
        if (mVideoViewList != null && mVideoViewList.size() > 0 && mVideoViewList.size() > selectedExercisePosition && mVideoViewList.get(selectedExercisePosition) != null) {
            if (mVideoViewList.get(selectedExercisePosition).isPlaying()) {
                mIsPlaying.put(selectedExercisePosition, true);
                mVideoViewList.get(selectedExercisePosition).pause();
            } else {
                mIsPlaying.put(selectedExercisePosition, false);
            }
            mCurrentPositions.put(selectedExercisePosition, mVideoViewList.get(selectedExercisePosition).getCurrentPosition());
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown first, so onFinish can't run exerciseManager after the screen is
        // gone.
        stopCountDownTimer();
        AlriTia.getProxy(this).unregisterCacheListener(this);
        // Only the current page's video is stopped and suspended. The static collections are
        // cleared only when that page exists.
        if (mVideoViewList != null && mVideoViewList.size() > 0 && mVideoViewList.size() > selectedExercisePosition) {
            if (mVideoViewList.get(selectedExercisePosition) != null) {
                mVideoViewList.get(selectedExercisePosition).stopPlayback();

                mVideoViewList.get(selectedExercisePosition).suspend();
            }
            clearList();
        }
        super.onDestroy();
    }

    /**
     * Back to page 0 with new, empty per-page collections. It runs before each page build, so no
     * entry from the previous circuit remains.
     */
    public void resetVideosList() {
        selectedExercisePosition = 0;
        mViewList = new ArrayList<>();
        mVideoHelperBeanList = new ArrayList<>();
        mVideoViewList = new ArrayList<>();
        mediaPlayerList = new ArrayList<>();
        mCurrentPositions = new HashMap<>();
        mIsPlaying = new HashMap<>();
    }

    private void clearList() {
        mVideoViewList.clear();
        mCurrentPositions.clear();
        mIsPlaying.clear();

    }

    private void startVideo(String videoUrl, MutedVideoView videoExercise, VideoViewHolder holder, boolean isTimer, long longTimeINSec, int videoExercisePositionWithTimer) {
        // A path inside external storage plays directly from the file.
        if (videoUrl.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            currentVideoExercisePath = videoUrl;
            videoExercise.setVideoPath(videoUrl);
        } else {
            currentVideoExercisePath = videoUrl;
            // register for callback
            HttpProxyCacheServer proxy = AlriTia.getProxy(this);
            // Any other URL goes through the app's HttpProxyCacheServer: this activity is
            // registered for the URL, and the player is given the local proxy URL so the download
            // is cached while it plays.
            proxy.registerCacheListener(this, videoUrl);
            // get proxy url of video
            String url = proxy.getProxyUrl(videoUrl);
            Log.d("VIDEO", "Use proxy url " + url + " instead of original url " + videoUrl);
            videoExercise.setVideoPath(url);
        }

        // A new info listener per start carries this page's timer data to the play icon handler it
        // installs.
        videoExercise.setOnInfoListener(new CustomOnPreParListener(holder, isTimer, longTimeINSec, videoExercisePositionWithTimer));
        videoExercise.start();

    }


    /**
     * Sets, for one page, looping after the first playback ends and the back and forward buttons
     * that move through exercises.
     */
    public void setHolderListener(VideoViewHolder holder) {
        holder.videoExercise.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Turning looping on at the first completion makes the video repeat from then on.
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });

        holder.backwardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exerciseManager(backWordMovement);
            }
        });

        holder.forwardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exerciseManager(nextMovement);
            }
        });


    }

    /**
     * Moves one page within the current set, or leaves the set when the move passes either end.
     * Back on page 0 repeats the circuit with one set less, or moves to the previous circuit.
     * Forward on the last page opens the rest screen if sets remain, otherwise the
     * circuit-complete screen.
     */
    private void exerciseManager(int exerciseMovement) {
        PagerAdapter adapter = videoPager.getAdapter();
        int totalSize = 0;
        int currentPosition = 0;
        if (adapter != null) {
            totalSize = videoPager.getAdapter().getCount();
            currentPosition = videoPager.getCurrentItem();
        }
        // The countdown of the page being left is cancelled before any move.
        stopCountDownTimer();
        switch (exerciseMovement) {
            case backWordMovement:
                if (currentPosition > 0) {
                    videoPager.setCurrentItem(currentPosition - 1, true);
                } else {
                    // Example: at set 2 of 3 on page 0, back lowers the counter to 1 and rebuilds
                    // the circuit as set 1/3.
                    if (selectedCircuitTotalSets > 1 && selectedCircuitCounterSets <= selectedCircuitTotalSets && selectedCircuitCounterSets > 1) {
                        selectedCircuitCounterSets -= 1;
                        selectedWorkoutMoveMevementManager(repeatMovement);
                    } else {
                        selectedWorkoutMoveMevementManager(backWordMovement);
                    }
                }
                break;
            case nextMovement:
                if (currentPosition < totalSize - 1) {
                    videoPager.setCurrentItem(currentPosition + 1, true);
                } else if (selectedCircuitPosition <= circuitList.size() - 1) {
                    if (selectedCircuitTotalSets > 1) {
                        if (selectedCircuitCounterSets == selectedCircuitTotalSets) {
                            showCircuitComplete();
                        } else {
                            showCircuitRest(circuitList.get(selectedCircuitPosition).getGap_between_sets(), circuitList.get(selectedCircuitPosition).getLabel());
                        }
                    } else {
                        showCircuitComplete();
                    }
                } else {
                    openCompletedActivity();
                }
                break;
        }
    }

    private void openCompletedActivity() {
        // The workout is saved as completed before the completion screen opens. Its result returns
        // as COMPLETE_CASE.
        Utility.saveWorkoutData(selectedWorkout, null, false, true);
        Intent intent = new Intent(this, CompletedActivity.class);
        intent.putExtra("sample_workout", isSampleWorkout);
        intent.putExtra("exercise_workout", isExerciseLibWorkout);
        intent.putExtra("circuitName", selectedWorkout.getLabel());
        intent.putExtra("circuitWeek", selectedWorkout.getWeek());
        intent.putExtra("circuitDay", selectedWorkout.getWeekday());
        startActivityForResult(intent, COMPLETE_CASE);
        overridePendingTransition(R.anim.move_in_screen_left, R.anim.move_out_screen_left);
    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
    }

    /**
     * A reply with success true and a non-empty user is stored in three places: as JSON in
     * preferences, on the app singleton, and in the database. Any error while parsing or storing
     * is caught and dropped.
     */
    @Override
    public void onResult(String response, int requestCode) {
        Log.e(TAG, "onResult: " + response);
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.has("success") && obj.getBoolean("success")) {
                if (obj.has("user")) {
                    String userObject = obj.getString("user");
                    if (!TextUtils.isEmpty(userObject)) {
                        User user = new Gson().fromJson(userObject, User.class);
                        JSONObject jsonObject = new JSONObject(userObject);
                        PreferenceConnector.writeString("user_data", new Gson().toJson(user), this);
                        AlriTia.getInstance().setUser(user);
                        DBHelper.getInstance().openDB().updateUserData(Utility.prepareUserData(jsonObject, this));

                    }


                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onError(String response, int requestCode) {
        Log.e(TAG, "onResult: " + response);
    }

    @Override
    public void onException(String response, int requestCode) {
        Log.e(TAG, "onResult: " + response);
    }

    @Override
    public void onNetworkError(String response, int requestCode) {

    }

    /**
     * Hours, minutes and seconds with a borrowing subtraction.
     */
    private static class Time {
        int hours, minutes, seconds;

        public Time(int h, int m, int s) {
            hours = h;
            minutes = m;
            seconds = s;
        }

        /**
         * Returns t1 minus t2, borrowing a minute or an hour when needed, and changes t1's fields
         * while borrowing. Example: 1:05:10 minus 0:30:20 gives 0:34:50.
         */
        public static Time difference(Time t1, Time t2) {
            Time result = new Time(0, 0, 0);
            if (t2.seconds > t1.seconds) {
                --t1.minutes;
                t1.seconds += 60;
            }
            result.seconds = t1.seconds - t2.seconds;
            if (t2.minutes > t1.minutes) {
                --t1.hours;
                t1.minutes += 60;
            }
            result.minutes = t1.minutes - t2.minutes;
            result.hours = t1.hours - t2.hours;
            return result;
        }
    }


    private void setVolume(int volume, MediaPlayer mp) {
        int maxVolume = 100;
        int currVolume = volume;
        try {
            // logarithmic volume curve; full volume when the remainder is zero
            float log1 = (float) ((maxVolume - currVolume > 0 ? Math.log(maxVolume - currVolume) : 0) / Math.log(maxVolume));
            // Examples: 100 gives log of 0 treated as 0, so full volume 1. 0 gives
            // log(100)/log(100) = 1, so volume 0. 50 gives log(50)/log(100) ≈ 0.85, so about 0.15.
            // A player in the wrong state or a null player is caught and only logged.
            mp.setVolume(1 - log1, 1 - log1);
        } catch (IllegalStateException ie) {
            ie.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    /**
     * Value 1 only stores match-parent layout params. Values 0 and 2 also force landscape, hide
     * the top bar, make the video area fill its parent and hide the tip and lin. Any other value
     * does nothing.
     */
    private void changeOrientation(int value, VideoViewHolder holder) {
        switch (value) {
            case 1:
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                break;
            case 0:
            case 2:
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                /*
                 * Screen is landscape so hiding this topbaar layout
                 * */
                topbarLayout.setVisibility(View.GONE);
                holder.video_area.setLayoutParams(layoutParams);
                holder.text_tip.setVisibility(View.GONE);
                holder.lin.setVisibility(View.GONE);
                break;

        }
    }

    private void refreshTip(int position) {
    }

    /**
     * Routes the toolbar and favourite clicks. The exercise button opens a dialog with the
     * exercise name, the set text and the current page's reps.
     */
    @OnClick({R.id.backBtn, R.id.exercise_button, R.id.fav_button, R.id.nonfav_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                backDialogHandler();
                break;
            case R.id.exercise_button:
                // Guards the lookup when the pager has more pages than beans, for example before
                // any pages are built.
                if (videoPager.getCurrentItem() < mVideoHelperBeanList.size()) {
                    ExerciseProgressDialog progressDialog = new ExerciseProgressDialog(this, headerTextExName.getText().toString(), set, mVideoHelperBeanList.get(videoPager.getCurrentItem()).getHolder().tvTimerReps.getText().toString());
                    progressDialog.show();
                }
                break;
            // fav_button and nonfav_button swap visibility and pass opposite final flags. As in
            // setSaveFav, nonfav_button is the one visible while the workout is a favourite. The
            // profile upload runs only after the local save succeeds.
            case R.id.fav_button:
                fav_button.setVisibility(View.INVISIBLE);
                nonfav_button.setVisibility(View.VISIBLE);
                Utility.favouriteWorkoutData(selectedWorkout, null, false, true, new RealmCallBack() {
                    @Override
                    public void onSuccess() {
                        saveFavData();
                    }

                    @Override
                    public void onError() {

                    }
                });

                break;
            case R.id.nonfav_button:
                nonfav_button.setVisibility(View.GONE);
                fav_button.setVisibility(View.VISIBLE);
                Utility.favouriteWorkoutData(selectedWorkout, null, false, false, new RealmCallBack() {
                    @Override
                    public void onSuccess() {
                        saveFavData();
                    }

                    @Override
                    public void onError() {

                    }
                });

                break;
        }
    }

    /* Save data :on */

    private void saveFavData() {
        // Sends all favourites, not just this workout, to the profile endpoint. The reply arrives
        // in onResult.
        JSONObject object = null;
        object = saveUserRequest();
        callVolleyWebservice(SAVE_FAV, Urls.updateProfile, object, VolleyServiceHandler.METHOD_POST, false);
    }

    private void callVolleyWebservice(int requestCode, String url, JSONObject object, int requestMethod, boolean alertFlag) {
        mVolleyServiceHandler.jsonObjectResponse(url, object, requestMethod, requestCode, alertFlag);
    }

    /**
     * Builds the profile request from local data: favourites are stored under "savedFavorites_"
     * plus the plan id, as the text of a JSON array. Example: favourites at result positions 0 and
     * 2 give "[0,2]". On JSONException a partly filled object is returned.
     */
    private JSONObject saveUserRequest() {
        /*
         *  getting completed workout list from realm database
         * */
        Utility.getCompletedWorkouts();

        Realm realm = Realm.getDefaultInstance();
        RealmResults<WorkoutCompletedData> results = realm.where(WorkoutCompletedData.class).findAll();
        JSONArray array = new JSONArray();
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            JSONObject profileObject = new JSONObject();
            for (int j = 0; j < results.size(); j++) {
                if (results.get(j).isFavourtie()) {
                    // The array holds positions in the query result, not workout ids.
                    array.put(j);
                }
            }
            profileObject.put("savedFavorites_" + PreferenceConnector.readString("plan_id", "", this), array.toString());
            jsonObject.accumulate("token", PreferenceConnector.readString("user_token", "", this));
            jsonObject.put("profile", profileObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        realm.close();
        return jsonObject;
    }

    /* Save data :off */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only RESULT_OK results. Each request code continues the workout from the screen
        // that just closed.
        super.onActivityResult(requestCode, resultCode, data);
        String sets;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case COMPLETE_CASE:
                    if (circuitList.size() > 0) {
                        boolean executeCardio = false;
                        boolean executeVideo = false;
                        // When the position was pushed past the last circuit, it is stepped back
                        // one so the lookup below uses the last circuit.
                        if (selectedCircuitPosition >= circuitList.size() || selectedCircuitPosition < 0) {
                            selectedCircuitPosition -= 1;
                        }
                        Iterator<WorkoutDays.Workout.Children.WorkoutChild> iterator = circuitList.get(selectedCircuitPosition).getChildren().iterator();
                        while (iterator.hasNext()) {
                            WorkoutDays.Workout.Children.WorkoutChild workoutChild = iterator.next();
                            if (!TextUtils.isEmpty(workoutChild.getVideo())) {
                                executeVideo = true;
                            } else if (!TextUtils.isEmpty(workoutChild.getLabel()) && workoutChild.getLabel().toLowerCase().contains("Cardio".toLowerCase())) {
                                executeCardio = true;
                            }
                        }
                        // The same cardio-over-video rule as selectWorkoutTrackManager decides how
                        // the circuit restarts.
                        if (executeCardio) {
                            openCardioActivity();
                        } else if (executeVideo) {
                            selectedCircuitsTrackManger(selectedCircuitPosition);
                            sets = "1";
                            if (circuitList.get(selectedCircuitPosition).getSets() != null) {
                                sets = circuitList.get(selectedCircuitPosition).getSets();
                            }

                            selectedCircuitCounterSets = 1;
                            if (!TextUtils.isEmpty(sets)) {
                                try {
                                    selectedCircuitTotalSets = (Integer.parseInt(sets) > 1) ? Integer.parseInt(sets) : 1;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    selectedCircuitTotalSets = 1;
                                }
                            } else {
                                selectedCircuitTotalSets = 1;
                            }
                        }
                    }
                    break;
                case CIRCUIT_REST:
                    if (data != null) {
                        // Next after a rest goes through the movement manager, which raises the
                        // set counter and rebuilds the circuit.
                        int movement = data.getIntExtra("movement", 6);

                        if (movement == nextMovement) {
                            selectedWorkoutMoveMevementManager(movement);
                            break;
                        } else if (movement == backWordMovement) {
                            // At the first set of the first circuit, back from a rest does
                            // nothing.
                            if (selectedCircuitPosition == 0 && selectedCircuitCounterSets == 1) {

                                break;
                            }
                            exerciseManager(movement);
                        }
                    }
                    break;
                case CARDIO_COMPLETE:
                    if (data != null) {
                        int movement = data.getIntExtra("movement", 6);

                        // Any movement other than back, including a missing one, counts as
                        // forward.
                        boolean isbackword = (movement == backWordMovement) ? true : false;

                        if (circuitList.size() > 0) {
                            boolean executeCardio = false;
                            int cardioPosition = 0;
                            // cardioPosition ends as the last circuit up to the current one that
                            // holds a cardio-labelled exercise without a video, or 0 if there is none.
                            for (int i = 0; i <= selectedCircuitPosition && i < circuitList.size(); i++) {
                                Iterator<WorkoutDays.Workout.Children.WorkoutChild> iterator = circuitList.get(i).getChildren().iterator();
                                while (iterator.hasNext()) {
                                    WorkoutDays.Workout.Children.WorkoutChild workoutChild = iterator.next();
                                    if (!TextUtils.isEmpty(workoutChild.getVideo())) {

                                    } else if (!TextUtils.isEmpty(workoutChild.getLabel()) && workoutChild.getLabel().toLowerCase().contains("Cardio".toLowerCase())) {
                                        cardioPosition = i;
                                        executeCardio = true;
                                    }
                                }
                            }
                            if (isbackword) {
                                // Back from cardio returns to the circuit before the last cardio
                                // circuit found, with its counters reset. With no cardio circuit
                                // found, or one at position 0, the screen closes.
                                if (executeCardio && cardioPosition > 0) {
                                    selectedCircuitPosition = cardioPosition - 1;
                                    selectedCircuitsTrackManger(selectedCircuitPosition);
                                    sets = "1";
                                    if (circuitList.get(selectedCircuitPosition).getSets() != null) {
                                        sets = circuitList.get(selectedCircuitPosition).getSets();
                                    }
                                    selectedCircuitCounterSets = 1;
                                    if (!TextUtils.isEmpty(sets)) {
                                        try {
                                            selectedCircuitTotalSets = (Integer.parseInt(sets) > 1) ? Integer.parseInt(sets) : 1;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            selectedCircuitTotalSets = 1;
                                        }
                                    } else {
                                        selectedCircuitTotalSets = 1;
                                    }
                                } else {
                                    finish();
                                }
                            } else {
                                // Forward from cardio shows the rest or circuit-complete screen for
                                // the current circuit the same way exerciseManager does. On the
                                // last circuit it opens the final completion screen.
                                if (selectedCircuitPosition < circuitList.size() - 1) {
                                    if (selectedCircuitTotalSets > 1) {
                                        if (selectedCircuitCounterSets == selectedCircuitTotalSets) {
                                            showCircuitComplete();
                                        } else {
                                            showCircuitRest(circuitList.get(selectedCircuitPosition).getGap_between_sets(), circuitList.get(selectedCircuitPosition).getLabel());
                                        }
                                    } else {
                                        showCircuitComplete();
                                    }
                                } else {
                                    openCompletedActivity();
                                }
                            }
                        }
                    }
                    break;
                case CIRCUIT_Complete:
                    if (data != null) {
                        int movement = data.getIntExtra("movement", 6);
                        // An exercise library workout reloads the selected workout and restarts.
                        // Others continue with the returned movement.
                        if (isExerciseLibWorkout) {
                            exercisePosition = data.getIntExtra("exercise_workout_position", 0);
                            refreshExercise();
                        } else {
                            selectedWorkoutMoveMevementManager(movement);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Restarts from scratch with the workout currently selected on the app singleton. All
     * positions and per-circuit lists are reset first, so selectedWorkoutManager starts again at
     * circuit 0, set 1.
     */
    private void refreshExercise() {
        selectedCircuitPosition = 0;
        selectedCircuitTotalSets = 1;
        selectedCircuitCounterSets = 1;
        selectedExercisePosition = 0;
        selectedExerciseLastPosition = 0;
        currentVideoExercisePath = "";
        remainingTime = 0;
        progressCounter = 0;
        circuitList = new ArrayList<>();
        workoutsList = new ArrayList<>();
        videoExerciseList = new ArrayList<>();
        mViewList = new ArrayList<>();
        mVideoHelperBeanList = new ArrayList<>();

        // get selected workout data
        selectedWorkout = AlriTia.getInstance().getSelectedWorkout();

        // The same checks as in onCreate: each one ends the restart with only a snackbar.
        if(selectedWorkout==null) {
            Utility.showSnackbar(this, findViewById(R.id.activity_start_workout), "No data found!");
            return;
        }

        if(selectedWorkout.getWorkout()==null){
            Utility.showSnackbar(this, findViewById(R.id.activity_start_workout), "No workout details found!");
            return;
        }

        if(selectedWorkout.getWorkout().getChildren()==null){
            Utility.showSnackbar(this, findViewById(R.id.activity_start_workout), "No circuit details found!");
            return;
        }
        bottomViewHandler = new BottomViewHandler(bottomIcon, bottomView);
        timerHelper = new CountDownTimerHelper();
        selectedWorkoutManager(selectedWorkout);
    }

    /**
     * Opens the rest screen between sets with the circuit's gap and label. The returned movement
     * is handled as CIRCUIT_REST.
     */
    public void showCircuitRest(String time, String exerciseName) {
        Intent i = new Intent(this, RestTimerActivity.class);
        i.putExtra("time", time);
        i.putExtra(Utility.Ex_name, exerciseName);
        i.putExtra("selectedCircuitPosition", selectedCircuitPosition);
        i.putExtra("selectedExercisePosition", selectedExercisePosition);
        i.putExtra("selectedCircuitCounterSets", selectedCircuitCounterSets);
        i.putExtra("selectedCircuitTotalSets", selectedCircuitTotalSets);
        startActivityForResult(i, CIRCUIT_REST);
        overridePendingTransition(R.anim.move_in_screen_left, R.anim.move_out_screen_left);
    }

    /**
     * Opens the circuit-complete screen. The next exercise is added only when a next circuit
     * exists and has children. The returned movement is handled as CIRCUIT_Complete.
     */
    public void showCircuitComplete() {
        Intent intent = new Intent(this, ShowCompletedActivity.class);
        if (selectedCircuitPosition < circuitList.size()) {
            intent.putExtra("circuitName", circuitList.get(selectedCircuitPosition).getLabel());
        }

        if (selectedCircuitPosition + 1 < circuitList.size()) {
            ArrayList<WorkoutDays.Workout.Children.WorkoutChild> childList = circuitList.get(selectedCircuitPosition + 1).getChildren();
            if (childList.size() > 0) {
                intent.putExtra("nextExr", childList.get(0).getLabel());
            }
        }
        startActivityForResult(intent, CIRCUIT_Complete);
        overridePendingTransition(R.anim.move_in_screen_left, R.anim.move_out_screen_left);
    }

    /**
     * Views of one exercise page, bound by Butter Knife. Each page gets its own holder.
     */
    public class VideoViewHolder {
        @BindView(R.id.video_view_circuit)
        MutedVideoView videoExercise;
        @BindView(R.id.progress_bar)
        ProgressBar videoLoading;
        @BindView(R.id.splash_video_view_layout)
        RelativeLayout rootLayout;
        @BindView(R.id.progress_bar_region)
        RelativeLayout progressBarRegion;
        @BindView(R.id.play_icon)
        ImageView playIcon;
        @BindView(R.id.mute_icon)
        ImageView mute_icon;
        @BindView(R.id.volume_icon)
        ImageView volume_icon;
        @BindView(R.id.video_area)
        RelativeLayout video_area;
        @BindView(R.id.fullscreen_mode_btn)
        ImageView fullscreen_mode_btn;
        @BindView(R.id.backward_icon)
        ImageView backwardIcon;
        @BindView(R.id.forward_icon)
        AppCompatButton forwardIcon;
        @BindView(R.id.tv_timer_reps)
        TextView tvTimerReps;
        @BindView(R.id.tv_timer_ex)
        TextView tvTimer;
        @BindView(R.id.tv_exercise_sets)
        TextView tvSets;
        @BindView(R.id.repsLayout)
        LinearLayout repsLayout;
        @BindView(R.id.text_demo)
        TextView text_demo;
        @BindView(R.id.text_tip)
        TextView text_tip;
        @BindView(R.id.lin)
        LinearLayout lin;
        @BindView(R.id.next_exercise_name)
        TextView next_exercise_name;
        @BindView(R.id.headerName)
        TextView headerName;
        @BindView(R.id.setsProgress)
        NewRestCircularprogress setsProgress;
        @BindView(R.id.timerProgress)
        NewRestCircularprogress timerProgress;

        VideoViewHolder(View view) {
            // Binds this page's views before the tint is applied. Later code reads these fields
            // without null checks, so the page layout must contain every bound id.
            ButterKnife.bind(this, view);

            int color = Color.parseColor("#FF1FC0");
            videoLoading.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    /**
     * Player info listener for one page. It shows or hides the buffering region and, once frames
     * render, installs the page's playback controls bound to this player.
     */
    class CustomOnPreParListener implements MediaPlayer.OnInfoListener {

        VideoViewHolder holder;
        private boolean isTimer;
        private long longTimeINSec;
        private int videoExercisePositionWithTimer;

        public CustomOnPreParListener(VideoViewHolder holder, boolean isTimer, long longTimeINSec, int videoExercisePositionWithTimer) {
            this.holder = holder;
            this.isTimer = isTimer;
            this.longTimeINSec = longTimeINSec;
            this.videoExercisePositionWithTimer = videoExercisePositionWithTimer;
        }

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
            // Applied on every info event, so scaling and full volume are reset after each one.
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            setVolume(100, mediaPlayer);
            switch (i) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    holder.progressBarRegion.setVisibility(View.VISIBLE);
                    return true;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    holder.progressBarRegion.setVisibility(View.GONE);
                    return true;
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                    holder.progressBarRegion.setVisibility(View.GONE);
                    // The click handlers are installed only once rendering starts, so the controls
                    // do nothing before the first frame.
                    holder.playIcon.setOnClickListener(new CustomVideoHandleListener(holder, mediaPlayer, videoExercisePositionWithTimer));
                    /* Start of Video Handle Listners: on */
                    holder.volume_icon.setOnClickListener(new CustomVideoHandleListener(holder, mediaPlayer, videoExercisePositionWithTimer));

                    holder.mute_icon.setOnClickListener(new CustomVideoHandleListener(holder, mediaPlayer, videoExercisePositionWithTimer));
                    holder.fullscreen_mode_btn.setOnClickListener(new CustomVideoHandleListener(holder, mediaPlayer, videoExercisePositionWithTimer));
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Handles one page's play, mute, volume and fullscreen taps. It knows the page's index, to
     * tell whether that page owns the countdown.
     */
    class CustomVideoHandleListener implements View.OnClickListener {

        private VideoViewHolder holder;
        private MediaPlayer mediaPlayer;
        private int videoExercisePositionWithTimer;

        public CustomVideoHandleListener(VideoViewHolder holder, MediaPlayer mediaPlayer, int videoExercisePositionWithTimer) {
            this.holder = holder;
            this.mediaPlayer = mediaPlayer;
            this.videoExercisePositionWithTimer = videoExercisePositionWithTimer;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.play_icon:
                    if (!holder.videoExercise.isPlaying()) {
                        holder.videoExercise.start();
                        holder.playIcon.setOnClickListener(new CustomVideoHandleListener(holder, mediaPlayer, videoExercisePositionWithTimer));
                        // Resuming continues the countdown from the remaining milliseconds, not
                        // its full length, and only on the page that owns it.
                        if (timerHelper.getPosition() == videoExercisePositionWithTimer) {
                            startCountDownTimer(remainingTime, holder);
                        }
                    } else {
                        // Pausing the video also cancels the countdown; remainingTime keeps the
                        // point to resume from.
                        holder.videoExercise.pause();
                        holder.playIcon.setBackgroundResource(R.mipmap.play_exercise);
                        holder.playIcon.setOnClickListener(new CustomVideoHandleListener(holder, mediaPlayer, videoExercisePositionWithTimer));
                        stopCountDownTimer();

                    }
                    break;
                case R.id.mute_icon:
                    // The mute icon is shown while muted, so tapping it restores full volume and
                    // shows the volume icon.
                    holder.mute_icon.setVisibility(View.GONE);
                    holder.volume_icon.setVisibility(View.VISIBLE);
                    setVolume(100, mediaPlayer);
                    break;
                case R.id.volume_icon:
                    // Tapping the volume icon sets volume 0 and shows the mute icon.
                    holder.mute_icon.setVisibility(View.VISIBLE);
                    holder.volume_icon.setVisibility(View.GONE);
                    setVolume(0, mediaPlayer);
                    break;
                case R.id.fullscreen_mode_btn:
                    String sets = null, reps = null;
                    sets = holder.tvSets.getText().toString();
                    reps = holder.tvTimerReps.getText().toString();
                    Intent intent = new Intent(WorkoutActivity.this, LandscapeVideoViewActivity.class);
                    Bundle bundle = new Bundle();
                    // The video path and name are added only when the page's exercise has a video.
                    // The set and rep texts are copied from the page.
                    if (!TextUtils.isEmpty(videoExerciseList.get(videoExercisePositionWithTimer).getVideo())) {
                        intent.putExtra("video_path", videoExerciseList.get(videoExercisePositionWithTimer).getVideo());
                        intent.putExtra("ex_name", videoExerciseList.get(videoExercisePositionWithTimer).getLabel());
                    }
                    bundle.putString("sets", sets);
                    bundle.putString("reps", reps);
                    intent.putExtras(bundle);
                    // Request code 0 matches no case in onActivityResult, so the fullscreen
                    // screen's result is ignored.
                    startActivityForResult(intent, 0);
                    break;
            }
        }
    }

    /* Custom video player small and large area handle listeners */

    @Override
    public void onBackPressed() {
        // The back key opens the same dialog as the back button.
        backDialogHandler();
    }

    private void backDialogHandler() {
        // The dialog offers going back one exercise, ending the workout, skipping the circuit, or
        // cancelling, which does nothing.
        final BackPressDialog backPressDialog = new BackPressDialog(this, isExerciseLibWorkout, new BackPressDialogInteractor() {
            @Override
            public void onMoveToPreviousScreen() {
                exerciseManager(backWordMovement);

            }

            @Override
            public void onEndYourWorkoutSelected() {
                endWorkout();
            }

            @Override
            public void onSkipCircuit() {
                skipCircuit();
            }

            @Override
            public void onCancelSelected() {

            }
        });

        backPressDialog.show();
    }

    public void endWorkout() {
        endTime = System.currentTimeMillis();
        totalDifference = endTime - startTime;
        // Example: 3725 elapsed seconds give (62 % 60) = 2 minutes and 5 seconds. Whole hours are
        // dropped from the text.
        seconds = (totalDifference) / 1000;

        // The two reports differ only in the second argument, which carries isSkipped.
        if (isSkipped) {
            AppMethods.QuitWorkoutCircuit("No", true, "Yes", PreferenceConnector.readInteger("pref_workout_comp", 0, this), ((seconds / 60) % 60) + " minutes   " + (seconds % 60) + "seconds");
        } else {
            AppMethods.QuitWorkoutCircuit("No", false, "Yes", PreferenceConnector.readInteger("pref_workout_comp", 0, this), ((seconds / 60) % 60) + " minutes   " + (seconds % 60) + "seconds");
        }

        finish();
    }

    /**
     * Marks the workout as skipped and collapses the current circuit to one set. Before the last
     * circuit, the circuit-complete screen opens, and its result moves on as after a single-set
     * circuit. On the last circuit, the workout completes. With no circuits, nothing happens.
     */
    public void skipCircuit() {
        isSkipped = true;
        int lastPosition = selectedCircuitPosition;
        selectedCircuitTotalSets = 1;
        selectedCircuitCounterSets = 1;
        if (circuitList.size() > 0) {
            if (circuitList.size() - 1 > lastPosition) {
                showCircuitComplete();
            } else {
                openCompletedActivity();
            }
        }
    }

    /**
     * Minutes within the hour and seconds, so hours are dropped. Example: 90000 ms gives "01:30",
     * and 3690000 ms also gives "01:30".
     */
    private String msTimeFormatter(long milliSec) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliSec) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSec)),
                TimeUnit.MILLISECONDS.toSeconds(milliSec) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSec)));
    }

    /**
     * Same as msTimeFormatter but with hours first. Example: 3690000 ms gives "01:01:30".
     */
    private String hmsTimeFormatter(long milliSec) {
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(milliSec),
                TimeUnit.MILLISECONDS.toMinutes(milliSec) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSec)),
                TimeUnit.MILLISECONDS.toSeconds(milliSec) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSec)));
    }
}
