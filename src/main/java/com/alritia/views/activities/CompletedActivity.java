/*
 * Shows the screen that follows a completed workout. On creation it reads the circuit name, week
 * and day from the intent, posts the completed-workout history and last-workout summary to the
 * profile endpoint, and restores the favourite star from the local Realm store. Star taps update
 * the local favourite flag and then post the favourites list. Both posts return through onResult,
 * keyed by SAVE_DATA or SAVE_FAV, and write the returned user into the database and preferences.
 * The progress-picture path asks for permissions, opens the custom camera into a timestamp-named
 * file, crops the picture and uploads the crop. TEMP_PHOTO_FILE_NAME links those steps to the
 * result screen, and sample workouts skip every save and redirect their actions to other screens.
 */
package com.alritia.views.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.apphelper.AppMethods;
import com.alritia.custom_camera.CustomCameraActivity;
import com.alritia.database.DBHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.interactors.ProgressPicInteractor;
import com.alritia.interactors.RealmCallBack;
import com.alritia.model.Pojo.WorkoutCompleted;
import com.alritia.model.Pojo.WorkoutCompletedData;
import com.alritia.model.Pojo.WorkoutDays;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.new_features.model.GetProgressPicsResponseBean;
import com.alritia.new_features.presentor.ProgressPicPresenter;
import com.alritia.presenters.CompleteWorkoutPlanPresenter;
import com.alritia.utility.ConnectionCheck;
import com.alritia.utility.Utility;
import com.alritia.views.adapters.CoachmarkAdapter;
import com.alritia.views.custom_widgets.CustomProgressDialog;
import com.alritia.webservices.ServiceResponseCallback;
import com.alritia.webservices.Urls;
import com.alritia.webservices.VolleyMultipartRequest;
import com.alritia.webservices.VolleyServiceHandler;
import com.theartofdev.edmodo.cropper.CropImage;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ServiceResponseCallback so mVolleyServiceHandler can report back to it. Every profile
 * post goes through callVolleyWebservice and returns to onResult, onError or onException carrying
 * the id that was passed as what.
 */
public class CompletedActivity extends BaseActivity implements ServiceResponseCallback {
    private static final String TAG = "CompletedActivity";
    @BindView(R.id.coach_viewPager)
    ViewPager coachmarkPager;

    @BindView(R.id.coach_layout)
    LinearLayout coachMarkLayout;
    /**
     * Built in onCreate with this activity as the callback target. It must exist before
     * saveWorkoutData runs, which is why it is created ahead of the save block.
     */
    VolleyServiceHandler mVolleyServiceHandler;
    @BindView(R.id.indicator_coach)
    CircleIndicator mcirclePageIndicator;
    @BindView(R.id.workoutLabel)
    TextView workoutLabel;
    @BindView(R.id.star_red)
    ImageView star_red;
    @BindView(R.id.star_white)
    ImageView star_white;
    @BindView(R.id.weekDayName)
    TextView weekDayName;
    @BindView(R.id.button_share)
    LinearLayout button_Share;
    @BindView(R.id.button_progressPic)
    LinearLayout button_progressPic;
    /**
     * Drawable resource ids shown as coach-mark pages. coachMarkManager fills the list and hands
     * it to CoachmarkAdapter, and the page callback compares tap positions against its size.
     */
    private ArrayList<Integer> coachMarkList = new ArrayList();
    /**
     * Holds the comma-split savedFavorites value from the last SAVE_DATA reply. Its length is the
     * count reported to AppMethods.favouriteWorkout; for example, "3,7,9" gives 3.
     */
    String[] arr;
    /**
     * hasPermissions checks these as a set before the camera or share flow starts. The camera
     * branch of onRequestPermissionsResult looks only at the first grant result, which corresponds
     * to the first entry here.
     */
    String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Target file for the camera. It is rebuilt from TEMP_PHOTO_FILE_NAME in several places, so
     * every rebuilt instance names the same path only while that name stays unchanged.
     */
    private File mFileTemp;
    /**
     * PERMISSION_ALL has the same value as the literal 2 used as a request code and switch case.
     * PERMISSION_SHARE marks the request made from the share button.
     */
    private final int PERMISSION_ALL = 2, PERMISSION_SHARE = 43;

    /**
     * Holds the camera file URI before cropping and the crop output URI after a crop succeeds.
     */
    private Uri picUri;
    /**
     * Passed as the what argument and compared in onResult to tell the workout save (SAVE_DATA)
     * from the favourites save (SAVE_FAV).
     */
    private static final int SAVE_DATA = 289832, PROGRESS_PICS = 28323, SAVE_FAV = 1425;

