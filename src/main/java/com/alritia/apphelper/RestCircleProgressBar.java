/*
 * The constructor sets up both stroke paints, and onSizeChanged derives the stroke width and a
 * centred square from the view size. onDraw reads max and progress on every frame, and each setter
 * calls invalidate so a change is drawn on the next frame.
 */
package com.alritia.apphelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.alritia.R;

/**
 * A ring that fills clockwise from the top in proportion to progress/max, drawn over a light
 * track. Max starts at 100; the ring's thickness is a twelfth of its diameter.
 */
public class RestCircleProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private float progress;

    public RestCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.lightGray));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For a 120×96 view: stroke 8, size 88, oval (16,4)-(104,92); shrinking by one stroke
        // keeps the half stroke outside the oval within the view.
        float stroke = Math.min(w, h) / 12f;
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        float size = Math.min(w, h) - stroke;
        oval.set((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawOval(oval, trackPaint);
        // A max of 0 or below leaves only the track drawn.
        if (max > 0) {
            // Starts at -90 degrees, the top. Progress over max is capped, so 25 of 100 sweeps 90
            // degrees and 150 of 100 a full 360.
            canvas.drawArc(oval, -90, 360 * Math.min(progress, max) / max, false, progressPaint);
        }
    }
}
