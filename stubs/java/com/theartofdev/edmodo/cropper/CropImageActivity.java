// Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity (Android-Image-Cropper): the crop
// screen. It shows the image with its crop window (see CropImageView); "Crop" writes the window to
// a JPEG in the cache directory and returns its file URI, "Cancel" or back returns RESULT_CANCELED.
// An image that cannot be read or written returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    /** Larger images are read at a lower sample size, as a phone photo need not fill memory. */
    private static final int MAX_SIDE = 2048;

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent options = getIntent();
        Bitmap bitmap;
        try {
            // A null source or an unreadable stream ends the screen with the error result before
            // any view is built.
            bitmap = decode((Uri) options.getParcelableExtra(CropImage.EXTRA_SOURCE));
        } catch (IOException e) {
            finishWithError(e);
            return;
        }

        cropImageView = new CropImageView(this);
        cropImageView.setImageBitmap(bitmap);
        cropImageView.setCropWindow(options.getIntExtra(CropImage.EXTRA_ASPECT_X, 1),
                options.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1),
                options.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false),
                (CropImageView.Guidelines) options.getSerializableExtra(CropImage.EXTRA_GUIDELINES));

        // Two buttons replace the library's toolbar crop action; the library's rotate and flip
        // actions have no counterpart here.
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());

        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(crop, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setBackgroundColor(Color.BLACK);
        screen.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        screen.addView(buttons);
        setContentView(screen);
    }

    private void crop() {
        File output = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(output)) {
            if (!cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Could not write " + output);
            }
        } catch (IOException e) {
            finishWithError(e);
            return;
        }
        // The URI goes in a plain extra that this stub's CropImage.getActivityResult reads back;
        // the library packs a parcelable ActivityResult instead.
        setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(output)));
        finish();
    }

    private Bitmap decode(Uri source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(source)) {
            // The image is decoded as stored, without the EXIF turn the library applies, so a
            // sideways photo stays sideways; a 5000-pixel side gets sample size 4 (5000/4 = 1250,
            // not above 2048).
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + source);
        }
        return bitmap;
    }

    private InputStream open(Uri source) throws IOException {
        InputStream in = source == null ? null : getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot open " + source);
        }
        return in;
    }

    private void finishWithError(Exception error) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                new Intent().putExtra(CropImage.EXTRA_RESULT_ERROR, error));
        finish();
    }
}
