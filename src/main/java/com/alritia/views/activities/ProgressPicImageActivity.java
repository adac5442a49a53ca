/*
 * Shows one progress picture with its date and offers a popup menu to share a screenshot, make the
 * picture the profile image, leave the screen, or post the picture on the wall. onCreate reads the
 * picture location and date from the launching intent, and init loads the image with Picasso and
 * formats the date. The profile action posts an UpdateProfileEvent and sends a POST through
 * VolleyServiceHandler; onResult then stores the returned user in the database, in preferences and
 * on the application object. Sharing first checks storage and camera permissions, then opens a
 * chooser after a short delay.
 */
package com.alritia.views.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.database.DBHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.events.UpdateProfileEvent;
import com.alritia.model.Pojo.User;
import com.alritia.new_features.view.activity.ImagePreviewActivity;
import com.alritia.utility.Utility;
import com.alritia.views.custom_widgets.CustomProgressDialog;
import com.alritia.webservices.ServiceResponseCallback;
import com.alritia.webservices.Urls;
import com.alritia.webservices.VolleyServiceHandler;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressPicImageActivity extends BaseActivity implements ServiceResponseCallback {
  /**
   * Holds either a web URL or a local file path; init tells them apart by whether it contains
   * "http", and saveProfileRequest sends it unchanged.
   */
  String imageUrl;
  /**
   * Epoch time as a decimal string, parsed with Long.parseLong in init.
   */
  String imageDate;
  /**
   * Set from the IS_FROM_WORKOUT extra; it decides what the gotPics and post-on-wall menu items
   * do.
   */
  boolean isFromWorkOut = false;

  @BindView(R.id.image_date)
  TextView imageDateText;
  @BindView(R.id.progressPicView)
  AppCompatImageView progressPicView;
  /**
   * Request id given to the service handler and matched in onResult to recognise the profile
   * update reply.
   */
  private static final int SET_PROFILE_IMAGE = 93234;
  private String TAG = "PPImageActivity";
  VolleyServiceHandler mVolleyServiceHandler;
  private CustomProgressDialog mCustomProgressDialog;

  /**
   * Request code whose denial shows an error dialog in onRequestPermissionsResult.
   */
  private final int PERMISSION_ALL = 2;
  /**
   * Request code for the share flow; its result goes on to sharing.
   */
  private final int PERMISSION_SHARE = 43;

  /**
   * Checked as a group: the share flow needs every entry granted before it shares directly.
   */
  String[] PERMISSIONS = {
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.CAMERA
  };

  /**
   * Returns false at the first permission not granted. Below Android M, or with a null context or
   * array, it returns true without checking anything.
   */
  public static boolean hasPermissions(Context context, String... permissions) {
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
      for (String permission : permissions) {
        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case PERMISSION_ALL:
        // Only the first result is checked, so for PERMISSION_ALL a granted first permission
        // counts as success.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        } else {
          Utility.showErrorDialog(this, "Error", getString(R.string.permission_error_msg));
        }
        break;
      case PERMISSION_SHARE:
        // The share request goes on to share in the same way as when the permissions were already
        // held.
        showLoader();
        shareTheAppIntent();
        break;
    }
  }

  @Override
  public void onNetworkError(String result, int serviceID) {
  }

  void OnCloseClick(View view) {
    onBackPressed();
  }

  /**
   * A new popup is built on each tap; the item handler returns true to mark every click as
   * consumed.
   */
  void OnMenuBtnClick(View view) {
    PopupMenu popupMenu = new PopupMenu(this, view);
    popupMenu.inflate(R.menu.progress_pics_popup);
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
          case R.id.action_share:
            if (!hasPermissions(ProgressPicImageActivity.this, PERMISSIONS)) {
              ActivityCompat.requestPermissions(ProgressPicImageActivity.this, PERMISSIONS, PERMISSION_SHARE);
            } else {
              showLoader();
              shareTheAppIntent();
            }
            break;

          case R.id.action_profile:
            if (!TextUtils.isEmpty(imageUrl)) {
              // The preference is written before the request is sent, so it changes even when the
              // request fails or there is no network.
              PreferenceConnector.writeString("user_image", imageUrl, ProgressPicImageActivity.this);
            }
            setProgressPicsAsProfile();
            break;

          case R.id.action_gotPics:
            // From a workout, the home screen opens with GOTO_PROGRESS_IMAGE and finishAffinity
            // closes this task's activities; otherwise only this screen closes.
            if (isFromWorkOut) {
              Intent homeActivity = new Intent(ProgressPicImageActivity.this, HomeActivity.class);
              homeActivity.putExtra("GOTO_PROGRESS_IMAGE", true);
              startActivity(homeActivity);
              finishAffinity();
            } else {
              finish();
            }
            break;

          case R.id.action_post_on_wall:
            postOnWall();
            break;

        }
        return true;
      }
    });
    popupMenu.show();
  }

  private void postOnWall() {
    // From a workout it opens ImagePreviewActivity with the picture and a date of "0"; otherwise
    // it goes back through the base class.
    if (isFromWorkOut) {
      Intent intent = new Intent(this, ImagePreviewActivity.class);
      intent.putExtra("image_url",imageUrl);
      intent.putExtra("image_date","0");
      intent.putExtra("isFromWorkOut",true);
      startActivity(intent);
    }else{
      super.onBackPressed();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_progress_pic_image);
    ButterKnife.bind(this);

    // The extras must be read before init, which uses imageUrl and imageDate.
    isFromWorkOut = getIntent().getBooleanExtra("IS_FROM_WORKOUT", false);
    // Given this activity, which implements ServiceResponseCallback, as the callback for replies.
    mVolleyServiceHandler = new VolleyServiceHandler(this);
    imageUrl = getIntent().getStringExtra("pic_url");
    imageDate = getIntent().getStringExtra("pic_date");
    init();
  }

  private void init() {
    if (!TextUtils.isEmpty(imageUrl)) {
      // A value containing "http" is loaded as a URL; anything else is opened as a file path.
      if(imageUrl.contains("http")){
        Picasso.with(this).load(imageUrl).placeholder(R.drawable.progress_loader).
                error(R.mipmap.defaultimage).into(progressPicView);
      }else{
        Picasso.with(this).load(new File(imageUrl)).placeholder(R.drawable.progress_loader).
                error(R.mipmap.defaultimage).into(progressPicView);
      }
    }

    if (!TextUtils.isEmpty(imageDate)) {
      // The date must be numeric text, otherwise Long.parseLong throws NumberFormatException.
      imageDateText.setText(Utility.getFormattedDate(Long.parseLong(imageDate)));
    }
  }


  /**
   * Builds {"token": saved user_token or "", "profile": {"image": imageUrl}}; accumulate on a new
   * key acts like put. On JSONException the partly filled object is returned.
   */
  public JSONObject saveProfileRequest() {
    JSONObject params = null;

    try {

      params = new JSONObject();
      JSONObject jsonObject = new JSONObject();
      jsonObject.accumulate("image", imageUrl);

      params.accumulate("token", PreferenceConnector.readString("user_token", "", this));
      params.put("profile", jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return params;
  }

  // sends the shown picture to the server as the user's profile image.
  public void setProgressPicsAsProfile() {
    // The event is posted before the network check, so listeners are notified even when offline.
    EventBus.getDefault().post(new UpdateProfileEvent(true));
    if (AlriTia.getInstance().getConnectionCheck()) {
      callVolleyWebservice(SET_PROFILE_IMAGE, Urls.updateProfile, saveProfileRequest(), VolleyServiceHandler.METHOD_POST, true);
    } else {
      Utility.showSnackbar(this, findViewById(R.id.activity_progress_pic_image), getResources().getString(R.string.no_network));
    }
  }

  // call webservice with required parameter..
  public void callVolleyWebservice(int serviceID, String url, JSONObject params, int requestMethod, boolean fromCache) {
    // Passes the arguments through unchanged; serviceID comes back in the callback so onResult can
    // tell replies apart.
    mVolleyServiceHandler.jsonObjectResponse(url, params, requestMethod, serviceID, fromCache);
  }

  @Override
  public void onResult(String result, int serviceID) {
    Log.d(TAG, "serviceID:::" + serviceID + ":::" + result);
    switch (serviceID) {
      case SET_PROFILE_IMAGE:
        try {
          JSONObject jsonObject = new JSONObject(result);
          // A missing or false "success" ends handling with no message to the user.
          if (jsonObject.has("success") && jsonObject.getBoolean("success")) {
            JSONObject userObject = jsonObject.getJSONObject("user");
            String jsonUserObject = userObject.toString();
            if (!TextUtils.isEmpty(jsonUserObject)) {
              User user = new Gson().fromJson(jsonUserObject, User.class);
              if (userObject.has("profile")) {
                // getString gives the JSON text of the profile, which is parsed again, so this
                // works whether the server sends an object or a string holding JSON.
                JSONObject profileObject = new JSONObject(userObject.getString("profile"));
                String profileImage = profileObject.getString("image");
                // Replaces the image that Gson parsed with the one read from the profile object.
                user.getProfile().setImage(profileImage);
                DBHelper.getInstance().openDB().updateUserData(Utility.prepareUserData(userObject, this));
                Utility.showErrorDialog(this, "Success", "Profile picture is Successfully updated.");
              }

              // Runs even without a profile key, so the saved user and the app-wide user follow
              // the server reply.
              PreferenceConnector.writeString("user_data", new Gson().toJson(user), this);
              AlriTia.getInstance().setUser(user);
            }
          }
        } catch (JSONException e) {
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onError(String error, int serviceID) {
    Log.d(TAG, "serviceID:::" + serviceID + ":::" + error);
  }

  @Override
  public void onException(String error, int serviceID) {
    Log.d(TAG, "serviceID:::" + serviceID + ":::" + error);
  }

  private void showLoader() {
    // Each call makes a new dialog and replaces the reference, so closeDialog dismisses only the
    // latest one.
    mCustomProgressDialog = new CustomProgressDialog();
    mCustomProgressDialog.createDialog(this);
    mCustomProgressDialog.showDialog();
  }

  private void closeDialog() {
    if (mCustomProgressDialog != null) {
      mCustomProgressDialog.dismissDialog();
    }
  }

  public void shareTheAppIntent() {
    Bitmap screenshot = Utility.takeScreenshot(this);
    final Intent sendIntent = new Intent(Intent.ACTION_SEND);

    // With a screenshot, it is saved as completed.jpg and shared through a FileProvider content
    // URI that the receiving app may read; without one, a text message is shared instead.
    if (screenshot != null) {
      String path = Utility.saveImagetoStorage(screenshot, "completed.jpg");
      File imagePath = new File(path);
      sendIntent.setType("image/*");
      sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      // The authority must match the FileProvider declared for the app: the package name plus
      // ".com.alritia.provider".
      Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".com.alritia.provider", imagePath);
      sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
    } else {
      String body = "Check out the awesome new Fitness Coach App!\n\nGoogle Play Store:https://play.google.com/store/apps/details?id=com.example.fitnessapp\n\nApple App Store: https://itunes.apple.com/us/app/fitness-coach/id0000000000?ls=1&mt=8";

      sendIntent.setType("text/plain");
      sendIntent.putExtra(Intent.EXTRA_TEXT, body);//Share application link with message
    }

    // The chooser opens 500 ms later through a Handler on this thread; the loader stays up until
    // then and is closed only after the chooser starts.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        try // check activity available to start.
        {
          startActivity(Intent.createChooser(sendIntent, ProgressPicImageActivity.this.getString(R.string.app_name)));
          closeDialog();
        } catch
        (ActivityNotFoundException ex) // Handle exception when activity not found.
        {
          // If no activity can take the intent, an error dialog is shown.
          Utility.showErrorDialog(ProgressPicImageActivity.this, "Error", ProgressPicImageActivity.this.getString(R.string.share_error));
        }
      }
    }, 500);
  }
}
