package com.alritia.views.custom_widgets.recyclerViewTools;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A linear layout manager that never scrolls itself, for lists laid out in full inside a
 * scrolling parent.
 */
public class CustomNonScrollableLinearLayourManager extends LinearLayoutManager {

    public CustomNonScrollableLinearLayourManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
