// Stand-in for com.victor.loading.rotate.RotateLoading: a loading spinner of two arcs that turns
// while started and shows nothing while stopped.
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class RotateLoading extends View {

    private static final int DEFAULT_SIZE_DP = 48;
    private static final int DEGREES_PER_FRAME = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float angle;
    private boolean started;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        // The library's loading colour and width attributes are not read here; the arcs are always
        // gray and 4 dp wide.
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(dp(4));
        paint.setColor(Color.GRAY);
    }

    public void start() {
        started = true;
        invalidate();
    }

    public void stop() {
        started = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(DEFAULT_SIZE_DP);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started) {
            return;
        }
        float inset = paint.getStrokeWidth();
        float side = Math.min(getWidth(), getHeight());
        arcBounds.set((getWidth() - side) / 2 + inset, (getHeight() - side) / 2 + inset,
                (getWidth() + side) / 2 - inset, (getHeight() + side) / 2 - inset);
        canvas.drawArc(arcBounds, angle, 90, false, paint);
        canvas.drawArc(arcBounds, angle + 180, 90, false, paint);
        angle = (angle + DEGREES_PER_FRAME) % 360;
        postInvalidateOnAnimation();
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
