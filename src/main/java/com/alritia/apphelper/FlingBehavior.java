/*
 * Changes how an app bar handles a fling. When the scrolling child is a ScrollingView, the base
 * behavior gets consumed as true for a positive velocityY or when the child is scrolled away from
 * its top, and false otherwise.
 */
package com.alritia.apphelper;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        if (target instanceof ScrollingView) {
            ScrollingView scrollingView = (ScrollingView) target;
            // Example: offset 0 with velocityY -1500 gives false, while offset 200 gives true for
            // any velocity.
            consumed = velocityY > 0 || scrollingView.computeVerticalScrollOffset() > 0;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
