/*
 * Shows a progress photo passed in by intent, lets the user set privacy, weight and a caption, and
 * posts the photo to a community feed. onCreate reads the extras and init shows the image. Picasso
 * then loads the same image into a Target that writes it to disk as a JPEG on a background thread.
 * That file is what OnCommunityShare later checks and uploads. The tick button opens the share
 * dialog, whose callback starts the upload. OnSuccess then shows a confirmation dialog whose
 * callback opens HomeActivity on the matching tab. Analytics counters in
 * SharedPreferenceAnalyticsHandler are bumped along the way and sent in batches.
 */
package com.alritia.new_features.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.SharedPreferenceAnalyticsHandler;
import com.alritia.model.Pojo.UserProfile;
import com.alritia.new_features.interactor.AnalyticsApiInteactor;
import com.alritia.new_features.interactor.CaptionInteractor;
import com.alritia.new_features.interactor.ImagePostedSuccessfulyInteractor;
import com.alritia.new_features.interactor.PrivacyDialogInteractor;
import com.alritia.new_features.interactor.SendPicToCommInteractor;
import com.alritia.new_features.interactor.SetupProfileFragmentInteractor;
import com.alritia.new_features.interactor.ShareOnWallPostInteractor;
import com.alritia.new_features.interactor.UpdateUserPlanInteractor;
import com.alritia.new_features.interactor.WeightDialogInteractor;
import com.alritia.new_features.interactor.WeightYesNoInteractor;
import com.alritia.new_features.model.ChooseProgramBean;
import com.alritia.new_features.presentor.SendDataToCommunityPresenter;
import com.alritia.new_features.presentor.UpdateAnalyticsDataPresenter;
import com.alritia.new_features.view.dialog.ImagePostedSuccessDialog;
import com.alritia.new_features.view.dialog.PrivacyUpdateDialog;
import com.alritia.new_features.view.dialog.ShareOnWallDailog;
import com.alritia.new_features.view.dialog.WeightDialog;
import com.alritia.new_features.view.dialog.WeightYesNoDialog;
import com.alritia.views.activities.HomeActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The activity is its own listener for every dialog, presenter and click callback, so the chosen
 * weight, privacy, share target and progress dialog live in this instance's fields between
 * callbacks.
 */
public class ImagePreviewActivity extends AppCompatActivity implements SetupProfileFragmentInteractor, UpdateUserPlanInteractor, View.OnClickListener, PrivacyDialogInteractor, WeightDialogInteractor, ShareOnWallPostInteractor, SendPicToCommInteractor, WeightYesNoInteractor, CaptionInteractor, AnalyticsApiInteactor, ImagePostedSuccessfulyInteractor {

    TextView imageDateText;
    String imageDate;
    AppCompatImageView progressPicView;
    ImageView privacyIv;
    ImageView weightIv;
    ImageView tick_tv;
    EditText captionEd;
    String imageUrl;
    private SetupProfileFragmentInteractor setupProfileFragmentInteractor;
    private static final int SET_PROFILE_IMAGE = 93234;
    private AlertDialog alertDialog;
    private String TAG = "PPImageActivity";
    boolean isFromWorkOut = false;
    ShareOnWallPostInteractor postInteractor;
    boolean isProfilePicChanged = true;
    /**
     * Empty means no weight chosen. OnWeightSelected sets it, onWeightUnselected clears it, and it
     * is passed unchanged to sendDataToComm.
     */
    String weightVal = "";
    /**
     * Stays empty until OnPublicSuccess stores the value chosen in the privacy dialog.
     */
    String privacyStatus = "";
    String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    private final int PERMISSION_SHARE = 43;
    WeightYesNoDialog wallPostInteractor;
    String showWtDialogStr = "yes";
    /**
     * Holds the raw share flag ("mycommunity", "socialwall" or "both") from OnCommunityShare.
     * OnSuccess then overwrites it with the text shown in the success dialog.
     */
    private String shareVal;
    /**
     * Tab index for HomeActivity: "1", "2" or "0" as set in OnSuccess, or empty if the flag
     * matched none of them.
     */
    private String tabCheck = "";
    View root;

