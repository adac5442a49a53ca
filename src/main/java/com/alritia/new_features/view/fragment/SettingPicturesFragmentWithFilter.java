/*
 * Runs a progress-picture screen: a four-column grid of the user's pictures grouped by month or
 * year, a before/after comparison with weight, week and date labels, and a pager of filter
 * overlays for that comparison. Setup fetches the list through ProgressPicPresenter. Its success
 * callback runs sortPictures, which groups the pictures, may pick default before/after pictures,
 * and passes the result to setSectionAdapter. setSectionAdapter restores any values saved in
 * PreferenceConnector, feeds the grid adapter and reports everything to the host activity. Sharing
 * saves the current values, captures the comparison view to a file whose path goes into
 * screenShotPath, then branches on shareCheck. Presenters, dialogs and adapters reach back through
 * the many interface callbacks, all of which share the fields below.
 */
package com.alritia.new_features.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.DefaultImpFragment;
import com.alritia.apphelper.FragmentHandler;
import com.alritia.apphelper.ImageFilePath;
import com.alritia.apphelper.SharedPreferenceAnalyticsHandler;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.interactors.ProgressPicInteractor;
import com.alritia.model.Pojo.UserProfile;
import com.alritia.new_features.helper.MyLinearLayoutManager;
import com.alritia.new_features.interactor.AnalyticsApiInteactor;
import com.alritia.new_features.interactor.BeforeAfterDataInteractor;
import com.alritia.new_features.interactor.EditPicDataInteractor;
import com.alritia.new_features.interactor.FollowUserInteractor;
import com.alritia.new_features.interactor.SettingPIctureWithFilterInteractor;
import com.alritia.new_features.interactor.SettingPicturesDialogOptionInteractor;
import com.alritia.new_features.interactor.SettingPicturesInteractor;
import com.alritia.new_features.interactor.SetupProfileFragmentInteractor;
import com.alritia.new_features.interactor.ShareOnInstaDialogInteractor;
import com.alritia.new_features.interactor.ShareOnWallPostInteractor;
import com.alritia.new_features.interactor.UpdateUserPlanInteractor;
import com.alritia.new_features.interactor.WeightYesNoInteractor;
import com.alritia.new_features.model.ChooseProgramBean;
import com.alritia.new_features.model.BeforeAfterImage;
import com.alritia.new_features.model.GetProgressPicsResponseBean;
import com.alritia.new_features.presentor.ProgressPicPresenter;
import com.alritia.new_features.presentor.SendImageToNikiPresenter;
import com.alritia.new_features.presentor.UpdateAnalyticsDataPresenter;
import com.alritia.new_features.view.activity.ImagePreviewActivity;
import com.alritia.new_features.view.activity.SingleImageFilterScreenActivity;
import com.alritia.new_features.view.adapter.BeforeAfterImageFilterScreenAdapter;
import com.alritia.new_features.view.adapter.SettingPicturesAdapter;
import com.alritia.new_features.view.dialog.BeforeAfterDataDialog;
import com.alritia.new_features.view.dialog.SettingPictureOptionDialog;
import com.alritia.new_features.view.dialog.ShareInstaDialog;
import com.alritia.utility.Utility;
import com.alritia.views.activities.CameraActivity;
import com.alritia.views.activities.ProgressPicImageActivity;
import com.alritia.views.custom_widgets.views.CirclePageIndicator;
import com.alritia.views.fragments.BaseFragment;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import toan.android.floatingactionmenu.FloatingActionButton;
import toan.android.floatingactionmenu.FloatingActionsMenu;

/**
 * One object receives every presenter, dialog and adapter callback the screen uses, so any of them
 * can change the shared fields below (beforeUrl, afterUrl, shareCheck, screenShotPath, keyStamp,
 * url, alertDialog). The host activity must implement OnSettingPicFragmentInteractionListener or
 * onAttach throws.
 */
