/*
 * Hosts the app's main screen, and acts as the callback target for many fragments, presenters and
 * network replies. onCreate wires the toolbar, search view, drawer and fragment container, then
 * does several things with the locally stored user: it asks the server for the web subscription,
 * syncs saved exercise weights and reps, downloads before/after filter images and shows first-run
 * coach marks. Server replies come back through onResult, routed by integer service IDs. A
 * progress picture goes from cameraImage or galleryImage through onActivityResult and the crop
 * screen to saveProgressPics, which shares the temp file, picUri and TEMP_PHOTO_FILE_NAME with
 * those steps. Play billing starts only when the web subscription check does not report "true".
 * Follow state (followUserId, followStatus, userPrivacyStatus) and privacyStatus are fields shared
 * between the toolbar handlers and the fragment callbacks.
 */
package com.alritia.views.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseState;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.FragmentHandler;
import com.alritia.apphelper.FragmentHelper;
import com.alritia.apphelper.GetVersionCode;
import com.alritia.apphelper.ImageDownloadManager;
import com.alritia.apphelper.ToolBarHelper;
import com.alritia.custom_camera.CustomCameraActivity;
import com.alritia.database.DBHelper;
import com.alritia.database.preferences.FatchingPlanPresenter;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.events.ProgressPicEvent;
import com.alritia.exerciselibrary.SearchWorkoutActivity;
import com.alritia.interactors.FetchPlanDataInteractor;
import com.alritia.model.ExerciseProgress;
import com.alritia.model.Pojo.MySchedule;
import com.alritia.model.Pojo.StrengthTypes;
import com.alritia.model.Pojo.WorkoutDays;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.new_features.interactor.EditPicDataInteractor;
import com.alritia.new_features.interactor.FollowUserInteractor;
import com.alritia.new_features.interactor.FollowerSearchIneteractor;
import com.alritia.new_features.interactor.GetBeforeAfterFilterInteractor;
import com.alritia.new_features.interactor.GetChallengeNotificationInteractor;
import com.alritia.new_features.interactor.GetUserProfileDataInteractor;
import com.alritia.new_features.interactor.PublicPrivateDialogInteractor;
import com.alritia.new_features.interactor.SuccessInteractor;
import com.alritia.new_features.model.BeforeAfterImagesListResponse;
import com.alritia.new_features.model.ChallengePlanNotificationResponse;
import com.alritia.new_features.model.GetUserProfileResponse;
import com.alritia.new_features.presentor.FollowUserPresenter;
import com.alritia.new_features.presentor.GetBeforeAfterFiltersPresenter;
import com.alritia.new_features.presentor.GetChallengeNotificationPresenter;
import com.alritia.new_features.presentor.GetUserProfileDataPresenter;
import com.alritia.new_features.presentor.PostChallengeNotificationPresenter;
import com.alritia.new_features.presentor.UnFollowUserPresenter;
import com.alritia.new_features.presentor.WebUserSubscrriptionPresenter;
import com.alritia.new_features.view.activity.CommunityHomeTabActivity;
import com.alritia.new_features.view.activity.NotificationNewChallengeDialogActivity;
import com.alritia.new_features.view.dialog.PublicPrivateProfileDialog;
import com.alritia.new_features.view.fragment.EditSettingPicturesFragment;
import com.alritia.new_features.view.fragment.FollowerFragment;
import com.alritia.new_features.view.fragment.FollowingFragment;
import com.alritia.new_features.view.fragment.OtherUserProfileFragment;
import com.alritia.new_features.view.fragment.ProfileFragment;
import com.alritia.new_features.view.fragment.SettingPicturesFragmentWithFilter;
import com.alritia.plankk_operations_logics.HomeScreenLogic;
import com.alritia.plankk_operations_logics.logic_return_type.MenuProfileDetails;
import com.alritia.utility.Utility;
import com.alritia.views.adapters.CoachmarkAdapter;
import com.alritia.views.custom_widgets.CustomProgressDialog;
import com.alritia.views.fragments.HomeFragment;
import com.alritia.views.fragments.InviteFriendFragment;
import com.alritia.views.fragments.ManageProgramFragment;
import com.alritia.views.fragments.ProgressFragment;
import com.alritia.views.fragments.ProgressPicFragment;
import com.alritia.views.fragments.WorkoutBeatsFragment;
import com.alritia.views.fragments.favoriteModule.FavouritesFragment;
import com.alritia.views.fragments.nutrition.NutritionHomeFragment;
import com.alritia.webservices.ImageResponse;
import com.alritia.webservices.ServiceResponseCallback;
import com.alritia.webservices.Urls;
import com.alritia.webservices.VolleyMultipartRequest;
import com.alritia.webservices.VolleyServiceHandler;
import com.theartofdev.edmodo.cropper.CropImage;

import dmax.dialog.SpotsDialog;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many listener interfaces so that fragments, presenters, the Volley handler, the
 * billing library and the toolbar SearchView can all report back to this one activity. Most of the
 * fragment callbacks are empty, and the real work sits in onResult, the toolbar click switch,
 * onActivityResult, the follow callbacks and onSubscriptionCheckSuccess.
 */
public class HomeActivity extends BaseActivity implements ServiceResponseCallback, ImageResponse, SettingPicturesFragmentWithFilter.OnSettingPicFragmentInteractionListener, BillingProcessor.IBillingHandler, ProfileFragment.OnProfileFragmentInteractionListener, FollowingFragment.OnFollowingListFragmentInteractionListener, FollowerFragment.OnFollowerListFragmentInteractionListener, OtherUserProfileFragment.OnOtherUserProfileInteractionListener, SearchView.OnQueryTextListener, FollowUserInteractor, SuccessInteractor {

    /**
     * Service ID for the strength-types request; onResult compares the serviceID it receives
     * against this value to choose its parsing branch.
     */
    private static final int STRENGTH_TYPES = 24342;
    /**
     * Static, so it keeps its value across activity instances; the delete icon flips it on every
     * tap.
     */
    public static boolean isDeleteClick;
    private String TAG = HomeActivity.class.getSimpleName();
    DrawerLayout drawerLayout;
    private BillingProcessor billingProcessor;
    private HomeFragment homeFragment;
    private TransactionDetails subscriptionTransactionDetails;
    public boolean isAlreadySubscibed = false;
    /**
     * Set to true by checkMobileSubscription and onBillingInitialized when an owned SKU is active;
     * neither method sets it back to false.
     */
    boolean isSubscribed = false;
    private UserData userData;
    LinearLayout coachMarkLayout;
    ViewPager coachmarkPager;
    CircleIndicator circlePageIndicator;
    private ToolBarHelper toolBarHelper;
    NavigationView navView;
    RelativeLayout toolbar;
    /**
     * Backs the coach mark pager; coachMarkManager clears and refills it, and the adapter's tap
     * callback reads its size to find the last page.
     */
    private ArrayList<Integer> coachMarkList = new ArrayList<>();
    /**
     * JSON array text of locally stored exercise progress, read in onCreate and sent as is by
     * saveUserRequest2.
     */
    String exerciseAllData;
    /**
     * Spinner shown while a follow or unfollow request runs; OnFollowSuccess and onFollowError
     * dismiss it.
     */
    private SpotsDialog alertDialog;
    /**
     * Service ID for the profile GET; its onResult branch copies server exercise data and the user
     * record into the local database.
     */
    private static final int GETPROFILE = 668;
    /**
     * Set when the search icon is tapped on a follower or following list; the close and submit
     * handlers then call it, so it stays null until that first tap.
     */
    private FollowerSearchIneteractor searchIneteractor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps run in a set order: the progress dialog and Volley handler must exist before any
        // request, and toolBarHelper must exist before managingToolBarEventClick and
        // settingSearchViewMethods, because both call getToolBarHelper().
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        mCustomProgressDialog = new CustomProgressDialog();
        mCustomProgressDialog.createDialog(this);
        mVolleyServiceHandler = new VolleyServiceHandler(this);
        toolBarHelper = new ToolBarHelper(toolbar);
        managingToolBarEventClick();
        settingSearchViewMethods();
        setUpListener();
        // Registers the container and fragment manager with the FragmentHandler singleton, which
        // addFragmentWithOutStack below depends on.
        FragmentHandler.getInstance().setupFragmentHandler(this, R.id.home_fragment_container, getSupportFragmentManager());
        homeFragment = HomeFragment.newInstance();
        if (AppMethods.isNetworkAvailable(HomeActivity.this)) {
            // Starts the web subscription check; its reply arrives in onSubscriptionCheckSuccess
            // or onSubscriptionCheckError, and the BillingProcessor is only created from there.
            new WebUserSubscrriptionPresenter().getSubscriptionDetails(this, PreferenceConnector.readString("user_email", "", this), this);
        } else {
            Utility.showSnackbarfragment(HomeActivity.this, navView, getResources().getString(R.string.noInternet));
        }

