package com.alritia.custom_camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.interactors.ProgressPicInteractor;
import com.alritia.new_features.model.GetProgressPicsResponseBean;
import com.alritia.new_features.presentor.ProgressPicPresenter;
import com.alritia.utility.Utility;
import com.alritia.views.activities.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Stand-in for the in-app camera: this host has no camera device, so the "lens" is a frame drawn
 * in code (a plain colour card stamped with the facing and the time), shown as the preview.
 * Capture writes that frame as a JPEG.
 * <ul>
 * <li>With a "file" extra (a path) the JPEG goes to that file and the screen finishes with
 * RESULT_OK; the caller crops and uploads it.</li>
 * <li>Without one (progress-picture screens) the JPEG goes under Utility.ProgressPicsPath() and is
 * uploaded as a progress picture here; RESULT_OK follows the upload, and the caller then reloads
 * its list.</li>
 * </ul>
 * "camera-facing" takes Camera.CameraInfo values (1 = front, the default).
 */
public class CustomCameraActivity extends BaseActivity implements View.OnClickListener, ProgressPicInteractor {

    private Bitmap frame;
    private View root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_camera);
        root = findViewById(R.id.camera_root);
        findViewById(R.id.camera_capture).setOnClickListener(this);
        findViewById(R.id.camera_close).setOnClickListener(this);
        boolean front = getIntent().getIntExtra("camera-facing", Camera.CameraInfo.CAMERA_FACING_FRONT) == Camera.CameraInfo.CAMERA_FACING_FRONT;
        frame = drawFrame(front);
        ((ImageView) findViewById(R.id.camera_preview)).setImageBitmap(frame);
    }

    private Bitmap drawFrame(boolean front) {
        Bitmap bitmap = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(front ? Color.rgb(212, 175, 55) : Color.rgb(60, 60, 60));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(front ? "FRONT CAMERA" : "BACK CAMERA", 360, 440, paint);
        canvas.drawText(DateFormat.getDateTimeInstance().format(new Date()), 360, 520, paint);
        return bitmap;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.camera_close) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String path = getIntent().getStringExtra("file");
        boolean upload = TextUtils.isEmpty(path);
        if (upload) {
            path = new File(Utility.ProgressPicsPath(), System.currentTimeMillis() + ".jpg").getAbsolutePath();
        }
        try {
            savePicture(new File(path));
        } catch (IOException e) {
            Utility.showSnackbar(this, root, e.getLocalizedMessage());
            return;
        }
        if (!upload) {
            setResult(RESULT_OK);
            finish();
        } else if (AppMethods.isNetworkAvailable(this)) {
            showDialog();
            new ProgressPicPresenter().saveProgressPics(this, path, this);
        } else {
            Utility.showSnackbar(this, root, getString(R.string.no_internet));
        }
    }

    private void savePicture(File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    @Override
    public void onPicUploadSuccess(String filePath) {
        dimissDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPicUploadError(String errorMessage) {
        dimissDialog();
        Utility.showSnackbar(this, root, errorMessage);
    }

    // The presenter's upload reports only through the two methods above.

    @Override
    public void onPicSelected(ArrayList<String> filePath) {
    }

    @Override
    public void onGetProgressPicSuccess(ArrayList<GetProgressPicsResponseBean> progressPics) {
    }

    @Override
    public void onProgressPicError(String errorMessage) {
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onPicDelete() {
    }

    @Override
    public void onPicDeleteSuccess() {
    }

    @Override
    public void onPicDeleteError(String errorMessage) {
    }
}
