/*
 * Builds a list screen on an UltimateRecyclerView with pull-to-refresh, an empty view and a
 * load-more footer. initView creates a GeneralAdapter whose every callback is forwarded to the
 * hooks of this activity, so subclasses only supply row layouts, holders and binding. Subclasses
 * fill data with clearAllData and addAll, then call notifyDataChange to stop the refresh animation
 * and show or hide the empty view. Each request sent through sendPostRequest is remembered, and
 * only response events for that same request object change the load-more listener's max-page flag.
 */
package com.seldevo.mhsb.activity.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.seldevo.mhsb.R;
import com.seldevo.mhsb.adapter.base.BaseViewHolder;
import com.seldevo.mhsb.adapter.base.GeneralAdapter;
import com.seldevo.mhsb.http.StatusCode;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.listener.recycleview.LoadMoreListener;
import com.seldevo.mhsb.view.EmptyViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表界面的基类：布局中需有id为recycler_view的UltimateRecyclerView
 */
public abstract class BaseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener.LoadMoreHandler {

    /**
     * Rows shown by the list; getCount reports its size by default. This class hands the list to
     * the adapter in initView and never reassigns it, changing it only through clearAllData and
     * addAll.
     */
    protected List<Object> data = new ArrayList<>();
    protected UltimateRecyclerView recyclerView;
    protected GeneralAdapter mGeneralAdapter;
    /**
     * Stays null when isEnableLoadMore returns false, so every use below checks for null first.
     */
    protected LoadMoreListener loadMoreListener;
    /** 本界面最后发出的请求，服务器对它回答201时不再加载更多 */
    private RequestAction lastAction;

    /**
     * Creates the holder for an inflated row of the given type; the adapter in initView reports
     * type 0 for every data row.
     */
    protected abstract BaseViewHolder getViewHolder(View itemView, int type);

    /**
     * Layout resource inflated for a row of the given type; the adapter inflates it into the list
     * without attaching it.
     */
    protected abstract int getItemLayoutResId(int type);

    /**
     * Fills the holder for the row at position; the adapter sets the click listener after this
     * returns.
     */
    protected abstract void initItemData(BaseViewHolder holder, int position);

    @Override
    protected void initView() {
        // The cast requires the layout's recycler_view to be an UltimateRecyclerView; if the id is
        // missing, the next line fails on null.
        recyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each override delegates to the matching method of this activity, so subclasses change
        // behavior there rather than in the adapter.
        mGeneralAdapter = new GeneralAdapter(data) {
            @Override
            protected int getItemLayoutResId(int type) {
                return BaseListActivity.this.getItemLayoutResId(type);
            }

            @Override
            protected BaseViewHolder getViewHolder(View itemView, int type) {
                return BaseListActivity.this.getViewHolder(itemView, type);
            }

            @Override
            protected void initItemData(BaseViewHolder holder, int position) {
                BaseListActivity.this.initItemData(holder, position);
            }

            @Override
            protected int getCount() {
                return BaseListActivity.this.getCount();
            }

            @Override
            protected int getDataItemType(int position) {
                // A single row type: getItemLayoutResId and getViewHolder always receive 0 for
                // data rows.
                return 0;
            }

            @Override
            protected void onItemClick(View itemView, int position) {
                // Passes the inner RecyclerView as the parent so the subclass sees a plain
                // RecyclerView.
                BaseListActivity.this.onItemClick(recyclerView.mRecyclerView, itemView, position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                return getHeaderViewHolder(parent);
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
                BaseListActivity.this.onBindHeaderViewHolder(holder, position);
            }
        };
        recyclerView.setAdapter(mGeneralAdapter);
        // A pull-down gesture calls onRefresh on this activity.
        recyclerView.setDefaultOnRefreshListener(this);
        if (isEnableEmptyView()) {
            // bindEmptyView hides the empty view right away, so it shows only once
            // notifyDataChange finds the list empty.
            bindEmptyView(recyclerView);
        }
        if (isEnableLoadMore()) {
            // Inflated without attaching; setLoadMoreView places it at the end of the list.
            View footer = inflate(R.layout.layout_load_more_footer, recyclerView.mRecyclerView, false);
            loadMoreListener = new LoadMoreListener(footer, this);
            recyclerView.setLoadMoreView(footer);
            recyclerView.setOnLoadMoreListener(loadMoreListener);
            recyclerView.enableLoadmore();
        }
    }

    /**
     * Override to return false for a list without paging; no footer or listener is created then.
     */
    protected boolean isEnableLoadMore() {
        return true;
    }

    /**
     * Also gates the toggle in notifyDataChange, so the empty view is shown only when it was bound
     * here.
     */
    protected boolean isEnableEmptyView() {
        return true;
    }

    /**
     * Row count given to the adapter; override when rows do not match data one to one.
     */
    protected int getCount() {
        return data.size();
    }

    protected void onItemClick(RecyclerView parent, View itemView, int position) {
    }

    /**
     * Null means no custom header; the adapter's onCreateHeaderViewHolder returns this value.
     */
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * 下拉刷新：重新从第一页加载
     */
    @Override
    public void onRefresh() {
        // Subclasses overriding onRefresh should call super so that a list that reached its last
        // page can page again after refresh.
        if (loadMoreListener != null) {
            loadMoreListener.setIsMaxPage(false);
        }
    }

    @Override
    public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
    }