        try {
            // The home fragment is added under the tag "home_frag"; a failure is only printed,
            // leaving the container empty.
            FragmentHandler.getInstance().addFragmentWithOutStack(HomeActivity.this, homeFragment, "home_frag");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        // May be null when no user is stored; that case is handled below. Until then only
        // getPrfileData and the sync run, and neither reads this field.
        userData = DBHelper.getInstance().openDB().fetchUserData();
        getPrfileData();
        exerciseAllData = DBHelper.getInstance().openDB().getExerciseAllData();
        if (AlriTia.getInstance().getConnectionCheck()) {
            JSONObject updatedJsonData;
            // "[]" means no exercise weight/reps entries are stored locally. If there are entries,
            // they are pushed to the server with a POST. If there are none, the profile is fetched
            // instead, and its GETPROFILE reply fills the local table from the server copy.
            if (!exerciseAllData.equals("[]")) {
                // Service ID 7418 has no branch in onResult, so the reply to this upload is only
                // logged in debug builds.
                updatedJsonData = saveUserRequest2();
                callVolleyWebservice(7418, Urls.updateProfile, updatedJsonData, VolleyServiceHandler.METHOD_POST, false);
            } else {
                getProfile();
            }
        } else {
            Utility.showSnackbar(HomeActivity.this, coachmarkPager, getResources().getString(R.string.no_network));
        }
        // With no stored user, preferences and the Realm database are wiped and the user is sent
        // to sign in; finishAffinity closes this task's activities so back cannot return here.
        if (userData == null) {

            PreferenceConnector.clearAll(this);
            // clearDB reports through callbacks, so the navigation happens only after the wipe has
            // succeeded; on error the user stays here and sees a snackbar.
            DBHelper.getInstance().openDB().clearDB(new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    startActivity(new Intent(HomeActivity.this, SignInSignUpActivity.class));
                finishAffinity();

                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable exception) {
                    if (AppBuildConfiguration.debug)
                        Log.e(TAG, "onException: " + exception.getLocalizedMessage());
                    Utility.showSnackbar(HomeActivity.this, drawerLayout, exception.getLocalizedMessage());
                }
            });
        } else
        {
            // Everything in this branch reads userData, so it runs only for a stored user.
            checkDeviceType();
            checkIntent();
            logUser();


        // The filter download runs only if all three permissions are already granted. If they are
        // requested now, the PERMISSION_ALL result only renews TEMP_PHOTO_FILE_NAME and does not
        // start the download.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        } else
        {
            callBeforeAfterFilterApi();



        }
        // The drawer starts locked closed; disableDrawer(false) is called only when the last coach
        // mark is tapped.
        disableDrawer(true);

        PreferenceConnector.readString("lastworkouttime", "", this);

        // The flag is written right after the overlay is shown, so the home coach marks appear
        // once even if the user leaves before tapping through them.
        if (!(PreferenceConnector.readBoolean("HOMESCREEN_COACHMARK_KEY", false, this))) {

            coachMarkManager("home");
            PreferenceConnector.writeBoolean("HOMESCREEN_COACHMARK_KEY", true, this);

        }


        checkDeviceType();

        // The version check needs both the build switch and the app-level connection flag.
        if (AppBuildConfiguration.checkVersionEnable && AlriTia.getInstance().getConnectionCheck())
            new GetVersionCode(this).execute();
        }

    }

    /**
     * Fetches the profile through the presenter; on success it calls
     * AppMethods.selectedFitnessPlan with the stored plan, the completed-workout count and the
     * last completion date, and does not read the response object. Errors are ignored; when
     * offline a red snackbar is shown instead.
     */
    public void getPrfileData() {
        if (AppMethods.isNetworkAvailable(this)) {

            new GetUserProfileDataPresenter().getProfileData(this, new GetUserProfileDataInteractor() {
                @Override
                public void OnSuccess(GetUserProfileResponse getUserProfileResponse) {
                    AppMethods.selectedFitnessPlan(PreferenceConnector.readString("selecte_plan", "", HomeActivity.this),
                            PreferenceConnector.readInteger("pref_workout_comp", 0, HomeActivity.this),
                            PreferenceConnector.readString("last_comp_workout_date", "", HomeActivity.this));
                }

                @Override
                public void onError(String message) {

                }
            });
        } else {
            AppMethods.showSnakBar(coachMarkLayout, this, getResources().getString(R.string.no_internet), Color.RED);
        }
    }

    /**
     * HomeScreenLogic returns a plain object for the "MENU_PROFILE_DETAILS" key, which is cast
     * here; its id, email and name are attached to Crashlytics so crash reports carry the user's
     * identity.
     */
    private void logUser() {
        MenuProfileDetails menuProfileDetails = (MenuProfileDetails) new HomeScreenLogic("MENU_PROFILE_DETAILS", this).performLogic();
        Crashlytics.setUserIdentifier(menuProfileDetails.getUserID());
        Crashlytics.setUserEmail(menuProfileDetails.getEmail());
        Crashlytics.setUserName(menuProfileDetails.getName());
    }

    /**
     * Shows the overlay and loads the page images for the given screen; a name other than "home"
     * or "navigation" leaves the list unchanged. Both known names lock the drawer until the last
     * page is tapped.
     */
    public void coachMarkManager(String screenName)
    {
        coachMarkLayout.setVisibility(View.VISIBLE);

        switch (screenName) {
            case "home":
                disableDrawer(true);
                coachMarkList.clear();
                coachMarkList.add(R.mipmap.coach_1);
                coachMarkList.add(R.mipmap.coach_2);
                coachMarkList.add(R.mipmap.coach_3);
                coachMarkList.add(R.mipmap.coach_4_new);
                break;
            case "navigation":
                disableDrawer(true);
                coachMarkList.clear();
                coachMarkList.add(R.mipmap.coach_12);
                coachMarkList.add(R.mipmap.coach_13);
                break;
        }

        // index is the page tapped. For the four home pages, tapping index 1 moves the pager to
        // page 2, while tapping index 3 (size minus one) hides the overlay and unlocks the drawer;
        // indexes at or past the size are ignored.
        CoachmarkAdapter.CoachmarkCallBack coachmarkCallBack=new CoachmarkAdapter.CoachmarkCallBack() {
            @Override
            public void onCoachClick(int index) {


                    if(index<coachMarkList.size())
                    {
                        if(index==coachMarkList.size()-1) {
                            coachMarkLayout.setVisibility(View.GONE);
                            disableDrawer(false);
                        }
                        else {

                            coachmarkPager.setCurrentItem(index + 1);
                        }
                    }

            }
        };
        CoachmarkAdapter coachmarkAdapter=new CoachmarkAdapter(this,coachMarkList,coachmarkCallBack);

        coachmarkPager.setAdapter(coachmarkAdapter);

        // The indicator is attached after the adapter is set, because it reads the page count from
        // the pager's adapter.
        circlePageIndicator.setViewPager(coachmarkPager);
    }


    /**
     * Needs network; offline it shows a red snackbar and downloads nothing.
     */
    private void callBeforeAfterFilterApi() {
        if (AppMethods.isNetworkAvailable(this)){
            GetBeforeAfterFiltersPresenter getBeforeAfterFiltersPresenter = new GetBeforeAfterFiltersPresenter();

            getBeforeAfterFiltersPresenter.getBeforeAfterFilter(HomeActivity.this, new GetBeforeAfterFilterInteractor() {
                @Override
                public void OnSuccessBeforeAfterFilter(BeforeAfterImagesListResponse beforeAfterImagesListResponse) {
                    // The shared static filter lists are emptied and refilled from this reply, so
                    // other screens see only the latest server filters.
                    AppConstants.DOUBLE_FILTER_IMAGES.clear();
                    AppConstants.SINGLE_FILTER_IMAGES.clear();
                    AppConstants.DOUBLE_FILTER_IMAGES.addAll(beforeAfterImagesListResponse.getDouble_image_filter());
                    AppConstants.SINGLE_FILTER_IMAGES.addAll(beforeAfterImagesListResponse.getSingle_image_filter());
                    // A fixed folder under the external storage root; the storage permissions
                    // checked in onCreate are needed for writing there.
                    String downFilePath = Environment.getExternalStorageDirectory() + "/CassFilter/";

                    // download the double filter images first, then the single ones
                    ImageDownloadManager.getInstance(getApplicationContext())
                            .addTask(new ImageDownloadManager.ImageDownloadTask(this, "double",
                                    ImageDownloadManager.Task.DOWNLOAD,
                                    beforeAfterImagesListResponse.getDouble_image_filter(),
                                    downFilePath,
                                    new ImageDownloadManager.Callback() {
                                        @Override
                                        public void onSuccess(ImageDownloadManager.ImageDownloadTask task) {

                                            Log.d(ImageDownloadManager.class.getSimpleName(), "Image save success news ");
                                            // The single-image download is queued only from the
                                            // double task's success callback, so a failed double
                                            // download also skips the single images.
                                            ImageDownloadManager.getInstance(getApplicationContext())
                                                    .addTask(new ImageDownloadManager.ImageDownloadTask(this,
                                                            "single",
                                                            ImageDownloadManager.Task.DOWNLOAD,
                                                            beforeAfterImagesListResponse.getSingle_image_filter(),
                                                            downFilePath,
                                                            new ImageDownloadManager.Callback() {
                                                                @Override
                                                                public void onSuccess(ImageDownloadManager.ImageDownloadTask task) {

                                                                    Log.d(ImageDownloadManager.class.getSimpleName(), "Image save success news ");

                                                                }

                                                                @Override
                                                                public void onFailure(ImageDownloadManager.ImageSaveFailureReason reason) {

                                                                    Log.d(ImageDownloadManager.class.getSimpleName(), "Image save fail news " + reason);
                                                                }
                                                            }));
                                        }

                                        @Override
                                        public void onFailure(ImageDownloadManager.ImageSaveFailureReason reason) {

                                            Log.d(ImageDownloadManager.class.getSimpleName(), "Image save fail news " + reason);
                                        }
                                    }));

                    // challenge notification is requested only once per app session
                  if (((AlriTia)getApplicationContext()).getNotificationApiCallCheck()==0 && AppMethods.isNetworkAvailable(HomeActivity.this)){
                      ((AlriTia)getApplicationContext()).setNotificationApiCallCheck(1);
                      // The app-level counter is set to 1 before the request goes out, so a failed
                      // request is not retried in the same process.
                      GetChallengeNotificationPresenter getChallengeNotificationPresenter=new GetChallengeNotificationPresenter();
                      getChallengeNotificationPresenter.getChallengeNotifiction(HomeActivity.this, new GetChallengeNotificationInteractor() {
                          @Override
                          public void onSuccessChallengeNotification(ChallengePlanNotificationResponse challengePlanNotificationResponse)
                          {
                              // A value of 0 is the only case acted on: the plan id is posted back
                              // to the server, then the popup activity is opened with the plan's
                              // details.
                              if (challengePlanNotificationResponse.getChallenge_notification()==0)
                              {
                                  Gson gson;
                                  gson = new Gson();
                                  PostChallengeNotificationPresenter postChallengeNotificationPresenter = new PostChallengeNotificationPresenter();
                                  postChallengeNotificationPresenter.postChallenge(HomeActivity.this, challengePlanNotificationResponse.getChallenge_plan_info().get_id());


                                  String msg;
                                  // The duration label prefers weeks: weeks "6" gives "6 Weeks",
                                  // while weeks "" with days "30" gives "30 Days".
                                  if (!challengePlanNotificationResponse.getChallenge_plan_info().getWeeks().equals(""))
                                  {
                                      msg = challengePlanNotificationResponse.getChallenge_plan_info().getWeeks() + " Weeks";
                                  } else {
                                      msg = challengePlanNotificationResponse.getChallenge_plan_info().getDays() + " Days";

                                  }
                                  Intent intent = new Intent(HomeActivity.this, NotificationNewChallengeDialogActivity.class);
                                  intent.putExtra("popup_name", challengePlanNotificationResponse.getChallenge_plan_info().getLabel());
                                  intent.putExtra("popup_desc", challengePlanNotificationResponse.getChallenge_plan_info().getDescription());
                                  intent.putExtra("popup_week", msg);
                                  intent.putExtra("popup_plan_id", challengePlanNotificationResponse.getChallenge_plan_info().get_id());
                                  // The whole plan info object is passed to the popup as Gson
                                  // JSON, next to the single fields above.
                                  intent.putExtra("challenge_info", gson.toJson(challengePlanNotificationResponse.getChallenge_plan_info()));
                                  startActivity(intent);

                              }
                          }

                          @Override
                          public void onFailureChallengeNotification(String errorMessage) {

                          }
                      });
                  }

                }

                @Override
                public void onErrorBeforeAfterFilter(String errorMsg) {

                }
            });

        }else{
            AppMethods.showSnakBar(drawerLayout, HomeActivity.this, getResources().getString(R.string.no_internet), Color.RED);
        }

    }

    /**
     * Only onDrawerOpened does anything. coachMarkManager("navigation") calls disableDrawer(true),
     * which closes the drawer that just opened and locks it until the last navigation coach mark
     * is tapped.
     */
    private void setUpListener() {
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

                if (!(PreferenceConnector.readBoolean("NAVIGATION_SCREEN_COACHMARK_KEY", false, HomeActivity.this))) {

                    coachMarkManager("navigation");
                    PreferenceConnector.writeBoolean("NAVIGATION_SCREEN_COACHMARK_KEY", true, HomeActivity.this);

                }

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * One handler receives every toolbar tap and picks the action by view id; ids not listed here
     * do nothing.
     */
    private void managingToolBarEventClick() {
        getToolBarHelper().setClickEvent(new ToolBarHelper.ToolClickEvents() {
            @Override
            public void onClickEvent(View view) {
                switch (view.getId()) {
                    case R.id.menuIcon:
                        onMenuClicked();
                        break;
                    case R.id.settingsIcon:
                        onStartProfileSettings();
                        break;
                    case R.id.back_arrow:
                        onBackPressed();
                        break;
                    case R.id.deleteIcon:
                        // The static flag flips on each tap; the hint snackbar shows only when it
                        // turns on.
                        isDeleteClick = !isDeleteClick;
                        if(isDeleteClick){
                            Utility.showSnackbar(HomeActivity.this, findViewById(android.R.id.content), getString(R.string.delete_msg));
                        }
                        break;

                    case R.id.exerciselibrary:
                        if (getIntent() != null) {

                            Intent intent = new Intent(HomeActivity.this, com.alritia.exerciselibrary.SearchWorkoutActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.webIcon:
                        // The dialog starts from the current privacyStatus field. Its callback
                        // writes the new value back and shows the public icon only for exactly
                        // "public"; any other value gets the private icon.
                        String privacyStatus = HomeActivity.this.privacyStatus;

                        PublicPrivateDialogInteractor publicPrivateDialogInteractor = new PublicPrivateDialogInteractor() {
                            @Override
                            public void OnPublicSuccess(String privacyStatus) {
                                HomeActivity.this.privacyStatus = privacyStatus;
                                if (privacyStatus.equals("public")) {
                                    getToolBarHelper().getWebIcon().setImageResource(R.mipmap.public_gray);
                                } else {
                                    getToolBarHelper().getWebIcon().setImageResource(R.mipmap.private_gray);
                                }


                            }

                            @Override
                            public void onPublicError(String errorMessage) {

                            }
                        };
                        PublicPrivateProfileDialog publicPrivateProfileDialog = new PublicPrivateProfileDialog(HomeActivity.this, privacyStatus, publicPrivateDialogInteractor);
                        Window window = publicPrivateProfileDialog.getWindow();
                        // The window is centred, the blur-behind flag is cleared and the layout is
                        // stretched to match the parent, before show().
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        wlp.gravity = Gravity.CENTER;
                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                        window.setAttributes(wlp);

                        publicPrivateProfileDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        publicPrivateProfileDialog.show();
                        break;

                    case R.id.shareIcon:
                        // Without the permissions a request is made, and
                        // onRequestPermissionsResult's PERMISSION_SHARE case then shares. With
                        // them, the progress dialog shows at once and shareTheAppIntent dismisses
                        // it after starting the chooser.
                        if (!hasPermissions(HomeActivity.this, PERMISSIONS)) {
                            ActivityCompat.requestPermissions(HomeActivity.this, PERMISSIONS, PERMISSION_SHARE);
                        } else {
                            mCustomProgressDialog.showDialog();
                            shareTheAppIntent();
                        }
                        break;

                    case R.id.cummunity_home_tool:
                        if (getIntent() != null) {
                            Intent intent = new Intent(HomeActivity.this, CommunityHomeTabActivity.class);
                            // "my_social_tab" is forwarded only when present; "my_social" is
                            // always put, so it may carry null.
                            if (getIntent().getStringExtra("my_social_tab") != null) {
                                intent.putExtra("my_social_tab", getIntent().getStringExtra("my_social_tab"));
                            }
                            intent.putExtra("my_social", getIntent().getStringExtra("my_social"));
                            startActivity(intent);
                        }
                        break;
                    case R.id.editIcon:
                        // The before/after values passed here are the ones last stored by
                        // onSettingPicData and the url-only callbacks.
                        AlriTia.getInstance().setEditPicDataCheck(2);
                        try {
                            FragmentHandler.getInstance().addFragmentLongAnimEnterExitLeft(HomeActivity.this, EditSettingPicturesFragment.newInstance(0, beforeUrl, aftrUrl, beforeWt, afterWt, beforeWeek, afterWeek, beforeDate, aftereDate, picDataInteractor), "edit_pics_frag");
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.doneEditingIcon:
                        EditSettingPicturesFragment editSettingPicturesFragment = (EditSettingPicturesFragment) FragmentHandler.getInstance().findFragmentByTag("edit_pics_frag");
                        if (editSettingPicturesFragment != null) {
                            // The fragment is popped only when onSetSettingData returns true;
                            // exceptions from the pop are swallowed.
                            boolean checkStatus = editSettingPicturesFragment.onSetSettingData();
                            if (checkStatus) {
                                try {
                                    getSupportFragmentManager().popBackStackImmediate();
                                } catch (Exception w) {
                                }
                            }
                        }

                        break;
                    case R.id.progressIcon:
                        try {
                            FragmentHandler.getInstance().popWithReplace(HomeActivity.this, ProgressFragment.newInstance(), "progress_frag");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.follower_user_btn:

                        // Only "follow" (ignoring case) sends a follow; "unfollow", "requested" or
                        // an empty status all send an unfollow. The spinner stays up until
                        // OnFollowSuccess or onFollowError.
                        if (followStatus.toLowerCase().equalsIgnoreCase("follow")) {
                            if (AppMethods.isNetworkAvailable(HomeActivity.this)) {
                                alertDialog = new SpotsDialog(HomeActivity.this, "Please wait...");
                                alertDialog.show();
                                new FollowUserPresenter().follow(HomeActivity.this, followUserId, HomeActivity.this);
                            } else {
                                AppMethods.showSnakBar(view, HomeActivity.this, getResources().getString(R.string.no_internet), Color.RED);
                            }
                        } else {
                            if (AppMethods.isNetworkAvailable(HomeActivity.this)) {
                                alertDialog = new SpotsDialog(HomeActivity.this, "Please wait...");
                                alertDialog.show();
                                new UnFollowUserPresenter().unfollow(HomeActivity.this, followUserId, HomeActivity.this);
                            } else {
                                AppMethods.showSnakBar(view, HomeActivity.this, getResources().getString(R.string.no_internet), Color.RED);
                            }
                        }


                        break;
                    default:
                        break;
                }
            }
        });
    }


    public void onStartProfileSettings() {
        Intent changePasswordIntent = new Intent(HomeActivity.this, ProfileSettingsActivity.class);
        startActivity(changePasswordIntent);
    }

    private CustomProgressDialog mCustomProgressDialog;

     /**
      * Opens the start-side drawer only if it is not already open.
      */
     private void onMenuClicked() {
         if (!drawerLayout.isDrawerOpen(navView)) {
             drawerLayout.openDrawer(Gravity.START);
         }
     }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Otherwise the normal back runs and
        // getOtherProfileHeader then refreshes the follow button for whichever fragment is now
        // current.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
            getOtherProfileHeader();
        }
    }

    /**
     * true closes an open drawer and locks it closed, while false unlocks it; the Boolean is
     * unboxed, so null would throw.
     */
    public void disableDrawer(Boolean status) {
        if (status) {
            if (drawerLayout.isDrawerOpen(Gravity.START))
                drawerLayout.closeDrawer(Gravity.START);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public ToolBarHelper getToolBarHelper() {
        return toolBarHelper;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Maps each drawer item id to a fragment or activity. Any exception is logged rather than
     * rethrown, and the drawer is closed afterwards in every case.
     */
    public void onNavOptionClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.nav_home:
                    FragmentHandler.getInstance().popTop();
                    break;
                case R.id.nav_profile:
                    FragmentHandler.getInstance().popWithReplace(this, ProfileFragment.newInstance("", ""), "profile_frag");
                    break;
                case R.id.nav_program:
                    FragmentHandler.getInstance().popWithReplace(this, ManageProgramFragment.newInstance(), "manage_program_frag");
                    break;
                case R.id.nav_more_from_cass:
                    FragmentHandler.getInstance().popWithReplace(this, WorkoutBeatsFragment.newInstance(), "workout_beats_frag");
                    break;
                case R.id.nav_fav_workout_cass:
                    FragmentHandler.getInstance().popWithReplace(this, FavouritesFragment.newInstance(), "favorites");
                    break;
                case R.id.nav_exerciseLib:
                    if (getIntent() != null) {
                        Intent intent = new Intent(HomeActivity.this, SearchWorkoutActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.nav_friends:
                        FragmentHandler.getInstance().popWithReplace(this, InviteFriendFragment.newInstance(), "invite_friend_frag");

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.showLog(Utility.LoggerTypes.Error, "onNavOptionClick", e.getLocalizedMessage());
        }
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Reads three profile fields, turning null into "", and acts only when all three are
     * non-empty. A "web" device with plan "1" and compareCurrentDate true sets
     * PREF_USER_WEB_ACTIVE; nothing here writes it back to false. The plan date is stored for
     * checkSubscriptions. userData must be non-null.
     */
    private void checkDeviceType() {
        String deviceType = TextUtils.isEmpty(userData.getProfile().getDevice_type()) ? "" : userData.getProfile().getDevice_type();
        String isSubscribed = TextUtils.isEmpty(userData.getProfile().getSubscribed_plan()) ? "" : userData.getProfile().getSubscribed_plan();
        String planDate = TextUtils.isEmpty(userData.getProfile().getEndPlan_date()) ? "" : userData.getProfile().getEndPlan_date();
        if (!TextUtils.isEmpty(deviceType) && !TextUtils.isEmpty(isSubscribed) && !TextUtils.isEmpty(planDate)) {
            if (deviceType.equalsIgnoreCase("web")) {
                if (isSubscribed.equalsIgnoreCase("1")) {
                    boolean isExpired = Utility.compareCurrentDate(planDate);
                    if (isExpired) {
                        PreferenceConnector.writeBoolean("PREF_USER_WEB_ACTIVE", true, HomeActivity.this);
                    }

                }
            }
            if (!TextUtils.isEmpty(planDate)) {
                PreferenceConnector.writeString("PREF_USER_AppWebPlanDate", planDate, HomeActivity.this);
            }

        }
    }

    /**
     * Intent extras are checked in priority order: completed activity, then progress image, then
     * social. When none applies, the static filter lists are cleared, before
     * callBeforeAfterFilterApi's reply fills them again. Any exception is printed and ignored.
     */
    private void checkIntent() {
        try {
            if (getIntent() != null) {
                if (getIntent().getBooleanExtra("CAME_FROM_COMPLETED_ACTIVITY", false)) {
                    FragmentHandler.getInstance().popWithReplace(this, ProgressFragment.newInstance(), "progress_frag");
                } else if (getIntent().getBooleanExtra("GOTO_PROGRESS_IMAGE", false)) {
                    FragmentHandler.getInstance().popWithReplace(this, SettingPicturesFragmentWithFilter.newInstance("", ""), "progress_pics_frag");
                } else if (getIntent().getStringExtra("my_social") != null) {
                    Intent intent = new Intent(HomeActivity.this, CommunityHomeTabActivity.class);
                    if (getIntent().getStringExtra("my_social_tab") != null) {
                        intent.putExtra("my_social_tab", getIntent().getStringExtra("my_social_tab"));
                    }
                    intent.putExtra("my_social", getIntent().getStringExtra("my_social"));
                    startActivity(intent);

                } else {
                    AppConstants.DOUBLE_FILTER_IMAGES.clear();
                    AppConstants.SINGLE_FILTER_IMAGES.clear();
                }
            } else {
                AppConstants.DOUBLE_FILTER_IMAGES.clear();
                AppConstants.SINGLE_FILTER_IMAGES.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Setup counts as complete only when both gender and active plan key are non-null and
     * non-empty; otherwise the user goes to account setup and this task is closed. When complete,
     * the plan is fetched if "my_schedule" is empty, or else settingSchedule runs after a
     * one-second progress display.
     */
    private void checkProfileSetupStatus() {
        if (userData != null) {
            boolean profileSetupStatus = false;
            profileSetupStatus = userData.getProfile().getGender() != null && !userData.getProfile().getGender().equals("");
            profileSetupStatus = userData.getProfile().getActive_plan_key() != null && !userData.getProfile().getActive_plan_key().equals("") && profileSetupStatus;
            if (!profileSetupStatus) {
                startActivity(new Intent(getApplicationContext(), SetUpAccountActivity.class));
                finishAffinity();
            } else {
                if (TextUtils.isEmpty(PreferenceConnector.readString("my_schedule", "", this))) {
                    mCustomProgressDialog.showDialog();
                    new FatchingPlanPresenter().fetchPlanDetails(HomeActivity.this, new FetchPlanDataInteractor() {
                        @Override
                        public void onPlanFetchSuccess() {
                            mCustomProgressDialog.dismissDialog();
                            settingSchedule();
                        }

                        @Override
                        public void onPlanFetchFailure(String errorMsg) {
                            mCustomProgressDialog.dismissDialog();
                            if (AppBuildConfiguration.debug)
                                Log.e(TAG, "onException: " + errorMsg);
                            Utility.showSnackbar(HomeActivity.this, drawerLayout, errorMsg);
                        }
                    });
                } else {
                    mCustomProgressDialog.showDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCustomProgressDialog.dismissDialog();
                            settingSchedule();
                        }
                    }, 1000);
                }
            }
        }
    }

    public void settingSchedule() {
    }

    /**
     * Parses the "booty_phase" JSON into a MySchedule and re-sorts its workout days with
     * WorkoutDays.SORT_BY_WEEK; an empty preference skips the parse.
     */
    public void setData() {
        String bootyPhase = PreferenceConnector.readString("booty_phase", "", this);
        if (!TextUtils.isEmpty(bootyPhase)) {
            MySchedule schedule = new Gson().fromJson(bootyPhase, MySchedule.class);
            ArrayList<WorkoutDays> workoutDaysList = schedule.getPlan().getWorkoutdays();

            Collections.sort(workoutDaysList, WorkoutDays.SORT_BY_WEEK);
            schedule.getPlan().setWorkoutdays(workoutDaysList);
        }


    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Both fragment singletons are given this activity and its fragment manager each time it
        // returns to the foreground, so they act on this live instance.
        FragmentHandler.getInstance().setupFragmentHandler(this, R.id.home_fragment_container, getSupportFragmentManager());
        FragmentHelper.getInstance().setupFragmentHandler(this, R.id.home_fragment_container, getSupportFragmentManager());


        checkWebPayment();


    }

    /**
     * The is_web_payment_enable flag is cleared only inside the GETPROFILE branch of onResult.
     * Because the error callbacks do nothing, a failed request leaves it set and the profile is
     * fetched again on the next resume.
     */
    private void checkWebPayment() {
        Boolean paymentStatus = PreferenceConnector.readBoolean("is_web_payment_enable", false, HomeActivity.this);
        if (paymentStatus) {
            getProfile();
        }
    }

    private void getProfile() {


        if (AlriTia.getInstance().getConnectionCheck()) {
            JSONObject job = new JSONObject();
            // The token goes in the query string; the empty JSON object is the body for a GET.
            String serviceUrl = Urls.updateProfile + "?token=" + PreferenceConnector.readString("user_token", "", HomeActivity.this);
            callVolleyWebservice(GETPROFILE, serviceUrl, job, VolleyServiceHandler.METHOD_GET, true);
        } else {
            Utility.showSnackbar(HomeActivity.this, drawerLayout, getResources().getString(R.string.no_network));
        }
    }

    /**
     * Shares a screenshot when one can be taken, saved as "completed.jpg" and exposed through
     * FileProvider with a read grant; the authority must match the provider declared for this
     * package. With no bitmap, a text message is shared instead.
     */
    private void shareTheAppIntent() {

        Bitmap imageBitmap = Utility.takeScreenshot(HomeActivity.this);
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        if (imageBitmap != null) {
            File imageFile = new File(Utility.saveImagetoStorage(imageBitmap, "completed.jpg"));
            sendIntent.setType("image/*");
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(HomeActivity.this, getApplicationContext().getPackageName() + ".com.alritia.provider", imageFile));
        } else {
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out the awesome new Lift With Cass App!\n\nGoogle Play Store:https://play.google.com/store/apps/details?id=com.alritia.version2\n\nApple App Store: https://itunes.apple.com/us/app/lift-with-cass/id1399605191?ls=1&mt=8");
        }
        // The chooser starts after a 500 ms delay and the progress dialog is dismissed once it
        // starts; if no app can handle the share, a toast is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));
                    mCustomProgressDialog.dismissDialog();
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(HomeActivity.this, getString(R.string.share_error), Toast.LENGTH_SHORT).show();
                }
            }
        }, 500);
    }

    /**
     * apiCode comes back as serviceID in onResult. isProgress is not passed on, since the handler
     * is always called with false.
     */
    public void callVolleyWebservice(int apiCode, String urlName, JSONObject jsonObject, int methodType, boolean isProgress) {
        mVolleyServiceHandler.jsonObjectResponse(urlName, jsonObject, methodType, apiCode, false);
    }

    @Override
    public void onResult(String result, int serviceID) {
        if (AppBuildConfiguration.debug)
            Log.d(TAG, "serviceID:::" + serviceID + ":::" + result);
        // On success the whole reply is stored as "user_progress", strength types are fetched, and
        // a visible progress pictures fragment is told to refresh its adapter.
        if (serviceID == PROGRESS_PICS) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("success")) {
                        Log.e(TAG, "onResult: success");
                        if (jsonObject.getBoolean("success")) {
                            PreferenceConnector.writeString("user_progress", jsonObject.toString(), HomeActivity.this);
                            getStrengthTypes();
                            if (isCurrentProgressPicsFragmentVisible()) {
                                ProgressPicFragment progressPicsFragment = getProgressPicsFragment();
                                if (progressPicsFragment != null) {
                                    progressPicsFragment.adapterUpdate();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    if (AppBuildConfiguration.debug)
                        Log.e(TAG, "::::" + e.getMessage());
                }
            }

        } else if (serviceID == STRENGTH_TYPES) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("success")) {
                        if (jsonObject.getBoolean("success")) {
                            // getJSONArray throws when "exercisestrengths" is missing, which lands
                            // in the catch, so saving happens only for a present array.
                            JSONArray jsonArray = jsonObject.getJSONArray("exercisestrengths");
                            if (AppBuildConfiguration.debug)
                                Log.e(TAG, "::::" + jsonArray);
                            if (jsonArray != null)
                                saveStrengthTypesToDb(jsonArray);

                        }
                    }
                } catch (JSONException e) {
                    if (AppBuildConfiguration.debug)
                        Log.e(TAG, "::::" + e.getMessage());
                }
            }
        } else if (serviceID == GETPROFILE) {

            try {
                JSONObject jsonObject = new JSONObject(result);

                if (jsonObject.has("user")) {
                    JSONObject user = jsonObject.getJSONObject("user");
                    if (user.has("profile")) {
                        JSONObject profile = user.getJSONObject("profile");
                        // The server keeps this field as JSON text, the same string
                        // saveUserRequest2 sends, so it is parsed again into an array. Each
                        // element becomes an ExerciseProgress through Gson and is inserted one by
                        // one.
                        if (profile.has("saved_exercise_weight_reps")) {
                            String exer = profile.getString("saved_exercise_weight_reps");
                            JSONArray jsonArray = new JSONArray(exer);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject data = (JSONObject) jsonArray.get(i);
                                Gson gson = new Gson();
                                ExerciseProgress exerciseProgress = gson.fromJson(data.toString(), ExerciseProgress.class);
                                DBHelper.getInstance().insertExerciseData(exerciseProgress);
                            }

                        }


                    }
                }
                // The flag is cleared on both success and exception, so one GETPROFILE reply ends
                // the web-payment refresh started by checkWebPayment.
                PreferenceConnector.writeBoolean("is_web_payment_enable", false, HomeActivity.this);
                JSONObject response = new JSONObject(result);
                // This local variable hides the userData field, so the field keeps the record read
                // in onCreate. If "user" is missing, getJSONObject throws and the catch below
                // runs, after any exercise rows were already inserted.
                UserData userData = Utility.prepareUserData(response.getJSONObject("user"), this);
                DBHelper.getInstance().openDB().updateUserData(userData);

            } catch (Exception e) {
                e.printStackTrace();
                PreferenceConnector.writeBoolean("is_web_payment_enable", false, HomeActivity.this);

            }


        }
    }


    /**
     * The trainer token is added straight onto the URL, with no body; offline shows an error
     * dialog rather than a snackbar.
     */
    public void getStrengthTypes() {
        if (AlriTia.getInstance().getConnectionCheck()) {
            String trainerIdTag = PreferenceConnector.readString("trainer_token", "", HomeActivity.this);
            callVolleyWebservice(STRENGTH_TYPES, Urls.getStrengthTypeUrl + trainerIdTag, null, VolleyServiceHandler.METHOD_GET, false);
        } else {
            Utility.showErrorDialog(HomeActivity.this, "Error", getResources().getString(R.string.no_network));
        }
    }

    /**
     * The delete and the bulk insert run in one Realm transaction, so readers see either the old
     * set or the new set, never a mix. executeTransaction is synchronous, which is why the
     * instance can be closed right after.
     */
    private void saveStrengthTypesToDb(final JSONArray jsonArray) {
        if (jsonArray != null) {
            Realm mRealm = Realm.getDefaultInstance();
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.delete(StrengthTypes.class);
                    realm.createAllFromJson(StrengthTypes.class, jsonArray);
                }
            });
            mRealm.close();
        }
    }

    /**
     * false when no fragment is registered under the tag; otherwise reports whether it is attached
     * and visible.
     */
    public boolean isCurrentProgressPicsFragmentVisible() {
        ProgressPicFragment progressPicsFragment = getProgressPicsFragment();
        if (progressPicsFragment != null) {
            return progressPicsFragment.isVisible();
        }
        return false;
    }

    private ProgressPicFragment getProgressPicsFragment() {
        return (ProgressPicFragment) FragmentHandler.getInstance().findFragmentByTag("progress_pics_frag");
    }

    private VolleyServiceHandler mVolleyServiceHandler;

    /**
     * Static and set once at class load to the current milliseconds. The same value names the temp
     * photo file, is sent as the upload's "time_stamp" and goes into ProgressPicEvent; only a
     * PERMISSION_ALL grant renews it.
     */
    public static String TEMP_PHOTO_FILE_NAME = String.valueOf(System.currentTimeMillis());
    private File mFileTemp;

    /**
     * Filled by onSettingPicData and the url-only callbacks, read when the edit icon opens
     * EditSettingPicturesFragment.
     */
    private String beforeUrl, aftrUrl, beforeWt, afterWt, beforeWeek, afterWeek, beforeDate, aftereDate;
    private EditPicDataInteractor picDataInteractor;

    @Override
    public void cameraImage(File f) {
        try {
            // The target file is built before launch, and onActivityResult reads mFileTemp for the
            // CAMERA_CHOOSE result, so this must run in the same activity instance. Camera facing
            // 1 is passed to CustomCameraActivity as is.
            mFileTemp = new File(Utility.ProgressPicsPath(), TEMP_PHOTO_FILE_NAME + ".jpg");

            Intent intentCustCamera = new Intent(HomeActivity.this, CustomCameraActivity.class);
            intentCustCamera.putExtra("file", mFileTemp.getAbsolutePath());
            intentCustCamera.putExtra("camera-facing", 1);
            startActivityForResult(intentCustCamera, CAMERA_CHOOSE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void galleryImage(File f) {
        try {
            // The same temp path is prepared so that onActivityResult can copy the picked image
            // into it before cropping.
            mFileTemp = new File(Utility.ProgressPicsPath(), TEMP_PHOTO_FILE_NAME + ".jpg");
            Intent galleryIntent = new Intent(Intent.ACTION_PICK);
            galleryIntent.setType("image/*");
            startActivityForResult(galleryIntent, GALLERY_PICK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int CAMERA_CHOOSE = 1000;
    int GALLERY_PICK = 2000;
    final int CROP_PIC = 2;

    /**
     * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so the
     * caller must close both.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are processed here. Camera and gallery results both end by
        // starting the crop screen on the temp file, and the crop result then sets picUri and
        // uploads.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_CHOOSE) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                picUri = Uri.fromFile(mFileTemp);
                CropImage.activity(picUri).start(this);
            } else if (requestCode == CROP_PIC) {
                Bundle extras = data.getExtras();
                Bitmap thePic = extras.getParcelable("data");

            } else if (requestCode == GALLERY_PICK) {

                try {
                    InputStream is;
                    is = getContentResolver().openInputStream(data.getData());

                    // The picked content is copied into mFileTemp so the crop screen works on a
                    // local file URI; any failure, including a null data intent, is printed and
                    // cropping is skipped.
                    FileOutputStream fos = new FileOutputStream(mFileTemp);
                    copyStream(is, fos);

                    fos.close();
                    is.close();

                    picUri = Uri.fromFile(mFileTemp);
                    CropImage.activity(picUri).start(this);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The crop library's result comes back here because its activity was started with
                // this activity.
                CropImage.ActivityResult resultData = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    picUri = resultData.getUri();
                    saveProgressPics();
                }
            }
        }

        // forward the result to the fragment currently shown
        Fragment currentFragment = getCurrentFragment();
        // This runs for every result, OK or not. Before forwarding to one of the four fragment
        // types, both fragment singletons are re-registered with this activity; any other fragment
        // type gets nothing.
        Bundle bundle = new Bundle();


        if (currentFragment instanceof SettingPicturesFragmentWithFilter) {

            FragmentHandler.getInstance().setupFragmentHandler(this, R.id.home_fragment_container, getSupportFragmentManager());
            FragmentHelper.getInstance().setupFragmentHandler(this, R.id.home_fragment_container, getSupportFragmentManager());

            currentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentFragment instanceof ProfileFragment) {

            FragmentHandler.getInstance().setupFragmentHandler(this, R.id.home_fragment_container, getSupportFragmentManager());
            FragmentHelper.getInstance().setupFragmentHandler(this, R.id.home_fragment_container, getSupportFragmentManager());

            currentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentFragment instanceof HomeFragment) {

            FragmentHandler.getInstance().setupFragmentHandler(this, R.id.home_fragment_container, getSupportFragmentManager());
            FragmentHelper.getInstance().setupFragmentHandler(this, R.id.home_fragment_container, getSupportFragmentManager());

            currentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentFragment instanceof NutritionHomeFragment) {

            FragmentHandler.getInstance().setupFragmentHandler(this, R.id.home_fragment_container, getSupportFragmentManager());
            FragmentHelper.getInstance().setupFragmentHandler(this, R.id.home_fragment_container, getSupportFragmentManager());

            bundle.putBoolean("isNutritionSusbcribed", isNutritionSubscribed);
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * FragmentHandler is asked first and FragmentHelper only when it returns null; the result can
     * still be null.
     */
    private Fragment getCurrentFragment() {
        Fragment mFragment = null;
        mFragment = FragmentHandler.getInstance().getCurrentFragment();
        if (mFragment == null)
            mFragment = FragmentHelper.getInstance().getCurrentFragment();

        return mFragment;
    }

    /**
     * Allocates an array of the file's length and fills it with a single read. A missing file has
     * length 0, so an empty array is returned after the open fails.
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

    private Uri picUri;

    private void saveProgressPics() {
        // The event is posted with the local path and timestamp before the upload starts, so
        // subscribers get the picture even if the upload fails.
        EventBus.getDefault().post(new ProgressPicEvent(picUri.getPath(), TEMP_PHOTO_FILE_NAME));
        String url = Urls.saveProgressPicsUrl;
        VolleyMultipartRequest my_request = new VolleyMultipartRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String result = new String(response.data);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // On success the reply is stored as "user_progress". The "success"
                            // boolean is then read again as a string, "true" or "false", and
                            // anything but "true" logs the server message.
                            if(jsonObject.getBoolean("success")) {
                                PreferenceConnector.writeString("user_progress", jsonObject.toString(), HomeActivity.this);
                            }
                            String status = jsonObject.getString("success");
                            String message = null;
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            }
                            if (!status.equals("true")) {
                                Log.i("Unexpected", String.valueOf(message));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // With no response, only timeouts and connection failures get a specific
                        // message. With a response, the body's status and message are logged and
                        // 404, 401, 400 and 500 build a fuller message; either way the result is
                        // only logged.
                        NetworkResponse networkResponse = error.networkResponse;
                        String errorMessage = "Unknown error";
                        if (networkResponse == null) {
                            if (error.getClass().equals(TimeoutError.class)) {
                                errorMessage = "Request timeout";
                            } else if (error.getClass().equals(NoConnectionError.class)) {
                                errorMessage = "Failed to connect server";
                            }
                        } else {
                            String result = new String(networkResponse.data);
                            try {
                                JSONObject response = new JSONObject(result);
                                String status = response.getString("status");
                                String message = response.getString("message");

                                Log.e("Error Status", status);
                                Log.e("Error Message", message);

                                if (networkResponse.statusCode == 404) {
                                    errorMessage = "Resource not found";
                                } else if (networkResponse.statusCode == 401) {
                                    errorMessage = message + " Please login again";
                                } else if (networkResponse.statusCode == 400) {
                                    errorMessage = message + " Check your inputs";
                                } else if (networkResponse.statusCode == 500) {
                                    errorMessage = message + " Something is getting wrong";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.i("Error", errorMessage);
                    }
                }) {


            //pass the parameter

            @Override
            protected Map<String, String> getParams() {
                // Form fields sent next to the image: the shared timestamp and the user's token.
                Map<String, String> params = new HashMap<>();
                params.put("time_stamp", TEMP_PHOTO_FILE_NAME);
                params.put("token", PreferenceConnector.readString("user_token", "", HomeActivity.this));

                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The image part is named after the timestamp and read from picUri's path; with a
                // null picUri the request carries no image.
                if (picUri != null) {
                    params.put("user_image", new DataPart(TEMP_PHOTO_FILE_NAME + ".jpg", readBytesFromFile(picUri.getPath()), "image/jpeg"));
                }
                return params;
            }
        };


        // Queued on the application's shared Volley queue, not through mVolleyServiceHandler, so
        // the reply reaches the listeners above and not onResult.
        AlriTia.getInstance().addToRequestQueue(my_request);
    }


    //Runtime permissions

    String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA"

    };
    private final int PERMISSION_ALL = 2;
    private final int PERMISSION_SHARE = 43;

    /**
     * Below API 23, or with a null context or array, this returns true. Otherwise it returns false
     * at the first permission not granted; for example, storage granted but camera denied gives
     * false.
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
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_ALL: {
                // Only the first result, the write-storage permission, is checked; a grant renews
                // the photo timestamp, and a denial shows a snackbar.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    TEMP_PHOTO_FILE_NAME = String.valueOf(System.currentTimeMillis());
                } else
                    Utility.showSnackbar(HomeActivity.this, drawerLayout, getString(R.string.permission_error_msg));
                break;
            }
            case PERMISSION_SHARE: {
                // The share runs without reading grantResults; when no screenshot bitmap is
                // available, shareTheAppIntent falls back to the text share.
                mCustomProgressDialog.showDialog();
                shareTheAppIntent();
                break;
            }
        }
    }
//Runtime permissions Ends


    private boolean isNutritionSubscribed = false;
    /**
     * Service ID compared in onResult for the progress reply.
     */
    private final int PROGRESS_PICS = 2832;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the progress dialog's window from outliving the activity.
        if (mCustomProgressDialog != null)
            mCustomProgressDialog.dismissDialog();
    }

    // region in app

    public void checkSubscriptions() {
        if (PreferenceConnector.readBoolean("PREF_USER_WEB_ACTIVE", false, this)) {
            if (!TextUtils.isEmpty(PreferenceConnector.readString("PREF_USER_AppWebPlanDate", "", this))
                    && Utility.compareCurrentDate(PreferenceConnector.readString("PREF_USER_AppWebPlanDate", "", this))) {
                return;
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 1000);
        }
    }

    /**
     * Needs billingProcessor, which exists only after onSubscriptionCheckSuccess gets a non-"true"
     * message. Each owned SKU is compared with the product string resources; nutrition sets
     * isNutritionSubscribed, and the other SKUs mark the user subscribed and record a plan key.
     * The key is overwritten in list order, so owning both monthly and yearly leaves the key of
     * whichever comes last.
     */
    private void checkMobileSubscription() {
        List<String> subcriptionList = billingProcessor.listOwnedSubscriptions();
        if (subcriptionList.size() > 0) {
            for (String s : subcriptionList) {
                if (s.equals(getResources().getString(R.string.nutrition_product_new))) {
                    if (billingProcessor.isSubscribed(s))
                        isNutritionSubscribed = true;
                } else if (s.equals(getResources().getString(R.string.monthly_product))) {
                    if (billingProcessor.isSubscribed(s)) {
                        isSubscribed = true;
                        saveSubscibedPlanKey("monthly");
                    }
                } else if (s.equals(getResources().getString(R.string.monthly_combo_product))) {
                    if (billingProcessor.isSubscribed(s)) {
                        isSubscribed = true;
                        saveSubscibedPlanKey("monthly_combo");
                    }
                } else if (s.equals(getResources().getString(R.string.yearly_product))) {
                    if (billingProcessor.isSubscribed(s)) {
                        isSubscribed = true;
                        saveSubscibedPlanKey("annually_combo");
                    }
                } else if (s.equals(getResources().getString(R.string.monthly_product_new))) {
                    if (billingProcessor.isSubscribed(s))
                        isSubscribed = true;
                    saveSubscibedPlanKey("monthly_new");
                } else if (s.equals(getResources().getString(R.string.yearly_product_new))) {
                    if (billingProcessor.isSubscribed(s))
                        isSubscribed = true;
                    saveSubscibedPlanKey("yearly_new");
                } else if (s.equals(getResources().getString(R.string.quaterly_product_new))) {
                    if (billingProcessor.isSubscribed(s))
                        saveSubscibedPlanKey("quaterly_new");
                    isSubscribed = true;
                }
            }
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        System.out.println("======PUrchased=====");

    }


    /**
     * Called by the billing library once the BillingProcessor is ready; the debug block only logs
     * listing and transaction details, and any exception there is printed.
     */
    @Override
    public void onBillingInitialized() {
        try {
            if (AppBuildConfiguration.debug) {
                Log.e(TAG, "initilaized in app billing");
                Log.e(TAG, "initilaized====================subscribtion status===============================");
                Log.e(TAG, "initilaized quaterly status" + billingProcessor.isSubscribed(getResources().getString(R.string.monthly_combo_product)));

                Log.e(TAG, "initilaized monthly status" + billingProcessor.isSubscribed(getResources().getString(R.string.monthly_product)));

                Log.e(TAG, "initilaized yearly status" + billingProcessor.isSubscribed(getResources().getString(R.string.yearly_product)));

                Log.e(TAG, "initilaized==================subscribtion details=================================");

                Log.e(TAG, "initilaized yearly details" + billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.yearly_product)));

                Log.e(TAG, "initilaized monthly details" + billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.monthly_product)));

                Log.e(TAG, "initilaized quaterly details" + billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.monthly_combo_product)));


                Log.e(TAG, "initilaized====================tranx details===============================");
                Log.e(TAG, "initilaized yearly tranx" + billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.yearly_product)));

                Log.e(TAG, "initilaized monthly tranx" + billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.monthly_product)));

                Log.e(TAG, "initilaized quaterly tranx" + billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.monthly_combo_product)));
                Log.e(TAG, "initilaized===================================================");
                Log.e(TAG, "initilaized list owned subscribtion" + billingProcessor.listOwnedSubscriptions());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The owned list is read before loadOwnedPurchasesFromGoogle runs, so this pass uses what
        // the processor returned at that moment. Only the three newer SKUs are checked.
        List<String> subcriptionList = billingProcessor.listOwnedSubscriptions();
        billingProcessor.loadOwnedPurchasesFromGoogle();
        if (subcriptionList.size() > 0) {
            for (String s : subcriptionList) {
                if (s.equals(getResources().getString(R.string.monthly_product_new))) {
                    if (billingProcessor.isSubscribed(s))
                        isSubscribed = true;
                } else if (s.equals(getResources().getString(R.string.quaterly_product_new))) {
                    if (billingProcessor.isSubscribed(s))
                        isSubscribed = true;
                } else if (s.equals(getResources().getString(R.string.yearly_product_new))) {
                    if (billingProcessor.isSubscribed(s))
                        isSubscribed = true;
                }
            }
            // With owned SKUs but none active, and isSubscribed not already true from an earlier
            // check, or with no owned SKUs at all, the top back-stack entry is popped and the
            // blocking subscription dialog is shown.
            if (!isSubscribed) {
                try {
                    getSupportFragmentManager().popBackStackImmediate();
                } catch (Exception e) {
                }
                showLogoutAlertDialog("Messasge", getString(R.string.sub_end_msg));

            }
        } else {
            try {
                getSupportFragmentManager().popBackStackImmediate();
            } catch (Exception e) {
            }

            showLogoutAlertDialog("Messasge", getString(R.string.sub_end_msg));
        }
    }


    private void showLogoutAlertDialog(String header, String message) {
        // show() comes before setContentView because an AlertDialog builds its own content when
        // shown, which would replace a layout set earlier.
        final Dialog logoutDialog = new AlertDialog.Builder(this).create();
        logoutDialog.show();
        logoutDialog.setContentView(R.layout.custom_error_dialog);
        logoutDialog.setCancelable(false);
        logoutDialog.setCanceledOnTouchOutside(false);
        // Not cancellable by back or an outside touch, so OK is the only way out; the window fills
        // the display and its background is transparent so the custom layout sets the look.
        logoutDialog.getWindow().getAttributes().windowAnimations = R.style.Theme_Dialog_Translucent;

        logoutDialog.getWindow().setLayout(getWindow().getWindowManager().getDefaultDisplay().getWidth(), getWindow().getWindowManager().getDefaultDisplay().getHeight());
        logoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textViewHeader = (TextView) logoutDialog.findViewById(R.id.textView_header);
        TextView textViewMessage = (TextView) logoutDialog.findViewById(R.id.textView_message);

        Button buttonOkay = (Button) logoutDialog.findViewById(R.id.button_ok);
        buttonOkay.setTypeface(Utility.typefaceRegular(HomeActivity.this));

        textViewHeader.setText(header);
        textViewMessage.setText(message);
        buttonOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK marks the plan as "0", opens the change-subscription screen with the user's
                // name and closes every activity in this task.
                logoutDialog.dismiss();
                PreferenceConnector.writeString("screenName", "profile", HomeActivity.this);
                PreferenceConnector.writeString("subscribed_plan", "0", HomeActivity.this);

                Intent clearActivity = new Intent(HomeActivity.this, ChangeSubsciptionActivity.class);
                clearActivity.putExtra("name", PreferenceConnector.readString("user_name", "", HomeActivity.this));
                startActivity(clearActivity);
                ActivityCompat.finishAffinity(HomeActivity.this);
            }
        });

    }
    //---------------------InApp Method--------------

    public void sendInAppExpired() {
        // Sends the profile update built by saveUserRequest under service ID 7418, which onResult
        // does not parse.
        if (AlriTia.getInstance().getConnectionCheck()) {
            JSONObject jsonObject = saveUserRequest();
            callVolleyWebservice(7418, Urls.updateProfile, jsonObject, VolleyServiceHandler.METHOD_POST, false);
        } else {
            Utility.showSnackbar(HomeActivity.this, findViewById(R.id.activity_home), getResources().getString(R.string.no_network));
        }
    }


    /**
     * Builds {"token": <user_token>, "profile": {"subscribed_plan": "0"}}; accumulate on a fresh
     * key acts like put. If a JSONException occurs, the partly filled object is still returned,
     * never null.
     */
    private JSONObject saveUserRequest() {
        JSONObject jsonObject;
        JSONObject jsonObjectProfile;
        jsonObject = null;
        jsonObjectProfile = null;
        try {

            jsonObject = new JSONObject();
            jsonObjectProfile = new JSONObject();
            jsonObjectProfile.put("subscribed_plan", "0");

            //profile

                jsonObject.accumulate("token", PreferenceConnector.readString("user_token", "", HomeActivity.this));
                jsonObject.put("profile", jsonObjectProfile);


        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Same shape as saveUserRequest, but the profile holds saved_exercise_weight_reps as one JSON
     * string, not a nested array; the GETPROFILE branch of onResult parses that string back.
     */
    private JSONObject saveUserRequest2() {
        JSONObject jsonObject;
        JSONObject jsonObjectProfile;
        jsonObject = null;
        jsonObjectProfile = null;
        try {

            jsonObject = new JSONObject();
            jsonObjectProfile = new JSONObject();


            jsonObjectProfile.put("saved_exercise_weight_reps", exerciseAllData);
            //profile

            jsonObject.accumulate("token", PreferenceConnector.readString("user_token", "", HomeActivity.this));
            jsonObject.put("profile", jsonObjectProfile);


        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Refreshes purchases, stores the owned list text under "subscribed_items" (for example "[a,
     * b]"), then checks the three older SKUs in order: monthly combo, monthly, yearly. The first
     * one found decides the result.
     */
    private boolean checkForOldSubscribed() {
        if (AppBuildConfiguration.debug)
            Log.d("In-App Details", "onBillingInitialized");
        boolean b = billingProcessor.loadOwnedPurchasesFromGoogle();
        if (AppBuildConfiguration.debug)
            Log.d("In-App b", String.valueOf(b));

        List<String> listOwnedSubs = billingProcessor.listOwnedSubscriptions();
        if (AppBuildConfiguration.debug)
            Log.d("In-App listOwnedSubs", Arrays.toString(listOwnedSubs.toArray()));

        PreferenceConnector.writeString("subscribed_items", Arrays.toString(listOwnedSubs.toArray()), HomeActivity.this);

        boolean isSubscribed = false;
        // Starts as expired, and becomes false only when transaction details exist down to
        // purchaseState and that state is not SubscriptionExpired.
        boolean isExpired = true;
        boolean isPurchased = false;
        if (listOwnedSubs.contains(getResources().getString(R.string.monthly_combo_product))) {
            isPurchased = true;
            isSubscribed = billingProcessor.isSubscribed(getResources().getString(R.string.monthly_combo_product));
            subscriptionTransactionDetails = billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.monthly_combo_product));
            if (!(subscriptionTransactionDetails == null) && !(subscriptionTransactionDetails.purchaseInfo == null) && !(subscriptionTransactionDetails.purchaseInfo.purchaseData == null) && !(subscriptionTransactionDetails.purchaseInfo.purchaseData.purchaseState == null)) {
                isExpired = true;
                if (AppBuildConfiguration.debug)
                    Log.d("In-App isExpired", String.valueOf(isExpired));
                isExpired = subscriptionTransactionDetails.purchaseInfo.purchaseData.purchaseState == PurchaseState.SubscriptionExpired;
                if (AppBuildConfiguration.debug)
                    Log.d("In-App isSubscribed", String.valueOf(isSubscribed));

            }
        } else if (listOwnedSubs.contains(getResources().getString(R.string.monthly_product))) {
            isPurchased = true;
            isSubscribed = billingProcessor.isSubscribed(getResources().getString(R.string.monthly_product));
            subscriptionTransactionDetails = billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.monthly_product));
            if (!(subscriptionTransactionDetails == null) && !(subscriptionTransactionDetails.purchaseInfo == null) && !(subscriptionTransactionDetails.purchaseInfo.purchaseData == null) && !(subscriptionTransactionDetails.purchaseInfo.purchaseData.purchaseState == null)) {
                isExpired = true;
                if (AppBuildConfiguration.debug)
                    Log.d("In-App isExpired", String.valueOf(isExpired));
                isExpired = subscriptionTransactionDetails.purchaseInfo.purchaseData.purchaseState == PurchaseState.SubscriptionExpired;
                if (AppBuildConfiguration.debug)
                    Log.d("In-App isSubscribed", String.valueOf(isSubscribed));

            }
        } else if (listOwnedSubs.contains(getResources().getString(R.string.yearly_product))) {
            isPurchased = true;
            isSubscribed = billingProcessor.isSubscribed(getResources().getString(R.string.yearly_product));
            subscriptionTransactionDetails = billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.yearly_product));
            if (!(subscriptionTransactionDetails == null) && !(subscriptionTransactionDetails.purchaseInfo == null) && !(subscriptionTransactionDetails.purchaseInfo.purchaseData == null) && !(subscriptionTransactionDetails.purchaseInfo.purchaseData.purchaseState == null)) {
                isExpired = true;
                if (AppBuildConfiguration.debug)
                    Log.d("In-App isExpired", String.valueOf(isExpired));
                isExpired = subscriptionTransactionDetails.purchaseInfo.purchaseData.purchaseState == PurchaseState.SubscriptionExpired;
                if (AppBuildConfiguration.debug)
                    Log.d("In-App isSubscribed", String.valueOf(isSubscribed));

            }
        }

        // All three must hold. An owned, active monthly SKU whose state is a normal purchase gives
        // true; missing transaction details keep isExpired true and give false. The result is also
        // stored as "subscribed".
        boolean isAlreadySubs = !isExpired && isSubscribed && isPurchased;

        PreferenceConnector.writeBoolean("subscribed", isAlreadySubs, HomeActivity.this);
        if (AppBuildConfiguration.debug)
            Log.d("In-App isAlreadySubs", String.valueOf(isAlreadySubs));

        return isAlreadySubs;

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }


    /**
     * Stores the plan key under "PREF_USER_subscribedPlan"; each call replaces the previous value.
     */
    private void saveSubscibedPlanKey(String planType) {
        PreferenceConnector.writeString("PREF_USER_subscribedPlan", planType, HomeActivity.this);
    }
    //------------------------InApp Method---------------------

    //endregion

    // region Service Response Callback

    @Override
    public void onError(String message, int serviceID) {

    }

    /**
     * Like onError and onNetworkError, this ignores the failure, so only onResult ever reacts to
     * web service calls.
     */
    @Override
    public void onException(String message, int serviceID) {

    }

    @Override
    public void onNetworkError(String message, int serviceID) {

    }

    //endregion

    // region Profile Fragment Interactor

    @Override
    public void onSettingPicData(String beforeUrl, String aftrUrl, String beforeWt, String afterWt, String beforeWeek, String afterWeek, String beforeDate, String aftereDate, EditPicDataInteractor listener) {
        // Stores every before/after value and the listener so that the edit icon can later open
        // EditSettingPicturesFragment with them; the values are also logged at debug level.
        this.beforeUrl = beforeUrl;
        this.aftrUrl = aftrUrl;
        this.beforeWt = beforeWt;
        this.afterWt = afterWt;
        this.beforeWeek = beforeWeek;
        this.afterWeek = afterWeek;
        this.beforeDate = beforeDate;
        this.aftereDate = aftereDate;
        this.picDataInteractor = listener;

        Utility.showLog(Utility.LoggerTypes.Debug, "value assigned onSettingPicData==", beforeUrl + "\n" + aftrUrl + "\n" + beforeWt + "\n" + afterWt + "\n" + beforeWeek + "\n" + afterWeek + "\n" + beforeDate + "\n" + aftereDate + "\n");
    }

    @Override
    public void onSettingPicBeforeUrlOnly(String beforeUrl) {
        // Only the before URL changes; the other picture fields keep their earlier values.
        this.beforeUrl = beforeUrl;
        Utility.showLog(Utility.LoggerTypes.Debug, "value assigned onSettingPicBeforeUrlOnly==", beforeUrl + "\n");
    }

    @Override
    public void onSettingPicAfterUrlOnly(String aftrUrl) {
        this.aftrUrl = aftrUrl;
        Utility.showLog(Utility.LoggerTypes.Debug, "value assigned onSettingPicAfterUrlOnly==", aftrUrl + "\n");
    }

    @Override
    public void onSettingPicUpdateHeader(String title) {

    }

    @Override
    public void onSettingPicFragmentInteraction(Uri uri) {

    }

    @Override
    public void onProfileHeaderUpdate(String str) {

    }

    @Override
    public void onProfileFragmentInteraction(Uri uri) {

    }

    /**
     * Starts as "public" and is changed by the profile fragment callback and by the privacy
     * dialog's callback.
     */
    private String privacyStatus = "public";



    @Override
    public void onProfileHeaderUpdatePrivacy(String str) {
        privacyStatus = str;

        // Only exactly "private" gets the private icon here, the reverse of the dialog callback.
        // An empty string shows the public icon here, but the private icon there.
        if (str.equals("private")) {
            getToolBarHelper().getWebIcon().setImageResource(R.mipmap.private_gray);
        } else {
            getToolBarHelper().getWebIcon().setImageResource(R.mipmap.public_gray);
        }

    }

    /**
     * Acts only when the current fragment is an OtherUserProfileFragment, and reads its follow
     * status from the fragment's getvalues bundle.
     */
    private void getOtherProfileHeader() {

        Fragment currentFragment = getCurrentFragment();

        if (currentFragment != null)
            if (currentFragment != null && currentFragment instanceof OtherUserProfileFragment) {
                OtherUserProfileFragment otherUserProfileFragment = (OtherUserProfileFragment) currentFragment;

                if (otherUserProfileFragment != null) {

                    Bundle bundle = otherUserProfileFragment.getvalues();

                    String headerval = bundle.getString("headerVal", "");
                    String followStatu = bundle.getString("followStatus", "");
                    String userid = bundle.getString("id", "");
                    boolean isTrainer = bundle.getBoolean("isTrainer", false);


                    // "Following" (ignoring case) sets followStatus to "unfollow" with an outlined
                    // button; any other value, including "requested", sets "follow" with a filled
                    // button.
                    if (followStatu.toLowerCase().equalsIgnoreCase("Following")) {
                        followStatus = "unfollow";
                        getToolBarHelper().getFollowerUserBtn().setBackgroundResource(R.drawable.color_primary_stoke);
                        getToolBarHelper().getFollowerUserBtn().setText("unfollow");
                        getToolBarHelper().getFollowerUserBtn().setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        followStatus = "follow";
                        getToolBarHelper().getFollowerUserBtn().setBackgroundResource(R.drawable.button_theme_background);
                        getToolBarHelper().getFollowerUserBtn().setText("follow");
                        getToolBarHelper().getFollowerUserBtn().setTextColor(getResources().getColor(R.color.white));
                    }


                    // Hiding compares the followUserId field, set by
                    // onOtherProfileHeaderUpdatePrivacy, with the stored "user_id"; the button is
                    // hidden for the user's own profile or for a trainer.
                    if (followUserId.equals(PreferenceConnector.readString("user_id", "", HomeActivity.this)) || isTrainer) {
                        getToolBarHelper().getFollowerUserBtn().setVisibility(View.GONE);
                    } else getToolBarHelper().getFollowerUserBtn().setVisibility(View.VISIBLE);


                }

            }

    }

    private void settingSearchViewMethods() {

        // search_src_text is the id of the EditText inside the support SearchView; its colours,
        // centred gravity, asset font and 16sp size are set here.
        EditText searchEditText = (EditText) getToolBarHelper().getSimpleSearchView().findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.textColor));
        searchEditText.setHintTextColor(getResources().getColor(R.color.textColor));
        searchEditText.setGravity(Gravity.CENTER);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Regular 2.ttf");
        searchEditText.setTypeface(typeface, Typeface.NORMAL);
        searchEditText.setTextSize(16);


        getToolBarHelper().getSimpleSearchView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The view starts collapsed to its icon, and query events go to this activity's
        // onQueryTextSubmit and onQueryTextChange.
        getToolBarHelper().getSimpleSearchView().setIconifiedByDefault(true);
        getToolBarHelper().getSimpleSearchView().setIconified(true);
        getToolBarHelper().getSimpleSearchView().setQueryHint("Search...");
        getToolBarHelper().getSimpleSearchView().setOnQueryTextListener(this);

        getToolBarHelper().getSimpleSearchView().setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {


                // Closing the search reloads the full list through the interactor picked when the
                // search icon was tapped; returning false keeps SearchView's own close behaviour.
                if (getCurrentFragment() instanceof FollowerFragment) {
                    searchIneteractor.onfollowerUpdateList();
                } else if (getCurrentFragment() instanceof FollowingFragment) {
                    searchIneteractor.onfollowerUpdateList();
                }
                return false;
            }
        });

        getToolBarHelper().getSimpleSearchView().setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The interactor is looked up by the tags "followerfragment" or
                // "followingfragment", matched to the current fragment's type, and is left
                // unchanged for any other fragment.
                if (getCurrentFragment() instanceof FollowerFragment) {
                    FollowerFragment followerFragment = (FollowerFragment) getSupportFragmentManager().findFragmentByTag("followerfragment");
                    searchIneteractor = followerFragment;
                    System.out.println("=========FOLLOWER FRAGMENT========");
                } else if (getCurrentFragment() instanceof FollowingFragment) {
                    FollowingFragment followingFragment = (FollowingFragment) getSupportFragmentManager().findFragmentByTag("followingfragment");
                    searchIneteractor = followingFragment;
                }

                Log.i("onClick", "========onClick================mSearchView on close ");

            }
        });

    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // The query goes to the stored interactor only on the follower or following lists;
        // returning false lets SearchView do its default submit handling.
        if (getCurrentFragment() instanceof FollowerFragment) {
            searchIneteractor.onfollowerSearch(query);
        } else if (getCurrentFragment() instanceof FollowingFragment) {
            searchIneteractor.onfollowerSearch(query);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Returns false without filtering, so results change only on submit.
        return false;
    }
    //endregion

    // region Following List Fragment Interactor
    @Override
    public void onFollowingUpdateHeader(String title) {

    }

    //endregion

    // region Follower List Fragment Interactor

    @Override
    public void onFollowerUpdateHeader(String title) {

    }

    @Override
    public void onFollowerSearchFragmentInteraction(Uri uri) {

    }

    //endregion

    // region Other User Profile Interactors

    private String headerTxt = "";
    /**
     * Holds the id of the profile being viewed; set by onOtherProfileHeaderUpdatePrivacy and sent
     * by the follow button.
     */
    private String followUserId = "";
    /**
     * Holds "follow", "unfollow" or "requested"; the follow button sends a follow only for
     * "follow".
     */
    private String followStatus = "";
    private int position = 0;
    private String userPrivacyStatus;

    @Override
    public void onOtherProfileHeaderUpdatePrivacy(String str, String followUser, String followStatus, String followUserId, boolean isMy, int positionfollow, String userPrivacyStatus) {
        // The followStatus argument is not stored; 400 ms later the header is rebuilt from the
        // fragment's getvalues bundle instead.
        this.headerTxt = followUser;
        this.followUserId = followUserId;
        this.position = positionfollow;
        this.userPrivacyStatus = userPrivacyStatus;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getOtherProfileHeader();
            }
        }, 400);
    }

