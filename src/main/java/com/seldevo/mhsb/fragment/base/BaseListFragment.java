/*
 * Provides a base fragment for paged lists shown in an UltimateRecyclerView. initView builds an
 * adapter whose callbacks forward to the subclass hooks and read the shared data list. A subclass
 * fills that list with clearAllData and addAll, then calls notifyDataChange. sendPostRequest
 * records the last action and its parameter map, and the response handlers use them to drop later
 * pages that belong to another list. loadMore, disableLoadMore and onRefresh switch the load-more
 * footer between loading, finished and enabled again. initView must run before any method that
 * touches recyclerView.
 */
package com.seldevo.mhsb.fragment.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.seldevo.mhsb.R;
import com.seldevo.mhsb.adapter.base.BaseViewHolder;
import com.seldevo.mhsb.adapter.base.GeneralAdapter;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseResult;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.view.EmptyViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 列表Fragment的基类：布局中需有id为recycler_view的UltimateRecyclerView
 */
public abstract class BaseListFragment extends BaseFragment implements UltimateRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The adapter is built over this same list object in initView. clearAllData and addAll change
     * it in place, and the adapter sees those changes after notifyDataChange.
     */
    protected List<Object> data = new ArrayList<>();
    protected UltimateRecyclerView recyclerView;
    protected GeneralAdapter mGeneralAdapter;
    /**
     * onRefresh resets this to false, and nothing in this class ever sets it to true.
     */
    protected boolean isMaxPage;
    /**
     * Holds the latest RecyclerView.SCROLL_STATE_* value reported by the scroll listener added in
     * initView.
     */
    protected int recyclerViewScrollState = RecyclerView.SCROLL_STATE_IDLE;
    /** 列表为空时显示的视图 */
    protected ImageView ivEmptyViewIcon;
    protected Button btnEmptyViewToShopping;
    protected TextView tvEmptyViewHint;
    /**
     * Stays null when isEnableLoadMore returns false, because the footer is only inflated in that
     * branch of initView.
     */
    private ProgressBar footerProgressBar;
    private TextView footerHint;
    /** 本列表最后发出的请求和它的参数 */
    private RequestAction lastAction;
    /**
     * isOthersPage compares this by reference, not by content, so it must be the same map object
     * that is attached to the response.
     */
    private Map<String, Object> lastParameters;

    /**
     * Called by the adapter to create the holder for an inflated item view of the given type.
     */
    protected abstract BaseViewHolder getViewHolder(View itemView, int type);

    /**
     * Gives the layout resource the adapter inflates for each item type.
     */
    protected abstract int getItemLayoutResId(int type);

    /**
     * Binds the item at position, an index into data, onto the holder.
     */
    protected abstract void initItemData(BaseViewHolder holder, int position);

    @Override
    protected void initView(View root) {
        // The layout must contain an UltimateRecyclerView with id recycler_view, or the cast and
        // every later call on recyclerView fail.
        recyclerView = (UltimateRecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(parentActivity));
        // Each adapter callback forwards to this fragment, so subclasses implement only the
        // abstract hooks and the optional overrides.
        mGeneralAdapter = new GeneralAdapter(data) {
            @Override
            protected int getItemLayoutResId(int type) {
                return BaseListFragment.this.getItemLayoutResId(type);
            }

            @Override
            protected BaseViewHolder getViewHolder(View itemView, int type) {
                return BaseListFragment.this.getViewHolder(itemView, type);
            }

            @Override
            protected void initItemData(BaseViewHolder holder, int position) {
                BaseListFragment.this.initItemData(holder, position);
            }

            @Override
            protected int getCount() {
                // Counts straight from the live list, so the item count always matches data at the
                // moment the adapter asks.
                return data.size();
            }

            @Override
            protected int getDataItemType(int position) {
                return BaseListFragment.this.getItemType(position);
            }

            @Override
            protected void onItemClick(View itemView, int position) {
                // Hands the inner RecyclerView to onItemClick, not the UltimateRecyclerView
                // wrapper.
                BaseListFragment.this.onItemClick(recyclerView.mRecyclerView, itemView, position);
            }
        };
        recyclerView.setAdapter(mGeneralAdapter);
        // A pull-down gesture calls onRefresh on this fragment.
        recyclerView.setDefaultOnRefreshListener(this);
        recyclerView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                recyclerViewScrollState = newState;
            }
        });
        // The empty view is installed and given its default text, then hidden at once. From then
        // on only notifyDataChange decides whether it shows.
        recyclerView.setEmptyView(R.layout.layout_empty_view);
        EmptyViewHolder listEmptyView = new EmptyViewHolder(recyclerView.getEmptyView());
        listEmptyView.asEmptyData(getResourceString(R.string.lab_empty_data));
        ivEmptyViewIcon = listEmptyView.ivIcon;
        btnEmptyViewToShopping = listEmptyView.btnToShopping;
        tvEmptyViewHint = listEmptyView.tvHint;
        recyclerView.hideEmptyView();
        // The footer and listener are set up only when load more is enabled. Otherwise the footer
        // fields stay null.
        if (isEnableLoadMore()) {
            View footer = View.inflate(parentActivity, R.layout.layout_load_more_footer, null);
            footerProgressBar = (ProgressBar) footer.findViewById(R.id.bottom_progress_bar);
            footerHint = (TextView) footer.findViewById(R.id.tv_load_more_hint);
            recyclerView.setLoadMoreView(footer);
            recyclerView.setOnLoadMoreListener(this);
            recyclerView.enableLoadmore();
        }
    }

    /**
     * Override to return false for lists without paging. No footer is built, and loadMore is never
     * registered.
     */
    protected boolean isEnableLoadMore() {
        return true;
    }

    /**
     * Every row is type 0 unless a subclass overrides this.
     */
    protected int getItemType(int position) {
        return 0;
    }

    /**
     * Does nothing by default. Subclasses override it to react to a row tap.
     */
    protected void onItemClick(RecyclerView parent, View itemView, int position) {
    }

    /**
     * 滑到底部加载下一页：显示加载中
     */
    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // Only shows the loading state. Requesting the next page is left to the subclass.
        // footerProgressBar is set here because this listener is only registered when the footer
        // exists.
        footerProgressBar.setVisibility(View.VISIBLE);
        footerHint.setText(R.string.lab_load_more_hint_loading);
    }

    @Override
    public void onRefresh() {
        // Clears the last-page flag and turns load more back on after an earlier disableLoadMore,
        // so a refresh can page again.
        isMaxPage = false;
        if (isEnableLoadMore()) {
            recyclerView.enableLoadmore();
        }
    }

    /**
     * 没有更多数据：显示提示并不再加载
     */
    public void disableLoadMore(String hint) {
        // footerHint is null when load more was never enabled. Both footer views are assigned
        // together, so checking one covers both.
        if (footerHint != null) {
            footerProgressBar.setVisibility(View.GONE);
            footerHint.setText(hint);
        }
        recyclerView.disableLoadmore();
    }

    @Override
    public void sendPostRequest(RequestAction action) {
        // The action and its map are stored before sending, so events that arrive for this request
        // can be matched. The map is the same object that Requester's handler attaches to the
        // result, which makes the identity check in isOthersPage possible.
        lastAction = action;
        lastParameters = action.parameter.getParameters();
        super.sendPostRequest(action);
    }

    /**
     * 回答的页码，请求没有页码时为null
     */
    private static String pageOf(ResponseResult result) {
        // pageNum may be stored as a number or as text. String.valueOf turns both 1 and "1" into
        // "1".
        Object page = result.getParameters() == null ? null : result.getParameters().get("pageNum");
        return page == null ? null : String.valueOf(page);
    }

    /**
     * 同一请求的回答到达每个打开的列表（如云购记录的三页）：第一页大家都用，后面的页只属于要它的列表
     */
    private boolean isOthersPage(ResponseResult result) {
        // Example: a reply for pageNum 2 whose parameter map is not lastParameters returns true,
        // and the event is ignored. A reply for page "1", or one with no pageNum, returns false
        // and is handled.
        return pageOf(result) != null && !"1".equals(pageOf(result)) && result.getParameters() != lastParameters;
    }

    /**
     * 本列表的请求有了第一页（如回到界面后重新加载），可以再加载更多
     */
    @Override
    public void onEventMainThread(ResponseSuccess success) {
        if (isOthersPage(success)) {
            return;
        }
        // The action is compared by identity. A first page of this list's own request turns load
        // more back on, undoing an earlier disableLoadMore.
        if (success.getRequestAction() == lastAction && "1".equals(pageOf(success)) && isEnableLoadMore()) {
            recyclerView.enableLoadmore();
        }
        super.onEventMainThread(success);
    }

    @Override
    public void onEventMainThread(ResponseFailure failure) {
        // Failures for another list's later pages are dropped, so they cannot disturb this list.
        if (!isOthersPage(failure)) {
            super.onEventMainThread(failure);
        }
    }

    protected void notifyDataChange() {
        // Ends the pull-to-refresh spinner first, then redraws the items. The empty view is then
        // shown or hidden from the current size of data.
        recyclerView.mPtrFrameLayout.refreshComplete();
        mGeneralAdapter.notifyDataSetChanged();
        if (data.isEmpty()) {
            recyclerView.showEmptyView();
        } else {
            recyclerView.hideEmptyView();
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setEnableSwipeRefresh(boolean enable) {
        recyclerView.enableDefaultSwipeRefresh(enable);
    }

    /**
     * Only empties the list. Call notifyDataChange afterwards to update the screen.
     */
    public void clearAllData() {
        data.clear();
    }

    public void addAll(List<?> list) {
        // A null list is ignored, leaving data unchanged.
        if (list != null) {
            data.addAll(list);
        }
    }
}
