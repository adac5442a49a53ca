/*
 * Lets the user view and edit a profile: name, email, height, three weights, date of birth and
 * photo. init reads the profile from Realm, or else from the JSON kept under the "user_data"
 * preference, fills the fields and builds a height wheel (4 ft 0 in to 6 ft 11 in) and a weight
 * wheel (80 to 300), each shown in a bottom panel that slides up. The four *View flags say which
 * field the open panel belongs to, and onChanged records wheel moves per field in the
 * last*Position and *Value fields until a select tap writes them into the field text. A photo
 * passes through a permission check, an ImageCaptureEvent, cameraImage or galleryImage,
 * onActivityResult and a square crop, which leaves the cropped file's path in path. Saving posts
 * the displayed texts as JSON through VolleyServiceHandler, and onResult then either stores the
 * response with saveUserData or, when mFileTemp is set, sends a multipart upload whose response is
 * stored the same way.
 */
package com.alritia.views.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.alritia.custom_camera.CustomCameraActivity;
import com.alritia.database.DBHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.events.ImageCaptureEvent;
import com.alritia.model.Pojo.User;
import com.alritia.model.WorkoutHistoryBean;
import com.alritia.model.dbBean.userData.Profile;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.utility.ConnectionCheck;
import com.alritia.utility.Utility;
import com.alritia.views.adapters.WheelViewAdapter;
import com.alritia.views.custom_widgets.CustomProgressDialog;
import com.alritia.webservices.ImageResponse;
import com.alritia.webservices.ServiceResponseCallback;
import com.alritia.webservices.Urls;
import com.alritia.webservices.VolleyMultipartRequest;
import com.alritia.webservices.VolleyServiceHandler;
import com.alritia.wheel.AbstractWheel;
import com.alritia.wheel.OnWheelChangedListener;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ImageResponse so cameraImage and galleryImage can be called back after an image
 * source is picked, OnClickListener so every tappable view is routed through onClick,
 * OnWheelChangedListener for both wheels, and ServiceResponseCallback so the JSON save request
 * reports back to onResult.
 */
public class EditProfileActivity extends BaseActivity implements ImageResponse, View.OnClickListener, OnWheelChangedListener, ServiceResponseCallback {
    @BindView(R.id.image_view_user)
    ImageView imageViewUser;

