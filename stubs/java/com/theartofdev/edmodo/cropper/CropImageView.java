// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper): shows the
// image with its crop window, the largest window of the set aspect ratio centred on the image (the
// whole image when the ratio is not fixed), and cuts that window out.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * Unlike the library view, this one handles no touch, so the user cannot move or resize the crop
 * window.
 */
public class CropImageView extends View {

    public enum Guidelines {
        ON
    }

    private final Paint shadePaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageBounds = new RectF();
    private Bitmap bitmap;
    private int aspectX = 1;
    private int aspectY = 1;
    private boolean fixAspectRatio;
    private Guidelines guidelines;

    CropImageView(Context context) {
        super(context);
        shadePaint.setColor(0xAA000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    void setCropWindow(int aspectX, int aspectY, boolean fixAspectRatio, Guidelines guidelines) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.fixAspectRatio = fixAspectRatio;
        this.guidelines = guidelines;
        invalidate();
    }

    Bitmap getCroppedImage() {
        Rect crop = cropRect();
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    /** The crop window in image pixels. */
    private Rect cropRect() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (!fixAspectRatio || aspectX <= 0 || aspectY <= 0) {
            return new Rect(0, 0, width, height);
        }
        // The library starts with a window padded in from the edges; here the window fills the
        // image as far as the ratio allows: 4000×3000 at 1:1 gives 3000×3000 with left 500 and top
        // 0.
        int cropWidth = width;
        int cropHeight = (int) ((long) width * aspectY / aspectX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * aspectX / aspectY);
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2;
        imageBounds.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, imageBounds, null);

        Rect crop = cropRect();
        RectF window = new RectF(left + crop.left * scale, top + crop.top * scale,
                left + crop.right * scale, top + crop.bottom * scale);
        canvas.drawRect(imageBounds.left, imageBounds.top, imageBounds.right, window.top, shadePaint);
        canvas.drawRect(imageBounds.left, window.bottom, imageBounds.right, imageBounds.bottom, shadePaint);
        canvas.drawRect(imageBounds.left, window.top, window.left, window.bottom, shadePaint);
        canvas.drawRect(window.right, window.top, imageBounds.right, window.bottom, shadePaint);
        canvas.drawRect(window, linePaint);
        // ON is the only value here, where the library also has OFF and ON_TOUCH; a null value
        // from the intent draws no grid.
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3;
                float y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, linePaint);
                canvas.drawLine(window.left, y, window.right, y, linePaint);
            }
        }
    }
}
