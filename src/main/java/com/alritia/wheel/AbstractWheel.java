package com.alritia.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Scroller;

import com.alritia.wheel_adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the rows of its adapter scroll by drag or fling, and the row that
 * settles between the two centre lines is the current item. Without an exact height it is five
 * rows tall. Row height is the measured height of the first row.
 */
public class AbstractWheel extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private final Paint linePaint = new Paint();
    private ArrayWheelAdapter<?> viewAdapter;
    /**
     * One row view, refilled for each row as it is measured or drawn.
     */
    private View itemView;
    private int itemHeight;
    private int currentItem;
    /**
     * How far, in px, the rows are drawn below their resting place; positive shows earlier rows.
     */
    private int scrollingOffset;
    private int lastScrollY;

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        this.viewAdapter = viewAdapter;
        itemView = null;
        currentItem = 0;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Moves straight to index and tells the listeners if it differs from the current item.
     * Indexes outside the adapter are ignored.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) return;
        scroller.forceFinished(true);
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        if (old == index) return;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private View bindItem(int index, int width) {
        itemView = viewAdapter.getItem(index, itemView, null);
        if (itemView.getLayoutParams() == null) {
            // A row refilled after it was laid out relayouts by its params, as in a parent.
            itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        itemView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return itemView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            itemHeight = bindItem(0, width).getMeasuredHeight();
        }
        setMeasuredDimension(width, resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    /**
     * Shifts the rows by delta px; every whole row passed changes the current item by one. At
     * either end the rows stop and a running fling ends.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int last = viewAdapter.getItemsCount() - 1;
        int target = Math.max(0, Math.min(last, currentItem - scrollingOffset / itemHeight));
        scrollingOffset -= (currentItem - target) * itemHeight;
        if (target == 0 && scrollingOffset > 0 || target == last && scrollingOffset < 0) {
            scrollingOffset = 0;
            scroller.forceFinished(true);
        }
        changeCurrentItem(target);
        invalidate();
    }

    /**
     * Settles on the nearest row once the finger is up and no fling runs.
     */
    private void justify() {
        if (scrollingOffset == 0) return;
        int delta = -scrollingOffset;
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            delta += scrollingOffset > 0 ? itemHeight : -itemHeight;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, delta);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (viewAdapter == null || !scroller.computeScrollOffset()) return;
        int y = scroller.getCurrY();
        doScroll(y - lastScrollY);
        lastScrollY = y;
        if (scroller.isFinished()) {
            justify();
        } else {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null || itemHeight == 0) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Keeps a scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewAdapter == null || itemHeight == 0) return;
        int width = getWidth();
        int centerTop = (getHeight() - itemHeight) / 2;
        int reach = getHeight() / itemHeight / 2 + 1;
        for (int i = Math.max(0, currentItem - reach); i <= Math.min(viewAdapter.getItemsCount() - 1, currentItem + reach); i++) {
            View item = bindItem(i, width);
            item.layout(0, 0, width, itemHeight);
            canvas.save();
            canvas.translate(0, centerTop + (i - currentItem) * itemHeight + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
    }
}