    final int CROP_PIC = 2;
    /**
     * A millisecond timestamp string. It names the photo file, is sent as time_stamp with the
     * upload and reaches the result screen as pic_date. Every step from capture to that screen
     * must therefore see the same value, and it is regenerated on each progress-pic tap and on a
     * camera permission grant.
     */
    public String TEMP_PHOTO_FILE_NAME = String.valueOf(System.currentTimeMillis()); //Temp file name
    /**
     * CAMERA_CHOOSE tags the custom camera launch so that onActivityResult knows to start
     * cropping.
     */
    int CAMERA_CHOOSE = 1000, GALLERY_PICK = 2000;
    /**
     * Replaced on every showLoader call, so closeDialog dismisses whichever dialog was created
     * last.
     */
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Lazily fetched singleton, given the application context before its first use in
     * saveWorkoutData.
     */
    private ConnectionCheck mConnectionCheck;
    /**
     * Taken from the application singleton in onCreate. It is used for favourite toggles, for the
     * _id lookup in setSaveFav and for the last-workout summary.
     */
    private WorkoutDays selectedWorkout;
    /**
     * Read from the "sample_workout" extra. When true, nothing is saved and the camera, share and
     * done actions open other screens instead.
     */
    private boolean isSampleWorkout = false;
    /**
     * Returned as the "movement" extra in the result that sendBack sets.
     */
    private final int backWordMovement = 1;
    /**
     * Filled from intent extras. The name labels the screen and the share event. Week and day fill
     * "Week {0} | Day {1}", so "2" and "5" give "Week 2 | Day 5".
     */
    private String CircuitName, CircuitWeek, CircuitDay;


    @OnClick(R.id.imageView_back)
    void onBackClick(View v) {
        // Goes through the overridden onBackPressed, so the back arrow also sets the result for
        // the calling activity.
        onBackPressed();
    }

    @OnClick(R.id.write_review)
    void onWriteReviewClick(View v) {
        // resolveActivityInfo returns null when no installed app can handle the view intent. That
        // case shows a snackbar instead of calling startActivity, which would throw
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.fitapp"));
        if (intent.resolveActivityInfo(getPackageManager(), 0) != null) {
            startActivity(intent);
        } else {
            Utility.showSnackbar(CompletedActivity.this, findViewById(R.id.activity_completed), "Please install browser to open the link");
        }
    }

