/*
 * Shows the user's progress photos in a grid, takes new ones and deletes them. The list is read
 * from the JSON cached under the "user_progress" preference, parsed into Pics sorted by time, and
 * handed to a freshly built ProgressPicsAdapter. Capture runs only once the storage and camera
 * permissions are held, and is started by posting an ImageCaptureEvent; a ProgressPicEvent coming
 * back on the main thread appends the new photo. Deleting removes the item from the adapter first,
 * then calls the delete service. A successful reply overwrites the cache that later loads parse.
 */
package com.alritia.views.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.events.ImageCaptureEvent;
import com.alritia.events.ProgressPicEvent;
import com.alritia.model.Pojo.Pics;
import com.alritia.model.Pojo.ProgressPics;
import com.alritia.utility.Utility;
import com.alritia.views.activities.HomeActivity;
import com.alritia.views.activities.ProgressPicImageActivity;
import com.alritia.views.adapters.ProgressPicsAdapter;
import com.alritia.webservices.ServiceResponseCallback;
import com.alritia.webservices.Urls;
import com.alritia.webservices.VolleyServiceHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressPicFragment extends BaseFragment implements ServiceResponseCallback, ProgressPicsAdapter.ClickCallback {

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so ProgressPicEvents reach
     * this fragment only while its view exists.
     */
    EventBus bus = EventBus.getDefault();
    /**
     * Stays null until setUpProgressPicsGrid runs; each call replaces it with a new adapter over
     * the given list.
     */
    ProgressPicsAdapter progressPicsAdapter;
    /**
     * Created in onCreate with this fragment as its callback, so replies arrive in onResult,
     * onError and onException.
     */
    VolleyServiceHandler mVolleyServiceHandler;

    // bound in ProgressPicFragment_ViewBinding
    RecyclerView progressPicsGrid;

    /**
     * Filled by ProgressPicFragment_ViewBinding, which also routes its clicks to
     * onTakeProgressPicClick.
     */
    ImageButton takeProgressPic;
    /**
     * Request id passed with the delete call and matched in onResult to pick out its reply.
     */
    private static final int DELETE_PROGRESS_PICS = 33234;
    private ArrayList<Pics> progress_pics;

    private String mParam1;
    private String mParam2;
    private View root;

    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Request code checked in onRequestPermissionsResult; any other code is ignored.
     */
    private final int PERMISSION_ALL = 2;
    private String TAG = "ProgressPics";

    public ProgressPicFragment() {
    }

    public static ProgressPicFragment newInstance() {
        ProgressPicFragment fragment = new ProgressPicFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_progress_pic, container, false);

        root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //Prevents the layer under from being clicked.
            }
        });


        return root;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressPicsEvent(ProgressPicEvent event) {
        // The event's date becomes the image time, the same key deleteProgressPic later puts in
        // the delete URL.
        Pics progressPicObj = new Pics();
        progressPicObj.setImageTime(event.getImageDate());
        progressPicObj.setImageUrl(event.getImageUrl());
        // With an empty cache onViewCreated never builds an adapter, so the first captured photo
        // creates one over an empty list.
        if (progressPicsAdapter == null) {
            setUpProgressPicsGrid(new ArrayList<Pics>());
        }
        progressPicsAdapter.add(progressPicObj);
    }


    void onTakeProgressPicClick(View view) {

        // All three entries in PERMISSIONS must be granted; a single missing one triggers the
        // request instead of capture.
        boolean hasPermission = hasPermissions(getActivity(), PERMISSIONS);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(getHomeActivity(), PERMISSIONS, PERMISSION_ALL);

        } else {
            bus.post(new ImageCaptureEvent(getHomeActivity(), getHomeActivity(), true));
            // The current time in milliseconds, as a string, is kept as the name for the photo
            // being taken.
            HomeActivity.TEMP_PHOTO_FILE_NAME = String.valueOf(System.currentTimeMillis());
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_ALL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && hasPermissions(getActivity(), permissions)) {
                    HomeActivity.TEMP_PHOTO_FILE_NAME = String.valueOf(System.currentTimeMillis());
                    // permission was granted, start the image capture
                    bus.post(new ImageCaptureEvent(getHomeActivity(), getHomeActivity(), true));

                } else {
                    // permission denied
                    Utility.showErrorDialog(getActivity(), "Error", getString(R.string.permission_error_msg));
                }
                return;
            }
        }
    }

    /**
     * Returns false at the first permission not granted. Below Android M, or with a null context
     * or array, no check is made and it returns true, since those versions grant permissions at
     * install time.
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

    private void setUpProgressPicsGrid(List<Pics> dataList) {

        // Column count comes from Utility and depends on the activity, so it can differ between
        // screens.
        int mNoOfColumns = Utility.calculateNoOfColumns(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), mNoOfColumns);

        gridLayoutManager.supportsPredictiveItemAnimations();

        // Passing this makes onImageClick receive taps on grid items.
        progressPicsAdapter = new ProgressPicsAdapter(getActivity(), dataList, this);

        progressPicsGrid.setAdapter(progressPicsAdapter);
        progressPicsGrid.setLayoutManager(gridLayoutManager);
    }





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progress_pics = new ArrayList<Pics>();
        // The list must exist before onViewCreated or adapterUpdate clear it.
        mVolleyServiceHandler = new VolleyServiceHandler(this);
    }

    /**
     * method to call delete progress pic webservice
     */
    public void deleteProgressPic(String dateTime) {
        if (AlriTia.getInstance().getConnectionCheck()) {
            // The image time is appended to the base URL, followed by the stored token as a query
            // parameter, e.g. time "T" and token "abc" give deleteProgressPicUrl + "T?token=abc".
            String deletePic = Urls.deleteProgressPicUrl + dateTime + "?token=" + PreferenceConnector.readString("user_token", "", getActivity());
            callVolleyWebservice(DELETE_PROGRESS_PICS, deletePic, null, VolleyServiceHandler.METHOD_DELETE, false);
        } else {
            Utility.showErrorDialog(getActivity(), "Error", getResources().getString(R.string.no_network));
        }

    }


    /**
     * Forwards to the Volley handler; serviceId comes back with the result so onResult can tell
     * requests apart.
     */
    public void callVolleyWebservice(int serviceId, String url, JSONObject jsonObject, int type, boolean isShow) {
        mVolleyServiceHandler.jsonObjectResponse(url, jsonObject, type, serviceId, isShow);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setUpProgressPicsGrid, which uses progressPicsGrid.
        ButterKnife.bind(this, view);
        bus.register(this);

        String progressPics = PreferenceConnector.readString("user_progress", "", getActivity());
        // Returns before any adapter exists; onProgressPicsEvent builds one later if needed.
        if (TextUtils.isEmpty(progressPics)) {
            return;
        }

        ProgressPics progressPicsDataList = fetchProgressPicsData(progressPics);
        // An object without a list gets an empty grid rather than none.
        if (progressPicsDataList != null && progressPicsDataList.getProgress_pics() != null) {
            progress_pics.clear();
            setUpProgressPicsGrid(progressPicsDataList.getProgress_pics());
        } else {
            setUpProgressPicsGrid(new ArrayList<Pics>());
        }


    }


    /**
     * parse json and fill Model Object
     *
     * @param response json from server
     * @return ProgressPics object
     */
    private ProgressPics fetchProgressPicsData(String response) {

        ProgressPics progressPics = null;
        ArrayList<Pics> progressList = new ArrayList<>();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("progress_pics")) {
                    progressPics = new ProgressPics();
                    // getJSONObject throws JSONException if the value is not an object, and that
                    // is caught below.
                    if (jsonObject.getJSONObject("progress_pics") != null) {
                        JSONObject imagesObject = jsonObject.getJSONObject("progress_pics");
                        Iterator keys = imagesObject.keys();
                        if (keys != null) {
                            while (keys.hasNext()) {
                                Pics pics = new Pics();
                                String key = (String) keys.next();
                                String value = imagesObject.getString(key);
                                pics.setImageTime(key);
                                pics.setImageUrl(value);
                                if (AppBuildConfiguration.debug) {
                                    Log.d("key", key);
                                    Log.d("value", value);
                                }
                                progressList.add(pics);
                            }
                        }

                        Collections.sort(progressList, Pics.SORT_BY_TIME);
                        progressPics.setProgress_pics(progressList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



        return progressPics;

    }

    @Override
    public void onImageClick(final Pics item) {
        // Taps are ignored while the adapter is missing or empty.
        if (progressPicsAdapter != null && progressPicsAdapter.getItemCount() >0) {
            if (HomeActivity.isDeleteClick) {
                // The delete flag is cleared before the dialog opens, so it covers a single tap
                // and the next tap opens the full-screen viewer.
                HomeActivity.isDeleteClick = false;

                showDeleteAlertDialog(getString(R.string.pic_delete_msg), getString(R.string.message), item);

            } else {
                //open fullscreen image view
                Intent intent = new Intent(getActivity(), ProgressPicImageActivity.class);
                intent.putExtra("pic_url", item.getImageUrl());
                intent.putExtra("pic_date", item.getImageTime());
                intent.putExtra("IS_FROM_WORKOUT", false);
                startActivity(intent);
            }
        }
    }


    public void showDeleteAlertDialog(String message, String title, final Pics item) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setTitle(title);

        alertDialogBuilder.setPositiveButton(R.string.delete,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        // The item leaves the grid at once. The server reply changes only the
                        // cache, so the grid and the cache agree again only after the next load.
                        progressPicsAdapter.remove(item);
                        dialog.cancel();
                        // The image time is the identifier the delete URL is built from.
                        deleteProgressPic(item.getImageTime());

                    }
                });

        alertDialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener
                () {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialogBuilder.create().show();
    }

    @Override
    public void onResult(String response, int serviceID) {

        if (AppBuildConfiguration.debug) {
            Log.d(TAG, "serviceID:::" + serviceID + ":::" + response);
        }


        switch (serviceID) {

            case DELETE_PROGRESS_PICS:

                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only a reply whose "success" field is true replaces the cache. The whole
                        // reply is stored, and later loads parse its "progress_pics" object.
                        if (jsonObject.has("success") && jsonObject.getBoolean("success")) {
                            PreferenceConnector.writeString("user_progress", jsonObject.toString(), getActivity());

                        }
                    } catch (JSONException e) {
                        if (AppBuildConfiguration.debug) {
                            Log.e(TAG, "::::" + e.getMessage());
                        }
                    }
                }
                break;

        }

    }

    @Override
    public void onNetworkError(String s, int i) {

    }

    @Override
    public void onError(String message, int type) {

        if (AppBuildConfiguration.debug) {
            Log.d(TAG, "serviceID:::" + type + ":::" + message);
        }

    }

    @Override
    public void onException(String message, int serviceID) {

        if (AppBuildConfiguration.debug) {
            Log.d(TAG, "serviceID:::" + serviceID + ":::" + message);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bus.unregister(this);
    }

    /**
     * Rebuilds the grid from the cached JSON the same way onViewCreated does, but without binding
     * or registering, so progressPicsGrid must already be bound.
     */
    public void adapterUpdate() {
        String progressPics = PreferenceConnector.readString("user_progress", "", getActivity());
        if (TextUtils.isEmpty(progressPics)) {
            return;
        }

        ProgressPics progressPicsDataList = fetchProgressPicsData(progressPics);
        if (progressPicsDataList != null && progressPicsDataList.getProgress_pics() != null) {
            progress_pics.clear();
            setUpProgressPicsGrid(progressPicsDataList.getProgress_pics());
        } else {
            setUpProgressPicsGrid(new ArrayList<Pics>());
        }

    }
}
