/*
 * Draws a page indicator that tracks a ViewPager. setViewPager registers this view as the pager's
 * listener. The three page callbacks record position and offset, redraw, and forward each event to
 * the optional listener. onDraw lays the circles out from the adapter's count, and onMeasure
 * derives the size from radius, stroke width and that count. With no pager or no adapter the count
 * is zero and nothing is drawn.
 */
package com.alritia.views.custom_widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one per page of a ViewPager, centred in the view. Every page is drawn in the
 * page colour with a stroke outline; the fill colour marks the current page and slides between
 * circles while the pager scrolls. Circle centres are three radii apart. The page listener set
 * here receives the pager's events through this indicator.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    /**
     * The fraction the pager has scrolled past currentPage toward the next page, from 0 up to 1,
     * and 0 at rest.
     */
    private float pageOffset;
    /**
     * The last state from onPageScrollStateChanged; it starts at 0, which is
     * ViewPager.SCROLL_STATE_IDLE.
     */
    private int scrollState;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The defaults are a 3dp radius and a 1dp outline, scaled by density; the page colour
        // starts transparent, so only outlines show.
        radius = 3 * density;
        pagePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.WHITE);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // The measured size depends on the radius, so this needs a new layout as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Starts from the pager's current item, so the mark is right before any scroll event
        // arrives.
        currentPage = viewPager.getCurrentItem();
        pageOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float stroke = strokePaint.getStrokeWidth();
        // Circles of diameter 2r with centres 3r apart span (3n-1)r: 4 pages with r = 6px give 66,
        // plus the stroke width and 1px of slack; Math.max turns zero pages into 0 rather than -r.
        int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(0, 3 * pageCount() - 1) * radius + stroke + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + stroke + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        if (count == 0) return;
        float spacing = 3 * radius;
        // Centres the row on the view's width: with width 100, 3 pages and spacing 9, firstX is 41
        // and the circles sit at 41, 50 and 59.
        float firstX = getWidth() / 2f - (count - 1) * spacing / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float x = firstX + i * spacing;
            canvas.drawCircle(x, y, radius, pagePaint);
            canvas.drawCircle(x, y, radius, strokePaint);
        }
        // The mark slides with the scroll: page 1 at offset 0.5 puts it at 41 + 13.5 = 54.5,
        // halfway between the second and third circles.
        canvas.drawCircle(firstX + (currentPage + pageOffset) * spacing, y, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // A jump without scrolling moves the mark here; during a scroll onPageScrolled does.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            pageOffset = 0;
            invalidate();
        }
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