    @OnClick(R.id.star_white)
    void onStarWhite() {
        // The icons swap at once, before the local update finishes, so a sample workout also shows
        // the toggle even though nothing is stored.
        star_white.setVisibility(View.GONE);
        star_red.setVisibility(View.VISIBLE);
        if (!isSampleWorkout) {

            // The final true sets the favourite flag. saveFavData runs only from onSuccess, so the
            // request it builds from Realm is read after the local update reports success.
            Utility.favouriteWorkoutData(selectedWorkout, null, false, true, new RealmCallBack() {
                @Override
                public void onSuccess() {
                    saveFavData();
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    @OnClick(R.id.star_red)
    void onStarRed() {
        star_white.setVisibility(View.VISIBLE);
        star_red.setVisibility(View.GONE);
        if (!isSampleWorkout) {
            // Mirrors onStarWhite but passes false, which clears the favourite flag before the
            // same server post.
            Utility.favouriteWorkoutData(selectedWorkout, null, false, false, new RealmCallBack() {
                @Override
                public void onSuccess() {
                    saveFavData();
                }

                @Override
                public void onError() {

                }
            });
        }
    }


    /**
     * Posts to the same updateProfile endpoint as the workout save. The reply is handled under
     * SAVE_FAV in onResult.
     */
    private void saveFavData() {
        JSONObject jsonObject = saveFavRequest();
        callVolleyWebservice(SAVE_FAV, Urls.updateProfile, jsonObject, VolleyServiceHandler.METHOD_POST, false);
    }

    private JSONObject saveFavRequest() {

        Utility.getCompletedWorkouts();
        JSONObject jsonBody = null;
        // The default Realm instance opened here is closed after the JSON is built. The catch
        // block does not return, so the close runs even when a JSONException is caught.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<WorkoutCompletedData> dbList = realm.where(WorkoutCompletedData.class).findAll();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonBody = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            // Collects the positions in the findAll result whose favourite flag is set. For
            // example, flags false, true, true give [1,2], in the query's own result order.
            for (int i = 0; i < dbList.size(); ++i) {
                if (dbList.get(i).isFavourtie()) {
                    jsonArray.put(i);
                }
            }
            // The key is "savedFavorites_" plus the plan id from preferences; plan "p1" gives
            // "savedFavorites_p1". The array is sent as its string form, such as "[1,2]", not as a
            // nested JSON array.
            jsonObject.put("savedFavorites_" + PreferenceConnector.readString("plan_id", "", CompletedActivity.this), jsonArray.toString());
            jsonObject.accumulate("active_plan_key", PreferenceConnector.readString("plan_id", "", CompletedActivity.this));
            // accumulate on a key that is not yet present behaves like put, so each of these keys
            // holds a single value.
            jsonObject.accumulate("app_version", "4.5.0");
            // token sits at the top level next to profile, and profile carries the plan-scoped
            // fields.
            jsonBody.accumulate("token", PreferenceConnector.readString("user_token", "", CompletedActivity.this));
            jsonBody.put("profile", jsonObject);

        } catch (JSONException e) {
            // A JSON failure is only printed, and the method still returns the body built up to
            // that point.
            e.printStackTrace();
        }
        realm.close();
        return jsonBody;
    }

    @OnClick(R.id.button_yourDone)
    void onYourDoneClick(View v) {
        // For real workouts this opens HomeActivity flagged as coming from this screen; for
        // samples it opens SubscriptionActivity.
        openProgressPics();
    }

    @OnClick(R.id.button_progressPic)
    void onProgressClick(View v) {
        // A fresh timestamp on every tap gives each capture its own file, and any file already at
        // that path is deleted first.
        TEMP_PHOTO_FILE_NAME = String.valueOf(System.currentTimeMillis());
        mFileTemp = new File(Utility.ProgressPicsPath(), TEMP_PHOTO_FILE_NAME + ".jpg");
        if (mFileTemp.exists()) {
            mFileTemp.delete();
        }
        // Request code 2 sends the answer to the camera branch of onRequestPermissionsResult,
        // which opens the camera directly without showing the chooser dialog.
        if (!hasPermissions(CompletedActivity.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(CompletedActivity.this, PERMISSIONS, 2);
        } else {
            openCameraDialog(CompletedActivity.this);
        }
    }

    @OnClick(R.id.button_inviteFriends)
    void onInviteFriendsClick(View v) {
        Intent inviteFriendActivity = new Intent(CompletedActivity.this, InviteFriendActivity.class);
        startActivity(inviteFriendActivity);
    }

    @OnClick(R.id.button_share)
    void onShareClick(View v) {
        // When permissions are missing, sharing resumes from onRequestPermissionsResult under
        // PERMISSION_SHARE once the user answers.
        if (!hasPermissions(CompletedActivity.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(CompletedActivity.this, PERMISSIONS, PERMISSION_SHARE);
        } else {
            // The loader shown here is dismissed in shareTheAppIntent's delayed runnable after the
            // chooser starts.
            showLoader();
            shareTheAppIntent();
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called. sendBack sets the result and finishes the activity itself.
        sendBack();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Matches the literal 2 passed from onProgressClick and from the dialog button.
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A new timestamp is generated here as well, so openCamera writes to a
                    // different file than the one onProgressClick named.
                    TEMP_PHOTO_FILE_NAME = String.valueOf(System.currentTimeMillis());
                    openCamera();
                } else {
                    Utility.showSnackbar(CompletedActivity.this, findViewById(R.id.activity_completed), getString(R.string.permission_error_msg));
                }
                return;
            }
            case PERMISSION_SHARE: {
                // The share flow runs here whatever the grant results are.
                showLoader();
                shareTheAppIntent();
                return;
            }
            default:
                break;
        }
    }

    /**
     * Returns true below API 23, where permissions are granted at install, and also when context
     * or the list is null. Otherwise it returns false at the first permission not granted; for
     * example, camera granted but storage denied gives false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * For sample workouts the camera is not opened, and HomeActivity is started with the sample
     * flag.
     */
    private void openCamera() {
        if (!isSampleWorkout) {
            try {
                // The path is rebuilt from the current TEMP_PHOTO_FILE_NAME. onActivityResult
                // rebuilds the same path, so the name must not change while the camera is open.
                mFileTemp = new File(Utility.ProgressPicsPath(), TEMP_PHOTO_FILE_NAME + ".jpg");
                Intent intent = new Intent(CompletedActivity.this, CustomCameraActivity.class);
                // The absolute path is passed as a string extra. The value 1 is passed through as
                // "camera-facing" to CustomCameraActivity.
                intent.putExtra("file", "" + mFileTemp.getAbsolutePath());
                intent.putExtra("camera-facing", 1);
                startActivityForResult(intent, CAMERA_CHOOSE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent Home = new Intent(CompletedActivity.this, HomeActivity.class);
            Home.putExtra("sample_workout", isSampleWorkout);
            startActivity(Home);
        }
    }

    private void openProgressPics() {
        if (!isSampleWorkout) {
            Intent Home = new Intent(CompletedActivity.this, HomeActivity.class);
            Home.putExtra("CAME_FROM_COMPLETED_ACTIVITY", true);
            startActivity(Home);
            // finishAffinity closes this activity and the ones below it in the task, so pressing
            // back from home does not return into the workout flow.
            finishAffinity();
            overridePendingTransition(R.anim.move_in_screen_left,
                    R.anim.move_out_screen_left);
        } else {
            Intent intent = new Intent(CompletedActivity.this, SubscriptionActivity.class);
            intent.putExtra("sample_workout", isSampleWorkout);
            startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView because the bound views are looked up in the
        // inflated layout. workoutLabel is used on the next lines.
        setContentView(R.layout.activity_completed);
        ButterKnife.bind(CompletedActivity.this);
        AlriTia.getInstance().setIsworkoutUpdated(true);
        CircuitName = getIntent().getStringExtra("circuitName");
        CircuitWeek = getIntent().getStringExtra("circuitWeek");
        CircuitDay = getIntent().getStringExtra("circuitDay");
        workoutLabel.setText(CircuitName);
        // Read before any save, since setSaveFav and saveUserRequest both depend on it.
        selectedWorkout = AlriTia.getInstance().getSelectedWorkout();
        weekDayName.setText(MessageFormat.format("Week {0} | Day {1}", CircuitWeek, CircuitDay));

        // mConnectionCheck must be set before saveWorkoutData, which calls isNetworkConnected on
        // it.
        if (mConnectionCheck == null) {
            com.alritia.utility.ConnectionCheck.getInstance().setContext(getApplicationContext());
            mConnectionCheck = ConnectionCheck.getInstance();
        }
        if (getIntent() != null) {
            // isSampleWorkout has to be known before the save block below and before any button
            // action reads it.
            isSampleWorkout = getIntent().getBooleanExtra("sample_workout", false);
        }
        // The handler gets this activity as its callback and is built before saveWorkoutData
        // queues the first request.
        mVolleyServiceHandler = new VolleyServiceHandler(CompletedActivity.this);
        button_Share.setVisibility(View.VISIBLE);
        button_progressPic.setVisibility(View.VISIBLE);
        // Sample workouts skip both the server save and the restoring of the star.
        if (!isSampleWorkout) {
            saveWorkoutData();
            setSaveFav();
        }

        // The coach marks show only once: the flag is written right after they are first shown, so
        // later completions skip them.
        if (!PreferenceConnector.readBoolean("START_WORKOUT_COMPLETED_COACHMARK", false, this)) {
            coachMarkManager("complete");
            PreferenceConnector.writeBoolean("START_WORKOUT_COMPLETED_COACHMARK", true, CompletedActivity.this);

        }
        // Reports the completion with the circuit name and the plan name stored under
        // "selecte_plan".
        AppMethods.sharewithFriends("Complete", "", CircuitName, PreferenceConnector.readString("selecte_plan", "", this));
    }

    /**
     * Only "complete" refills the list. Any other value shows the layout with whatever the list
     * already holds.
     */
    public void coachMarkManager(String screenType) {
        coachMarkLayout.setVisibility(View.VISIBLE);
        switch (screenType) {
            case "complete": {
                coachMarkList.clear();
                coachMarkList.add(R.mipmap.coach_10);
                coachMarkList.add(R.mipmap.coach_11);
                break;
            }
        }
        CoachmarkAdapter.CoachmarkCallBack coachmarkCallBack = new CoachmarkAdapter.CoachmarkCallBack() {
            @Override
            public void onCoachClick(int pos) {
                // Tapping page pos moves to pos + 1, and tapping the last page hides the overlay.
                // With two pages, a tap on 0 shows page 1 and a tap on 1 hides the layout.
                if (pos < coachMarkList.size()) {
                    if (pos == coachMarkList.size() - 1) {
                        coachMarkLayout.setVisibility(View.GONE);
                    } else {
                        coachmarkPager.setCurrentItem(pos + 1);
                    }
                }
            }
        };
        CoachmarkAdapter coachmarkAdapter = new CoachmarkAdapter(CompletedActivity.this, coachMarkList, coachmarkCallBack);
        coachmarkPager.setAdapter(coachmarkAdapter);
        // The indicator is attached after the adapter is set so it can read the page count.
        mcirclePageIndicator.setViewPager(coachmarkPager);
    }

    /**
     * Looks up the completed record whose _id matches selectedWorkout. Only a record with its
     * favourite flag set switches to the red star; otherwise the layout's default icons stay.
     */
    private void setSaveFav() {
        if (!isSampleWorkout && selectedWorkout != null) {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<WorkoutCompletedData> dbList = realm.where(WorkoutCompletedData.class).findAll();
            WorkoutCompletedData data = dbList.where().equalTo("_id", selectedWorkout.get_id()).findFirst();
            if (data != null && data.isFavourtie()) {
                star_red.setVisibility(View.VISIBLE);
                star_white.setVisibility(View.GONE);
            }
        }
    }

    public void shareTheAppIntent() {

        if (!isSampleWorkout) {
            // Captures the current screen. When the capture returns null, a text-only share is
            // sent instead.
            Bitmap bitmap = Utility.takeScreenshot(CompletedActivity.this);

            final Intent shareAppIntent = new Intent(Intent.ACTION_SEND);
            if (bitmap != null) {
                // The image is saved as completed.jpg, so each share writes to the same file name.
                File imageFile = new File(Utility.saveImagetoStorage(bitmap, "completed.jpg"));
                shareAppIntent.setType("image/*");
                shareAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match the FileProvider declared for this app: the package
                // name plus ".com.alritia.provider". The read-grant flag lets the receiving
                // app open the content URI.
                shareAppIntent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(CompletedActivity.this,
                                getApplicationContext().getPackageName() + ".com.alritia.provider", imageFile));
            } else {
                // Fallback text share, used when no screenshot could be taken.
                shareAppIntent.setType("text/plain");
                shareAppIntent.putExtra(Intent.EXTRA_TEXT, "Check out the awesome new Fit Example App!" +
                        "\n\nGoogle Play Store:" + "https://play.google.com/store/apps/details?id=com.example.fitapp" +
                        "\n\nApple App Store: " + "https://itunes.apple.com/us/app/fit-example/id0000000000?ls=1&mt=8");
            }
            // The chooser starts 500 ms later on the current thread's looper. The loader is
            // dismissed right after the chooser starts.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        startActivity(Intent.createChooser(shareAppIntent, getString(R.string.app_name)));
                        closeDialog();
                    } catch (ActivityNotFoundException e) {
                        com.alritia.utility.Utility.showSnackbar(CompletedActivity.this, findViewById(R.id.activity_completed), getString(R.string.share_error));

                    }
                }
            }, 500);
        } else {
            // For sample workouts, sharing is replaced by the subscription screen.
            Intent intent = new Intent(CompletedActivity.this, SubscriptionActivity.class);
            intent.putExtra("sample_workout", isSampleWorkout);
            startActivity(intent);
        }
    }


    /**
     * Builds the SAVE_DATA body. The full completed list is serialized by Gson into a string under
     * "savedData_" plus the plan id. A one-element array holding the last-workout summary goes
     * under "latest_workout_summary_" plus the plan id, also as a string.
     */
    public JSONObject saveUserRequest() {
        ArrayList<WorkoutCompleted> workoutCompletedArrayList = com.alritia.utility.Utility.getCompletedWorkouts();
        JSONObject jsonBody = null;
        try {
            String planId = PreferenceConnector.readString("plan_id", "", CompletedActivity.this);
            jsonBody = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            JSONObject lastWorkoutSummary = new JSONObject();
            JSONArray lastWorkoutArray = new JSONArray();
            Gson gson = new Gson();
            String bodyString = gson.toJson(workoutCompletedArrayList);
            jsonObject.accumulate("app_version", "4.5.0");
            jsonObject.accumulate("savedData_" + planId, bodyString);
            // selectedWorkout must be non-null here. A null value throws NullPointerException,
            // which the JSONException catch does not handle.
            lastWorkoutSummary.put("lastWorkoutWeek", selectedWorkout.getWeek());

            // Today's date, formatted as yyyy-MM-dd, is passed to the AppConstants helpers. Their
            // result, using the pattern yyyy/MM/dd HH:mm:ss, is stored as lastWorkoutTime.
            Date date = new Date();
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
            String dateText = df2.format(date);
            lastWorkoutSummary.put("lastWorkoutTime", AppConstants.getCurrentDate("yyyy/MM/dd HH:mm:ss", AppConstants.getCurrentDateFormat(dateText)));

            lastWorkoutSummary.put("lastWorkoutName", selectedWorkout.getLabel());
            lastWorkoutSummary.put("lastWorkoutDay", selectedWorkout.getWeekday());
            lastWorkoutArray.put(lastWorkoutSummary);
            jsonObject.put("latest_workout_summary_" + planId, lastWorkoutArray.toString());
            jsonBody.accumulate("token", PreferenceConnector.readString("user_token", "", CompletedActivity.this));
            jsonBody.put("profile", jsonObject);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonBody;
    }

    public void saveWorkoutData() {
        // Without a network connection nothing is queued and no retry happens here; only the
        // snackbar is shown.
        if (mConnectionCheck.isNetworkConnected()) {
            JSONObject jsonObject = saveUserRequest();
            callVolleyWebservice(SAVE_DATA, Urls.updateProfile, jsonObject, VolleyServiceHandler.METHOD_POST, false);
        } else {
            com.alritia.utility.Utility.showSnackbar(CompletedActivity.this, findViewById(R.id.activity_completed), getResources().getString(R.string.no_network));
        }

    }

    /**
     * Thin wrapper. what becomes the service id seen in the callbacks, and isRefresh is passed
     * through unchanged.
     */
    public void callVolleyWebservice(int what, String url,
                                     JSONObject jsonObject, int method, boolean isRefresh) {
        mVolleyServiceHandler.jsonObjectResponse(url, jsonObject, method, what, isRefresh);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Hides the keyboard on every resume.
        com.alritia.utility.Utility.hideKeyboard(this);
    }

    @Override
    public void onResult(String result, int serviceId) {
        if (AppBuildConfiguration.debug)
            Log.d(TAG, "serviceID:::"
                    + serviceId + ":::" + result);
        // Acts only when success is true and a non-empty user is present. It then counts
        // favourites, updates the database and preferences, and sends the community picture.
        if (serviceId == SAVE_DATA) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("success") && jsonObject.getBoolean("success")) {
                        if (!TextUtils.isEmpty(result)) {
                            if (jsonObject.has("user")) {
                                String userTempData = jsonObject.getString("user");
                                if (!TextUtils.isEmpty(userTempData)) {
                                    // prepareUserData builds UserData from the user JSON, and the
                                    // raw user string is also stored in preferences under
                                    // "user_data".
                                    UserData data = com.alritia.utility.Utility.prepareUserData(jsonObject.getJSONObject("user"), CompletedActivity.this);
                                    if (data.getProfile().getSavedFavorites() != null) {
                                        // For example, "4,8" gives an array of length 2, which is
                                        // reported with the plan name and the workout label.
                                        arr = data.getProfile().getSavedFavorites().split(",");
                                        AppMethods.favouriteWorkout("Complete", String.valueOf(arr.length),
                                                PreferenceConnector.readString("selecte_plan", ""
                                                        , CompletedActivity.this), selectedWorkout.getLabel());
                                    }
                                    DBHelper.getInstance().openDB().updateUserData(data);
                                    com.alritia.utility.Utility.saveFavDataManager(data);
                                    PreferenceConnector.writeString("user_data", userTempData, CompletedActivity.this);
                                    // The community picture is sent only after a successful save
                                    // reply.
                                    CompleteWorkoutPlanPresenter presenter = new CompleteWorkoutPlanPresenter();
                                    presenter.sendPicToCommunity(CompletedActivity.this);

                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "::::" + e.getMessage());
                }
            }
        }
        // The ids differ, so at most one of the two branches runs. The broad catch also covers an
        // empty or null result, since this branch does not check for one first.
        if (serviceId == SAVE_FAV) {
            Log.e(TAG, "onResult: " + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("success") && jsonObject.getBoolean("success") && jsonObject.has("user")) {
                    String userTempData = jsonObject.getString("user");
                    if (!TextUtils.isEmpty(userTempData)) {
                        UserData data = com.alritia.utility.Utility.prepareUserData(jsonObject.getJSONObject("user"), CompletedActivity.this);
                        DBHelper.getInstance().openDB().updateUserData(data);
                        com.alritia.utility.Utility.saveFavDataManager(data);
                        PreferenceConnector.writeString("user_data", userTempData, CompletedActivity.this);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "onResult: " + e.getLocalizedMessage());
            }


        }

    }

    @Override
    public void onError(String result, int serviceId) {
        // Errors are logged only in debug builds and get no user feedback.
        if (AppBuildConfiguration.debug)
            Log.d(TAG, "serviceID:::"
                    + serviceId + ":::" + result);
    }

    @Override
    public void onException(String result, int serviceId) {
        // Exceptions are handled the same way as errors: a debug log only.
        if (AppBuildConfiguration.debug)
            Log.d(TAG, "serviceID:::"
                    + serviceId + ":::" + result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only Activity.RESULT_OK (-1) gets past this line, except for crop results, whose error
        // branch is handled below. Every other request code runs only for results that came back OK.
        if (resultCode != -1 && requestCode != CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) return;

        if (requestCode == CAMERA_CHOOSE) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Rebuilds the path from the same TEMP_PHOTO_FILE_NAME that openCamera used, so the
            // URI points at the captured photo.
            mFileTemp = new File(Utility.ProgressPicsPath(), TEMP_PHOTO_FILE_NAME + ".jpg");
            picUri = Uri.fromFile(mFileTemp);

            // Starts the cropper. Its result comes back under
            // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity(picUri).start(CompletedActivity.this);


        } else if (requestCode == CROP_PIC) {

            // get the returned data
            Bundle extras = data.getExtras();
            // get the cropped bitmap
            Bitmap selectedBitmap = extras.getParcelable("data");

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before resultCode is checked, so both branches below can use
            // it.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                // picUri now points to the crop output, and the no-argument saveProgressPics()
                // reads the file from it. The overload called below is given that same path.
                picUri = result.getUri();

                // Connectivity is checked here, and saveProgressPics(String) checks again through
                // AppMethods.
                if (mConnectionCheck.isNetworkConnected()) {
                    showLoader();
                    saveProgressPics(picUri.getPath());
                } else {
                    com.alritia.utility.Utility.showSnackbar(CompletedActivity.this, findViewById(R.id.activity_completed), getResources().getString(R.string.no_network));
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                // Any crop error shows the same fixed message.
                com.alritia.utility.Utility.showSnackbar(CompletedActivity.this, findViewById(R.id.activity_completed), "Could not crop the picture");
            }

        }


    }

    /**
     * Creates a new dialog on each call, and closeDialog dismisses the most recent one.
     */
    private void showLoader() {
        mCustomProgressDialog = new CustomProgressDialog();
        mCustomProgressDialog.createDialog(CompletedActivity.this);
        mCustomProgressDialog.showDialog();
    }

    private void closeDialog() {
        if (mCustomProgressDialog != null) {
            mCustomProgressDialog.dismissDialog();
        }
    }


    /**
     * Uploads through ProgressPicPresenter, which reports back via the ProgressPicInteractor
     * methods below. The upload success and error callbacks close the loader that onActivityResult
     * showed.
     */
    public void saveProgressPics(String imagePath) {
        if (AppMethods.isNetworkAvailable(this)) {
            ProgressPicPresenter progressPicPresenter = new ProgressPicPresenter();
            progressPicPresenter.saveProgressPics(CompletedActivity.this, imagePath, new ProgressPicInteractor() {
                @Override
                public void onGetProgressPicSuccess(ArrayList<GetProgressPicsResponseBean> progressPicList) {
                    closeDialog();
                }

                @Override
                public void onPicDeleteSuccess() {
                    closeDialog();
                }

                @Override
                public void onPicDeleteError(String s) {
                    closeDialog();
                    AppMethods.showLog("progresspic", "delete ");
                }

                @Override
                public void onProgressPicError(String error) {
                }

                @Override
                public void onPicUploadSuccess(String response) {
                    // The success snackbar appears before the reply is parsed. The result screen
                    // opens only when success is "true".
                    closeDialog();
                    AppMethods.showSnakBar(findViewById(R.id.activity_completed), CompletedActivity.this, "Uploaded successfully", getResources().getColor(R.color.colorPrimary));

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString also returns a boolean value as text, so "true" matches
                        // whether the server sends a boolean or a string.
                        String status = jsonObject.getString("success");
                        String message = null;
                        if (jsonObject.has("message"))
                            message = jsonObject.getString("message");
                        if (status.equals("true")) {
                            PreferenceConnector.writeString("user_progress", jsonObject.toString(), CompletedActivity.this);
                            Intent progress = new Intent(CompletedActivity.this, ProgressPicImageActivity.class);
                            // The result screen gets the local file path built from
                            // appStorageDirProgressPics and the timestamp name, plus the timestamp
                            // itself as the date.
                            progress.putExtra("pic_url", com.alritia.utility.Utility.appStorageDirProgressPics + TEMP_PHOTO_FILE_NAME + ".jpg");
                            progress.putExtra("pic_date", TEMP_PHOTO_FILE_NAME);
                            progress.putExtra("IS_FROM_WORKOUT", true);
                            startActivity(progress);
                        } else {
                            Log.i("Unexpected", String.valueOf(message));
                        }
                    } catch (JSONException er) {
                        er.printStackTrace();
                    }
                }

                @Override
                public void onPicUploadError(String errorMessage) {
                    closeDialog();
                    AppMethods.showSnakBar(findViewById(R.id.activity_completed), CompletedActivity.this, errorMessage, Color.RED);
                }

                @Override
                public void onNothingSelected() {
                }

                @Override
                public void onPicDelete() {

                }

                @Override
                public void onPicSelected(ArrayList<String> listOfModifyPic) {
                }
            });
        } else {
            com.alritia.utility.Utility.showSnackbar(CompletedActivity.this, findViewById(R.id.activity_completed), getResources().getString(R.string.no_network));
        }
    }

    /**
     * Multipart upload queued directly on the application's request queue. Its success handling
     * matches the presenter path above.
     */
    private void saveProgressPics() {
        String URL = Urls.saveProgressPicsUrl;
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, URL, new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        closeDialog();
                        String resultResponse = new String(response.data);

                        try {
                            JSONObject jsonObject = new JSONObject(resultResponse);
                            String status = jsonObject.getString("success");
                            String message = null;
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            if (status.equals("true")) {
                                PreferenceConnector.writeString("user_progress", jsonObject.toString(), CompletedActivity.this);
                                Intent progress = new Intent(CompletedActivity.this, ProgressPicImageActivity.class);
                                progress.putExtra("pic_url", com.alritia.utility.Utility.appStorageDirProgressPics + TEMP_PHOTO_FILE_NAME + ".jpg");
                                progress.putExtra("pic_date", TEMP_PHOTO_FILE_NAME);
                                progress.putExtra("IS_FROM_WORKOUT", true);
                                startActivity(progress);
                            } else {
                                Log.i("Unexpected", message);
                            }
                        } catch (JSONException er) {
                            er.printStackTrace();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        closeDialog();
                        // A failed upload deletes the local file named by the current timestamp.
                        com.alritia.utility.Utility.deleteImageFromSdCard(com.alritia.utility.Utility.appStorageDirProgressPics + TEMP_PHOTO_FILE_NAME + ".jpg");
                        String errorMessage = "Unknown error";
                        // Without a network response, only a timeout or a connection failure gets
                        // a specific message, chosen by the exact error class; anything else stays
                        // "Unknown error".
                        if (error.networkResponse == null) {
                            if (error.getClass().equals(TimeoutError.class)) {
                                errorMessage = "Request timeout";
                            } else if (error.getClass().equals(NoConnectionError.class)) {
                                errorMessage = "Failed to connect server";
                            }
                        } else {
                            // The error body must hold both status and message. If either is
                            // missing, the JSONException skips the status-code checks, so even a
                            // 404 keeps "Unknown error".
                            String result = new String(error.networkResponse.data);
                            try {
                                JSONObject response = new JSONObject(result);
                                String status = response.getString("status");
                                String message = response.getString("message");

                                if (AppBuildConfiguration.debug) {
                                    Log.e("Error Status", status);
                                    Log.e("Error Message", message);
                                }

                                if (error.networkResponse.statusCode == 404) {
                                    errorMessage = "Resource not found";
                                } else if (error.networkResponse.statusCode == 401) {
                                    errorMessage = message + " Please login again";
                                } else if (error.networkResponse.statusCode == 400) {
                                    errorMessage = message + " Check your inputs";
                                } else if (error.networkResponse.statusCode == 500) {
                                    errorMessage = message + " Something is getting wrong";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        if (AppBuildConfiguration.debug)
                            Log.i("Error", errorMessage);
                        com.alritia.utility.Utility.showSnackbar(CompletedActivity.this, findViewById(R.id.activity_completed), errorMessage);
                    }
                }) {

            /*
             * Text parameters sent along with the image
             * */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // time_stamp carries the same name the local file and the result screen use.
                params.put("time_stamp", TEMP_PHOTO_FILE_NAME);
                params.put("token", PreferenceConnector.readString("user_token", "", CompletedActivity.this));
                return params;
            }

            /*
             *pass files using below method
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The image part is added only when picUri is set; otherwise just the text fields
                // are sent.
                if (picUri != null) {
                    params.put("user_image", new DataPart(TEMP_PHOTO_FILE_NAME + ".jpg", readBytesFromFile(picUri.getPath()), "image/jpeg"));
                }
                return params;
            }

        };
        AlriTia.getInstance().addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Sizes the array from file.length() and reads in a single call. A missing file has length 0
     * and its FileInputStream throws FileNotFoundException, which is caught, so the method returns
     * an empty array.
     */
    private static byte[] readBytesFromFile(String filePath) {

        FileInputStream fileInputStream = null;
        byte[] bytesArray = null;

        try {
            File file = new File(filePath);
            bytesArray = new byte[(int) file.length()];

            //read file into bytes[]
            fileInputStream = new FileInputStream(file);
            fileInputStream.read(bytesArray);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return bytesArray;

    }


    private void openCameraDialog(Activity activity) {

        // setContentView is called after show() so the custom layout replaces the content the
        // AlertDialog puts in place when it is shown.
        final Dialog dialog = new AlertDialog.Builder(activity).create();

        dialog.show();
        dialog.setContentView(R.layout.custom_open_camera_dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Theme_Dialog_Translucent;
        // Stretches the dialog to the full display width and height, with a transparent background
        // so the layout sets the look.
        dialog.getWindow().setLayout(activity.getWindow().getWindowManager().getDefaultDisplay().getWidth(), activity.getWindow().getWindowManager().getDefaultDisplay().getHeight());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView text = dialog
                .findViewById(R.id.textView_header);
        TextView textView_message = dialog
                .findViewById(R.id.textView_message);
        ImageView img_delete = dialog
                .findViewById(R.id.image_alert);
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        Button button_progress_pic = (Button) dialog
                .findViewById(R.id.button_progress_pic);
        button_progress_pic.setTypeface(Utility.typefaceRegular(activity));
        // Checks permissions again. If any is missing, request 2 is made and the dialog stays
        // open, and a grant then opens the camera from onRequestPermissionsResult.
        button_progress_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasPermissions(CompletedActivity.this, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(CompletedActivity.this, PERMISSIONS, 2);
                } else {
                    dialog.dismiss();
                    openCamera();
                }
            }
        });


    }

    private void sendBack() {
        Intent intentObj = new Intent(this, WorkoutActivity.class);
        intentObj.putExtra("movement", backWordMovement);
        // RESULT_OK with the movement extra is what the caller receives; finish follows so the
        // result is delivered.
        setResult(RESULT_OK, intentObj);
        finish();
        // No enter animation for the screen below, and a slide-right exit for this one.
        overridePendingTransition(0, R.anim.move_out_screen_right);

    }

    /**
     * Network errors reported through this callback are ignored here.
     */
    @Override
    public void onNetworkError(String s, int i) {

    }
}
