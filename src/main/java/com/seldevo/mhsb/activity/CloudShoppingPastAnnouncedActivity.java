/*
 * Shows a paged list of past winners for the item given by "cshopId". reLoad and onRefresh reset
 * to page 1, and onLoadMore moves to the next page; each page is fetched by getCloudShopPastList
 * with the current page number. On success, page 1 replaces the list and later pages append to it.
 * NOT_MORE_DATA counts as a normal end. Other failures show the reload state on page 1, or step
 * the page counter back on later pages. notifyDataChange runs in the completed callback after
 * either outcome.
 */
package com.seldevo.mhsb.activity;

import android.view.View;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseListActivity;
import com.seldevo.mhsb.adapter.base.BaseViewHolder;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopPastVo;
import com.seldevo.mhsb.http.StatusCode;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseComplete;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.view.CircularImageView;

import java.util.List;
import java.util.Map;

/**
 * 往期揭晓：该商品（int "cshopId"）各期的中奖者，分页加载
 */
public class CloudShoppingPastAnnouncedActivity extends BaseListActivity {

    private int cshopId;
    /**
     * The 1-based page of the latest request. A failed load-more steps it back, so the next
     * attempt asks for the same page.
     */
    private int currentPageNum = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_cloudshopping_past);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("往期揭晓");
        cshopId = getInt("cshopId", 0);
    }

    @Override
    protected void initData() {
        reLoad();
    }

    @Override
    public void reLoad() {
        emptyLoading();
        // reLoad takes the same path as pull-to-refresh, after showing the loading state.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting before the request makes refresh fetch page 1, which then replaces the list.
        currentPageNum = 1;
        getCloudShopPastList();
    }

    @Override
    public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        super.onLoadMore(itemsCount, maxLastVisiblePosition);
        // For example, after page 2 has loaded, load-more requests page 3.
        currentPageNum++;
        getCloudShopPastList();
    }

    private void getCloudShopPastList() {
        Map<String, Object> params = SignUtils.getParameters();
        params.put("cshopId", cshopId);
        params.put("pageNum", currentPageNum);
        RequestAction.GET_CLOUDSHOPPING_PAST.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_CLOUDSHOPPING_PAST);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_CLOUDSHOPPING_PAST:
                emptyLoadSuccess();
                // Clearing only on page 1 means a refresh replaces the data and a load-more
                // appends to it.
                if (currentPageNum == 1) {
                    clearAllData();
                }
                addAll((List<CloudShopPastVo>) success.getResultContent());
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case GET_CLOUDSHOPPING_PAST:
                if (failure.getStatusCode() == StatusCode.NOT_MORE_DATA) {
                    // 没有更多数据（基类已停止加载更多）；第一页为空时显示空列表
                    if (currentPageNum == 1) {
                        // An empty first page clears the old items so the list shows as empty.
                        clearAllData();
                    }
                    emptyLoadSuccess();
                } else if (currentPageNum == 1) {
                    clickReloadButton(this, "reLoad");
                    emptyLoadFailure(failure.getMessage(), "重新加载");
                } else {
                    // Steps back so the next load-more retries the same page; for example, a
                    // failed page 3 returns the counter to 2.
                    currentPageNum--;
                    showShortToast(failure.getMessage());
                }
                break;
        }
    }

    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        switch (complete.getRequestAction()) {
            case GET_CLOUDSHOPPING_PAST:
                // Runs after both success and failure, so clears and additions reach the list once
                // per request.
                notifyDataChange();
                break;
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int type) {
        return new PastViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutResId(int type) {
        return R.layout.item_cloudshopping_past;
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        PastViewHolder viewHolder = (PastViewHolder) holder;
        CloudShopPastVo past = (CloudShopPastVo) data.get(position);
        imageLoader.displayImage(past.getUserAvatar(), viewHolder.civ_cloudshop_past_avatar, MallApplication.options_user_headimg);
        // For example, cactivityNo 12 shows as "第12期".
        viewHolder.tv_cloudshop_past_no.setText("第" + past.getCactivityNo() + "期");
        viewHolder.tv_cloudshop_past_name.setText("获得者：" + past.getUserName());
        viewHolder.tv_cloudshop_past_innum.setText("本期参与：" + past.getInNum() + "人次");
        viewHolder.tv_cloudshop_past_time.setText("揭晓时间：" + past.getMondify_time());
    }

    class PastViewHolder extends BaseViewHolder {
        CircularImageView civ_cloudshop_past_avatar;
        TextView tv_cloudshop_past_no;
        TextView tv_cloudshop_past_name;
        TextView tv_cloudshop_past_innum;
        TextView tv_cloudshop_past_time;

        public PastViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            civ_cloudshop_past_avatar = (CircularImageView) itemView.findViewById(R.id.civ_cloudshop_past_avatar);
            tv_cloudshop_past_no = (TextView) itemView.findViewById(R.id.tv_cloudshop_past_no);
            tv_cloudshop_past_name = (TextView) itemView.findViewById(R.id.tv_cloudshop_past_name);
            tv_cloudshop_past_innum = (TextView) itemView.findViewById(R.id.tv_cloudshop_past_innum);
            tv_cloudshop_past_time = (TextView) itemView.findViewById(R.id.tv_cloudshop_past_time);
        }
    }
}
