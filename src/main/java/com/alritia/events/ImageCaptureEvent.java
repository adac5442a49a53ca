/*
 * Builds and shows a bottom-anchored chooser dialog as soon as it is constructed, and passes the
 * user's choice to an ImageResponse callback. The constructor first fixes a target file named
 * TEMP_PHOTO_FILE_NAME inside either the progress-pictures folder or the user-images folder. It
 * then inflates the chooser layout, applies the regular typeface to the three buttons and shows
 * the dialog. The camera and gallery buttons dismiss the dialog and hand that same file to
 * cameraImage or galleryImage, while cancel only dismisses it.
 */
package com.alritia.events;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alritia.R;
import com.alritia.utility.Utility;
import com.alritia.webservices.ImageResponse;

import java.io.File;

public class ImageCaptureEvent {
   private  File mFileTemp;
    /**
     * Static and shared by every instance, and both folders reuse this one name, so repeated picks
     * into the same folder target the same path.
     */
    public static String TEMP_PHOTO_FILE_NAME = "profile_photo.jpg";
    ImageResponse mImageResponse;
    Activity mActivity;
    public ImageCaptureEvent(final Activity mActivity, ImageResponse mImageResponse,boolean fromProgressPics){
        this.mActivity=mActivity;
        this.mImageResponse=mImageResponse;
        String state = android.os.Environment.getExternalStorageState();
        // Both branches build the same path, so the storage mount state does not change which file
        // is used.
        if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            mFileTemp = new File(fromProgressPics ? Utility.ProgressPicsPath() : Utility.UserImagesPath(), TEMP_PHOTO_FILE_NAME);
    } else {
        mFileTemp = new File(fromProgressPics ? Utility.ProgressPicsPath() : Utility.UserImagesPath(), TEMP_PHOTO_FILE_NAME);
    }

        View view = mActivity.getLayoutInflater().inflate(R.layout.bottom_camera_gallery_chooser_view, null);
        final Button btnCamera = view.findViewById(R.id.button_choose_image_camera);
        final Button btnGallery = view.findViewById(R.id.button_choose_image_gallery);
        final Button btnCancel = view.findViewById(R.id.button_cancel_image_chooser);


        btnCamera.setTypeface(Utility.typefaceRegular(mActivity));
        btnGallery.setTypeface(Utility.typefaceRegular(mActivity));
        btnCancel.setTypeface(Utility.typefaceRegular(mActivity));

        final Dialog mBottomChooserDialog = new Dialog(mActivity, R.style.DialogSlideAnim);
        mBottomChooserDialog.setContentView(view);
        mBottomChooserDialog.setCancelable(true);
        mBottomChooserDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mBottomChooserDialog.getWindow().setGravity(Gravity.BOTTOM);
        // This second setLayout replaces the MATCH_PARENT by WRAP_CONTENT size set above with the
        // full display width and height, while the gravity stays at the bottom.
        mBottomChooserDialog.getWindow().setLayout(mActivity.getWindow().getWindowManager().getDefaultDisplay().getWidth(),
                mActivity.getWindow().getWindowManager().getDefaultDisplay().getHeight());
        mBottomChooserDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mBottomChooserDialog.show();

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomChooserDialog.dismiss();
                // Only a File path is passed; nothing here creates the file on disk, so the
                // callback decides what is written there.
                mImageResponse.cameraImage(mFileTemp);
            }
        });
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomChooserDialog.dismiss();
                mImageResponse.galleryImage(mFileTemp);

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomChooserDialog.dismiss();
            }
        });
    }
}
