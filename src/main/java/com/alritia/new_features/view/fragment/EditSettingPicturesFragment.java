/*
 * A fragment that lets the user choose a before and an after picture from a grid of progress
 * pictures loaded from the server, and attach a weight, a week and a date to each. newInstance
 * puts the start values into the arguments and the caller's EditPicDataInteractor into a static
 * field. onActivityCreated then wires the views, loads the pictures and shows them in a
 * four-column grid. Taps on the grid come back through onClick(String, String), which fills
 * whichever slot imageSelection points at. Camera or gallery pictures go through askPermissions,
 * onActivityResult and an upload, and each server callback dismisses the shared alertDialog and
 * reloads the grid. The host later calls onSetSettingData to send the chosen URLs and details out,
 * and a mode read from the application object decides whether the details are sent.
 */
package com.alritia.new_features.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.DefaultImpFragment;
import com.alritia.apphelper.ImageFilePath;
import com.alritia.custom_camera.CustomCameraActivity;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.interactors.ProgressPicInteractor;
import com.alritia.model.Pojo.UserProfile;
import com.alritia.new_features.helper.MyLinearLayoutManager;
import com.alritia.new_features.interactor.BeforeAfterDataInteractor;
import com.alritia.new_features.interactor.EditPicDataInteractor;
import com.alritia.new_features.interactor.SettingPicturesDialogOptionInteractor;
import com.alritia.new_features.interactor.SettingPicturesInteractor;
import com.alritia.new_features.interactor.SetupProfileFragmentInteractor;
import com.alritia.new_features.interactor.UpdateUserPlanInteractor;
import com.alritia.new_features.interactor.WeekDialogInteractor;
import com.alritia.new_features.interactor.WeightDialogInteractor;
import com.alritia.new_features.interactor.WorkHistoryDialogInteractor;
import com.alritia.new_features.model.ChooseProgramBean;
import com.alritia.new_features.model.GetProgressPicsResponseBean;
import com.alritia.new_features.presentor.ProgressPicPresenter;
import com.alritia.new_features.presentor.SetupProfileFragmentPresenter;
import com.alritia.new_features.view.adapter.EditSettingPicAdapter;
import com.alritia.new_features.view.dialog.BeforeAfterDataDialog;
import com.alritia.new_features.view.dialog.DateSelectorDialog;
import com.alritia.new_features.view.dialog.SimpleMessageDialog;
import com.alritia.new_features.view.dialog.WeekDialog;
import com.alritia.new_features.view.dialog.WeightDialog;
import com.alritia.utility.Utility;
import com.alritia.views.activities.ProgressPicImageActivity;
import com.alritia.views.fragments.BaseFragment;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import toan.android.floatingactionmenu.FloatingActionsMenu;

/**
 * to edit images in settings
 */
