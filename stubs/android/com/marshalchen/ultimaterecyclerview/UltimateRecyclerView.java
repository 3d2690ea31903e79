// Stand-in for the UltimateRecyclerView library: a real RecyclerView inside the real pull-to-refresh frame,
// with an empty view and load-more reporting.
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class UltimateRecyclerView extends FrameLayout {

    public RecyclerView mRecyclerView;
    public PtrFrameLayout mPtrFrameLayout;

    private UltimateViewAdapter mAdapter;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoadMoreEnabled = false;
    private View loadMoreView;
    private View headerView;
    private View mEmptyView;
    /** item count when loadMore was last reported at the end; -1 after leaving the end */
    private int reportedCount = -1;

    private final Runnable loadMoreCheck = new Runnable() {
        @Override
        public void run() {
            checkLoadMore();
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            scheduleLoadMoreCheck();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            scheduleLoadMoreCheck();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            scheduleLoadMoreCheck();
        }
    };

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            scheduleLoadMoreCheck();
        }
    };

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        // The attributes go only to the frame here, whereas the library also reads its own XML
        // attributes, such as list padding and an empty view layout, which this stub ignores.
        super(context, attrs, defStyle);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Pull-to-refresh here comes only from this classic frame, while the library's view
        // refreshes through its own SwipeRefreshLayout, which setDefaultOnRefreshListener and
        // enableDefaultSwipeRefresh drive there.
        mPtrFrameLayout = new PtrClassicFrameLayout(context) {
            {
                // built in code, not inflated: the list is the content below the classic header
                addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mContent = mRecyclerView;
                // a timed scroll re-posts itself at the same instant under the host's paused
                // looper and never ends there, so the header moves at once
                setDurationToClose(0);
                setDurationToCloseHeader(0);
            }
        };
        addView(mPtrFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scheduleLoadMoreCheck();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        removeCallbacks(loadMoreCheck);
        super.onDetachedFromWindow();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(UltimateViewAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        mAdapter = adapter;
        reportedCount = -1;
        if (adapter != null) {
            if (headerView != null) {
                adapter.customHeaderView = headerView;
            }
            if (loadMoreView != null) {
                adapter.customLoadMoreView = isLoadMoreEnabled ? loadMoreView : null;
            }
            adapter.registerAdapterDataObserver(dataObserver);
        }
        mRecyclerView.setAdapter(adapter);
        scheduleLoadMoreCheck();
    }

    public UltimateViewAdapter getAdapter() {
        return mAdapter;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    public int getChildLayoutPosition(View child) {
        return mRecyclerView.getChildLayoutPosition(child);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        reportedCount = -1;
        scheduleLoadMoreCheck();
    }

    /** Shows the load-more footer (if one is set) and reports reaching the end. */
    public void enableLoadmore() {
        isLoadMoreEnabled = true;
        reportedCount = -1;
        if (mAdapter != null && loadMoreView != null && mAdapter.customLoadMoreView != loadMoreView) {
            mAdapter.setCustomLoadMoreView(loadMoreView);
        }
        scheduleLoadMoreCheck();
    }

    /** Hides the load-more footer and stops reporting. */
    public void disableLoadmore() {
        isLoadMoreEnabled = false;
        if (mAdapter != null && loadMoreView != null && mAdapter.customLoadMoreView != null) {
            mAdapter.setCustomLoadMoreView(null);
        }
    }

    public boolean isLoadMoreEnabled() {
        return isLoadMoreEnabled;
    }

    public void setLoadMoreView(View view) {
        loadMoreView = view;
        if (mAdapter != null && isLoadMoreEnabled) {
            mAdapter.setCustomLoadMoreView(view);
        }
    }

    public void setNormalHeader(View view) {
        headerView = view;
        if (mAdapter != null) {
            mAdapter.setCustomHeaderView(view);
        }
    }

    public void setEmptyView(int layoutResId) {
        if (mEmptyView != null) {
            removeView(mEmptyView);
        }
        mEmptyView = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void showEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(GONE);
        }
    }

    public void setDefaultOnRefreshListener(final SwipeRefreshLayout.OnRefreshListener listener) {
        // The refresh listener is called when this frame starts refreshing, not from a
        // SwipeRefreshLayout as in the library.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listener.onRefresh();
            }
        });
    }

    public void enableDefaultSwipeRefresh(boolean isSwipeRefresh) {
        mPtrFrameLayout.setEnabled(isSwipeRefresh);
    }

    private void scheduleLoadMoreCheck() {
        if (isLoadMoreEnabled && onLoadMoreListener != null) {
            removeCallbacks(loadMoreCheck);
            post(loadMoreCheck);
        }
    }

    /** Reports loadMore once each time the last row comes into view (again when the count changes). */
    private void checkLoadMore() {
        if (!isLoadMoreEnabled || onLoadMoreListener == null || mAdapter == null
                || mAdapter.getAdapterItemCount() == 0) {
            return;
        }
        int count = mAdapter.getItemCount();
        int last = lastVisiblePosition();
        if (last == RecyclerView.NO_POSITION) {
            return;
        }
        if (last >= count - 1) {
            if (reportedCount != count) {
                reportedCount = count;
                onLoadMoreListener.loadMore(mAdapter.getAdapterItemCount(), last);
            }
        } else {
            reportedCount = -1;
        }
    }

    private int lastVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        int last = RecyclerView.NO_POSITION;
        if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        } else {
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                last = Math.max(last, mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(i)));
            }
        }
        return last;
    }

    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }
}