public class SettingPicturesFragmentWithFilter extends BaseFragment implements DefaultImpFragment, View.OnClickListener, ProgressPicInteractor, SettingPicturesInteractor,
        SettingPicturesDialogOptionInteractor, SetupProfileFragmentInteractor, UpdateUserPlanInteractor,
        EditPicDataInteractor, ShareOnInstaDialogInteractor, ShareOnWallPostInteractor, FollowUserInteractor, WeightYesNoInteractor,
        BeforeAfterDataInteractor, AnalyticsApiInteactor, SettingPIctureWithFilterInteractor ,ViewPager.OnPageChangeListener,GestureDetector.OnGestureListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ImageView trainerImage_iv;
    TextView trainerName_tv;
    ViewPager mViewpager;
    /**
     * viewCommImgRel is the layout that captureScreenShot turns into a bitmap, so anything drawn
     * inside it at capture time ends up in the shared image.
     */
    RelativeLayout commBeforeRel, commAfterRel, viewCommImgRel;
    private String mParam1;
    private String mParam2;
    /**
     * Set in onAttach and cleared in onDetach. setSectionAdapter, setBeforeUrl, setAfterUrl and
     * data call it without a null check, so they need the fragment to be attached.
     */
    private OnSettingPicFragmentInteractionListener mListener;
    private View root;
    private RecyclerView recyclerViewProgressPic;
    private FloatingActionsMenu floatingActionsMenu;
    private FloatingActionButton camera_Btn, gallery_Btn;
    private SharedPreferences permissionStatus;
    private File mFileTemp;
    /**
     * These request codes are started with getActivity().startActivityForResult, so results go to
     * the host activity's onActivityResult. This fragment's onActivityResult sees them only when
     * the activity passes them on.
     */
    static final int OPEN_CAMERA_ACTIVITY = 900;
    final int ShARE_PIC = 901;
    final int ShARE_SINGLE_PIC = 902;

    ImageView before_iv, after_iv;
    TextView commEditBeforewt, commEditAfterwt;
    TextView commEditBeforeWeek, commEditAfterWeek;
    TextView commEditBeforeDate, commEditAfterDate;
    ImageView shareBtn, shareInstagram;
    ImageView share_comm_iv;

    Bitmap singleImageBitmap;
    GridLayoutManager manager;
    /**
     * One progress dialog slot is shared by every network call and share path. Each operation puts
     * a new SpotsDialog here, and the callbacks dismiss whichever one is current.
     */
    private SpotsDialog alertDialog;
    private SettingPicturesAdapter progressPicAdapter;
    private MyLinearLayoutManager layoutManager;
    private ArrayList<String> delete_Index;
    private int keyStamp_Count;
    private String url;
    CirclePageIndicator mIndicator;
    /**
     * PERMISSION_ALL has no case in onRequestPermissionsResult, so a grant made through this code
     * does not resume the share; the user has to trigger it again.
     */
    private final int PERMISSION_ALL = 2;
    boolean isAccepted = false;
    /**
     * askPermissions reads indexes 0, 1 and 2 directly, so this array must keep exactly these
     * three entries, with the camera permission first, because the settings paths check only index
     * 0.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private boolean sentToSettings = false;
    /**
     * Permission requests made with this code are resumed in onRequestPermissionsResult by
     * proceedAfterPermission.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Timestamp key of the grid picture tapped last, set by onClick(String, String). onDeletePic
     * uses it as the delete key, and the single-picture preview uses it as the image date.
     */
    String keyStamp = "";
    /**
     * 1001 means camera and 1002 means gallery. proceedAfterPermission treats any value other than
     * 1001 as gallery.
     */
    int selectedType = 1001;
    /**
     * SELECT_PICTURE has the same value, 100, as PERMISSION_CALLBACK_CONSTANT. One is an
     * activity-result code and the other a permission-request code, and Android returns them
     * through different callbacks.
     */
    private int SELECT_PICTURE = 100;
    String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Permission request code for the Instagram share. A grant resumes shareOnInsta with the saved
     * screenshot.
     */
    private final int PERMISSION_SHARE = 43;
    /**
     * An empty string means no picture is chosen, and sortPictures then shows the placeholder
     * drawables. Otherwise the value is either an http URL, loaded with Glide, or a local file
     * path that is decoded directly.
     */
    String beforeUrl = "", afterUrl = "";
    /**
     * Chooses what happens after a capture: 0 Instagram dialog, 1 preview screen, 2 system share
     * sheet, 3 sendImageToNiki upload. The value -1 matches no branch, so nothing follows the
     * capture.
     */
    private int shareCheck = -1;
    /**
     * Path of the image saved most recently. It is set by getScreenBitmap or replaced by the
     * "screen_shot" extra returned from the filter screen, and every share and preview path reads
     * it.
     */
    String screenShotPath = "";
    /**
     * Created in setFilterAdapter during setListeners. setWholeData and data call changeData on
     * it, so they must not run before setListeners.
     */
    BeforeAfterImageFilterScreenAdapter mImageAdapter;
    /**
     * 1 when the before picture was opened for editing, 2 for the after picture. onYes uses it to
     * decide which image view to capture.
     */
    int beforeAfterImageShareVal = 0;
    /**
     * Set to 1 by onPicDeleteSuccess. It makes the next sortPictures clear both URLs and choose
     * new default before/after pictures, then resets to 0, so only one fetch is affected.
     */
    int deleteOrAddCheck = 0;
    /**
     * Built in findViews with this fragment as the listener for the gesture callbacks at the end
     * of the class.
     */
    GestureDetector detector;

    public SettingPicturesFragmentWithFilter() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SettingPicturesFragmentWithFilter.
     */
    public static SettingPicturesFragmentWithFilter newInstance(String param1, String param2) {
        SettingPicturesFragmentWithFilter fragment = new SettingPicturesFragmentWithFilter();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is made with the empty constructor instead of
        // newInstance. mParam1 and mParam2 then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_setting_pictures_filters, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here. init opens the preferences that askPermissions reads. findViews
        // needs getView(), which exists only after onCreateView. setListeners builds the filter
        // pager from the label views. setOperations creates the grid adapter before starting the
        // fetch whose callback fills it.
        init();
        findViews(root);
        setListeners();
        setOperations();
    }

    /**
     * Forwards the URI to the host only while attached, because mListener is null before onAttach
     * and after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onSettingPicFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is checked when the fragment attaches, so a host without the listener fails
        // immediately rather than on the first callback.
        if (context instanceof OnSettingPicFragmentInteractionListener) {
            mListener = (OnSettingPicFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener lets onGetProgressPicSuccess detect a detached fragment and skip
        // the work that would call it.
        mListener = null;
    }

    @Override
    public void init() {
        // askPermissions reads a boolean from this store, keyed by the camera permission name.
        // Code in this class never writes that key, so here it reads the default false unless some
        // other component has stored it.
        permissionStatus = getActivity().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
    }

    @Override
    public void findViews(View view) {
        // Views are found through getView(), not through the view argument. The two are the same
        // root here, because onActivityCreated passes root, which onCreateView returned.
        detector= new GestureDetector(this);
        recyclerViewProgressPic = (RecyclerView) getView().findViewById(R.id.setting_pic_recycv);
        floatingActionsMenu = (FloatingActionsMenu) getView().findViewById(R.id.floating_camera_menu);
        camera_Btn = (FloatingActionButton) getView().findViewById(R.id.camera_event);
        gallery_Btn = (FloatingActionButton) getView().findViewById(R.id.gallery_event);
        before_iv = (ImageView) getView().findViewById(R.id.comm_before_iv);
        after_iv = (ImageView) getView().findViewById(R.id.comm_after_iv);
        commEditBeforewt = (TextView) getView().findViewById(R.id.comm_wt_tv);
        commEditAfterwt = (TextView) getView().findViewById(R.id.comm_after_wt_tv);
        commEditBeforeWeek = (TextView) getView().findViewById(R.id.comm_week_tv);
        commEditAfterWeek = (TextView) getView().findViewById(R.id.comm_after_week_tv);
        commEditBeforeDate = (TextView) getView().findViewById(R.id.comm_date_tv);
        commEditAfterDate = (TextView) getView().findViewById(R.id.comm_aftr_date_tv);

        shareBtn = (ImageView) getView().findViewById(R.id.share_btn);
        shareInstagram = (ImageView) getView().findViewById(R.id.share_insta_iv);
        share_comm_iv = (ImageView) getView().findViewById(R.id.share_comm_iv);

        trainerImage_iv = (ImageView) getView().findViewById(R.id.profile_Image);
        trainerName_tv = (TextView) getView().findViewById(R.id.user_name_tv);
        commBeforeRel = (RelativeLayout) getView().findViewById(R.id.comm_before_rel);
        commAfterRel = (RelativeLayout) getView().findViewById(R.id.comm_after_rel);
        mViewpager = (ViewPager) getView().findViewById(R.id.viewpager);
        mIndicator = (CirclePageIndicator) getView().findViewById(R.id.circlePageIndicator);
        viewCommImgRel = (RelativeLayout) getView().findViewById(R.id.view_com_img_rel);
    }



    @Override
    public void setListeners() {
        floatingActionsMenu.setIcon(getResources().getDrawable(R.mipmap.camera_icon));
        camera_Btn.setOnClickListener(this);
        gallery_Btn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        shareInstagram.setOnClickListener(this);
        share_comm_iv.setOnClickListener(this);
        trainerName_tv.setOnClickListener(this);
        trainerImage_iv.setOnClickListener(this);
        before_iv.setOnClickListener(this);
        after_iv.setOnClickListener(this);
        commBeforeRel.setOnClickListener(this);
        commAfterRel.setOnClickListener(this);
        // The filter adapter copies the label texts as they stand now, which are the layout
        // defaults because the fetch has not returned yet. Later label changes reach it only
        // through changeData.
        setFilterAdapter();
        mIndicator.setFillColor(getResources().getColor(R.color.colorPrimary));
        mIndicator.setPageColor(getResources().getColor(R.color.lightGray));
        mIndicator.setStrokeColor(getResources().getColor(R.color.lightGray));
        mIndicator.setRadius(10);
        // The page-change listener is registered on the indicator rather than on the pager, and
        // the visibility of the data rows follows onPageSelected.
        mIndicator.setViewPager(mViewpager);
        mIndicator.setOnPageChangeListener(this);

    }

    /**
     * Builds two parallel lists for the before/after pager, one of filter file paths and one of
     * filters (BeforeAfterImage). The first filter appears twice and a null entry ends both lists.
     * Example with three filters: paths [p0, p0, p1, p2, null] and filters [f0, f0, f1, f2, null], five
     * pages in all. Both lists always stay the same length.
     */
    private void setFilterAdapter() {
        ArrayList<File> arrayListImagePath = new ArrayList<>();
        ArrayList<BeforeAfterImage> filterArrayList = new ArrayList<>();
        for (int i = 0; i < AppConstants.DOUBLE_FILTER_IMAGES.size(); i++) {
            // The path is only composed here and its existence is never checked. For index 0 it
            // ends in /CassFilter/double0.png under external storage.
            File imagePath = new File((Environment.getExternalStorageDirectory().getPath() + "/CassFilter/double"+i+".png"));
            arrayListImagePath.add(imagePath.getAbsoluteFile());
            filterArrayList.add(AppConstants.DOUBLE_FILTER_IMAGES.get(i));
            // For the filter list the duplicate goes in at index 0, and for the path list it is
            // appended. With only filter 0 added so far, both lists end up as the same pair.
            if (i == 0) {
                arrayListImagePath.add(imagePath.getAbsoluteFile());
                filterArrayList.add(0,(AppConstants.DOUBLE_FILTER_IMAGES.get(i)));
            }
            if (i == AppConstants.DOUBLE_FILTER_IMAGES.size() - 1) {
                arrayListImagePath.add(null);
                filterArrayList.add(null);
            }
        }
        // With no filters the pager still gets two pages: an empty File with a null filter, then
        // nulls.
        if (AppConstants.DOUBLE_FILTER_IMAGES.size() == 0) {
            arrayListImagePath.add(new File(""));
            filterArrayList.add(0, null);
            arrayListImagePath.add(null);
            filterArrayList.add(null);
        }
        // Both data rows start visible to match page 0, which is the page the pager shows first.
        setVisibility(true);


        // The six label texts go in the order before weight, after weight, before date, after
        // date, before week, after week, the same order changeData uses in setWholeData and data.
        mImageAdapter = new BeforeAfterImageFilterScreenAdapter(getActivity(), arrayListImagePath, filterArrayList, this, commEditBeforewt.getText().toString(),
                commEditAfterwt.getText().toString(),
                commEditBeforeDate.getText().toString(),
                commEditAfterDate.getText().toString(),
                commEditBeforeWeek.getText().toString(),
                commEditAfterWeek.getText().toString());
        mViewpager.setAdapter(mImageAdapter);
    }

    @Override
    public void setOperations() {
        ((AlriTia) getActivity().getApplication()).setCameraActivityCheck(1);
        // setAdapter must run before getProgressPics, because the fetch callback ends in
        // progressPicAdapter.addItems.
        setAdapter();
        createDirectory();
        getProgressPics();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.camera_event:
                // The chosen source is stored before the permission check. proceedAfterPermission
                // may run straight away, or later from a permission or settings callback, and it
                // reads selectedType then.
                selectedType = 1001;
                askPermissions();
                floatingActionsMenu.collapse();
                break;
            case R.id.gallery_event:
                selectedType = 1002;
                askPermissions();
                floatingActionsMenu.collapse();
                break;
            case R.id.share_btn:
                shareCheck = 2;
                // The share channel label goes to AppMethods.progressPics together with the stored
                // "progress_pic_taken" and "community_shared" counts; the Instagram and influencer
                // cases do the same with their own labels.
                AppMethods.progressPics(PreferenceConnector.readInteger("progress_pic_taken", 0, getActivity()),
                        "Others",
                        PreferenceConnector.readInteger("community_shared", 0, FacebookSdk.getApplicationContext()));
                ((AlriTia) getActivity().getApplicationContext()).setBeforeAfterOrSingleImageCheck(0);
                sendData();
                break;
            case R.id.share_comm_iv:
                // The three share buttons set the application flag to 0, which marks a
                // before/after share; tapping a single grid picture sets it to 1 in
                // onClick(String, String). The influencer case leaves the flag as it was.
                shareCheck = 1;
                ((AlriTia) getActivity().getApplicationContext()).setBeforeAfterOrSingleImageCheck(0);
                sendData();
                break;
            case R.id.share_insta_iv:
                AppMethods.progressPics(PreferenceConnector.readInteger("progress_pic_taken", 0, getActivity()),
                        "Instagram",
                        PreferenceConnector.readInteger("community_shared", 0, FacebookSdk.getApplicationContext()));
                shareCheck = 0;
                ((AlriTia) getActivity().getApplicationContext()).setBeforeAfterOrSingleImageCheck(0);
                sendData();
                break;
            case R.id.profile_Image:
            case R.id.user_name_tv:
                AppMethods.progressPics(PreferenceConnector.readInteger("progress_pic_taken", 0, getActivity()),
                        "Influencer",
                        PreferenceConnector.readInteger("community_shared", 0, FacebookSdk.getApplicationContext()));
                // Influencer sharing needs network inside captureScreenShot and shows the
                // no-internet snackbar otherwise.
                shareCheck = 3;
                sendData();
                break;
            case R.id.comm_before_iv:
                // The side is recorded before the edit screen opens, so onYes later captures the
                // matching image view. The after branch below mirrors this one with 2.
                beforeAfterImageShareVal = 1;
                ((AlriTia) getActivity().getApplicationContext()).setEditPicDataCheck(1);
                try {
                    // EditSettingPicturesFragment.newInstance can throw IllegalAccessException. It
                    // is caught and printed, so a failure leaves the current screen in place with
                    // only beforeAfterImageShareVal and the edit flag changed.
                    FragmentHandler.getInstance().addFragmentLongAnimEnterExitLeft(getActivity(), EditSettingPicturesFragment.newInstance(1,
                            beforeUrl, afterUrl,
                            commEditBeforewt.getText().toString(),
                            commEditAfterwt.getText().toString(),
                            commEditBeforeWeek.getText().toString(),
                            commEditAfterWeek.getText().toString(),
                            commEditBeforeDate.getText().toString(),
                            commEditAfterDate.getText().toString(),
                            this), "edit_pics_frag");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.comm_after_iv:
                beforeAfterImageShareVal = 2;
                ((AlriTia) getActivity().getApplicationContext()).setEditPicDataCheck(1);
                try {
                    FragmentHandler.getInstance().addFragmentLongAnimEnterExitLeft(getActivity(), EditSettingPicturesFragment.newInstance(2,
                            beforeUrl,
                            afterUrl,
                            commEditBeforewt.getText().toString(),
                            commEditAfterwt.getText().toString(),
                            commEditBeforeWeek.getText().toString(),
                            commEditAfterWeek.getText().toString(),
                            commEditBeforeDate.getText().toString(),
                            commEditAfterDate.getText().toString(),
                            this), "edit_pics_frag");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.comm_before_rel:
                // The dialog gets the before week, weight and date, with type 1. Its result comes
                // back through data, which uses the same type to update the before labels, while
                // type 2 updates the after labels.
                new BeforeAfterDataDialog(getActivity(), this, commEditBeforeWeek.getText().toString(),
                        commEditBeforewt.getText().toString(),
                        commEditBeforeDate.getText().toString(), 1).show();
                break;
            case R.id.comm_after_rel:
                new BeforeAfterDataDialog(getActivity(), this, commEditAfterWeek.getText().toString(),
                        commEditAfterwt.getText().toString(),
                        commEditAfterDate.getText().toString(), 2).show();
                break;

        }

    }

    void sendData() {
        // A fresh dialog is made on every call, so captureScreenShot always has one to show and
        // dismiss, even when an earlier operation left the field null.
        alertDialog = new SpotsDialog(getActivity(), "Please wait...");
        // Missing storage or camera permission stops the share here. The capture runs only on a
        // later tap once permission is granted.
        if (!hasPermissions(getActivity(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
        } else {
            captureScreenShot();
        }
    }

    void captureScreenShot() {
        // Saving the current URLs and labels first means they survive when a preview or share
        // screen opens. setSectionAdapter restores them on the next fetch and then clears them.
        saveBeforeAfterData();
        alertDialog.show();
        // The capture also writes screenShotPath, which every branch below reads.
        Bitmap bm = getScreenBitmap(viewCommImgRel);
        Intent intent = new Intent();
        intent.putExtra("screen_shot", Utility.savePic(bm, "saved.jpeg"));
        // Branches by the shareCheck value set in onClick. An unknown value just shows and
        // dismisses the dialog.
        if (shareCheck == 0) {
            new ShareInstaDialog(getActivity(), this).show();
        } else if (shareCheck == 1) {
            Intent intent2 = new Intent(getActivity(), ImagePreviewActivity.class);
            intent2.putExtra("image_url", screenShotPath);
            intent2.putExtra("image_date", "0");
            getActivity().startActivity(intent2);
        } else if (shareCheck == 2) {
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_CALLBACK_CONSTANT);
            } else {
                SharedPreferenceAnalyticsHandler sharedPref = SharedPreferenceAnalyticsHandler.getInstance()
                        .initializeAppSharedPreference(getActivity());
                // The count is incremented and then read back. If ANALYTICS_API_HIT_LIMIT were 5,
                // the 5th, 10th and 15th shares would send an analytics update, and only when the
                // network is up.
                sharedPref.setShare_other_cnt(sharedPref.getShare_other_cnt() + 1);
                if (sharedPref.getShare_other_cnt() % AppConstants.ANALYTICS_API_HIT_LIMIT == 0) {
                    if (AppMethods.isNetworkAvailable(getActivity())) {
                        new UpdateAnalyticsDataPresenter().updateUserPrivacy(getActivity(), this);
                    }
                }
                alertDialog.dismiss();
                shareTheAppIntent(screenShotPath);
            }
        } else if (shareCheck == 3) {
            // The influencer branch counts only when online. Offline it shows a snackbar and does
            // not increment the counter.
            if (AppMethods.isNetworkAvailable(getActivity())) {
                SharedPreferenceAnalyticsHandler sharedPref = SharedPreferenceAnalyticsHandler.getInstance()
                        .initializeAppSharedPreference(getActivity());
                sharedPref.setInfluencer_count(sharedPref.getInfluencer_count() + 1);
                if (sharedPref.getInfluencer_count() % AppConstants.ANALYTICS_API_HIT_LIMIT == 0) {
                    if (AppMethods.isNetworkAvailable(getActivity())) {
                        new UpdateAnalyticsDataPresenter().updateUserPrivacy(getActivity(), this);
                    }
                }

                // Sends the screenshot path with the before labels and then the after labels, each
                // in the order weight, date, week.
                new SendImageToNikiPresenter().sendImageToNiki(getActivity(), screenShotPath,
                        commEditBeforewt.getText().toString(),
                        commEditBeforeDate.getText().toString(),
                        commEditBeforeWeek.getText().toString(),
                        commEditAfterwt.getText().toString(),
                        commEditAfterDate.getText().toString(),
                        commEditAfterWeek.getText().toString(), this);
            } else {
                AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
            }
        }
        // This final dismiss covers every branch, including the synchronous dialog and preview
        // launches.
        alertDialog.dismiss();
    }

    public void shareOnInsta(String imageSend) {
        PackageManager pm = getActivity().getPackageManager();

        // A launch intent exists only when the target app is installed, and that decides between
        // sending to it and opening its store page.
        Intent intent = pm.getLaunchIntentForPackage("com.instagram.android");
        if (intent != null) {
            // Instagram is installed, send the image to it
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setPackage("com.instagram.android");
            try {
                // insertImage copies the file into MediaStore and returns a content URI string for
                // the send intent. If the file is missing, FileNotFoundException is caught and the
                // intent goes out without a stream.
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), imageSend, "I am Happy", "Share happy !"));
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            sendIntent.setType("image/jpeg");
            startActivity(sendIntent);
        } else {
            // Open the store page of Instagram
            intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the store view start as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + "com.instagram.android"));
            startActivity(intent);
        }
    }

    public Bitmap getScreenBitmap(View v) {
        // The drawing cache must be on while the copy is made. createBitmap copies it, so the
        // bitmap stays valid after the cache is turned off. The view needs a laid-out, non-zero
        // size, or there is no cache to copy.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        final String path = Utility.savePic(bitmap, "saved.jpeg");
        // Recording the path here is a side effect that sendData, onYes and the share paths depend
        // on, even when callers ignore the returned bitmap.
        screenShotPath = path;
        return bitmap;
    }

    public void shareTheAppIntent(final String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // A missing or unreadable file, including an empty path, decodes to null and falls back to
        // the text-only share below.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        if (bitmap != null) {
            File f = new File(Utility.savePic(bitmap, "saved.jpeg"));
            sharingIntent.setType("image/*");
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The file is shared through FileProvider with an authority made of the package name
            // plus ".com.alritia.provider", which has to match a provider declared for the app.
            // The read grant lets the receiving app open it.
            sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".com.alritia.provider", f));

        } else {
            // Without an image the share sheet carries a plain promotional text instead.
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    "Check out the awesome new Lift With Jordan App!\n\nGoogle Play Store:https://play.example/store/apps/details?id=com.example.app\n\nApple App Store: https://apps.example/us/app/lift-with-jordan/id0000000000?ls=1&mt=8");
        }
        // The chooser opens half a second later, on the handler of the calling thread, and the
        // progress dialog is closed at the same moment. If no app can take the intent,
        // ActivityNotFoundException is swallowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    alertDialog.dismiss();
                    startActivity(Intent.createChooser(sharingIntent, getString(R.string.app_name)));

                } catch (ActivityNotFoundException ex) {
                }
            }
        }, 500);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install, so this returns true. It also returns
        // true for a null context or a null array. Example: camera granted and read storage denied
        // stops the loop at the second entry and returns false.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void askPermissions() {
        // If any of the three permissions is missing, one of three paths follows: a rationale
        // dialog, a dialog leading to the app's settings, or a plain request.
        if (ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[2]) != PackageManager.PERMISSION_GRANTED) {
            // The system asks for a rationale after an earlier denial. The Grant button then sends
            // the request with PERMISSION_CALLBACK_CONSTANT, and Cancel ends the flow.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[1])
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissionsRequired[2])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera and storage permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                        isAccepted = true;
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        isAccepted = false;
                    }
                });
                builder.show();
            } else if (permissionStatus.getBoolean(permissionsRequired[0], false)) {
                // Redirect to Settings after showing why the permissions are needed
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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
                        // Returning from the settings screen arrives as REQUEST_PERMISSION_SETTING
                        // in onActivityResult, which checks only the camera permission before
                        // going on.
                        getActivity().startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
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
                //just request the permission
                ActivityCompat.requestPermissions(getActivity(), permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
            }
        } else {
            //You already have the permission, just go ahead.
            proceedAfterPermission();
        }
    }

    public void proceedAfterPermission() {
        // The camera screen is started for a result. On RESULT_OK, onActivityResult fetches the
        // list again and does not upload anything itself.
        if (selectedType == 1001) {
            Intent intent = new Intent(getActivity(), CameraActivity.class);
            getActivity().startActivityForResult(intent, OPEN_CAMERA_ACTIVITY);
        } else {
            // Every value other than 1001 takes this gallery path.
            openGallery();
        }
    }

    public void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser result comes back as SELECT_PICTURE and is uploaded in onActivityResult when
        // the file exists.
        getActivity().startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String filePath = "";
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera permission is checked after the settings screen, so a missing storage
        // permission does not block proceedAfterPermission.
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            if (ActivityCompat.checkSelfPermission(getActivity(), permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED) {
                //Got Permission
                proceedAfterPermission();
            }
        } else if (requestCode == SELECT_PICTURE && resultCode == Activity.RESULT_OK) {
            // A gallery result with no data URI is ignored without a message.
            if (data.getData() != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // If ImageFilePath cannot map the URI to a file path, the content is copied to
                    // a private temp file and that file's path is used.
                    filePath = ImageFilePath.getPath(getActivity(), uri);

                    if (filePath == null) {
                        filePath = getImagePath(data.getData()).getPath();
                    }
                    File file = new File(filePath);
                    // When the copy fails, getImagePath deletes the temp file, so this check shows
                    // the snackbar instead of uploading.
                    if (file.exists()) {
                        saveprogressPics(filePath);
                    } else {
                        AppMethods.showSnakBar(root, getActivity(), "Selected file doesn't exists.", Color.RED);
                    }
                }
            }
        } else if (requestCode == OPEN_CAMERA_ACTIVITY && resultCode == Activity.RESULT_OK) {
            // The camera screen returns no path, so the list is fetched again to show new
            // pictures.
            if (AppMethods.isNetworkAvailable(getActivity())) {
                getProgressPics();
            } else {
                AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
            }
        } else if (requestCode == ShARE_PIC && resultCode == Activity.RESULT_OK) {
            // Result of SingleImageFilterScreenActivity, started by onUpdateProfilePic,
            // onEditPicInfo or onShare with shareCheck 0, 1 or 2. Without data the previous
            // screenShotPath stays in use.
            if (data != null) {
                screenShotPath = data.getStringExtra("screen_shot");
            }
            // The same shareCheck branches as captureScreenShot, but with the image returned by
            // the filter screen rather than a new capture of the comparison view.
            if (shareCheck == 0) {
                new ShareInstaDialog(getActivity(), this).show();
            } else if (shareCheck == 1) {
                Intent intent2 = new Intent(getActivity(), ImagePreviewActivity.class);
                intent2.putExtra("image_url", screenShotPath);
                intent2.putExtra("image_date", "0");
                getActivity().startActivity(intent2);
            } else if (shareCheck == 2) {
                if (!hasPermissions(getActivity(), PERMISSIONS)) {
                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
                } else {
                    // A new dialog is stored but not shown, and shareTheAppIntent dismisses it
                    // when the chooser opens.
                    alertDialog = new SpotsDialog(getActivity(), "Please wait...");
                    SharedPreferenceAnalyticsHandler sharedPref = SharedPreferenceAnalyticsHandler.getInstance()
                            .initializeAppSharedPreference(getActivity());
                    sharedPref.setShare_other_cnt(sharedPref.getShare_other_cnt() + 1);
                    if (sharedPref.getShare_other_cnt() % AppConstants.ANALYTICS_API_HIT_LIMIT == 0) {
                        if (AppMethods.isNetworkAvailable(getActivity())) {
                            new UpdateAnalyticsDataPresenter().updateUserPrivacy(getActivity(), this);
                        }
                    }
                    shareTheAppIntent(screenShotPath);
                }
            } else if (shareCheck == 3) {
                if (AppMethods.isNetworkAvailable(getActivity())) {
                    SharedPreferenceAnalyticsHandler sharedPref = SharedPreferenceAnalyticsHandler.getInstance()
                            .initializeAppSharedPreference(getActivity());
                    sharedPref.setInfluencer_count(sharedPref.getInfluencer_count() + 1);
                    if (sharedPref.getInfluencer_count() % AppConstants.ANALYTICS_API_HIT_LIMIT == 0) {
                        if (AppMethods.isNetworkAvailable(getActivity())) {
                            new UpdateAnalyticsDataPresenter().updateUserPrivacy(getActivity(), this);
                        }
                    }
                    new SendImageToNikiPresenter().sendImageToNiki(getActivity(), screenShotPath,
                            commEditBeforewt.getText().toString(),
                            commEditBeforeDate.getText().toString(),
                            commEditBeforeWeek.getText().toString(),
                            commEditAfterwt.getText().toString(),
                            commEditAfterDate.getText().toString(),
                            commEditAfterWeek.getText().toString(),
                            this);
                } else {
                    AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
                }
            }
        } else if (requestCode == ShARE_SINGLE_PIC && resultCode == Activity.RESULT_OK) {
            // The single-picture result is previewed with keyStamp as its date, where the
            // before/after previews pass "0".
            if (data != null) {
                screenShotPath = data.getStringExtra("screen_shot");
            }
            Intent intent2 = new Intent(getActivity(), ImagePreviewActivity.class);
            intent2.putExtra("image_url", screenShotPath);
            // keyStamp is whatever grid item was tapped last, and is empty if none was tapped.
            intent2.putExtra("image_date", keyStamp);
            getActivity().startActivity(intent2);
        }
    }

    public JSONObject beforeJsonData() {
        JSONObject jsonObjMain = new JSONObject();
        // Values go in as the label text exactly as shown. A JSONException is printed and the
        // object is returned with whatever keys were already put.
        try {
            jsonObjMain.put("before_weight", commEditBeforewt.getText().toString());
            jsonObjMain.put("before_date", commEditBeforeDate.getText().toString());
            jsonObjMain.put("before_week", commEditBeforeWeek.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObjMain;
    }

    public JSONObject afterJsonData() {
        JSONObject jsonObjMain = new JSONObject();
        try {
            jsonObjMain.put("after_weight", commEditAfterwt.getText().toString());
            jsonObjMain.put("after_date", commEditAfterDate.getText().toString());
            jsonObjMain.put("after_week", commEditAfterWeek.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObjMain;
    }

    private Uri getImagePath(Uri selectedImage) {
        // The same file name under the app's private files directory is used every time, so each
        // gallery pick replaces the previous copy.
        File path = new File(getActivity().getFilesDir().getAbsolutePath(), "temp_image");
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Copies in 1 KB chunks until read returns -1, so a 2,500-byte image takes three reads
            // of 1024, 1024 and 452 bytes.
            path.createNewFile();
            // copy the content of the selected uri into the temp file
            inputStream = getActivity().getContentResolver().openInputStream(selectedImage);
            outputStream = new FileOutputStream(path);
            byte[] buffer = new byte[1024];
            while (true) {
                int length = inputStream.read(buffer);
                if (length == -1) {
                    break;
                }
                outputStream.write(buffer, 0, length);
            }
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the partial file is deleted, yet a URI to it is still returned, and the
            // caller's exists check detects the missing file.
            path.delete();
        } finally {
            // closeQuietly runs after the explicit closes as well, covering the exception path
            // where they were skipped.
            Utility.closeQuietly(inputStream);
            Utility.closeQuietly(outputStream);
        }
        // The return is a file URI, so getPath on it gives the plain path the caller needs.
        return Uri.fromFile(path);
    }


    public void getProgressPics() {
        // Offline, no dialog is created and the list is left as it was. Online, the dialog stays
        // up until onGetProgressPicSuccess or onProgressPicError dismisses it.
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Fetching Pics...");
            alertDialog.show();
            new ProgressPicPresenter().getProgressPics(getActivity(), this);
        } else {
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }
    }

    public void saveprogressPics(String selectedImage) {
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Uploading Pic...");
            alertDialog.show();
            // Success comes back through onPicUploadSuccess, which fetches the list again, and
            // failure through onPicUploadError.
            new ProgressPicPresenter().saveProgressPics(getActivity(), selectedImage, this);
        } else {
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }
    }

    public void setSectionAdapter(Map<String, ArrayList<GetProgressPicsResponseBean>> requiredMap, ArrayList<GetProgressPicsResponseBean> getProgressPicsResponseBeen) {
        // Any value saved by saveBeforeAfterData overrides the default that sortPictures just
        // chose. Only non-empty values are applied, so an empty saved field keeps the current one.
        if (!TextUtils.isEmpty(PreferenceConnector.getBeforeUrl(getActivity()))) {
            beforeUrl = PreferenceConnector.getBeforeUrl(getActivity());
            // A value containing "http" is loaded with Glide, center-cropped at up to 2000 by 2000
            // pixels. Any other value is decoded as a local file path at full size.
            if (PreferenceConnector.getBeforeUrl(getActivity()).contains("http")) {
                Glide.with(this)
                        .load(PreferenceConnector.getBeforeUrl(getActivity()))
                        .override(2000, 2000)
                        .centerCrop()
                        .into(before_iv);
            } else {
                before_iv.setImageBitmap(BitmapFactory.decodeFile(PreferenceConnector.getBeforeUrl(getActivity())));
            }
        }
        if (!TextUtils.isEmpty(PreferenceConnector.getAfterUrl(getActivity()))) {
            afterUrl = PreferenceConnector.getAfterUrl(getActivity());
            if (PreferenceConnector.getAfterUrl(getActivity()).contains("http")) {
                Glide.with(this)
                        .load(PreferenceConnector.getAfterUrl(getActivity()))
                        .override(2000, 2000)
                        .centerCrop()
                        .into(after_iv);
            } else {
                after_iv.setImageBitmap(BitmapFactory.decodeFile(PreferenceConnector.getAfterUrl(getActivity())));
            }
        }
        // Each label is restored on its own, so a saved before week with no saved after week
        // updates only the before side.
        if (!TextUtils.isEmpty(PreferenceConnector.getBeforeWeek(getActivity()))) {
            commEditBeforeWeek.setText(PreferenceConnector.getBeforeWeek(getActivity()));
        }
        if (!TextUtils.isEmpty(PreferenceConnector.getAfterWeek(getActivity()))) {
            commEditAfterWeek.setText(PreferenceConnector.getAfterWeek(getActivity()));
        }
        if (!TextUtils.isEmpty(PreferenceConnector.getBeforeDate(getActivity()))) {
            commEditBeforeDate.setText(PreferenceConnector.getBeforeDate(getActivity()));
        }
        if (!TextUtils.isEmpty(PreferenceConnector.getAfterDate(getActivity()))) {
            commEditAfterDate.setText(PreferenceConnector.getAfterDate(getActivity()));
        }
        if (!TextUtils.isEmpty(PreferenceConnector.getBeforeWt(getActivity()))) {
            commEditBeforewt.setText(PreferenceConnector.getBeforeWt(getActivity()));
        }

        if (!TextUtils.isEmpty(PreferenceConnector.getAfterWt(getActivity()))) {
            commEditAfterwt.setText(PreferenceConnector.getAfterWt(getActivity()));
        }
        // The saved values are cleared once applied, so the next fetch, for example after an
        // upload, does not apply them again over newer choices.
        clearBeforeAfterSaveData();
        // The grid gets the grouped map built by sortPictures, with keys in newest-first order.
        progressPicAdapter.addItems(requiredMap);
        // The host receives the final URLs and labels after the restore, with this fragment as the
        // EditPicDataInteractor.
        mListener.onSettingPicData(beforeUrl, afterUrl,
                commEditBeforewt.getText().toString(),
                commEditAfterwt.getText().toString(),
                commEditBeforeWeek.getText().toString(),
                commEditAfterWeek.getText().toString(),
                commEditBeforeDate.getText().toString(),
                commEditAfterDate.getText().toString(),
                this);


    }

    void setAdapter() {
        progressPicAdapter = new SettingPicturesAdapter(getActivity(), this);
        // Four columns, and the layout manager is also handed to the adapter.
        manager = new GridLayoutManager(getActivity(), 4);
        recyclerViewProgressPic.setLayoutManager(manager);
        progressPicAdapter.setLayoutManager(manager);
        // Empty sections get no header and no section gets a footer.
        progressPicAdapter.shouldShowHeadersForEmptySections(false);
        progressPicAdapter.shouldShowFooters(false);
        recyclerViewProgressPic.setAdapter(progressPicAdapter);
        recyclerViewProgressPic.setNestedScrollingEnabled(false);
        // The stored count is the adapter's myProgram size when the adapter is created, before any
        // fetch, and the share buttons in onClick read it back.
        PreferenceConnector.writeInteger("progress_pic_taken", progressPicAdapter.myProgram.size(), getContext());
    }

    public void clearBeforeAfterSaveData() {
        // Empty strings are the "nothing saved" value that the isEmpty checks in setSectionAdapter
        // skip.
        PreferenceConnector.setBeforeUrl("", getActivity());
        PreferenceConnector.setAfterUrl("", getActivity());
        PreferenceConnector.setBeforeWeek("", getActivity());
        PreferenceConnector.setAfterWeek("", getActivity());
        PreferenceConnector.setBeforeWt("", getActivity());
        PreferenceConnector.setAfterWt("", getActivity());
        PreferenceConnector.setBeforeDate("", getActivity());
        PreferenceConnector.setAfterDate("", getActivity());
    }

    /**
     * Contract the host activity must implement. The fragment reports single URL changes and the
     * full before/after set through it.
     */
    public interface OnSettingPicFragmentInteractionListener {
        void onSettingPicFragmentInteraction(Uri uri);

        void onSettingPicUpdateHeader(String capturedMame);

        void onSettingPicAfterUrlOnly(String afterUrl);

        void onSettingPicBeforeUrlOnly(String beforeUrl);

        /**
         * Called after each fetch and after each URL or label change, always with all eight
         * values.
         */
        void onSettingPicData(String beoreUrl, String afterUrl,
                              String beforeWt, String afterWt,
                              String beforeWeek, String afterWeek,
                              String beforeDate, String afterDate, EditPicDataInteractor iEditPicDataInteractor);
    }

    private static List<List<Date>> splitByMonth(Date... listDate) {
        final Calendar calendar = Calendar.getInstance();

        // The main result
        final List<List<Date>> result = new ArrayList<>();

        for (Date date : listDate) {
            // Set the calendar to the particular date
            calendar.setTime(date);

            calendar.get(Calendar.YEAR);
            int thisMonth = calendar.get(Calendar.MONTH);

            // Create a new list for each date
            List<Date> listForThisMonth = new ArrayList<>();
            result.add(listForThisMonth);

            listForThisMonth.add(date);
        }

        return result;
    }

    void sortPictures(ArrayList<GetProgressPicsResponseBean> getProgressPicsResponseBeen) {
        // map holds every picture under its "Month yyyy" key from AppConstants.dateToMonthYear.
        // requiredMap is the ordered result the grid shows.
        HashMap<String, ArrayList<GetProgressPicsResponseBean>> map = new HashMap<String, ArrayList<GetProgressPicsResponseBean>>();
        Map<String, ArrayList<GetProgressPicsResponseBean>> requiredMap = new LinkedHashMap<String, ArrayList<GetProgressPicsResponseBean>>();

        // Each date is parsed on its own. A failure is printed and leaves a null in that slot.
        Date[] dates = new Date[getProgressPicsResponseBeen.size()];

        for (int i = 0; i < getProgressPicsResponseBeen.size(); i++) {
            try {
                dates[i] = AppConstants.getDateYear(getProgressPicsResponseBeen.get(i).getDate());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Dates are sorted newest first, so the loop below meets months in descending order and
        // inserts keys in that order.
        Arrays.sort(dates, Collections.<Date>reverseOrder());
        // An English locale keeps month names the same on every device, and the split on a space
        // below depends on the "MMMM yyyy" shape giving exactly two parts.
        SimpleDateFormat dateFormatMonthYear = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
        for (int i = 0; i < getProgressPicsResponseBeen.size(); i++) {
            // group the pictures by month and year
            String date = AppConstants.dateToMonthYear(getProgressPicsResponseBeen.get(i).getDate());
            ArrayList<GetProgressPicsResponseBean> getProgressPicsResponseBeen1 = map.get(date);
            if (getProgressPicsResponseBeen1 == null) {
                getProgressPicsResponseBeen1 = new ArrayList<GetProgressPicsResponseBean>();
                map.put(date, getProgressPicsResponseBeen1);
            }
            GetProgressPicsResponseBean bean = getProgressPicsResponseBeen.get(i);
            // Each copy carries the month key in place of its original date. Time stamp, image,
            // weight and privacy are kept.
            GetProgressPicsResponseBean bean1 = new GetProgressPicsResponseBean(bean.getTime_stamp(), date, bean.getImage(), bean.getWeight(), bean.getPrivacy());
            getProgressPicsResponseBeen1.add(bean1);
        }
        for (int i = 0; i < dates.length; i++) {
            String pickerDate = dateFormatMonthYear.format(dates[i]);
            String splitedData[] = pickerDate.split(" ");
            String month = splitedData[0];
            String year = splitedData[1];
            // The current year comes from the device clock, so the split between month keys and
            // year keys follows the device's date.
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            // Pictures from earlier years go under a bare year key. Since dates run newest first,
            // the first month met for a year starts that key's list and each later month of the
            // same year is added once after it. Example, with current year Y: pictures in March Y,
            // January Y, November Y-1 and June Y-1 give keys "March Y", "January Y" and "Y-1", and
            // "Y-1" holds November's list, then June's.
            if (Integer.parseInt(year) < currentYear) {
                ArrayList<GetProgressPicsResponseBean> getProgressPicsResponseBeen1 = requiredMap.get(year);
                ArrayList<GetProgressPicsResponseBean> monthPictures = map.get(pickerDate);
                if (getProgressPicsResponseBeen1 == null) {
                    requiredMap.put(year, new ArrayList<>(monthPictures));
                } else if (!getProgressPicsResponseBeen1.containsAll(monthPictures)) {
                    getProgressPicsResponseBeen1.addAll(monthPictures);
                }
            } else {
                // For the current year no bare-year key is ever added, so this lookup finds
                // nothing and the month key is always put. A second picture in the same month puts
                // the same list again, and LinkedHashMap keeps the key's first position. Example:
                // two March pictures leave one "March Y" key at its original place.
                ArrayList<GetProgressPicsResponseBean> getProgressPicsResponseBeen1 = requiredMap.get(year);
                if (getProgressPicsResponseBeen1 == null) {
                    requiredMap.put(pickerDate, map.get(dateFormatMonthYear.format(dates[i])));
                }
            }

        }
        // pick the default before and after images
        ArrayList<String> listKey = new ArrayList<>();
        // Keys in insertion order, so index 0 is the newest group and the last index is the
        // oldest.
        listKey.addAll(requiredMap.keySet());
        // Defaults are chosen again only after a delete. Fetches after an upload or at startup
        // keep the current before/after values.
        if (deleteOrAddCheck == 1) {
            beforeUrl = "";
            afterUrl = "";
            deleteOrAddCheck = 0;
            // After is the first picture of the newest group, in the order the response listed it.
            // Example: keys "March Y" and "Y-1" take after from March's first entry and before
            // from Y-1's last entry.
            if (listKey.size() > 0) {
                ArrayList<GetProgressPicsResponseBean> getProgressPicsResponseBeen2 = requiredMap.get(listKey.get(0));
                if (getProgressPicsResponseBeen2.size() > 0) {
                    afterUrl = getProgressPicsResponseBeen2.get(0).getImage();
                    AppConstants.setImage(getActivity(), afterUrl, after_iv, true);
                    commEditAfterwt.setText(getProgressPicsResponseBeen2.get(0).getWeight());
                    commEditAfterWeek.setText("Week1");
                    // time_stamp must be numeric. Long.parseLong throws on anything else, and the
                    // result is formatted like "MMMM dd, yyyy".
                    commEditAfterDate.setText(AppConstants.getDateFromTimeStamp(Long.parseLong(getProgressPicsResponseBeen2.get(0).getTime_stamp()), "MMMM dd, yyyy"));
                }
                // With a single group, before comes from the same group's last entry, but only
                // when it holds at least two pictures. With one picture in total, before stays
                // empty and shows the placeholder.
                if (listKey.size() == 1 && getProgressPicsResponseBeen2.size() > 1) {
                    beforeUrl = getProgressPicsResponseBeen2.get(getProgressPicsResponseBeen2.size() - 1).getImage();
                    AppConstants.setImage(getActivity(), beforeUrl, before_iv, false);
                    commEditBeforewt.setText(getProgressPicsResponseBeen2.get(getProgressPicsResponseBeen2.size() - 1).getWeight());
                    commEditBeforeWeek.setText("Week1");
                    commEditBeforeDate.setText(AppConstants.getDateFromTimeStamp(Long.parseLong(getProgressPicsResponseBeen2.get(getProgressPicsResponseBeen2.size() - 1).getTime_stamp()), "MMMM dd, yyyy"));
                }
            }
            if (listKey.size() > 1) {
                // With two or more groups, before is the last entry of the oldest group.
                ArrayList<GetProgressPicsResponseBean> getProgressPicsResponseBeen2 = requiredMap.get(listKey.get(listKey.size() - 1));
                if (getProgressPicsResponseBeen2.size() > 0) {
                    beforeUrl = getProgressPicsResponseBeen2.get(getProgressPicsResponseBeen2.size() - 1).getImage();
                    AppConstants.setImage(getActivity(), beforeUrl, before_iv, false);
                    commEditBeforewt.setText(getProgressPicsResponseBeen2.get(getProgressPicsResponseBeen2.size() - 1).getWeight());
                    commEditBeforeWeek.setText("Week1");
                    commEditBeforeDate.setText(AppConstants.getDateFromTimeStamp(Long.parseLong(getProgressPicsResponseBeen2.get(getProgressPicsResponseBeen2.size() - 1).getTime_stamp()), "MMMM dd, yyyy"));

                }
            }

        }
        // Placeholder drawables show whenever no URL is set, whether it was cleared after a delete
        // or never chosen.
        if (beforeUrl.equals("")) {
            before_iv.setImageResource(R.mipmap.before);
        }
        if (afterUrl.equals("")) {
            after_iv.setImageResource(R.mipmap.after);
        }
        // setSectionAdapter may still replace these defaults with saved values before the grid and
        // host are updated.
        setSectionAdapter(requiredMap, getProgressPicsResponseBeen);
    }

    private void sortByDate(HashMap<String, ArrayList<GetProgressPicsResponseBean>> unsortMap) {

        HashMap<Date, ArrayList<GetProgressPicsResponseBean>> datesData = new HashMap<Date, ArrayList<GetProgressPicsResponseBean>>();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        Map singleMap = new TreeMap<>(unsortMap);

        DateFormat backFormat = new SimpleDateFormat("dd/MM/yyyy");
        for (Map.Entry entry : (Set<Map.Entry>) singleMap.entrySet()) {
            System.out.println(backFormat.format((Date) entry.getKey()));
        }
    }

    @Override
    public void onGetProgressPicSuccess(ArrayList<GetProgressPicsResponseBean> getProgressPicsResponseBeen) {
        // The dialog is closed first so it never stays up, even when the fragment has been
        // detached.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Returning here while detached avoids setSectionAdapter calling a null listener.
        if (mListener == null) {
            return;
        }
        sortPictures(getProgressPicsResponseBeen);

    }

    @Override
    public void onProgressPicError(String error) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AppMethods.showSnakBar(root, getActivity(), error, Color.RED);
    }

    @Override
    public void onPicDelete() {

    }

    @Override
    public void onPicDeleteSuccess() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // The flag makes the next sortPictures choose new defaults, since the deleted picture may
        // have been the before or after image.
        deleteOrAddCheck = 1;
        AppMethods.showSnakBar(root, getActivity(), "Success", getResources().getColor(R.color.colorPrimary));
        getProgressPics();
    }

    @Override
    public void onPicDeleteError(String error) {
        AppMethods.showLog("progresspic", "delete response error count:" + keyStamp_Count);
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // The list is fetched again even after a failed delete, so the grid matches the server.
        getProgressPics();
    }

    @Override
    public void onPicSelected(ArrayList<String> selectedPic) {

    }

    @Override
    public void onPicUploadSuccess(String success) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AppMethods.showSnakBar(root, getActivity(), "Uploaded successfully", getResources().getColor(R.color.colorPrimary));
        // Upload success fetches the list again without setting deleteOrAddCheck, so the current
        // before/after choice stays.
        getProgressPics();
    }

    @Override
    public void onPicUploadError(String error) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AppMethods.showSnakBar(root, getActivity(), error, Color.RED);
    }

    public void createDirectory() {
        // mkdirs also creates missing parent folders. Its result is not checked, so a failure goes
        // unnoticed here.
        if (!new File(Environment.getExternalStorageDirectory() + "/SugarySixpack/media/images/").exists()) {
            new File(Environment.getExternalStorageDirectory() + "/SugarySixpack/media/images/").mkdirs();
        }
    }

    public void saveBeforeAfterData() {
        // Pairs with setSectionAdapter, which reads these eight values back after the next fetch
        // and then clears them.
        PreferenceConnector.setBeforeUrl(beforeUrl, getActivity());
        PreferenceConnector.setAfterUrl(afterUrl, getActivity());
        PreferenceConnector.setBeforeWeek(commEditBeforeWeek.getText().toString(), getActivity());
        PreferenceConnector.setAfterWeek(commEditAfterWeek.getText().toString(), getActivity());
        PreferenceConnector.setBeforeWt(commEditBeforewt.getText().toString(), getActivity());
        PreferenceConnector.setAfterWt(commEditAfterwt.getText().toString(), getActivity());
        PreferenceConnector.setBeforeDate(commEditBeforeDate.getText().toString(), getActivity());
        PreferenceConnector.setAfterDate(commEditAfterDate.getText().toString(), getActivity());
    }

    @Override
    public void onClick(String keyStamp, String url) {
        // Tap on a grid picture. The key and URL are kept for whichever option of the dialog the
        // user picks next.
        this.keyStamp = keyStamp;
        this.url = url;
        // The dialog answers through onUpdateProfilePic, onEditPicInfo, onShare or onDeletePic.
        new SettingPictureOptionDialog(getActivity(), this).show();
        ((AlriTia) getActivity().getApplicationContext()).setBeforeAfterOrSingleImageCheck(1);

    }

    @Override
    public void onUpdateProfilePic() {
        saveBeforeAfterData();
        // The three option handlers differ only in shareCheck (0, 1 or 2). Each saves the current
        // values and opens the filter screen for the tapped picture, whose result goes to the
        // ShARE_PIC branch of onActivityResult.
        shareCheck = 0;
        Intent intent = new Intent(getActivity(), SingleImageFilterScreenActivity.class);
        intent.putExtra("image_url", url);
        getActivity().startActivityForResult(intent, ShARE_PIC);
    }

    @Override
    public void onEditPicInfo() {
        saveBeforeAfterData();
        shareCheck = 1;

        Intent intent = new Intent(getActivity(), SingleImageFilterScreenActivity.class);
        intent.putExtra("image_url", url);
        getActivity().startActivityForResult(intent, ShARE_PIC);
    }

    @Override
    public void onShare() {
        saveBeforeAfterData();
        shareCheck = 2;
        Intent intent = new Intent(getActivity(), SingleImageFilterScreenActivity.class);
        intent.putExtra("image_url", url);
        getActivity().startActivityForResult(intent, ShARE_PIC);
    }

    @Override
    public void onDeletePic() {
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Deleting Pics...");
            alertDialog.show();
            // Deletes the picture tapped last. Success and failure come back through
            // onPicDeleteSuccess and onPicDeleteError.
            new ProgressPicPresenter().deleteProgressPic(getActivity(), keyStamp, this);
        } else {
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }
    }

    /**
     * The profile and plan callbacks below only close the current progress dialog.
     */
    @Override
    public void profileUpdtedOnServerFailed(String error) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void profileSuccessfullyUpdtedOnServer(UserProfile userProfile, String success) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void updateUserPlan(ChooseProgramBean.PlansBean program_id, String who) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void updateUserPlanSuccess(String success) {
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


    @Override
    public void setBeforeUrl(String url) {
        // The field is updated before the host is told, so both listener calls carry the new
        // before URL.
        beforeUrl = url;
        // The host gets the URL change alone, then the full set of values.
        mListener.onSettingPicBeforeUrlOnly(url);
        mListener.onSettingPicData(beforeUrl, afterUrl, commEditBeforewt.getText().toString(),
                commEditAfterwt.getText().toString(),
                commEditBeforeWeek.getText().toString(),
                commEditAfterWeek.getText().toString(),
                commEditBeforeDate.getText().toString(),
                commEditAfterDate.getText().toString(), this);
        AppConstants.setImage(getActivity(), url, before_iv, false);
    }

    @Override
    public void setAfterUrl(String url) {
        afterUrl = url;
        mListener.onSettingPicAfterUrlOnly(url);
        // In the after version the image is set before the full update, while setBeforeUrl sets it
        // last. Both calls use the updated field.
        AppConstants.setImage(getActivity(), afterUrl, after_iv, true);

        mListener.onSettingPicData(beforeUrl, afterUrl, commEditBeforewt.getText().toString(),
                commEditAfterwt.getText().toString(),
                commEditBeforeWeek.getText().toString(),
                commEditAfterWeek.getText().toString(),
                commEditBeforeDate.getText().toString(),
                commEditAfterDate.getText().toString(), this);
    }

    @Override
    public void setWholeData(String beforeUrl, String afterUrl, String beforeWt, String afterWt, String beforeWeek, String afterWeek, String beforeDate, String afterDate) {
        // Only the labels and the filter pager change. The beforeUrl and afterUrl fields keep
        // their values, because the same-named parameters are never assigned to them.
        commEditBeforewt.setText(beforeWt);
        commEditAfterwt.setText(afterWt);
        commEditBeforeWeek.setText(beforeWeek);
        commEditAfterWeek.setText(afterWeek);
        commEditBeforeDate.setText(beforeDate);
        commEditAfterDate.setText(afterDate);
        // changeData takes weights, then dates, then weeks, which is not the order of this
        // method's parameters.
        mImageAdapter.changeData(beforeWt, afterWt, beforeDate, afterDate, beforeWeek, afterWeek);
    }

    @Override
    public void shareOnInstagram() {
        // The request goes out with PERMISSION_SHARE, and onRequestPermissionsResult resumes
        // shareOnInsta if the first permission is granted.
        if (!hasPermissions(getActivity(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_SHARE);
        } else {
            SharedPreferenceAnalyticsHandler sharedPref = SharedPreferenceAnalyticsHandler.getInstance()
                    .initializeAppSharedPreference(getActivity());
            // Counted the same way as other shares: with a limit of 5, every fifth Instagram share
            // sends an analytics update when online.
            sharedPref.setInsta_count(sharedPref.getInsta_count() + 1);
            if (sharedPref.getInsta_count() % AppConstants.ANALYTICS_API_HIT_LIMIT == 0) {
                if (AppMethods.isNetworkAvailable(getActivity())) {
                    new UpdateAnalyticsDataPresenter().updateUserPrivacy(getActivity(), this);
                }
            }
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            // Shares the image captured most recently, from captureScreenShot or from the filter
            // screen result.
            shareOnInsta(screenShotPath);
        }
    }

    @Override
    public void OnCommunityShare(String response) {
        // Only the exact response "postOnWall" opens the wall-post screen with the screenshot. Any
        // other response takes the Instagram path.
        if (response.equals("postOnWall")) {
            Intent intent = new Intent(getActivity(), ProgressPicImageActivity.class);
            intent.putExtra("image_url", screenShotPath);
            intent.putExtra("image_date", "0");
            getActivity().startActivity(intent);
        } else {
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_SHARE);
            } else {
                alertDialog = new SpotsDialog(getActivity(), "Please wait...");
                shareOnInsta(screenShotPath);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results arrive here only when the host activity forwards them, because the
        // requests are made on the activity.
        switch (requestCode) {
            case PERMISSION_SHARE:
                // Only the first result is checked for the Instagram share.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareOnInsta(screenShotPath);
                }
                break;
            case PERMISSION_CALLBACK_CONSTANT:
                // Continues with the camera or gallery step chosen by selectedType once every
                // permission is granted.
                if (grantResults.length > 0 && hasPermissions(getActivity(), permissions)) {
                    proceedAfterPermission();
                }
                break;

        }
    }


    /**
     * The follow callbacks close the dialog and show the outcome as a snackbar.
     */
    @Override
    public void OnFollowSuccess(String success) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AppMethods.showSnakBar(root, getActivity(), "Success! Your email has been sent to Jordan", getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onFollowError(String error) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AppMethods.showSnakBar(root, getActivity(), error, Color.RED);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onYes() {
        // Captures only the image view of the side last opened for editing. With 0, nothing is
        // captured and the previous screenShotPath is previewed.
        if (beforeAfterImageShareVal == 1) {
            getScreenBitmap(before_iv);
        } else if (beforeAfterImageShareVal == 2) {
            getScreenBitmap(after_iv);
        }
        // The preview passes "0" as the date, as the other before/after previews do.
        Intent intent2 = new Intent(getActivity(), ImagePreviewActivity.class);
        intent2.putExtra("image_url", screenShotPath);
        intent2.putExtra("image_date", "0");
        getActivity().startActivity(intent2);
    }

    @Override
    public void data(String wt, String week, String beforeDate, int type) {
        // An empty date from the dialog shows the future-date toast and keeps the labels. The
        // pager and host are still refreshed below with the current values.
        if (!beforeDate.equals("")) {
            // Type 1 updates the before labels, and any other type updates the after labels.
            if (type == 1) {
                commEditBeforeWeek.setText(week);
                commEditBeforewt.setText(wt);
                if (beforeDate != null) {
                    // The dialog's date is reformatted to "MMMM dd, yyyy", the same shape
                    // sortPictures writes.
                    commEditBeforeDate.setText(AppConstants.fullmonthDateYear(beforeDate, "MMMM dd, yyyy"));
                }
            } else {
                commEditAfterWeek.setText(week);
                commEditAfterwt.setText(wt);
                if (beforeDate != null) {
                    commEditAfterDate.setText(AppConstants.fullmonthDateYear(beforeDate, "MMMM dd, yyyy"));
                }

            }
        } else {
            Toast.makeText(getActivity(), R.string.future_date, Toast.LENGTH_SHORT).show();
        }
        // Pushes the labels, changed or not, to the filter pager in its weights, dates, weeks
        // order.
        mImageAdapter.changeData(commEditBeforewt.getText().toString(),
                commEditAfterwt.getText().toString(),
                commEditBeforeDate.getText().toString(),
                commEditAfterDate.getText().toString(),
                commEditBeforeWeek.getText().toString(),
                commEditAfterWeek.getText().toString());
        // The host always gets the full set, even when the dialog's date was rejected.
        mListener.onSettingPicData(beforeUrl, afterUrl, commEditBeforewt.getText().toString(),
                commEditAfterwt.getText().toString(),
                commEditBeforeWeek.getText().toString(),
                commEditAfterWeek.getText().toString(),
                commEditBeforeDate.getText().toString(),
                commEditAfterDate.getText().toString(), this);
    }

    @Override
    public void onAnalyticsSuccess() {

    }

    @Override
    public void onAnalyticsFailure(String error) {

    }

    /**
     * Shows or hides both data rows together. setFilterAdapter calls it with true and
     * onPageSelected calls it on each page change.
     */
    @Override
    public void setVisibility(boolean check) {
        if (check) {
            commAfterRel.setVisibility(View.VISIBLE);
            commBeforeRel.setVisibility(View.VISIBLE);
        } else {
            commAfterRel.setVisibility(View.GONE);
            commBeforeRel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The rows show only on the first page. With three filters the pager has five pages, and
        // pages 1 to 4 hide them.
        if (position == 0) {
            setVisibility(true);
        } else {
            setVisibility(false);
        }
    }
    /**
     * Gesture callbacks from the GestureDetector built in findViews. onScroll and onFling make the
     * pager visible, and each returns false.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        Toast.makeText(getActivity(), "onDown", Toast.LENGTH_SHORT).show();
        return false;    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }



    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Toast.makeText(getActivity(), "onScroll", Toast.LENGTH_SHORT).show();
        mViewpager.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Toast.makeText(getActivity(), "onFling", Toast.LENGTH_SHORT).show();
        mViewpager.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * The same steps as the comm_after_iv case of onClick, for calls that come through the filter
     * pager's interactor. onClickBeforeImage below mirrors the comm_before_iv case.
     */
    @Override
    public void onClickAfterImage() {
        beforeAfterImageShareVal = 2;
        ((AlriTia) getActivity().getApplicationContext()).setEditPicDataCheck(1);
        try {
            FragmentHandler.getInstance().addFragmentLongAnimEnterExitLeft(getActivity(), EditSettingPicturesFragment.newInstance(2,
                    beforeUrl,
                    afterUrl,
                    commEditBeforewt.getText().toString(),
                    commEditAfterwt.getText().toString(),
                    commEditBeforeWeek.getText().toString(),
                    commEditAfterWeek.getText().toString(),
                    commEditBeforeDate.getText().toString(),
                    commEditAfterDate.getText().toString(),
                    this), "edit_pics_frag");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickBeforeImage() {
        beforeAfterImageShareVal = 1;
        ((AlriTia) getActivity().getApplicationContext()).setEditPicDataCheck(1);
        try {
            FragmentHandler.getInstance().addFragmentLongAnimEnterExitLeft(getActivity(), EditSettingPicturesFragment.newInstance(1,
                    beforeUrl,
                    afterUrl,
                    commEditBeforewt.getText().toString(),
                    commEditAfterwt.getText().toString(),
                    commEditBeforeWeek.getText().toString(),
                    commEditAfterWeek.getText().toString(),
                    commEditBeforeDate.getText().toString(),
                    commEditAfterDate.getText().toString(),
                    this), "edit_pics_frag");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same dialogs as the two data-row cases of onClick, type 2 for after and type 1 for
     * before. Results come back through data.
     */
    @Override
    public void onClickAfterDataRel() {
        new BeforeAfterDataDialog(getActivity(), this, commEditAfterWeek.getText().toString(),
                commEditAfterwt.getText().toString(),
                commEditAfterDate.getText().toString(), 2).show();
    }

    @Override
    public void onClickBeforeDataRel() {
        new BeforeAfterDataDialog(getActivity(), this, commEditBeforeWeek.getText().toString(),
                commEditBeforewt.getText().toString(),
                commEditBeforeDate.getText().toString(), 1).show();
    }
}
