/*
 * Loads a product's reviews page by page and shows them in the base list. Each subclass picks a
 * request action and a level; loadComments builds the parameters from those and the current page.
 * The success, failure and completion handlers react only to that action. currentPageNum drives
 * the flow: refresh resets it to 1, load-more raises it, and a failed later page lowers it back.
 */
package com.seldevo.mhsb.fragment;

import android.view.View;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.adapter.base.BaseViewHolder;
import com.seldevo.mhsb.bean.shop.bean.vo.ShopCommentVo;
import com.seldevo.mhsb.fragment.base.BaseListFragment;
import com.seldevo.mhsb.http.StatusCode;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseComplete;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.SignUtils;

import java.util.List;
import java.util.Map;

/**
 * 商品评价列表（好评、中评、差评三页共用）。商品id取自宿主界面的 int "shopInfo.shopId"。
 * 三页同时存在且请求结果会发到每一页，所以每页只处理自己的请求
 */
public abstract class CommodityCommentFragment extends BaseListFragment {

    /**
     * 1-based page number sent as "pageNum"; page 1 means the list is replaced rather than
     * appended.
     */
    private int currentPageNum = 1;

    /**
     * 本页的请求
     */
    protected abstract RequestAction getCommentAction();

    /**
     * 评价等级：1 好评，2 中评，3 差评
     */
    protected abstract int getCommentLevel();

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_commodity_comment;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        tvEmptyViewHint.setText("暂无评价");
    }

    @Override
    protected void initData() {
        reLoad();
    }

    @Override
    public void reLoad() {
        emptyLoading();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reset before the request so that onRequestSuccess sees page 1 and clears the old rows.
        currentPageNum = 1;
        loadComments();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        super.loadMore(itemsCount, maxLastVisiblePosition);
        // isMaxPage is set in onRequestFailure after a NOT_MORE_DATA reply; once it is true, no
        // further pages are requested here.
        if (isMaxPage) {
            disableLoadMore(getResourceString(R.string.lab_load_more_hint_no_more));
        } else {
            // Raised before sending; for example, after page 2 has loaded this asks for page 3.
            currentPageNum++;
            loadComments();
        }
    }

    private void loadComments() {
        Map<String, Object> params = SignUtils.getParameters();
        // Product id from the host activity's intent; 0 when the extra is missing.
        params.put("shopComment.shopId", parentActivity.getIntent().getIntExtra("shopInfo.shopId", 0));
        params.put("shopComment.commentLevel", getCommentLevel());
        params.put("pageNum", currentPageNum);
        // Parameters are stored on the shared RequestAction constant, so they must be set right
        // before sendPostRequest sends that constant.
        getCommentAction().parameter.setParameters(params);
        sendPostRequest(getCommentAction());
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        // Each subclass returns its own enum constant, so == tells this page's response apart from
        // the sibling pages'.
        if (success.getRequestAction() == getCommentAction()) {
            emptyLoadSuccess();
            if (currentPageNum == 1) {
                clearAllData();
            }
            // Unchecked cast: the result for this action is taken to be a list of ShopCommentVo,
            // which initItemData relies on.
            addAll((List<ShopCommentVo>) success.getResultContent());
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        if (failure.getRequestAction() == getCommentAction()) {
            if (failure.getStatusCode() == StatusCode.NOT_MORE_DATA) {
                // 没有更多评价；第一页为空时显示空视图
                if (currentPageNum == 1) {
                    clearAllData();
                }
                isMaxPage = true;
                disableLoadMore(getResourceString(R.string.lab_load_more_hint_no_more));
                emptyLoadSuccess();
            } else if (currentPageNum == 1) {
                // On page 1 the failure view offers a button that calls reLoad on this fragment.
                clickReloadButton(this, "reLoad");
                emptyLoadFailure(failure.getMessage(), "重新加载");
            } else {
                // Undoes the increment from loadMore so the next load-more asks for the same page
                // again. For example, if page 3 fails the counter returns to 2, and the next
                // scroll requests 3.
                currentPageNum--;
                showShortToast(failure.getMessage());
            }
        }
    }

    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        if (complete.getRequestAction() == getCommentAction()) {
            // The list is redrawn only here, so rows added in onRequestSuccess appear once the
            // completion event for this action arrives.
            notifyDataChange();
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int type) {
        return new CommentViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutResId(int type) {
        return R.layout.item_commodity_comment;
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        ShopCommentVo comment = (ShopCommentVo) data.get(position);
        viewHolder.tv_commodity_comment_user.setText(comment.getUserName());
        viewHolder.tv_commodity_comment_time.setText(comment.getCreateTime());
        viewHolder.tv_commodity_comment_content.setText(comment.getContent());
    }

    class CommentViewHolder extends BaseViewHolder {
        TextView tv_commodity_comment_user;
        TextView tv_commodity_comment_time;
        TextView tv_commodity_comment_content;

        public CommentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            tv_commodity_comment_user = (TextView) itemView.findViewById(R.id.tv_commodity_comment_user);
            tv_commodity_comment_time = (TextView) itemView.findViewById(R.id.tv_commodity_comment_time);
            tv_commodity_comment_content = (TextView) itemView.findViewById(R.id.tv_commodity_comment_content);
        }
    }
}