// endregion

    //------------Follow UnFollow---------------

    @Override
    public void OnFollowSuccess(String status) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }


        // A server status of "unfollow" means the user is now following. For a private profile
        // followStatus becomes "requested", yet the button still reads "unfollow", and the next
        // tap sends an unfollow because only "follow" sends a follow. userPrivacyStatus must
        // already be set by onOtherProfileHeaderUpdatePrivacy.
        if (status.toLowerCase().equals("unfollow"))
        {
            if (userPrivacyStatus.equals("private")) {
                followStatus = "requested";
                getToolBarHelper().getFollowerUserBtn().setBackgroundResource(R.drawable.color_primary_stoke);
                getToolBarHelper().getFollowerUserBtn().setText("unfollow");
                getToolBarHelper().getFollowerUserBtn().setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                followStatus = "unfollow";
                getToolBarHelper().getFollowerUserBtn().setBackgroundResource(R.drawable.color_primary_stoke);
                getToolBarHelper().getFollowerUserBtn().setText("unfollow");
                getToolBarHelper().getFollowerUserBtn().setTextColor(getResources().getColor(R.color.colorPrimary));
            }

        } else {

            // Any other status returns the button to the filled "follow" state.
            followStatus = "follow";
            getToolBarHelper().getFollowerUserBtn().setBackgroundResource(R.drawable.button_theme_background);
            getToolBarHelper().getFollowerUserBtn().setText("follow");
            getToolBarHelper().getFollowerUserBtn().setTextColor(getResources().getColor(R.color.white));

        }
    }


    @Override
    public void onFollowError(String message) {
        // The spinner is dismissed before the server's message is shown.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        Utility.showSnackbar(HomeActivity.this, drawerLayout, message);
    }

    //------------------Subscription Check-----------------------

    @Override
    public void onSubscriptionCheckSuccess(String message,String planDate)
    {
        // A "true" message (ignoring case) with a non-empty plan date opens WebPaymentActivity
        // when compareCurrentDate returns false; "true" with an empty date does nothing. Any other
        // message creates the BillingProcessor, which later calls onBillingInitialized.
        if(message.equalsIgnoreCase("true"))
        {
            if(!TextUtils.isEmpty(planDate))
              {
                  boolean isCompare=Utility.compareCurrentDate(planDate);
                  if(!isCompare)
                  {
                      try {
                          Intent showPayments=new Intent(this,WebPaymentActivity.class);
                          startActivity(showPayments);

                      }catch (Exception e)
                      {
                          e.printStackTrace();

                      }

                  }
              }

        }else
            {
                billingProcessor = new BillingProcessor(this, getResources().getString(R.string.google_purchase_key), this);
            }


    }

    @Override
    public void onSubscriptionCheckError(String message)
    {
        // Only logs; no BillingProcessor is created on this path, so the billing checks do not run
        // for this session.
        Log.e("ErrorClick",message);

    }
}
