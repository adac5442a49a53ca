/*
 * Sizes a grid RecyclerView to its items' content. onMeasure asks measureScrapChild about each
 * adapter position in turn. That helper gets a view from the recycler, measures it, stores its
 * margin-inclusive size in the shared two-slot array, and returns the view. onMeasure then sums
 * rows or columns, applies the parent's spec and sets the final size.
 */
package com.alritia.new_features.helper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MyLinearLayoutManager extends GridLayoutManager {

    /**
     * A scratch buffer reused for every item: index 0 holds the last width, index 1 the last
     * height. onMeasure reads it right after each measureScrapChild call.
     */
    private int[] mMeasuredDimension = new int[2];

    public MyLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        // Every item is measured, but only the first item of each row or column adds to the
        // scrolling dimension. For example, vertical with 5 items and span 2 sums the heights of
        // items 0, 2 and 4. The cross dimension comes from item 0, times the span count when
        // vertical.
        for (int i = 0; i < getItemCount(); i++) {
            measureScrapChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);

            if (getOrientation() == RecyclerView.HORIZONTAL) {
                if (i % getSpanCount() == 0) {
                    width = width + mMeasuredDimension[0];
                }
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                if (i % getSpanCount() == 0) {
                    height = height + mMeasuredDimension[1];
                }
                if (i == 0) {
                    width = mMeasuredDimension[0] * getSpanCount();
                }
            }

        }
        // An exact spec overrides the measured content size; an at-most spec caps it
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            // UNSPECIFIED matches neither case and keeps the summed size. For example, content 900
            // with AT_MOST 600 gives 600, and with AT_MOST 1200 it stays 900.
            case View.MeasureSpec.AT_MOST:
                width = Math.min(width, widthSize);
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
                height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        // Getting a view for the position may run the adapter's binding on every call. recycleView
        // at the end hands the view back for later layout.
        View view = recycler.getViewForPosition(position);

        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Padding is taken out of the parent spec, and the child's layout width or height then
            // decides its own spec.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            // Margins are added so the sums in onMeasure count the full space each item takes.
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            recycler.recycleView(view);
        }
    }
}
