// Stand-in for com.codewaves.stickyheadergrid.StickyHeaderGridAdapter: a RecyclerView adapter of
// sections, each a header followed by its items. Subclasses give the sections; positions are
// mapped to (section, item) here.
package com.codewaves.stickyheadergrid;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class StickyHeaderGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int offset);

    @Override
    public final int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getSectionItemCount(section);
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always passes type 0. The real adapter passes the section's header or item view type,
        // which subclasses can override.
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, 0) : onCreateItemViewHolder(parent, 0);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        if (location[1] < 0) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, location[0]);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, location[0], location[1]);
        }
    }

    boolean isHeader(int position) {
        return getItemViewType(position) == TYPE_HEADER;
    }

    /** {section, item offset}, with offset -1 for the section's header. */
    private int[] locate(int position) {
        int remaining = position;
        for (int section = 0; section < getSectionCount(); section++) {
            if (remaining == 0) {
                return new int[]{section, -1};
            }
            remaining--;
            int items = getSectionItemCount(section);
            if (remaining < items) {
                return new int[]{section, remaining};
            }
            remaining -= items;
        }
        throw new IndexOutOfBoundsException("No item at position " + position);
    }
}