    @Override
    public void sendPostRequest(RequestAction action) {
        // Stored before sending so that the response events below can match the request by
        // identity.
        lastAction = action;
        super.sendPostRequest(action);
    }

    /**
     * 本界面的列表请求有了数据（如回到界面后重新加载第一页），可以再加载更多
     */
    @Override
    public void onEventMainThread(ResponseSuccess success) {
        // Matches with ==, so only the exact RequestAction object last sent counts. Example: page
        // 3 fails with NOT_MORE_DATA and the flag becomes true; a pull-down resends page 1, its
        // success clears the flag, and scrolling to the end loads more again.
        if (loadMoreListener != null && success.getRequestAction() == lastAction) {
            loadMoreListener.setIsMaxPage(false);
        }
        super.onEventMainThread(success);
    }

    @Override
    public void onEventMainThread(ResponseFailure failure) {
        // Any other failure code, or a failure for an earlier request, leaves the flag as it was,
        // so the next scroll can retry.
        if (loadMoreListener != null && failure.getRequestAction() == lastAction
                && failure.getStatusCode() == StatusCode.NOT_MORE_DATA) {
            loadMoreListener.setIsMaxPage(true);
            loadMoreListener.enableNoMoreHint();
        }
        // The base handling runs after the flag update.
        super.onEventMainThread(failure);
    }

    protected void notifyDataChange() {
        // Called after every data change, including load-more pages, to end any running refresh
        // animation.
        recyclerView.mPtrFrameLayout.refreshComplete();
        mGeneralAdapter.notifyDataSetChanged();
        // Without this check, showEmptyView would run on a list that never had an empty view set
        // by bindEmptyView.
        if (isEnableEmptyView()) {
            if (data.isEmpty()) {
                recyclerView.showEmptyView();
            } else {
                recyclerView.hideEmptyView();
            }
        }
    }

    public void bindEmptyView(UltimateRecyclerView recyclerView) {
        recyclerView.setEmptyView(R.layout.layout_empty_view);
        // Fills the empty view with the lab_empty_data text.
        new EmptyViewHolder(recyclerView.getEmptyView()).asEmptyData(getResourceString(R.string.lab_empty_data));
        recyclerView.hideEmptyView();
    }

    public void setNormalHeader(View header) {
        recyclerView.setNormalHeader(header);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setEnableSwipeRefresh(boolean enable) {
        recyclerView.enableDefaultSwipeRefresh(enable);
    }

    public void clearAllData() {
        // Does not refresh the list; call notifyDataChange afterwards.
        data.clear();
    }

    public void addAll(List<?> list) {
        // A null list is ignored; items are appended and the list is not refreshed until
        // notifyDataChange.
        if (list != null) {
            data.addAll(list);
        }
    }
}
