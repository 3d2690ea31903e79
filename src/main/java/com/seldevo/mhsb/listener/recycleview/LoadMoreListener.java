/*
 * Drives the footer shown below an UltimateRecyclerView list. The constructor finds a progress bar
 * and a hint text inside the given footer view and reads both hint strings from resources. Each
 * loadMore callback does one of two things: it shows the no-more hint when the caller has marked
 * the last page or no handler is set, or it shows the spinner with the loading hint and forwards
 * the same counts to LoadMoreHandler. The caller must call setIsMaxPage(true) once the final page
 * arrives, otherwise each scroll to the end asks the handler again.
 */
package com.seldevo.mhsb.listener.recycleview;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.view.jumpingbeans.JumpingBeans;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {

    private View mLoadMoreView;
    private ProgressBar bottom_progress_bar;
    private TextView tv_load_more_hint;
    private String loadingHint;
    private String noMoreHint;
    private boolean isMaxPage;

    private LoadMoreHandler mLoadMoreHandler;

    public LoadMoreListener(@NonNull View loadMoreView, @NonNull LoadMoreHandler loadMoreHandler) {
        mLoadMoreView = loadMoreView;
        mLoadMoreHandler = loadMoreHandler;

        bottom_progress_bar = (ProgressBar) mLoadMoreView.findViewById(R.id.bottom_progress_bar);
        tv_load_more_hint = (TextView) loadMoreView.findViewById(R.id.tv_load_more_hint);

        Resources resources = loadMoreView.getResources();
        loadingHint = resources.getString(R.string.lab_load_more_hint_loading);
        noMoreHint = resources.getString(R.string.lab_load_more_hint_no_more);

        JumpingBeans.with(tv_load_more_hint).appendJumpingDots().build();
    }

    /**
     * @param itemsCount the count of items
     * @param maxLastVisiblePosition the max last visible position
     */
    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {

        // A null handler is treated like the last page, so after setLoadMoreHandler(null) the
        // footer only shows the no-more hint.
        if (isMaxPage || mLoadMoreHandler == null) {
            enableNoMoreHint();
        } else {    // 本地还有数据,加载
            enableLoadingMoreHint();
            mLoadMoreHandler.onLoadMore(itemsCount, maxLastVisiblePosition);
        }
    }

    /**
     * get loadMore view
     *
     * @return the loadMore view
     */
    public View getLoadMoreView() {
        return mLoadMoreView;
    }

    /**
     * set loadMore view
     *
     * @param loadMoreView a custom loadMore view
     */
    public void setLoadMoreView(View loadMoreView) {
        // Only replaces the stored reference; the progress bar and hint text used by the enable
        // methods were looked up in the constructor's view and keep pointing there.
        mLoadMoreView = loadMoreView;
    }
    public void setIsMaxPage(boolean isMaxPage) {
        this.isMaxPage = isMaxPage;
    }
    public boolean isMaxPage() {
        return isMaxPage;
    }

    /**
     * set loadMoreHandler
     *
     * @param loadMoreHandler a specified load more handler
     */
    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler) {
        mLoadMoreHandler = loadMoreHandler;
    }

    public String getLoadingMoreHint() {
        return loadingHint;
    }

    /**
     * The new text appears only on the next enableLoadingMoreHint call; text already on screen is
     * left as it is.
     */
    public void setLoadingMoreHint(String loadingHint) {
        this.loadingHint = loadingHint;
    }

    public String getNoMoreHint() {
        return noMoreHint;
    }

    /**
     * Like the loading hint, this takes effect on the next enableNoMoreHint call.
     */
    public void setNoMoreHint(String noMoreHint) {
        this.noMoreHint = noMoreHint;
    }

    public void enableLoadingMoreHint() {
        bottom_progress_bar.setVisibility(View.VISIBLE);
        tv_load_more_hint.setText(loadingHint);
    }

    public void enableNoMoreHint() {
        // GONE rather than INVISIBLE, so the spinner gives up its layout space and only the hint
        // text remains in the footer.
        bottom_progress_bar.setVisibility(View.GONE);
        tv_load_more_hint.setText(noMoreHint);
    }

    /**
     * Implemented by the list owner to fetch the next page; it receives the item count and last
     * visible position exactly as loadMore got them.
     */
    public interface LoadMoreHandler {
        void onLoadMore(int itemsCount, int maxLastVisiblePosition);
    }
}