public class EditSettingPicturesFragment extends BaseFragment implements DefaultImpFragment, View.OnClickListener,
        ProgressPicInteractor, SettingPicturesInteractor, SettingPicturesDialogOptionInteractor,
        SetupProfileFragmentInteractor, UpdateUserPlanInteractor, WorkHistoryDialogInteractor, WeightDialogInteractor, WeekDialogInteractor, BeforeAfterDataInteractor {
    /**
     * Request code for the custom camera screen. onActivityResult reloads the grid for this code
     * whatever the result code is, because the camera screen does its own saving.
     */
    static final int OPEN_CAMERA_ACTIVITY = 900;
    /**
     * Bundle keys shared by newInstance and onCreate. Only the key strings link the two, so a
     * value written under one key must be read back under that same key.
     */
    private static final String BEFORE_URL = "param1";
    private static final String AFTER_URL = "param2";
    private static final String BEFORE_WT = "param3";
    private static final String AFTER_WT = "param4";
    private static final String AFTER_WEEK = "param6";
    private static final String BEFORE_WEEK = "param5";
    private static final String BEFORE_DATE = "param7";
    private static final String AFTER_DATE = "param8";
    private static final String BEFORE_AFTER_VAL = "param9";
    /**
     * Static, so it is shared by every instance and holds whichever listener the most recent
     * newInstance call passed in. It is not in the argument bundle, so it must already be set by
     * newInstance before onSetSettingData calls it.
     */
    private static EditPicDataInteractor picDataInteractor;

    /**
     * Request code passed to ActivityCompat.requestPermissions for the three permissions below.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    /**
     * Request code for the app-details settings screen. On return, onActivityResult checks the
     * camera permission again and carries on if it was granted.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Order matters: askPermissions reads indexes 0 to 2, while the settings return check and the
     * stored "already asked" flag only look at index 0, the camera permission.
     */
    String[] permissionsRequired = new String[]{android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * URLs of the current before and after pictures. They start from the arguments, are replaced
     * by taps on the grid, and are what onSetSettingData hands to picDataInteractor.
     */
    String beforeUrl;
    String afterUrl;
    private View root;
    private RecyclerView recyclerViewProgressPic;
    private FloatingActionsMenu floatingActionsMenu;
    private EditSettingPicAdapter progressPicAdapter;
    private OnEditSettingPicFragmentInteractionListener mListener;
    private AlertDialog alertDialog;
    private MyLinearLayoutManager layoutManager;


    /**
     * Private preferences file named "permissionStatus". askPermissions reads a boolean from it,
     * keyed by the camera permission name, to decide whether to send the user to the settings
     * screen.
     */
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;
    private ArrayList<String> delete_Index;
    /**
     * Only written into the log message in onPicDeleteError.
     */
    private int keyStamp_Count = 0;
    /**
     * Time stamp of the most recently tapped grid item. It is the key sent for deletion and the
     * "image_date" extra for the picture info screen, so both act on the last item tapped.
     */
    String keyStamp = "";
    private String mParam1;
    private String mParam2;
    /**
     * URL of the most recently tapped grid item, reused by onUpdateProfilePic and onEditPicInfo.
     */
    private String url;

    ImageView before_iv;
    ImageView after_iv;
    Button editBtn;
    Button doneBtn;
    LinearLayout weekLin;
    LinearLayout weightLin;
    LinearLayout dateLin;
    LinearLayout weekValLin;
    LinearLayout weightValLin;
    LinearLayout dateValLin;
    /**
     * The *_tv fields are the editable values in the expanded edit panel. Pressing Done copies
     * them into the comm* summary fields below.
     */
    TextView wtBefore_tv;
    TextView wtAfter_tv;
    TextView weekBefore_tv;
    TextView weekAfter_tv;
    TextView dateBefore_tv;
    TextView dateAfter_tv;
    /**
     * Summary text views showing the committed before and after details. onSetSettingData reads
     * its values from these, not from the edit panel.
     */
    TextView commEditBeforewt, commEditAfterwt, commEditBeforeWeek, commEditAfterWeek,
            commEditBeforeDate, commEditAfterDate, selectPic_tv;
    View view1;
    View view2;
    RelativeLayout commBeforeRel;
    RelativeLayout commAfterRel;
    RelativeLayout wtDateWeekRel;
    // 1001 = camera, 1002 = gallery
    int selectedType = 1001;
    private String beforeWt;
    private String afterWt;
    private String afterWeek;
    private String beforeWeek;
    private String beforeDate;
    private String afterDate;
    /**
     * Forms of the argument dates converted to yyyy-MM-dd in setOperations. They stay null when
     * the matching argument is empty.
     */
    String beforeParseDate;
    String afterParseDate;
    /**
     * Request code for the gallery chooser started by openGallery.
     */
    private int SELECT_PICTURE = 100;
    /**
     * Slot that the next grid tap fills: 0 shows a message dialog instead, 1 fills before and 2
     * fills after. It is set from beforeAfterVal at setup and changed by tapping either image.
     */
    int imageSelection = 0;
    /**
     * Stays at -1 when there are no arguments. With -1, neither slot is preselected and
     * imageSelection stays 0.
     */
    int beforeAfterVal = -1;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment EditSettingPicturesFragment.
     */
    public static EditSettingPicturesFragment newInstance(int beforeAfterVal, String beforeUrl,
                                                          String afterUrl, String beforeWt, String afterWt, String beforeWeek, String afterWeek, String beforeDate, String afterDate,
                                                          EditPicDataInteractor listener) {
        // The listener is stored before the fragment exists, so a later newInstance call replaces
        // it for every existing instance as well.
        picDataInteractor = listener;
        EditSettingPicturesFragment fragment = new EditSettingPicturesFragment();
        Bundle args = new Bundle();
        args.putInt(BEFORE_AFTER_VAL, beforeAfterVal);
        args.putString(BEFORE_URL, beforeUrl);
        args.putString(AFTER_URL, afterUrl);
        args.putString(BEFORE_WT, beforeWt);
        args.putString(AFTER_WT, afterWt);
        args.putString(BEFORE_WEEK, beforeWeek);
        args.putString(AFTER_WEEK, afterWeek);
        args.putString(BEFORE_DATE, beforeDate);
        args.putString(AFTER_DATE, afterDate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor, which the framework uses to recreate the fragment. Values
     * passed through newInstance survive that only because they are in the argument bundle.
     */
    public EditSettingPicturesFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When the fragment is built by newInstance, every key is present. Without arguments
            // the fields keep their defaults: null strings and beforeAfterVal -1.
            beforeAfterVal = getArguments().getInt(BEFORE_AFTER_VAL);
            beforeUrl = getArguments().getString(BEFORE_URL);
            afterUrl = getArguments().getString(AFTER_URL);
            beforeWt = getArguments().getString(BEFORE_WT);
            afterWt = getArguments().getString(AFTER_WT);
            beforeWeek = getArguments().getString(BEFORE_WEEK);
            afterWeek = getArguments().getString(AFTER_WEEK);
            beforeDate = getArguments().getString(BEFORE_DATE);
            afterDate = getArguments().getString(AFTER_DATE);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        root = inflater.inflate(R.layout.fragment_edit_setting_pictures, container, false);
        // Kept in a field because snack bars elsewhere in the fragment are anchored to this view.
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This order is required. findViews uses getView(), which only returns the inflated layout
        // after onCreateView has returned. setListeners and setOperations then use the views that
        // findViews assigned.
        init();
        findViews(root);
        setListeners();
        setOperations();
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void init() {
        // Loaded here so that askPermissions can read the stored flag later.
        permissionStatus = getActivity().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
    }

    @Override
    public void findViews(View rootView) {

        // Every lookup goes through getView() rather than the rootView parameter. Both refer to
        // the same inflated layout once onCreateView has returned.
        recyclerViewProgressPic = (RecyclerView) getView().findViewById(R.id.setting_pic_recycv);
        floatingActionsMenu = (FloatingActionsMenu) getView().findViewById(R.id.floating_camera_menu);
        before_iv = (ImageView) getView().findViewById(R.id.comm_before_iv);
        after_iv = (ImageView) getView().findViewById(R.id.comm_after_iv);
        editBtn = (Button) getView().findViewById(R.id.edit_btn);
        doneBtn = (Button) getView().findViewById(R.id.edit_setting_pic_done);
        weekLin = (LinearLayout) getView().findViewById(R.id.lin4);
        weightLin = (LinearLayout) getView().findViewById(R.id.lin2);
        dateLin = (LinearLayout) getView().findViewById(R.id.lin6);
        weekValLin = (LinearLayout) getView().findViewById(R.id.lin5);
        weightValLin = (LinearLayout) getView().findViewById(R.id.lin3);
        dateValLin = (LinearLayout) getView().findViewById(R.id.lin7);
        wtBefore_tv = (TextView) getView().findViewById(R.id.wt_before_val_tv);
        wtAfter_tv = (TextView) getView().findViewById(R.id.wt_after_val_tv);
        weekBefore_tv = (TextView) getView().findViewById(R.id.week_before_val_tv);
        weekAfter_tv = (TextView) getView().findViewById(R.id.week_after_val_tv);
        dateBefore_tv = (TextView) getView().findViewById(R.id.date_before_val_tv);
        dateAfter_tv = (TextView) getView().findViewById(R.id.date_after_val_tv);
        commEditBeforewt = (TextView) getView().findViewById(R.id.comm_wt_tv);
        commEditAfterwt = (TextView) getView().findViewById(R.id.comm_after_wt_tv);
        commEditBeforeWeek = (TextView) getView().findViewById(R.id.comm_week_tv);
        commEditAfterWeek = (TextView) getView().findViewById(R.id.comm_after_week_tv);
        commEditBeforeDate = (TextView) getView().findViewById(R.id.comm_date_tv);
        commEditAfterDate = (TextView) getView().findViewById(R.id.comm_aftr_date_tv);
        view1 = (View) getView().findViewById(R.id.view1);
        view2 = (View) getView().findViewById(R.id.view2);
        commBeforeRel = (RelativeLayout) getView().findViewById(R.id.comm_before_rel);
        commAfterRel = (RelativeLayout) getView().findViewById(R.id.comm_after_rel);
        wtDateWeekRel = (RelativeLayout) getView().findViewById(R.id.view_sugary_rel);
        selectPic_tv = (TextView) getView().findViewById(R.id.select_pic_tv);
    }

    @Override
    public void setListeners() {
        // The details summary stays hidden until the host calls makeVisibleViews.
        wtDateWeekRel.setVisibility(View.GONE);
        // The mode comes from the application object. Mode 1 deals only with pictures and hides
        // the detail cards, mode 2 shows them, and any other value leaves the layout defaults.
        if (((AlriTia) getActivity().getApplicationContext()).getEditPicDataCheck() == 1) {
            commBeforeRel.setVisibility(View.GONE);
            commAfterRel.setVisibility(View.GONE);
        } else if (((AlriTia) getActivity().getApplicationContext()).getEditPicDataCheck() == 2) {
            commBeforeRel.setVisibility(View.VISIBLE);
            commAfterRel.setVisibility(View.VISIBLE);

        }
        // Preselects the slot given in the arguments and highlights it with 10 px padding and a
        // hollow rectangle. For example, beforeAfterVal 2 gives imageSelection 2, so the first
        // grid tap replaces the after picture.
        if (beforeAfterVal == 1) {
            selectPic_tv.setText("Select Before Pic");
            imageSelection = 1;
            before_iv.setPadding(10, 10, 10, 10);
            before_iv.setBackgroundResource(R.drawable.shape_hollow_rectangle);
        } else if (beforeAfterVal == 2) {
            selectPic_tv.setText("Select After Pic");
            imageSelection = 2;
            after_iv.setPadding(10, 10, 10, 10);
            after_iv.setBackgroundResource(R.drawable.shape_hollow_rectangle);

        }
        // Calling setOnClickListener also makes these views clickable. That is why setOperations
        // calls viewClickable(false) afterwards to lock the edit values again.
        editBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        wtBefore_tv.setOnClickListener(this);
        wtAfter_tv.setOnClickListener(this);
        weekBefore_tv.setOnClickListener(this);
        weekAfter_tv.setOnClickListener(this);
        dateBefore_tv.setOnClickListener(this);
        dateAfter_tv.setOnClickListener(this);
        before_iv.setOnClickListener(this);
        after_iv.setOnClickListener(this);
        // The edit panel starts collapsed. Only the Edit button shows, and Done stays hidden until
        // Edit is pressed.
        weekLin.setVisibility(View.GONE);
        weightLin.setVisibility(View.GONE);
        dateLin.setVisibility(View.GONE);
        doneBtn.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        // Tapping a summary card opens BeforeAfterDataDialog for that side, whether or not the
        // panel is being edited.
        commBeforeRel.setOnClickListener(this);
        commAfterRel.setOnClickListener(this);
    }

    @Override
    public void setOperations() {
        // Converts the display-form argument dates into yyyy-MM-dd using AppConstants. Empty or
        // null dates are skipped, leaving the parsed fields null.
        if (!TextUtils.isEmpty(beforeDate)) {
            beforeParseDate = AppConstants.reversefullmonthDateYear(beforeDate, "yyyy-MM-dd");
        }
        if (!TextUtils.isEmpty(afterDate)) {
            afterParseDate = AppConstants.reversefullmonthDateYear(afterDate, "yyyy-MM-dd");
        }
        if (!TextUtils.isEmpty(afterUrl)) {
            // The boolean is true for the after image and false for the before image, the same
            // values used when a grid tap sets the image.
            AppConstants.setImage(getActivity(), afterUrl, after_iv, true);
        }
        if (!TextUtils.isEmpty(beforeUrl)) {
            AppConstants.setImage(getActivity(), beforeUrl, before_iv, false);
        }
        // Fills the summary views straight from the arguments. The edit panel's own fields are not
        // filled from them here.
        setData(beforeWt, afterWt, beforeWeek, afterWeek, beforeDate, afterDate);
        // Locks the six edit values that setListeners made clickable, so their dialogs open only
        // after Edit is pressed.
        viewClickable(false);
        // Makes sure the local media folder exists before the picture list is fetched.
        createDirectory();
        getProgressPics();

    }

    /**
     * Switches all six edit-panel values between tappable and inert together. Edit passes true and
     * Done passes false.
     */
    void viewClickable(boolean val) {
        wtBefore_tv.setClickable(val);
        wtAfter_tv.setClickable(val);
        weekBefore_tv.setClickable(val);
        weekAfter_tv.setClickable(val);
        dateBefore_tv.setClickable(val);
        dateAfter_tv.setClickable(val);
    }

    /**
     * Writes the given values into the summary views only. The edit-panel fields are left as they
     * are.
     */
    void setData(String beforeWt, String afterWt, String beforeWeek, String afterWeek, String beforeDate, String afterDate) {
        commEditBeforewt.setText(beforeWt);
        commEditAfterwt.setText(afterWt);
        commEditBeforeWeek.setText(beforeWeek);
        commEditAfterWeek.setText(afterWeek);
        commEditBeforeDate.setText(beforeDate);
        commEditAfterDate.setText(afterDate);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. Ids not handled below fall through to default
        // and do nothing.
        switch (v.getId()) {
            case R.id.camera_event:
                // selectedType is recorded before asking for permissions, because
                // proceedAfterPermission reads it. That read may happen later, after the user
                // returns from the settings screen.
                selectedType = 1001;
                askPermissions();
                floatingActionsMenu.collapse();
                break;
            case R.id.gallery_event:
                selectedType = 1002;
                askPermissions();
                floatingActionsMenu.collapse();
                break;
            // Tapping an image selects that slot and moves the highlight, so only one image shows
            // the border at a time.
            case R.id.comm_before_iv:
                selectPic_tv.setText("Select Before Pic");
                imageSelection = 1;
                before_iv.setPadding(10, 10, 10, 10);
                before_iv.setBackgroundResource(R.drawable.shape_hollow_rectangle);
                after_iv.setPadding(0, 0, 0, 0);
                after_iv.setBackground(null);
                break;
            case R.id.comm_after_iv:
                selectPic_tv.setText("Select After Pic");
                imageSelection = 2;
                before_iv.setPadding(0, 0, 0, 0);
                before_iv.setBackground(null);
                after_iv.setPadding(10, 10, 10, 10);
                after_iv.setBackgroundResource(R.drawable.shape_hollow_rectangle);
                break;
            // Unlocks the edit values, shows the weight, week and date rows with their dividers,
            // and swaps the Edit button for Done.
            case R.id.edit_btn:

                viewClickable(true);
                editBtn.setVisibility(View.GONE);
                weekLin.setVisibility(View.VISIBLE);
                weightLin.setVisibility(View.VISIBLE);
                dateLin.setVisibility(View.VISIBLE);
                doneBtn.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                break;
            // Commits the edit-panel text into the summary views and collapses the panel again. No
            // date-order check happens here; onSetSettingData does that later.
            case R.id.edit_setting_pic_done:

                viewClickable(false);
                setData(wtBefore_tv.getText().toString(), wtAfter_tv.getText().toString(), weekBefore_tv.getText().toString(), weekAfter_tv.getText().toString(),
                        dateBefore_tv.getText().toString(), dateAfter_tv.getText().toString());
                doneBtn.setVisibility(View.GONE);
                editBtn.setVisibility(View.VISIBLE);
                weekLin.setVisibility(View.GONE);
                weightLin.setVisibility(View.GONE);
                dateLin.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                break;
            // Each dialog gets 1 for before or 2 for after, and returns the same number through
            // OnWeightSelected, OnWeekSelected or selectedDate so the value goes to the matching
            // side.
            case R.id.wt_before_val_tv:
                new WeightDialog(getActivity(), this, 1).show();
                break;
            case R.id.wt_after_val_tv:
                new WeightDialog(getActivity(), this, 2).show();
                break;
            case R.id.week_before_val_tv:
                new WeekDialog(getActivity(), this, 1).show();
                break;
            case R.id.week_after_val_tv:
                new WeekDialog(getActivity(), this, 2).show();
                break;
            case R.id.date_before_val_tv:
                new DateSelectorDialog(getActivity(), this, 1).show();
                break;
            case R.id.date_after_val_tv:
                new DateSelectorDialog(getActivity(), this, 2).show();
                break;
            // The dialog is started with the side's current summary values. It answers through
            // data() with 1 for before or 2 for after.
            case R.id.comm_before_rel:
                new BeforeAfterDataDialog(getActivity(), this, commEditBeforeWeek.getText().toString(),
                        commEditBeforewt.getText().toString(), commEditBeforeDate.getText().toString(), 1).show();
                break;
            case R.id.comm_after_rel:
                new BeforeAfterDataDialog(getActivity(), this, commEditAfterWeek.getText().toString(),
                        commEditAfterwt.getText().toString(), commEditAfterDate.getText().toString(), 2).show();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for camera and storage access before opening the camera or the gallery. If all three
     * permissions are already granted it goes straight to proceedAfterPermission, which is the
     * only path that continues right away.
     */
    public void askPermissions() {
        int perm1 = ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[0]);
        int perm2 = ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[1]);
        int perm3 = ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[2]);

        // Permission is requested again if any one of the three is missing, even when the other
        // two are granted.
        if (perm1 != PackageManager.PERMISSION_GRANTED ||
                perm3 != PackageManager.PERMISSION_GRANTED ||
                perm2 != PackageManager.PERMISSION_GRANTED
                ) {
            // If the system says a rationale should be shown for any of the three, an explanation
            // dialog appears first and Grant makes the runtime request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[0]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[1]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[2])) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera and storage permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else if (permissionStatus.getBoolean(permissionsRequired[0], false)) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera and storage permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        sentToSettings = true;

                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);

                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        AppMethods.showSnakBar(root, getActivity(), "Go to Permissions to Grant Camera and storage", Color.RED);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else {

                // With no rationale and no stored flag, the permissions are requested directly.
                ActivityCompat.requestPermissions(getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
            }

        } else {
            proceedAfterPermission();
        }
    }

    /**
     * 1001 starts the custom camera screen. Any other value opens the gallery chooser.
     */
    public void proceedAfterPermission() {
        if (selectedType == 1001)
            startActivityForResult(new Intent(getActivity(), CustomCameraActivity.class), OPEN_CAMERA_ACTIVITY);
        else {
            openGallery();

        }
    }

    //open gallery
    public void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On return from settings, only the camera permission is checked again before continuing
        // with the remembered selectedType.
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            if (ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED) {
                proceedAfterPermission();
            }
        }
        // The gallery branch needs RESULT_OK and a non-null data Uri. The camera branch below does
        // not look at resultCode.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                Uri uri = data.getData();
                if (uri != null) {
                    // First tries to turn the Uri into a file path. If that yields null, the
                    // content is copied into a temp file and the copy's path is used.
                    String selectedImagePath = ImageFilePath.getPath(getActivity(), uri);
                    if (selectedImagePath == null) {
                        selectedImagePath = getImagePath(data.getData()).getPath();
                    }

                    File pictureFile = new File(selectedImagePath);
                    // Only an existing file is uploaded. A failed copy in getImagePath leaves no
                    // file, so it ends in the "doesn't exists" snack bar.
                    if (pictureFile.exists()) {
                        AppMethods.showSnakBar(root, getActivity(), "File exits..", getResources().getColor(R.color.colorPrimary));
                        saveprogressPics(selectedImagePath);
                    } else {
                        AppMethods.showSnakBar(root, getActivity(), "Selected file doesn't exists.", Color.RED);

                    }
                }
            }
        }

        if (requestCode == OPEN_CAMERA_ACTIVITY) {
            if (AppMethods.isNetworkAvailable(getActivity())) {
                getProgressPics();
            } else {
                AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);

            }

        }
    }

    /**
     * copy the selected content into a temp file and return its uri
     */
    private Uri getImagePath(Uri selectedImaged) {
        // Streams the content in 1 KB chunks into "temp_image" in the app's files directory. The
        // name is fixed, so each call overwrites the previous copy.
        Uri uri = null;
        File pictureFile = new File(getActivity().getFilesDir().getAbsolutePath(), "temp_image");
        InputStream in = null;
        OutputStream out = null;
        try {
            pictureFile.createNewFile();

            in = getActivity().getContentResolver().openInputStream(selectedImaged);
            out = new FileOutputStream(pictureFile);
            byte[] buffer = new byte[1024];
            int read;

            // read returns -1 at end of stream. Each pass writes only the bytes actually read, so
            // a last partial chunk of, say, 300 bytes writes 300 bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();


        } catch (IOException ex) {
            // On an I/O failure both streams are closed and the partial file is deleted.
            Utility.closeQuietly(in);
            Utility.closeQuietly(out);
            pictureFile.delete();
        }
        // The file Uri is returned even after a failure, pointing at the deleted path. The
        // caller's exists() check catches that case.
        uri = Uri.fromFile(pictureFile);
        return uri;
    }

    /**
     * get progress pics from the server
     */
    public void getProgressPics() {
        // Without a network connection only a snack bar is shown. Otherwise a spinner is stored in
        // alertDialog and the presenter answers through onGetProgressPicSuccess or
        // onProgressPicError, both of which dismiss it.
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Fetching Pics...");
            alertDialog.show();
            ProgressPicPresenter progressPicPresenter = new ProgressPicPresenter();
            progressPicPresenter.getProgressPics(getActivity(), this);
        } else {
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);


        }
    }

    /**
     * Same pattern as getProgressPics, but for an upload. The presenter answers through
     * onPicUploadSuccess or onPicUploadError.
     */
    public void saveprogressPics(String path) {
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Uploading Pic...");
            alertDialog.show();
            ProgressPicPresenter progressPicPresenter = new ProgressPicPresenter();
            progressPicPresenter.saveProgressPics(getActivity(), path, this);
        } else {
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);


        }
    }

    /**
     * Builds a new adapter on every load and passes this fragment as its listener, which is how
     * grid taps reach onClick(String, String) and the menu actions. The grid has four columns, and
     * nested scrolling is turned off so the list scrolls with its parent.
     */
    public void setSectionAdapter(ArrayList<GetProgressPicsResponseBean> list) {
        progressPicAdapter = new EditSettingPicAdapter(getActivity(), list, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerViewProgressPic.setLayoutManager(gridLayoutManager);
        recyclerViewProgressPic.setAdapter(progressPicAdapter);
        recyclerViewProgressPic.setNestedScrollingEnabled(false);

    }

    /**
     * sort pictures on the basis of their dates
     */
    void sortPictures(ArrayList<GetProgressPicsResponseBean> list) {
        Calendar calendar;
        Map<String, ArrayList<GetProgressPicsResponseBean>> map = new HashMap<String, ArrayList<GetProgressPicsResponseBean>>();
        ArrayList<GetProgressPicsResponseBean> beans;
        for (int i = 0; i < list.size(); i++) {
            String month_date_year = AppConstants.dateToMonthYear(list.get(i).getDate());
            String[] month_date_year_arr = month_date_year.split(" ");
            String month = month_date_year_arr[0];
            String year = month_date_year_arr[1];
            calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            if (Integer.parseInt(year) < currentYear) {
                beans = map.get(year);
                if (beans == null) {
                    beans = new ArrayList<GetProgressPicsResponseBean>();
                    map.put(year, beans);
                }
                GetProgressPicsResponseBean bean = list.get(i);
                beans.add(new GetProgressPicsResponseBean(bean.getTime_stamp(), month_date_year, bean.getImage(), bean.getWeight(), bean.getPrivacy()));
            } else {
                beans = map.get(month_date_year);
                if (beans == null) {
                    beans = new ArrayList<GetProgressPicsResponseBean>();
                    map.put(month_date_year, beans);
                }
                GetProgressPicsResponseBean bean = list.get(i);
                beans.add(new GetProgressPicsResponseBean(bean.getTime_stamp(), month_date_year, bean.getImage(), bean.getWeight(), bean.getPrivacy()));

            }
        }
        setSectionAdapter(list);
    }

    @Override
    public void onGetProgressPicSuccess(ArrayList<GetProgressPicsResponseBean> list) {
        // alertDialog holds whichever spinner was shown last, so every callback dismisses it if
        // one exists.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // The list is shown in the order the server returned it.
        setSectionAdapter(list);
    }

    @Override
    public void onProgressPicError(String errorMsg) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * After a delete the grid is reloaded so the removed picture disappears, and that reload shows
     * a new spinner.
     */
    @Override
    public void onPicDeleteSuccess() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AppMethods.showSnakBar(root, getActivity(), "Success", getResources().getColor(R.color.colorPrimary));
        getProgressPics();
    }

    /**
     * An error also triggers a reload, so the grid matches the server again.
     */
    @Override
    public void onPicDeleteError(String errorMsg) {
        AppMethods.showLog("progresspic", "delete response error count:" + keyStamp_Count);
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        getProgressPics();
    }

    /**
     * After an upload the grid is reloaded so the new picture appears. The keystamp argument is
     * not used.
     */
    @Override
    public void onPicUploadSuccess(String keystamp) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AppMethods.showSnakBar(root, getActivity(), "Uploaded successfully", getResources().getColor(R.color.colorPrimary));

        getProgressPics();
    }

    @Override
    public void onPicUploadError(String errorMsg) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AppMethods.showSnakBar(root, getActivity(), errorMsg, Color.RED);
    }


    /**
     * Creates the media folder on external storage, including any missing parent folders. Nothing
     * happens if it already exists.
     */
    public void createDirectory() {
        File folder = new File(Environment.getExternalStorageDirectory() + "/SugarySixpack/media/images/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Callback for a tapped grid item. The time stamp and URL are always remembered for later menu
     * actions; then the picture goes into the slot chosen by imageSelection. For example, with
     * imageSelection 1, beforeUrl is replaced and the before image reloaded; with 0, a message
     * dialog shows and neither URL changes.
     */
    @Override
    public void onClick(String time_stamp, String url) {
        this.keyStamp = time_stamp;
        this.url = url;

        if (imageSelection == 0) {
            new SimpleMessageDialog(getActivity(), "").show();
        } else if(imageSelection==1) {
            beforeUrl = url;

            AppConstants.setImage(getActivity(), url, before_iv,false);
        } else {
            afterUrl = url;
            AppConstants.setImage(getActivity(), url, after_iv,true);
        }
    }

    @Override
    public void onShare() {
    }

    /**
     * Uses the URL of the last tapped grid item as the new profile image. A non-empty URL is also
     * saved under "user_image". The update is sent with the stored "user_email", and the profile
     * callbacks below dismiss the spinner.
     */
    @Override
    public void onUpdateProfilePic() {
        if (AlriTia.getInstance().getConnectionCheck()) {
            if (!TextUtils.isEmpty(url)) {
                PreferenceConnector.writeString("user_image", url, getActivity());
            }
            UserProfile userProfile = new UserProfile();
            userProfile.setImage(url);
            alertDialog = new SpotsDialog(getActivity(), "");
            alertDialog.show();
            new SetupProfileFragmentPresenter().updateProfile(getActivity(), userProfile, PreferenceConnector.readString("user_email", "", getActivity()), this, true, this);
        } else {
            Utility.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }
    }

    @Override
    public void onEditPicInfo() {
        // Opens the picture info screen for the last tapped item, passing its URL and its time
        // stamp as "image_date".
        Intent intent = new Intent(getActivity(), ProgressPicImageActivity.class);
        intent.putExtra("image_url", url);
        intent.putExtra("image_date", keyStamp);
        getActivity().startActivity(intent);
    }

    /**
     * Deletes the picture whose time stamp was tapped last. If nothing has been tapped, keyStamp
     * is still the empty string.
     */
    @Override
    public void onDeletePic() {
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Deleting Pics...");
            alertDialog.show();
            ProgressPicPresenter progressPicPresenter = new ProgressPicPresenter();
            progressPicPresenter.deleteProgressPic(getActivity(), keyStamp, this);
        } else {
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);


        }
    }

    @Override
    public void onPicSelected(ArrayList<String> list) {

    }

    @Override
    public void onPicDelete() {

    }

    @Override
    public void profileUpdtedOnServerFailed(String error) {
        // The profile and plan callbacks below only dismiss the spinner and show nothing else.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void profileSuccessfullyUpdtedOnServer(UserProfile userProfile, String dailyCal) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void updateUserPlan(ChooseProgramBean.PlansBean plansBean, String planName) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

    }

    @Override
    public void updateUserPlanSuccess(String planname) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void updateUserPlanError(String error) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * select the new date from date selector dialog
     */
    @Override
    public void selectedDate(String date, int selectedVal) {
        // An empty string means the dialog rejected the date, and the future_date toast is shown
        // instead.
        if (!date.equals("")) {
            if (selectedVal == 1) {
                // Formatted as "MMMM dd, yyyy", the same pattern onSetSettingData later parses
                // after Done copies the value into the summary.
                dateBefore_tv.setText(AppConstants.fullmonthDateYear(date, "MMMM dd, yyyy"));
            } else {
                dateAfter_tv.setText(AppConstants.fullmonthDateYear(date, "MMMM dd, yyyy"));
            }

        } else {
            Toast.makeText(getActivity(), R.string.future_date, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnWeightSelected(String weight, int typeval) {
        // Adds the " LBS" suffix, so a weight of "150" shows as "150 LBS". Any typeval other than
        // 1 goes to the after side.
        if (typeval == 1) {
            wtBefore_tv.setText(weight + " LBS");
        } else {
            wtAfter_tv.setText(weight + " LBS");
        }
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onWeightUnselected(String weight) {

    }

    @Override
    public void OnWeekSelected(String week, int typeval) {
        // Any typeval other than 1 goes to the after side, as with weights.
        if (typeval == 1) {
            weekBefore_tv.setText(week);
        } else {
            weekAfter_tv.setText(week);
        }
    }

    @Override
    public void onWeekUnselected(String week) {

    }

    /**
     * Called by the host to change the layout per side. For 1 it shows the details summary and the
     * before card and selects the before slot. For 2 it hides the after card and the summary and
     * selects the after slot.
     */
    public void makeVisibleViews() {
        if (beforeAfterVal == 1) {
            wtDateWeekRel.setVisibility(View.VISIBLE);
            commBeforeRel.setVisibility(View.VISIBLE);
            imageSelection = 1;
            before_iv.setPadding(10, 10, 10, 10);
            before_iv.setBackgroundResource(R.drawable.shape_hollow_rectangle);
        } else if (beforeAfterVal == 2) {
            commAfterRel.setVisibility(View.GONE);
            wtDateWeekRel.setVisibility(View.GONE);
            imageSelection = 2;
            after_iv.setPadding(10, 10, 10, 10);
            after_iv.setBackgroundResource(R.drawable.shape_hollow_rectangle);

        }
    }

    /**
     * Sends the current selection to picDataInteractor and returns whether the host may carry on.
     * It returns false only in mode 2 when both summary dates parse and the after date comes
     * before the before date, for example when the after date is one day earlier. In mode 2, if
     * either date fails to parse, nothing is sent and it still returns true.
     */
    public boolean onSetSettingData() {
        Date str1 = null, str2 = null;
        // Uses the default locale, so the month names in the summary must match that locale to
        // parse. A failure leaves the matching Date null.
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy");
        try {
            str1 = formatter.parse(commEditBeforeDate.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            str2 = formatter.parse(commEditAfterDate.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Mode 1 sends only the two URLs. Mode 2 sends every summary value together with both
        // URLs, then the URLs again on their own.
        if (((AlriTia) getActivity().getApplicationContext()).getEditPicDataCheck() == 1) {
            picDataInteractor.setAfterUrl(afterUrl);
            picDataInteractor.setBeforeUrl(beforeUrl);

        } else if (((AlriTia) getActivity().getApplicationContext()).getEditPicDataCheck() == 2) {
            if (str2 != null && str1 != null) {
                if (str2.before(str1)) {
                    AppMethods.showSnakBar(root, getActivity(), "Sorry! Please select a date After your Before picture", Color.RED);
                    return false;
                }
                picDataInteractor.setWholeData(beforeUrl, afterUrl, commEditBeforewt.getText().toString(),
                        commEditAfterwt.getText().toString(), commEditBeforeWeek.getText().toString(),
                        commEditAfterWeek.getText().toString(), commEditBeforeDate.getText().toString(),
                        commEditAfterDate.getText().toString());
                picDataInteractor.setAfterUrl(afterUrl);
                picDataInteractor.setBeforeUrl(beforeUrl);
            }
        }
        return true;
    }

    /**
     * show the weight, week and date chosen for the before or after picture
     */
    @Override
    public void data(String weight, String week, String date, int selectedVal) {
        // Same empty-date rule as selectedDate. A rejected date leaves all three summary values of
        // that side unchanged.
        if (!date.equals("")) {
            // 1 fills the before card and any other value fills the after card. The date is
            // reformatted to "MMMM dd, yyyy" so that onSetSettingData can parse it.
            if (selectedVal == 1) {
                commEditBeforeWeek.setText(week);
                commEditBeforewt.setText(weight);
                if (date != null) {
                    commEditBeforeDate.setText(AppConstants.fullmonthDateYear(date, "MMMM dd, yyyy"));
                }
            } else {
                commEditAfterWeek.setText(week);
                commEditAfterwt.setText(weight);
                if (date != null) {
                    commEditAfterDate.setText(AppConstants.fullmonthDateYear(date, "MMMM dd, yyyy"));
                }
            }
        } else {
            Toast.makeText(getActivity(), R.string.future_date, Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Callbacks a host can implement, one taking a Uri and one taking a header tag name.
     */
    public interface OnEditSettingPicFragmentInteractionListener {
        void onEitSettingPicFragmentInteraction(Uri uri);

        void onEditSettingPicUpdateHeader(String tagName);

    }


}
