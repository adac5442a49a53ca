// Stand-in for com.bigkoo.pickerview.lib.WheelView (Android-PickerView): a vertical wheel of whole
// numbers. Five rows show, the middle one is the value; dragging turns the wheel a row at a time.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class WheelView extends View {

    private static final int VISIBLE_ROWS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float rowHeight;

    private int min;
    private int max;
    private int value;
    private boolean cyclic;
    private Runnable onValueChanged;

    private float dragOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        rowHeight = textPaint.getTextSize() * 2;
    }

    /** Keeps the value, brought within the new range. */
    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
        setValue(value);
    }

    /**
     * Runs the change listener for each row passed while dragging and for values set from code;
     * the real wheel reports a selection only once scrolling settles, and its setCurrentItem calls
     * no listener.
     */
    public void setValue(int value) {
        int inRange = Math.max(min, Math.min(max, value));
        if (inRange != this.value) {
            this.value = inRange;
            invalidate();
            if (onValueChanged != null) {
                onValueChanged.run();
            }
        }
    }

    public int getValue() {
        return value;
    }

    /** A cyclic wheel goes on from its last number to its first, and back. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnValueChangedListener(Runnable onValueChanged) {
        this.onValueChanged = onValueChanged;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (textPaint.measureText("0000") + rowHeight);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize((int) (rowHeight * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float textShift = (textPaint.descent() + textPaint.ascent()) / 2;
        int reach = VISIBLE_ROWS / 2 + 1;
        for (int row = -reach; row <= reach; row++) {
            Integer shown = valueAt(value + row);
            if (shown == null) {
                continue;
            }
            float y = centerY + row * rowHeight + dragOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (rowHeight * (reach)));
            textPaint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
            textPaint.setAlpha((int) (255 * (1 - distance * 0.8f)));
            canvas.drawText(String.valueOf(shown), getWidth() / 2f, y - textShift, textPaint);
        }
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                while (dragOffset > rowHeight / 2 && turn(-1)) {
                    dragOffset -= rowHeight;
                }
                while (dragOffset < -rowHeight / 2 && turn(1)) {
                    dragOffset += rowHeight;
                }
                invalidate();
                return true;
            // The part-row offset is dropped at once on release, with no fling or settling scroll
            // as the real wheel has.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Turns the wheel by one row; false at the end of a wheel that is not cyclic. */
    private boolean turn(int step) {
        Integer next = valueAt(value + step);
        if (next == null) {
            dragOffset = 0;
            return false;
        }
        setValue(next);
        return true;
    }

    /** The number shown for a position, wrapped on a cyclic wheel, or null past the ends. */
    private Integer valueAt(int position) {
        if (position >= min && position <= max) {
            return position;
        }
        if (!cyclic) {
            return null;
        }
        int count = max - min + 1;
        return min + Math.floorMod(position - min, count);
    }
}
