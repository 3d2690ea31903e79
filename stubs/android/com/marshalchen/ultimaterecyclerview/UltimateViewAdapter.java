// Stand-in for the UltimateRecyclerView library: adapter base with an optional header row and an
// optional load-more footer row around the data rows.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class UltimateViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** footer row; the footer is shown while this is not null */
    protected View customLoadMoreView = null;
    /** header row; the header is shown while this is not null */
    protected View customHeaderView = null;

    /**
     * The header and footer numbers differ from the library's, whose view types are the small
     * values 0 to 3, with an extra changed-footer type.
     */
    public static class VIEW_TYPES {
        public static final int NORMAL = 0;
        public static final int HEADER = 0x7f7f0001;
        public static final int FOOTER = 0x7f7f0002;
    }

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract int getAdapterItemCount();

    public abstract long generateHeaderId(int position);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPES.HEADER && customHeaderView != null) {
            return getViewHolder(detach(customHeaderView));
        }
        if (viewType == VIEW_TYPES.FOOTER && customLoadMoreView != null) {
            return getViewHolder(detach(customLoadMoreView));
        }
        return onCreateViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (customHeaderView != null ? 1 : 0) + (customLoadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && customHeaderView != null) {
            return VIEW_TYPES.HEADER;
        }
        if (position == getItemCount() - 1 && customLoadMoreView != null) {
            return VIEW_TYPES.FOOTER;
        }
        return VIEW_TYPES.NORMAL;
    }

    public void setCustomLoadMoreView(View customLoadMoreView) {
        this.customLoadMoreView = customLoadMoreView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    public void setCustomHeaderView(View customHeaderView) {
        this.customHeaderView = customHeaderView;
        notifyDataSetChanged();
    }

    public View getCustomHeaderView() {
        return customHeaderView;
    }

    public void clear(List<?> list) {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    /** Removes list[position] (a data index) and refreshes the rows. */
    public void remove(List<?> list, int position) {
        if (list != null && position >= 0 && position < list.size()) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
