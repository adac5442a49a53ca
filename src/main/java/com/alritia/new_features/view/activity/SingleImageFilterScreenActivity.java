/*
 * Shows a pager of filtered images read from PNG files on external storage, with before and after
 * images, and returns a saved capture of one layout region to the caller. onCreate reads the image
 * URL extra, builds the pager and its indicator, attaches listeners and loads the images. Done
 * captures at once when the camera and storage permissions are all held. Otherwise it requests
 * them, and onRequestPermissionsResult finishes the capture once every one is granted. Close
 * returns RESULT_CANCELED with no data.
 */
package com.alritia.new_features.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.new_features.view.adapter.SingleImageFilterScreenAdapter;
import com.alritia.utility.Utility;
import com.alritia.views.custom_widgets.views.CirclePageIndicator;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;

public class SingleImageFilterScreenActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    ViewPager mViewpager;
    CirclePageIndicator mIndicator;
    Button buttonSkipDone;
    ImageView closeView,before_iv,after_iv;
    AlertDialog alertDialog;

    String mParam2;
    private boolean isAlreadySubscribed;



    /**
     * Checked and requested as one set, so a single missing permission triggers a request for all
     * three.
     */
    String[] PERMISSIONS =  {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private  final int PERMISSION_ALL = 2;
    RelativeLayout mRelView;
    /**
     * All start empty. Only beforeUrl is assigned in this class, from the image_url extra.
     */
    private String beforeUrl = "",afterUrl = "",beforeWt = "",afterWt = "",beforeDate = "",afterDate= "",beforeWeek = "",afterWeek = "";

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_ALL:
                // grantResults can be empty if the request is interrupted. Every requested
                // permission must be granted before capturing.
                if (grantResults.length > 0 && hasPermissions(this, PERMISSIONS)) {
                    captureScreenShot();

                }
                break;
        }
    }

    /**
     * Below API 23 permissions are granted at install, so it returns true. It also returns true
     * when the context or the list is null. Otherwise it returns false at the first permission not
     * granted.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filters_screen2);
        init();
        findViews();
        setListeners();
        setOperations();


    }

    public void init()  {

        Intent inobj = getIntent();
        if (inobj.getExtras() != null) {

            // getStringExtra returns null when this key is absent even though other extras exist;
            // setOperations tolerates that through TextUtils.isEmpty.
            beforeUrl = inobj.getStringExtra("image_url");

        }


    }


    public void findViews() {
        mRelView =  (RelativeLayout)findViewById(R.id.view_com_img_rel);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        buttonSkipDone = (Button) findViewById(R.id.button_skip_done);
        closeView =  (ImageView)findViewById(R.id.close_btn);
        before_iv = (ImageView)findViewById(R.id.comm_before_iv);
        after_iv = (ImageView)findViewById(R.id.comm_after_iv);
        ArrayList<File> pictureList = new ArrayList<>();
        // Builds one path per filter index, single0.png, single1.png and so on, and adds the last
        // file a second time. With 3 filters the pager gets single0, single1, single2 and single2,
        // which is 4 pages. The files' existence is not checked here.
        for (int i = 0; i < AppConstants.SINGLE_FILTER_IMAGES.size(); i++) {

            File file =  new File(Environment.getExternalStorageDirectory().getPath()+"/CassFilter/single"+i+".png");
            pictureList.add(file.getAbsoluteFile());

            if(i==AppConstants.SINGLE_FILTER_IMAGES.size()-1){
                pictureList.add(file.getAbsoluteFile());
            }
        }
        SingleImageFilterScreenAdapter singleImageFilterScreenAdapter = new SingleImageFilterScreenAdapter(this,pictureList);
        mViewpager.setAdapter(singleImageFilterScreenAdapter);

        mViewpager.setCurrentItem(0);
        mIndicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator);
        mIndicator.setFillColor(getResources().getColor(R.color.colorPrimary));
        mIndicator.setPageColor(getResources().getColor(R.color.lightGray));
        mIndicator.setStrokeColor(getResources().getColor(R.color.lightGray));
        mIndicator.setRadius(15);
        // The indicator is bound after the pager has its adapter and current item, so it sees the
        // full page count.
        mIndicator.setViewPager(mViewpager);

    }


    public void setListeners() {

        mIndicator.setOnPageChangeListener(this);
        buttonSkipDone.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }


    public void setOperations() {

        // Because afterUrl is always empty, the test depends only on beforeUrl, yet both images
        // are still set, with the last flag telling the two calls apart.
        if(!TextUtils.isEmpty(beforeUrl) || !TextUtils.isEmpty(afterUrl)){
            AppConstants.setImage(this,beforeUrl,before_iv,false);
            AppConstants.setImage(this,afterUrl,after_iv,true);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.button_skip_done:
                // Created before any permission request, so the capture that follows a grant
                // reuses this dialog.
                alertDialog = new SpotsDialog(this, "Please wait...");
                if (!hasPermissions(this, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
                }else{
                    captureScreenShot();
                }
                break;

            case R.id.close_btn:

                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;



        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {



    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The drawing cache is copied with createBitmap, and the copy outlives disabling the cache,
     * which releases the cached bitmap.
     */
    public Bitmap getScreenBitmap(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return b;
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap laid out at its layout-param size. It returns
     * null if creation or drawing throws, for example on a zero width.
     */
    public static Bitmap loadBitmapFromView(View view, int width, int height) {
        Bitmap b = null;

        try {
            b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(b);
            view.layout(0, 0, view.getLayoutParams().width, view.getLayoutParams().height);
            view.draw(c);

        } catch (Exception e) {

        }

        return b;
    }


    /**
     * Runs synchronously on the UI thread, so the progress dialog is shown and dismissed within
     * this call. Whatever Utility.savePic returns for the captured bitmap goes back under
     * "screen_shot".
     */
    void captureScreenShot(){
        if (alertDialog == null) {
            alertDialog = new SpotsDialog(this, "Please wait...");
        }
        alertDialog.show();

        Bitmap bitmap = getScreenBitmap(mRelView);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("screen_shot", Utility.savePic(bitmap, "saved.jpeg"));
        alertDialog.dismiss();
        // The result must be set before finish for the caller to receive it.
        setResult(RESULT_OK, returnIntent);
        finish();
    }


}