    void OnCloseClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview1);
        ButterKnife.bind(this);
        // imageUrl may be a remote URL or a local file path; init branches on which it is.
        imageUrl = getIntent().getStringExtra("image_url");
        imageDate = getIntent().getStringExtra("image_date");
        isFromWorkOut = getIntent().getBooleanExtra("isFromWorkOut", false);
        init();
        onClickListener();
        // The raw input type changes only the keyboard's input class, so the keyboard shows a Done
        // action while the view keeps its layout settings.
        captionEd.setImeOptions(EditorInfo.IME_ACTION_DONE);
        captionEd.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }

    private void onClickListener() {
        weightIv.setOnClickListener(this);
        privacyIv.setOnClickListener(this);
        tick_tv.setOnClickListener(this);
    }

    private void init() {
        // These self references are what the share dialogs and presenters receive as listeners.
        setupProfileFragmentInteractor = this;
        postInteractor = this;
        root = findViewById(android.R.id.content);
        //If the url is not null
        if (!TextUtils.isEmpty(imageUrl)) {
            // Any string containing "http" counts as remote, which also covers https; anything
            // else is treated as a local path.
            if (imageUrl.contains("http")) {
                Glide.with(ImagePreviewActivity.this)
                        .load(imageUrl)
                        .override(2000, 2000)
                        .centerCrop()
                        .into(progressPicView);
                // This second load goes into the Target field only to get a Bitmap that can be
                // written to disk; the view itself is filled by Glide.
                Picasso.with(ImagePreviewActivity.this).load(imageUrl).into(target);
            } else {
                // A local path is decoded directly into the view without scaling.
                progressPicView.setImageBitmap(BitmapFactory.decodeFile(imageUrl));
                Picasso.with(ImagePreviewActivity.this).load(imageUrl).into(target);
            }
        }
    }

    /**
     * Kept in a field because Picasso holds its Target only weakly; a local instance could be
     * collected before the bitmap arrives.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            // The JPEG compression and file write run on a new thread so the main thread is not
            // blocked.
            new Thread(new Runnable() {

                @Override
                public void run() {

                    File file;
                    // The chosen path must match the one OnCommunityShare reads. From a workout,
                    // the file at imageUrl is overwritten; otherwise saved.jpeg in external
                    // storage is used.
                    if (isFromWorkOut) {
                        file = new File(imageUrl);
                    } else {
                        file = new File(Environment.getExternalStorageDirectory().getPath() + "/saved.jpeg");
                    }

                    try {
                        file.createNewFile();
                        FileOutputStream ostream = new FileOutputStream(file);
                        // Quality 100 is the highest JPEG setting, so the file is as close to the
                        // loaded bitmap as JPEG allows.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                        ostream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    /**
     * The authority is the package name plus ".com.alritia.provider" and must match a
     * FileProvider declared for the app. getUriForFile throws IllegalArgumentException if
     * saved.jpeg lies outside that provider's paths.
     */
    public void shareTheAppIntent() {

        final Intent shareAppIntent = new Intent(Intent.ACTION_SEND);

        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/saved.jpeg");

        shareAppIntent.setType("image/*");
        shareAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareAppIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".com.alritia.provider", file));

        // The chooser opens 500 ms later on this thread's looper. If no activity can handle it, a
        // snackbar is shown and the progress dialog stays as it was.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    startActivity(Intent.createChooser(shareAppIntent, getString(R.string.app_name)));
                    if (alertDialog != null)
                        alertDialog.dismiss();
                } catch (ActivityNotFoundException ex) {
                    AppMethods.showSnakBar(root, ImagePreviewActivity.this, getString(R.string.share_error), Color.RED);
                }
            }
        }, 500);
    }

    @Override
    public void profileUpdtedOnServerFailed(String message) {
        if (alertDialog != null)
            alertDialog.dismiss();
        Log.d(TAG, "profileUpdtedOnServerFailed: " + message);
    }

    @Override
    public void profileSuccessfullyUpdtedOnServer(UserProfile userProfile, String message) {
        if (alertDialog != null)
            alertDialog.dismiss();
        // A successful server update closes this screen.
        finish();
    }

    @Override
    public void updateUserPlan(ChooseProgramBean.PlansBean plan, String message) {
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    @Override
    public void updateUserPlanSuccess(String message) {
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    @Override
    public void updateUserPlanError(String message) {
        if (alertDialog != null)
            alertDialog.dismiss();
    }


    @Override
    public void onClick(View v) {
        // Each view id matches one bound in the binding class. Clicks from other views fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.privacy_iv:
                new PrivacyUpdateDialog(ImagePreviewActivity.this, ImagePreviewActivity.this).show();
                break;

            case R.id.weight_iv:
                // The weight dialog reports back through OnWeightSelected or onWeightUnselected.
                new WeightDialog(ImagePreviewActivity.this, this, 0).show();
                break;

            case R.id.camera_tick:
                // The share dialog opens only after the caption passes validation.
                checkValidation();

                break;
        }
    }

    @Override
    public void OnPublicSuccess(String privacy) {
        this.privacyStatus = privacy;
        // Only the exact string "private" shows the private icon; any other value, including
        // empty, shows the public one.
        if (privacy.equals("private"))
            privacyIv.setImageResource(R.mipmap.private_gray);
        else
            privacyIv.setImageResource(R.mipmap.public_gray);
    }

    @Override
    public void onPublicError(String message) {

    }

    @Override
    public void OnWeightSelected(String weight, int index) {
        this.weightVal = weight;
    }

    @Override
    public void onWeightUnselected(String weight) {
        // The weight is cleared whatever value the dialog passes in.
        weightVal = "";
    }

    /**
     * Queries the MediaStore DATA column for the URI and returns the first row's value as a file
     * path.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    public void OnCommunityShare(String shareFlag) {

        SharedPreferenceAnalyticsHandler analyticsHandler = SharedPreferenceAnalyticsHandler.getInstance().initializeAppSharedPreference(this);
        // The share count is bumped before the network check, so a share attempted offline still
        // counts.
        analyticsHandler.setShare_count(analyticsHandler.getShare_count() + 1);
        analyticsHandler.setShare_date(AppConstants.getCurrentDate());

        // send analytics every ANALYTICS_API_HIT_LIMIT shares
        if (analyticsHandler.getShare_count() % AppConstants.ANALYTICS_API_HIT_LIMIT == 0 && AppMethods.isNetworkAvailable(ImagePreviewActivity.this)) {
            new UpdateAnalyticsDataPresenter().updateUserPrivacy(this, this);
        }

        //show hud
        this.shareVal = shareFlag;
        // The progress dialog shown here is dismissed by OnSuccess or onError once the presenter
        // answers.
        if (AppMethods.isNetworkAvailable(ImagePreviewActivity.this)) {
            alertDialog = new SpotsDialog(this, "Please wait...");
            alertDialog.show();
        } else {
            AppMethods.showSnakBar(root, this, getResources().getString(R.string.no_internet), Color.RED);
            return;
        }

        String path;
        // The path matches the one the Target wrote to, so the upload uses the freshly saved JPEG.
        if (isFromWorkOut)
            path = imageUrl;
        else
            path = Environment.getExternalStorageDirectory().getPath() + "/saved.jpeg";

        File file = new File(path);
        boolean exists = file.exists();
        if (exists) {
            AppMethods.showSnakBar(root, ImagePreviewActivity.this, "File exits..", getResources().getColor(R.color.colorPrimary));
            SendDataToCommunityPresenter sendDataToCommunityPresenter = new SendDataToCommunityPresenter();
            // The caption is read at send time. The result comes back through OnSuccess or onError
            // on this activity.
            sendDataToCommunityPresenter.sendDataToComm(this, path, weightVal, privacyStatus, captionEd.getText().toString(), shareVal, true, ImagePreviewActivity.this);
        } else {
            AppMethods.showSnakBar(root, ImagePreviewActivity.this, "Selected file doesn't exists.", Color.RED);
            return;
        }
    }

    @Override
    public void onAnalyticsSuccess() {

    }

    @Override
    public void onAnalyticsFailure(String msg) {

    }

    /**
     * Which counters change depends on the app-level before/after flag: 0 selects the before/after
     * counters and 1 the single-image counters. Any other value changes nothing but still runs the
     * send check at the end.
     */
    void updateAnalyticsData(int shareType) {
        SharedPreferenceAnalyticsHandler analyticsHandler = SharedPreferenceAnalyticsHandler.getInstance().initializeAppSharedPreference(this);
        if (((AlriTia) getApplicationContext()).getBeforeAfterOrSingleImageCheck() == 0) {
            // shareType = 0 = app community
            // shareType = 1 = user community
            // shareType = 2 = both
            if (shareType == 0) {
                analyticsHandler.setBeforeAfterSharedAppCommCount(analyticsHandler.getBeforeAfterSharedAppCommCount() + 1);
                analyticsHandler.setBeforeAfterSharedAppCommDate(AppConstants.getCurrentDate());
            } else if (shareType == 1) {
                analyticsHandler.setBeforeAfterSharedUserCommCount(analyticsHandler.getBeforeAfterSharedUserCommCount() + 1);
                analyticsHandler.setBeforeAfterSharedUserCommDate(AppConstants.getCurrentDate());
            } else if (shareType == 2) {
                analyticsHandler.setBeforeAfterSharedAppCommCount(analyticsHandler.getBeforeAfterSharedAppCommCount() + 1);
                analyticsHandler.setBeforeAfterSharedAppCommDate(AppConstants.getCurrentDate());
                analyticsHandler.setBeforeAfterSharedUserCommCount(analyticsHandler.getBeforeAfterSharedUserCommCount() + 1);
                analyticsHandler.setBeforeAfterSharedUserCommDate(AppConstants.getCurrentDate());
            }
        } else if (((AlriTia) getApplicationContext()).getBeforeAfterOrSingleImageCheck() == 1) {
            // shareType = 0 = app community
            // shareType = 1 = user community
            // shareType = 2 = both
            if (shareType == 0) {
                analyticsHandler.setSingleSharedAppCommCount(analyticsHandler.getSingleSharedAppCommCount() + 1);
                analyticsHandler.setSingleSharedAppCommDate(AppConstants.getCurrentDate());
            } else if (shareType == 1) {
                analyticsHandler.setSingleSharedUserCommCount(analyticsHandler.getSingleSharedUserCommCount() + 1);
                analyticsHandler.setSingleSharedUserCommDate(AppConstants.getCurrentDate());
            } else if (shareType == 2) {
                analyticsHandler.setSingleSharedAppCommCount(analyticsHandler.getSingleSharedAppCommCount() + 1);
                analyticsHandler.setSingleSharedAppCommDate(AppConstants.getCurrentDate());
                analyticsHandler.setSingleSharedUserCommCount(analyticsHandler.getSingleSharedUserCommCount() + 1);
                analyticsHandler.setSingleSharedUserCommDate(AppConstants.getCurrentDate());
            }
        }

        // The overview count is only read here, never incremented. At a count of 0, 0 % limit is
        // 0, so the stats are sent.
        if (analyticsHandler.getOverviewCount() % AppConstants.ANALYTICS_API_HIT_LIMIT == 0) {
            // send analytics every ANALYTICS_API_HIT_LIMIT entries
            if (AppMethods.isNetworkAvailable(ImagePreviewActivity.this))
                new UpdateAnalyticsDataPresenter().updateUserPrivacy(this, this);

            else
                AppMethods.showSnakBar(root, this, getResources().getString(R.string.no_internet), Color.RED);
        }
    }

    @Override
    public void OnSuccess() {
        if (alertDialog != null)
            alertDialog.dismiss();
        tabCheck = "";
        // The share flag maps as follows: "mycommunity" gives analytics 0 and tab "1",
        // "socialwall" gives 1 and "2", and "both" gives 2 and "0". An unknown flag skips
        // analytics and shows the raw flag with an empty tab.
        if (shareVal.equals("mycommunity"))  // shareType = 0 = app community
        {
            updateAnalyticsData(0);
            shareVal = "Cass Army";
            tabCheck = "1";
        } else if (shareVal.equals("socialwall"))  // shareType = 1 = user community
        {
            updateAnalyticsData(1);
            shareVal = "My Army";
            tabCheck = "2";
        } else if (shareVal.equals("both")) {  // shareType = 2 = both
            updateAnalyticsData(2);
            shareVal = " both Cass Army and My Army!";
            tabCheck = "0";
        }
        // The success dialog calls onImagePostedSuccessfully, which uses the tabCheck set above.
        new ImagePostedSuccessDialog(this, shareVal, this).show();
    }

    @Override
    public void onError(String message) {
        if (alertDialog != null)
            alertDialog.dismiss();
        AppMethods.showSnakBar(root, ImagePreviewActivity.this, message, Color.RED);
    }

    void checkValidation() {
        // An empty caption only shows an inline error; the share dialog stays closed.
        if (TextUtils.isEmpty(captionEd.getText().toString()))
            captionEd.setError("Please enter caption text");
        else {
            // The visibility flag is kept by onResume and onPause, so the dialog is not shown
            // while the activity is paused.
            if (AlriTia.getInstance().isActivityVisible()) {
                new ShareOnWallDailog(this, postInteractor).show();
            }
        }
    }

    @Override
    public void onYes() {
        showWtDialogStr = "yes";
        // Choosing yes opens the same weight dialog as the weight icon.
        new WeightDialog(ImagePreviewActivity.this, this, 0).show();
    }

    @Override
    public void onCancel() {
        showWtDialogStr = "no";
    }

    @Override
    public void captionVal(String text) {
        // The caption text is stored, and a share dialog is opened pinned to the bottom of the
        // screen.
        this.text = text;
        ShareOnWallDailog wallDailog = new ShareOnWallDailog(this, postInteractor);
        Window window = wallDailog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog undimmed.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        wallDailog.show();
    }

    private String text;

    @Override
    public void onImagePostedSuccessfully() {
        Intent intent1 = new Intent(this, HomeActivity.class);
        // HomeActivity receives string extras, including the tab index chosen in OnSuccess.
        intent1.putExtra("my_social", "true");
        intent1.putExtra("my_social_tab", tabCheck);
        startActivity(intent1);
        // finishAffinity also finishes the activities below this one in the task, so back does not
        // return to the preview.
        finishAffinity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This call pairs with activityPaused in onPause to keep the visibility flag that
        // checkValidation reads.
        AlriTia.getInstance().acitivityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AlriTia.getInstance().activityPaused();
    }
}