    @BindView(R.id.rl_profile_image)
    RelativeLayout rlProfileImage;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.rl_edit_height)
    RelativeLayout rlEditHeight;

    @BindView(R.id.rl_edit_starting_weight)
    RelativeLayout rlEditStartingWeight;

    @BindView(R.id.rl_bottom_height)
    RelativeLayout rlBottomHeight;

    @BindView(R.id.button_toolbar_back)
    ImageView buttonToolbarBack;

    @BindView(R.id.textView_save_profile)
    TextView textViewSaveProfile;

    @BindView(R.id.editText_edit_name)
    EditText editTextEditName;

    @BindView(R.id.editText_edit_email)
    EditText editTextEditEmail;

    @BindView(R.id.textView_edit_height)
    TextView textViewEditHeight;

    @BindView(R.id.textView_select_height)
    TextView textViewSelectHeight;

    /**
     * Not bound by ButterKnife; init looks it up with findViewById, and setListener relies on that
     * lookup having already happened.
     */
    private AbstractWheel wheelHeight;

    /**
     * 36 entries: three foot values (4, 5, 6) times 12 inch values. Each entry has the form "5ft
     * 7in", with exactly five spaces after "ft". The display code matches that exact spacing when
     * it rewrites an entry as "5.7 ft".
     */
    private String[] heightArray = new String[36];
    /**
     * 221 entries for the whole pounds 80 through 300 inclusive, so the index of a weight is that
     * weight minus 80 (for example 150 sits at index 70).
     */
    private String[] weightArray = new String[221];

    /**
     * The last wheel entry picked for each field, set by onChanged. Each stays empty until its
     * wheel moves while that field's panel is open, and the select handlers then fall back to the
     * array entry at the matching last*Position.
     */
    private String heightValue = "";
    private String startingWeightValue = "";
    private String currentWeightValue = "";
    private String goalWeightValue = "";

    @BindView(R.id.textView_edit_starting_weight)
    TextView textViewEditStartingWeight;

    @BindView(R.id.textView_select_weight)
    TextView textViewSelectWeight;

    @BindView(R.id.rl_bottom_weight)
    RelativeLayout rlBottomWeight;

    private AbstractWheel wheelWeight;

    @BindView(R.id.rl_edit_current_weight)
    RelativeLayout rlEditCurrentWeight;

    @BindView(R.id.textView_edit_current_weight)
    TextView textViewEditCurrentWeight;

    @BindView(R.id.rl_edit_goal_weight)
    RelativeLayout rlEditGoalWeight;

    @BindView(R.id.textView_edit_goal_weight)
    TextView textViewEditGoalWeight;

    @BindView(R.id.textView_edit_dob)
    TextView textViewEditDob;

    @BindView(R.id.rl_edit_dob)
    RelativeLayout rlEditDob;

    @BindView(R.id.ll_top_height)
    LinearLayout llTopHeight;

    @BindView(R.id.ll_top_weight)
    LinearLayout llTopWeight;

    /**
     * Tell which field the open bottom panel serves. The height panel is used only by height,
     * while the single weight panel is shared by the starting, current and goal weights. Each open
     * tap sets its own flag and clears whichever other flag was set, so at most one is true at a
     * time, and onChanged and the select, top-bar and back handlers all branch on these flags.
     */
    private boolean heightView = false;
    private boolean startingWeightView = false;
    private boolean currentWeightView = false;
    private boolean goalWeightView = false;

    /**
     * Wheel indexes remembered per field. Index 0 means "4ft     0in" for height and 80 for
     * weight. When a weight field is opened, the shared weight wheel is moved to that field's own
     * saved index, so each weight field keeps its own position.
     */
    private int lastHeightPosition = 0;
    private int lastStartingWeightPosition = 0;
    private int lastCurrentWeightPosition = 0;
    private int lastGoalWeightPosition = 0;

    /**
     * Holds the date picked in the dialog. onDateSet writes into it and updateLabel formats it.
     */
    Calendar myCalendar;
    /**
     * Absolute path of the last successfully cropped image. getByteData attaches the image part
     * only when this is non-empty.
     */
    String path = "";
    /**
     * Request codes passed to startActivityForResult. onActivityResult tells the camera and
     * gallery results apart by them.
     */
    int CAMERA_CHOOSE = 1000;
    int GALLERY_PICK = 2000;
    int CROP_PIC = 3000;

    private String TAG = "EditProfileActivity";
    /**
     * File name, under Utility.UserImagesPath(), that the camera result is read from before
     * cropping.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "profile_photo.jpg";

    private ConnectionCheck mConnectionCheck;
    private VolleyServiceHandler mVolleyServiceHandler;
    /**
     * Service id passed to VolleyServiceHandler with the save request. onResult handles a response
     * only when it carries this id.
     */
    private static final int SAVE_PROFILE = 233422;
    private CustomProgressDialog mCustomProgressDialog;

    Bitmap bitmap;
    /**
     * All three permissions must be held before the image-source choice is posted. hasPermissions
     * checks the whole array, so one missing permission blocks the choice.
     */
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    /**
     * Request code tying onRequestPermissionsResult back to the request made in onClick.
     */
    private final int PERMISSION_ALL = 2;

    /**
     * Re-checks every requested permission with hasPermissions instead of reading grantResults
     * entry by entry, so the choice proceeds only when all are now held. On success it posts the
     * same ImageCaptureEvent that a tap on rlProfileImage posts when the permissions were already
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        if (requestCode == PERMISSION_ALL) {
            // Check if all requested permissions have been granted
            if (grantResults.length > 0 && hasPermissions(this, permissions)) {
                EventBus.getDefault().post(new ImageCaptureEvent(EditProfileActivity.this, this, false));
            } else {
                Utility.showSnackbar(this, findViewById(R.id.activity_edit_profile), getString(R.string.permission_error_msg));
            }
        }
    }

    /**
     * Returns false at the first permission not granted. It returns true below API 23, where
     * runtime checks do not apply, and also when context or the array is null or the array is
     * empty, because in those cases the loop never runs.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The order matters: ButterKnife.bind must run before init, which reads the bound views, and
     * init must run before setListener, which registers listeners on the wheels that init looks
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        // The email field is shown without a blinking cursor, though it can still be focused and
        // edited and is validated on save.
        editTextEditEmail.setCursorVisible(false);


        myCalendar = Calendar.getInstance();
        // The shared ConnectionCheck instance gets the application context before it is used here,
        // so it does not keep a reference to this activity.
        if (mConnectionCheck == null) {
            ConnectionCheck.getInstance().setContext(getApplicationContext());
            mConnectionCheck = ConnectionCheck.getInstance();
        }

        // Passes this activity as the callback, so responses to callVolleyWebservice requests come
        // back through onResult and the other ServiceResponseCallback methods.
        mVolleyServiceHandler = new VolleyServiceHandler(this);
        init();
        setListener();

    }

    /**
     * Linear search that returns the index of the first entry exactly equal to value. It returns 0
     * when there is no match, when value is empty, or when data is null or empty. For example,
     * "150" in weightArray gives 70, while "150 lbs" matches nothing and gives 0, which selects
     * 80.
     */
    private int getItemPosition(String[] data, String value) {
        int pos = 0;
        if (!TextUtils.isEmpty(value) && null != data && data.length > 0) {
            for (String val :
                    data) {
                if (val.equals(value)) {
                    return pos;
                }
                pos++;
            }
        }
        return 0;
    }

    /**
     * Fills the screen from the stored profile, builds both wheel arrays and adapters, places each
     * wheel on the stored value, and makes the bottom panels swallow taps. When no profile is
     * found anywhere, the fields stay empty and both wheels start at index 0.
     */
    public void init() {
        Profile profileBean = null;
        // profileBean may be a Realm-managed object, so every read from it, including the height
        // and weight reads for the wheels further down, must happen before db.close() at the end
        // of the loading code.
        Realm db = Realm.getDefaultInstance();
        profileBean = db.where(Profile.class).findFirst();
        if (profileBean == null) {
            // Fallback when Realm holds no Profile: the JSON stored under "user_data" is mapped
            // onto Profile with Gson. An empty string leaves profileBean null.
            String localData = PreferenceConnector.readString("user_data", "", this);
            if (!TextUtils.isEmpty(localData)) {
                profileBean = new Gson().fromJson(localData, Profile.class);
            }
        }
        if (profileBean != null) {
            String user_image = profileBean.getImage();
            if (!TextUtils.isEmpty(user_image)) {
                // Any image string containing "http" is loaded as a URL. Anything else is treated
                // as a local file path.
                if (user_image.contains("http")) {
                    Picasso.with(this).load(user_image).fit().centerCrop().into(imageViewUser);
                } else {
                    File file = new File(user_image);
                    Picasso.with(this).load(file).fit().centerCrop().into(imageViewUser);
                }

            }
            String user_name = profileBean.getName();
            // Falls back to the separately stored "user_name" preference when the profile has no
            // name. The email below falls back to "user_email" the same way.
            editTextEditName.setText((!TextUtils.isEmpty(user_name) ? user_name : PreferenceConnector.readString("user_name", "", this)));

            String user_email = profileBean.getEmail();
            editTextEditEmail.setText((!TextUtils.isEmpty(user_email) ? user_email : PreferenceConnector.readString("user_email", "", this)));

            String user_height = profileBean.getHeight();
            if (!TextUtils.isEmpty(user_height)) {
                // Rewrites the wheel format for display. For example, "5ft     7in" becomes
                // "5.7in" after the first replace and "5.7 ft" after the second; 5 ft 10 in shows
                // as "5.10 ft".
                textViewEditHeight.setText(user_height.replace("ft     ", ".").replace("in", " ft"));
            } else {
                textViewEditHeight.setText("");
            }

            String user_current_weight = profileBean.getCurrent_weight();
            // An empty current weight, and likewise an empty starting weight below, falls back to
            // the profile's general weight value.
            textViewEditCurrentWeight.setText(TextUtils.isEmpty(user_current_weight) ? profileBean.getWeight() : user_current_weight);

            String user_startingWeight = profileBean.getStarting_weight();
            textViewEditStartingWeight.setText(TextUtils.isEmpty(user_startingWeight) ? profileBean.getWeight() : user_startingWeight);

            String user_goal_weight = profileBean.getGoal_weight();
            textViewEditGoalWeight.setText(TextUtils.isEmpty(user_goal_weight) ? "" : user_goal_weight);

            String user_dob = profileBean.getDob();
            textViewEditDob.setText(TextUtils.isEmpty(user_dob) ? "" : user_dob);
        }

            // Brings the bottom panels in front of the scrolling content so that, when slid up,
            // they draw above it.
            scrollView.fullScroll(View.FOCUS_UP);
            rlBottomHeight.bringToFront();
            rlBottomHeight.invalidate();

            // Looks up the same view that ButterKnife already bound to this field.
            textViewSelectHeight = (TextView) findViewById(R.id.textView_select_height);

            wheelHeight = (AbstractWheel) findViewById(R.id.wheel_height);
            int pos = 0;

            try {
                // i runs over 4 to 6 and j over 0 to 11, giving 3 × 12 = 36 entries, which fills
                // the array exactly. Index = (feet − 4) × 12 + inches, so "5ft     7in" lands at
                // 19 and the last entry, "6ft     11in", at 35.
                for (int i = 4; i < 7; i++) {
                    for (int j = 0; j < 12; j++) {
                        heightArray[pos] = i + "ft     " + j + "in";
                        pos++;
                    }
                }

                wheelHeight.setViewAdapter(new WheelViewAdapter(this, heightArray, 0, heightArray.length));
                // The stored height must equal a wheel string exactly, five spaces included.
                // Otherwise getItemPosition returns 0 and the wheel starts at 4 ft 0 in.
                if (profileBean != null && !TextUtils.isEmpty(profileBean.getHeight())) {
                    String height = profileBean.getHeight();
                    // This runs before setListener registers the activity as a wheel listener, so
                    // this initial position does not reach onChanged or lastHeightPosition.
                    wheelHeight.setCurrentItem(getItemPosition(heightArray, height));
                } else {
                    wheelHeight.setCurrentItem(0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            rlBottomWeight.bringToFront();
            rlBottomWeight.invalidate();

            wheelWeight = (AbstractWheel) findViewById(R.id.wheel_weight);
            pos = 0;

            try {
                // i from 80 to 300 inclusive gives 221 values, matching the array size, so pos
                // ends at 221.
                for (int i = 80; i < 301; i++) {
                    weightArray[pos] = i + "";
                    pos++;
                }

                wheelWeight.setViewAdapter(new WheelViewAdapter(this, weightArray, 0, weightArray.length));
                if (profileBean != null && !TextUtils.isEmpty(profileBean.getWeight())) {
                    String weight = profileBean.getWeight();
                    // Uses the profile's general weight, not the starting, current or goal weight.
                    // As with height, a value that is not a bare number from 80 to 300 maps to
                    // index 0.
                    wheelWeight.setCurrentItem(getItemPosition(weightArray, weight));
                } else {
                    wheelWeight.setCurrentItem(0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        // Closed only after all reads of profileBean, including the wheel positioning above.
        db.close();
        // A do-nothing listener makes the panel clickable, so taps on it are consumed and do not
        // reach the views behind it.
        rlBottomHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Do nothing
            }
        });

        rlBottomWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Do nothing
            }
        });

    }

    /**
     * Every tap is routed to onClick and every wheel movement to onChanged. This must run after
     * init, because wheelHeight and wheelWeight are assigned there.
     */
    public void setListener() {
        buttonToolbarBack.setOnClickListener(this);
        textViewSaveProfile.setOnClickListener(this);
        textViewSelectHeight.setOnClickListener(this);
        textViewSelectWeight.setOnClickListener(this);

        rlProfileImage.setOnClickListener(this);
        rlEditHeight.setOnClickListener(this);
        rlEditStartingWeight.setOnClickListener(this);
        rlEditCurrentWeight.setOnClickListener(this);
        rlEditGoalWeight.setOnClickListener(this);
        rlEditDob.setOnClickListener(this);

        llTopHeight.setOnClickListener(this);
        llTopWeight.setOnClickListener(this);

        wheelHeight.addChangingListener(this);
        wheelWeight.addChangingListener(this);

    }


    @Override
    public void cameraImage(File filePath) {
        try {
            mFileTemp = filePath;
            Intent intent = new Intent(this, CustomCameraActivity.class);
            intent.putExtra("file", "" + mFileTemp.getAbsolutePath());
            intent.putExtra("camera-facing", Camera.CameraInfo.CAMERA_FACING_FRONT);
            startActivityForResult(intent, CAMERA_CHOOSE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void galleryImage(File filePath) {
        try {
            mFileTemp = filePath;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, GALLERY_PICK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by cameraImage, galleryImage and the camera branch of onActivityResult. Besides holding
     * the image file, a non-null value makes onResult take the multipart upload path after a
     * successful save.
     */
    private File mFileTemp;

    /**
     * The camera result goes straight to cropping. A gallery result is first copied into mFileTemp
     * so the cropper gets a file Uri. A successful crop sets path and shows the image, and a
     * failed crop shows a snackbar. Any other result that is not RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Crop results also come through when they fail, so the error branch below is reached.
        if (resultCode == RESULT_OK || requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (requestCode == CAMERA_CHOOSE) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;

                mFileTemp = new File(Utility.UserImagesPath(), TEMP_PHOTO_FILE_NAME);
                // Crops to a fixed 1:1 square of at least 500 × 500 pixels with guidelines shown.
                // The result returns to onActivityResult under
                // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(Uri.fromFile(mFileTemp))
                        .setAspectRatio(1, 1)
                        .setMinCropResultSize(500, 500)
                        .setFixAspectRatio(true)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
            } else if (requestCode == CROP_PIC) { // User cropped image
                Bundle extras = data.getExtras();
                Bitmap selectedBitmap = extras.getParcelable("data");
                imageViewUser.setImageBitmap(selectedBitmap);
            } else if (requestCode == GALLERY_PICK) {
                try {

                    // Streams the picked content Uri into mFileTemp and closes both streams before
                    // cropping. If anything here throws, the exception is printed and no crop is
                    // started.
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    CropImage.activity(Uri.fromFile(mFileTemp))
                            .setAspectRatio(1, 1)
                            .setMinCropResultSize(500, 500)
                            .setFixAspectRatio(true)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);

                } catch (Exception e) {

                    e.printStackTrace();

                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);

                if (resultCode == RESULT_OK) {

                    // The cropped file's absolute path goes into path, which is what getByteData
                    // later reads and uploads.
                    Uri resultUri = result.getUri();
                    File fileResult = new File(resultUri.getPath());
                    path = fileResult.getAbsolutePath();

                    if (resultUri != null) {

                        try {
                            // A non-null bitmap is both kept in the bitmap field and shown in the
                            // avatar view. A null result leaves the previous image showing.
                            Bitmap bitmap = Utility.rotateImage(fileResult.getAbsolutePath(), resultUri, 0, this);
                            if (bitmap != null) {
                                this.bitmap = bitmap;
                                imageViewUser.setImageBitmap(bitmap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {

                    Exception error = result.getError();
                    Utility.showSnackbar(this, findViewById(R.id.activity_edit_profile), "Could not crop the picture");
                }
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Empty input writes nothing. Neither stream
     * is closed here; the caller does that.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Builds {"token": ..., "profile": {...}} from the text currently shown, not from the wheel
     * indexes, so values go out in their display form, for example height "5.7 ft" and weight "150
     * lbs". accumulate on a key not yet present behaves like put. If a JSONException occurs, the
     * partly filled object is returned.
     */
    public JSONObject saveUserRequest() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            JSONObject jsonProfile = new JSONObject();
            jsonProfile.accumulate("app_version", "4.5.0");
            jsonProfile.accumulate("name", editTextEditName.getText().toString().trim());
            jsonProfile.accumulate("dob", textViewEditDob.getText().toString().trim());
            jsonProfile.accumulate("starting_weight", textViewEditStartingWeight.getText().toString().trim());
            jsonProfile.accumulate("current_weight", textViewEditCurrentWeight.getText().toString().trim());
            jsonProfile.accumulate("goal_weight", textViewEditGoalWeight.getText().toString().trim());
            jsonProfile.accumulate("height", textViewEditHeight.getText().toString().trim());
            jsonProfile.accumulate("email", editTextEditEmail.getText().toString().trim());
            jsonProfile.accumulate("device_token", PreferenceConnector.readString("DEVICE_TOKEN", "", this));
            jsonObject.accumulate("token", PreferenceConnector.readString("user_token", "", this));
            jsonObject.put("profile", jsonProfile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    /**
     * Stores a save response locally. getBoolean("success") throws when the key is missing or not
     * a boolean, which skips all storing. When "user" is present, it updates the database record,
     * merges the returned profile into the cached User in "user_data" and in the app instance, and
     * reads the profile fields that are written to preferences below.
     */
    private void saveUserData(JSONObject jsonObject) {
        try {
            jsonObject.getBoolean("success");
            String userImage = null, dob = null, height = null, weight = null, starting_weight = null,
                    current_weight = null, goal_weight = null, diet = null;

            if (jsonObject.has("user")) {
                JSONObject jsonUser = jsonObject.getJSONObject("user");

                UserData userdata = prepareUserData(jsonUser);
                DBHelper.getInstance().openDB().updateUserData(userdata);

                String localData = PreferenceConnector.readString("user_data", "", this);
                if (!TextUtils.isEmpty(localData)) {
                    // Runs only when a cached user JSON exists. The profile is replaced only when
                    // the response includes one, so the rest of the cached User is kept.
                    User userBean = new Gson().fromJson(localData, User.class);
                    if (jsonUser.has("profile")) {
                        userBean.setProfile(new Gson().fromJson(jsonUser.getString("profile"), User.Profile.class));
                    }
                    PreferenceConnector.writeString("user_data",
                            new Gson().toJson(userBean), this);
                    AlriTia.getInstance().setUser(userBean);
                }

                if (jsonUser.has("profile")) {
                    JSONObject jsonProfile = new JSONObject(jsonUser.getString("profile"));
                    if (jsonProfile.has("name")) {
                        jsonProfile.getString("name");
                    }
                    if (jsonProfile.has("image")) {
                        userImage = jsonProfile.getString("image");
                    }
                    if (jsonProfile.has("height")) {
                        height = jsonProfile.getString("height");
                    }
                    if (jsonProfile.has("weight")) {
                        weight = jsonProfile.getString("weight");
                    }
                    if (jsonProfile.has("starting_weight")) {
                        starting_weight = jsonProfile.getString("starting_weight");
                    }
                    if (jsonProfile.has("current_weight")) {
                        current_weight = jsonProfile.getString("current_weight");
                    }
                    if (jsonProfile.has("goal_weight")) {
                        goal_weight = jsonProfile.getString("goal_weight");
                    }
                    if (jsonProfile.has("diet")) {
                        diet = jsonProfile.getString("diet");
                    }
                    if (jsonProfile.has("dob")) {
                        dob = jsonProfile.getString("dob");
                    }
                }
            }

            // Name and email come from the input fields, not from the response, and are written
            // only when non-empty, so clearing a field does not erase the stored value.
            if (!TextUtils.isEmpty(editTextEditName.getText().toString().trim())) {
                PreferenceConnector.writeString("user_name", editTextEditName.getText().toString().trim(), this);
            }
            if (!TextUtils.isEmpty(editTextEditEmail.getText().toString().trim())) {
                PreferenceConnector.writeString("user_email", editTextEditEmail.getText().toString().trim(), this);
            }

            if (!TextUtils.isEmpty(userImage)) {
                PreferenceConnector.writeString("user_image", userImage, this);
            }
            if (!TextUtils.isEmpty(dob)) {
                PreferenceConnector.writeString("user_dob", dob, this);
            }
            // Unlike image and dob, these six are written unconditionally, so any key missing from
            // the response (or a response without "user") is written as null.
            PreferenceConnector.writeString("user_height", height, this);
            PreferenceConnector.writeString("user_weight", weight, this);
            PreferenceConnector.writeString("user_starting_weight", starting_weight, this);
            PreferenceConnector.writeString("user_current_weight", current_weight, this);
            PreferenceConnector.writeString("user_goal_weight", goal_weight, this);
            PreferenceConnector.writeString("user_diet", diet, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the array from file.length() and fills it with a single read call. If opening or
     * reading throws an IOException, the array already allocated is returned; for a missing file
     * length() is 0, so the result is an empty array. The stream is closed in finally whenever it
     * was opened.
     */
    private static byte[] readBytesFromFile(String filePath) {
        FileInputStream fileInputStream = null;
        byte[] bytesArray = null;

        try {
            File file = new File(filePath);
            bytesArray = new byte[(int) file.length()];

            fileInputStream = new FileInputStream(file);
            fileInputStream.read(bytesArray);  //read file into bytes[]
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

    /**
     * Sends a multipart POST carrying the token and, when available, the cropped image. Both
     * listeners dismiss the loader that onResult showed before calling this. A success response is
     * stored with saveUserData before the dialog is chosen.
     */
    private void saveProfileAccount(String url) {
        //our custom volley request
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        closeDialog();
                        // The body is decoded with the platform default charset.
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject result = new JSONObject(resultResponse);
                            saveUserData(result);
                            // getString on a boolean value returns its text, so a JSON true
                            // compares equal to "true". A "success" value other than true is only
                            // logged.
                            String status = result.getString("success");
                            String message = "";
                            if (result.has("message")) {
                                message = result.getString("message");
                            }
                            if (status.equals("true")) {
                                Utility.showSuccessDialog(EditProfileActivity.this, "Success", "Profile updated successfully.");
                            } else {
                                Log.i("Unexpected", message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        closeDialog();
                        // Without a response body, only an exact TimeoutError or NoConnectionError
                        // class gets its own message; subclasses and other errors keep "Unknown
                        // error". With a body, the message is chosen by HTTP status, but only
                        // after "status" and "message" both parse. If either is missing, the
                        // JSONException leaves "Unknown error". For example, a 400 with message
                        // "Invalid" yields "Invalid Check your inputs", and a status such as 403
                        // keeps "Unknown error".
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
                        Utility.showErrorDialog(EditProfileActivity.this, "Error", errorMessage);
                        error.printStackTrace();
                    }
                }) {

            /*
             * Text parameters sent along with the image: only the user token
             * */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("token", PreferenceConnector.readString("user_token", "", EditProfileActivity.this));
                return params;
            }

            /*
             *pass files using below method
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The image part is added only when a capture or gallery file was cropped; it
                // carries the cropped file. Otherwise the multipart request carries just the token.
                if (mFileTemp != null && !TextUtils.isEmpty(path)) {
                    // The bytes are read from path when Volley builds the request body, under a
                    // fixed file name and a JPEG MIME type.
                    params.put("image", new DataPart("profile_photo.jpg", readBytesFromFile(path), "image/jpeg"));
                }
                return params;
            }
        };

        //adding the request to volley
        AlriTia.getInstance().addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Delegates to the shared handler. The response comes back through onResult, onError,
     * onException or onNetworkError tagged with mServiceId.
     */
    public void callVolleyWebservice(int mServiceId, String strUrl, JSONObject jsonParmas, int method, boolean flag) {
        mVolleyServiceHandler.jsonObjectResponse(strUrl, jsonParmas, method, mServiceId, flag);
    }

    /**
     * Only with a network connection is the request built and sent. Offline, a snackbar is shown
     * and nothing is sent.
     */
    public void saveUserDetails() {
        if (mConnectionCheck.isNetworkConnected()) {
            JSONObject jsonObject = saveUserRequest();
            callVolleyWebservice(SAVE_PROFILE, Urls.updateProfile, jsonObject, VolleyServiceHandler.METHOD_POST, true);
        } else {
            Utility.showSnackbar(this, findViewById(R.id.activity_edit_profile), getResources().getString(R.string.no_network));
        }
    }

    /**
     * Each call creates a new dialog and replaces the reference, so closeDialog dismisses only the
     * most recent one.
     */
    private void showLoader() {
        mCustomProgressDialog = new CustomProgressDialog();
        mCustomProgressDialog.createDialog(this);
        mCustomProgressDialog.showDialog();
    }

    /**
     * The null check covers responses that arrive when no loader was created.
     */
    private void closeDialog() {
        if (null != mCustomProgressDialog) {
            mCustomProgressDialog.dismissDialog();
        }
    }

    /**
     * Dispatches by view identity. Panel taps only toggle the *View flags and slide panels; the
     * field text changes only on the select taps (and the goal-weight case of the top weight bar).
     */
    @Override
    public void onClick(View view) {
        if (view == buttonToolbarBack) {
            // The toolbar back button finishes with RESULT_OK and an empty intent, whereas the
            // system back in onBackPressed leaves the default result.
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            finish();

        } else if (view == textViewSaveProfile) {
            // Only the email is validated before saving: empty first, then format. Name, height,
            // weights and date of birth are sent as shown.
            if (editTextEditEmail.getText().toString().trim().length() == 0) {
                Utility.showErrorDialog(this, getResources().getString(R.string.email_hint), getResources().getString(R.string.email_error));
            } else if (!Utility.isValidEmail(editTextEditEmail.getText().toString().trim())) {
                Utility.showErrorDialog(this, getResources().getString(R.string.email_hint), getResources().getString(R.string.valid_email_error));
            } else {
                saveUserDetails();
            }
        } else if (view == rlProfileImage) {
            // Asks for all three permissions together when any is missing. The answer arrives in
            // onRequestPermissionsResult, which posts the same event once all are granted.
            if (!hasPermissions(EditProfileActivity.this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(
                        EditProfileActivity.this,
                        PERMISSIONS,
                        PERMISSION_ALL);
            } else {
                EventBus.getDefault().post(new ImageCaptureEvent(EditProfileActivity.this, this, false));
            }
        } else if (view == rlEditHeight) {
            // Closes the weight panel if any weight field had it open, then shows the height
            // panel. The height wheel is not repositioned, so it stays where it was last left.
            heightView = true;
            if (startingWeightView) {
                startingWeightView = false;
                Utility.slideDown(this, rlBottomWeight);
            } else if (currentWeightView) {
                currentWeightView = false;
                Utility.slideDown(this, rlBottomWeight);
            } else if (goalWeightView) {
                goalWeightView = false;
                Utility.slideDown(this, rlBottomWeight);
            }

            Utility.slideUp(this, rlBottomHeight);

        } else if (view == rlEditStartingWeight) {
            // Closes the height panel if it was open. If another weight field held the shared
            // weight panel, only its flag is cleared. The flag is set before setCurrentItem so
            // that any onChanged this move triggers is routed to the starting weight. For example,
            // with starting weight at index 70 and goal weight never set, switching to goal moves
            // the wheel from 150 to 80.
            startingWeightView = true;
            if (heightView) {
                heightView = false;
                Utility.slideDown(this, rlBottomHeight);
            } else if (currentWeightView) {
                currentWeightView = false;
            } else if (goalWeightView) {
                goalWeightView = false;
            }

            Utility.slideUp(this, rlBottomWeight);
            wheelWeight.setCurrentItem(lastStartingWeightPosition);
        } else if (view == rlEditCurrentWeight) {
            // Same pattern as the starting weight, using lastCurrentWeightPosition.
            currentWeightView = true;
            if (heightView) {
                heightView = false;
                Utility.slideDown(this, rlBottomHeight);
            } else if (startingWeightView) {
                startingWeightView = false;
            } else if (goalWeightView) {
                goalWeightView = false;
            }

            Utility.slideUp(this, rlBottomWeight);
            wheelWeight.setCurrentItem(lastCurrentWeightPosition);
        } else if (view == rlEditGoalWeight) {
            // Same pattern as the starting weight, using lastGoalWeightPosition.
            goalWeightView = true;
            if (heightView) {
                heightView = false;
                Utility.slideDown(this, rlBottomHeight);
            } else if (startingWeightView) {
                startingWeightView = false;
            } else if (currentWeightView) {
                currentWeightView = false;
            }

            Utility.slideUp(this, rlBottomWeight);
            wheelWeight.setCurrentItem(lastGoalWeightPosition);
        } else if (view == rlEditDob) {
            String DATE_FORMAT = "yyyy MMMM dd";
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
            Calendar maxDate = Calendar.getInstance();
            maxDate.add(Calendar.DATE, 0);
            // The picker opens on 1 September 1988, because DatePickerDialog months are zero-based
            // and 8 is September.
            DatePickerDialog dpd = new DatePickerDialog(EditProfileActivity.this, date, 1988, 8, 1);
            // The latest selectable date is 31 December of the year twelve years before the
            // current year; for current year Y that is Y−12.
            int pastYear = maxDate.get(Calendar.YEAR) - 12;
            maxDate.add(Calendar.DATE, 0);
            Date maxDateCal = new Date();
            try {
                // SimpleDateFormat uses an English locale, so "December" parses as a month name
                // on any device. If parsing fails, maxDateCal keeps its initial
                // value, the current moment.
                maxDateCal = sdf.parse(pastYear + " December 31");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Applies the computed limit to the picker, so no later date can be chosen in the
            // dialog.
            dpd.getDatePicker().setMaxDate(maxDateCal.getTime());
            dpd.show();
        } else if (view == textViewSelectHeight) {
            // Commits the height. If the wheel never moved while the listener was registered,
            // heightValue is empty and the entry at lastHeightPosition is used, which is "4ft
            // 0in", shown as "4.0 ft", when nothing was picked.
            heightView = false;
            Utility.slideDown(this, rlBottomHeight);
            if (heightValue.length() == 0) {
                textViewEditHeight.setText(heightArray[lastHeightPosition].replace("ft     ", ".").replace("in", " ft"));
            } else {
                textViewEditHeight.setText(heightValue.replace("ft     ", ".").replace("in", " ft"));
            }
        } else if (view == textViewSelectWeight) {
            // Commits to whichever weight field owns the open panel, adding " lbs". A picked value
            // "150" becomes "150 lbs". Without a wheel move, the entry at that field's saved index
            // is used, which is 80 at index 0.
            if (startingWeightView) {
                startingWeightView = false;
                Utility.slideDown(this, rlBottomWeight);
                if (startingWeightValue.length() == 0) {
                    textViewEditStartingWeight.setText("" + weightArray[lastStartingWeightPosition] + " lbs");
                } else {
                    textViewEditStartingWeight.setText("" + startingWeightValue + " lbs");
                }
            } else if (currentWeightView) {
                currentWeightView = false;
                Utility.slideDown(this, rlBottomWeight);
                if (currentWeightValue.length() == 0) {
                    textViewEditCurrentWeight.setText("" + weightArray[lastCurrentWeightPosition] + " lbs");
                } else {
                    textViewEditCurrentWeight.setText("" + currentWeightValue + " lbs");
                }

            } else if (goalWeightView) {
                goalWeightView = false;
                Utility.slideDown(this, rlBottomWeight);
                if (goalWeightValue.length() == 0) {
                    textViewEditGoalWeight.setText("" + weightArray[lastGoalWeightPosition] + " lbs");
                } else {
                    textViewEditGoalWeight.setText("" + goalWeightValue + " lbs");
                }
            }
        } else if (view == llTopHeight) {
            // The top bar closes the height panel without writing a value.
            heightView = false;
            Utility.slideDown(this, rlBottomHeight);
        } else if (view == llTopWeight) {
            // Closes the weight panel. Only the goal-weight case also writes its value into the
            // field; the starting and current weights are left unchanged.
            if (startingWeightView) {
                startingWeightView = false;
                Utility.slideDown(this, rlBottomWeight);
            } else if (currentWeightView) {
                currentWeightView = false;
                Utility.slideDown(this, rlBottomWeight);
            } else if (goalWeightView) {
                goalWeightView = false;
                Utility.slideDown(this, rlBottomWeight);
                if (goalWeightValue.length() == 0) {
                    textViewEditGoalWeight.setText("" + weightArray[lastGoalWeightPosition] + " lbs");
                } else {
                    textViewEditGoalWeight.setText("" + goalWeightValue + " lbs");
                }
            }
        }
    }

    /**
     * Copies the picked date into myCalendar and lets updateLabel validate and show it.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            view.setMaxDate(new Date().getTime());

            updateLabel();
        }

    };

    /**
     * Compares at day precision by formatting both dates as "MMM dd, yyyy" in the default locale
     * and parsing them back, which drops the time of day, so today is accepted. A later date shows
     * an error and leaves the text unchanged; otherwise the text becomes, for example, "Mar 05,
     * 2000".
     */
    private void updateLabel() {

        String myFormat = "MMM dd, yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        try {
            Date strDate = sdf.parse(sdf.format(myCalendar.getTime()));
            if (!strDate.after(sdf.parse(sdf.format(Calendar.getInstance().getTime())))) {
                textViewEditDob.setText(sdf.format(myCalendar.getTime()));
            } else {
                Utility.showErrorDialog(this, "Invalid Age", "Do not choose future date.");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Each press closes at most one open panel, checked in the order height, starting,
        // current, goal. Only when none is open does the activity go back.
        if (heightView) {
            heightView = false;
            Utility.slideDown(this, rlBottomHeight);
        } else if (startingWeightView) {
            startingWeightView = false;
            Utility.slideDown(this, rlBottomWeight);
        } else if (currentWeightView) {
            currentWeightView = false;
            Utility.slideDown(this, rlBottomWeight);
        } else if (goalWeightView) {
            goalWeightView = false;
            Utility.slideDown(this, rlBottomWeight);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Height wheel moves are always recorded. Weight wheel moves go to the field whose flag is
        // set and are dropped when no weight flag is set. For example, newValue 70 with
        // currentWeightView set stores index 70 and currentWeightValue "150".
        if (wheel.getId() == R.id.wheel_height) {
            lastHeightPosition = newValue;
            heightValue = heightArray[lastHeightPosition];
        } else if (wheel.getId() == R.id.wheel_weight) {
            if (startingWeightView) {
                lastStartingWeightPosition = newValue;
                startingWeightValue = weightArray[lastStartingWeightPosition];
            } else if (currentWeightView) {
                lastCurrentWeightPosition = newValue;
                currentWeightValue = weightArray[lastCurrentWeightPosition];
            } else if (goalWeightView) {
                lastGoalWeightPosition = newValue;
                goalWeightValue = weightArray[lastGoalWeightPosition];
            }
        }
    }

    @Override
    public void onError(String mErrorResponse, int mServiceRequestCode) {

    }

    @Override
    public void onResult(String mServiceResponse, int mServiceRequestCode) {
        // Saving takes two steps. The JSON POST goes first. Only if it reports success and an image
        // file was chosen does the multipart upload follow, and that upload's response then shows
        // the success dialog and stores the user data.
        if (mServiceRequestCode == SAVE_PROFILE) {
            // A missing or non-boolean "success" lands in the catch and is only logged, and a
            // false value does nothing. mFileTemp becomes non-null as soon as cameraImage or
            // galleryImage runs, so a pick that was later cancelled still takes the upload path;
            // getByteData then sends only the token because path is empty.
            try {
                JSONObject jsonObject = new JSONObject(mServiceResponse);
                boolean isSuccess = jsonObject.getBoolean("success");
                if (isSuccess) {
                    if (mFileTemp != null) {
                        String url = Urls.updateProfile;
                        showLoader();
                        saveProfileAccount(url);
                    } else {
                        Utility.showSuccessDialog(EditProfileActivity.this, getString(R.string.message), getString(R.string.profile_saved_msg));
                        saveUserData(jsonObject);
                    }
                }
            } catch (JSONException error) {
                Log.e(TAG, "::::" + error.getMessage());
            }
        }
    }

    /**
     * Maps the "user" JSON onto UserData with Gson, then overrides profile fields with values kept
     * under plan-specific keys. With active_plan_key "p1", the keys read are "savedData_p1",
     * "savedFavorites_p1", "workout_history_p1" and "latest_workout_summary_p1".
     */
    private UserData prepareUserData(JSONObject jsonUser) throws JSONException {
        String saveData = "";
        String savedFavorites = "";
        String workoutHistory = "";
        String latestWorkoutHistory = "";
        try {
            // The profile value is read as a string and parsed again, so both a nested object and
            // a JSON string work. A missing profile throws here and is caught below, leaving every
            // extracted value empty.
            JSONObject jsonUserData = new JSONObject(jsonUser.getString("profile"));
            if (jsonUserData.has("active_plan_key")) {
                // The active plan key and its saved data are also written to preferences, as a
                // side effect of preparing the record.
                PreferenceConnector.writeString("plan_id", jsonUserData.getString("active_plan_key"), this);
                if (jsonUserData.has("savedData_" + jsonUserData.getString("active_plan_key"))) {
                    PreferenceConnector.writeString("saved_data",
                            jsonUserData.getString("savedData_" + jsonUserData.getString("active_plan_key")), this);
                    saveData = jsonUserData.getString("savedData_" + jsonUserData.getString("active_plan_key"));
                }
                // The workout history is parsed and stored only when both the favorites key and
                // the history key exist for the plan. A parse failure skips the remaining reads
                // because the catch covers the whole block.
                if (jsonUserData.has("savedFavorites_" + jsonUserData.getString("active_plan_key"))
                        && jsonUserData.has("workout_history_" + jsonUserData.getString("active_plan_key"))) {
                    List<WorkoutHistoryBean> workoutHistoriesBeans = Arrays.asList(new Gson().fromJson(jsonUserData.getString("workout_history_" + jsonUserData.getString("active_plan_key")),
                            WorkoutHistoryBean[].class));
                    PreferenceConnector.writeString("SAVE_WORKOUT_HISTORY", Utility.parseHistoryJSONString(workoutHistoriesBeans), this);
                    workoutHistory = jsonUserData.getString("workout_history_" + jsonUserData.getString("active_plan_key"));
                }
                if (jsonUserData.has("latest_workout_summary_" + jsonUserData.getString("active_plan_key"))) {
                    latestWorkoutHistory = jsonUserData.getString("latest_workout_summary_" + jsonUserData.getString("active_plan_key"));
                }
            }
        } catch (Exception e) {
            if (AppBuildConfiguration.debug)
                e.printStackTrace();
        }
        UserData userdata = new Gson().fromJson(jsonUser.toString(), UserData.class);
        // getProfile() is reached only for a non-empty value, and such a value can exist only if
        // the profile was present and parsed above.
        if (!TextUtils.isEmpty(saveData)) {
            userdata.getProfile().setSavedData(saveData);
        }
        if (!TextUtils.isEmpty(savedFavorites)) {
            userdata.getProfile().setSavedFavorites(savedFavorites);
        }
        if (!TextUtils.isEmpty(workoutHistory)) {
            userdata.getProfile().setWorkout_history(workoutHistory);
        }
        if (!TextUtils.isEmpty(latestWorkoutHistory)) {
            userdata.getProfile().setLatest_workout_summary(latestWorkoutHistory);
        }
        return userdata;
    }

    @Override
    public void onException(String exceptionResponse, int mServiceRequestCode) {

    }

    @Override
    public void onNetworkError(String exceptionResponse, int mServiceRequestCode) {
    }

}
