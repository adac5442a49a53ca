// Stand-in for com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager: a vertical grid of
// spanCount columns in which each section header takes a whole row. Headers scroll with their
// section; they do not stay pinned at the top as the real one's do.
package com.codewaves.stickyheadergrid;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class StickyHeaderGridLayoutManager extends GridLayoutManager {

    private StickyHeaderGridAdapter adapter;

    public StickyHeaderGridLayoutManager(int spanCount) {
        // GridLayoutManager reads nothing from the context of this constructor.
        super(null, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter != null && adapter.isHeader(position) ? getSpanCount() : 1;
            }
        });
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        useAdapter(view.getAdapter());
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        useAdapter(newAdapter);
    }

    private void useAdapter(RecyclerView.Adapter newAdapter) {
        adapter = newAdapter instanceof StickyHeaderGridAdapter ? (StickyHeaderGridAdapter) newAdapter : null;
    }
}
