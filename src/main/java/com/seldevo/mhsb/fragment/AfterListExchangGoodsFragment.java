/*
 * Shows a paged list of the current user's exchange-goods after-sale requests. initData and
 * onRefresh reset the page to 1 and post GET_USER_EXCHANG_GOODS_LIST, and loadMore asks for the
 * next page until the server reports no more data. Pages that arrive are appended, and page 1
 * replaces the list. Each completed request redraws the list. A record is drawn with a
 * single-commodity or a multi-commodity layout depending on how many detail entries it has.
 * Tapping a record opens the exchange screen for its service id.
 */
package com.seldevo.mhsb.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.AfterServiceBarGoodsExchangActivity;
import com.seldevo.mhsb.adapter.AfterServiceAdapter;
import com.seldevo.mhsb.adapter.base.BaseViewHolder;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.after.service.bean.vo.ExitMoneyVo;
import com.seldevo.mhsb.bean.after.service.bean.vo.OrderServiceListVo;
import com.seldevo.mhsb.fragment.base.BaseListFragment;
import com.seldevo.mhsb.http.StatusCode;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseComplete;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.DensityUtil;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.view.AlmightyRecyclerView;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.Map;

public class AfterListExchangGoodsFragment extends BaseListFragment {

    /**
     * 当前页数
     */
    private static int numberPage = 1;

    /**
     * 单项订单类型
     */
    public static final int TYPE_SINGLE_COMMODITY = 1;
    /**
     * 多项订单类型
     */
    public static final int TYPE_MULTIPLE_COMMODITY = 2;

    @Override
    protected int getItemLayoutResId(int itemType) {
        // Multi-commodity records use the layout with a nested list; any other type gets the
        // single layout.
        switch (itemType) {
            case TYPE_MULTIPLE_COMMODITY:
                return R.layout.item_after_service_more;
            default:
                return R.layout.item_after_service_one;
        }
    }

    @Override
    protected int getItemType(int position) {
        ExitMoneyVo exitMoneyVo = (ExitMoneyVo) data.get(position);
        List<OrderServiceListVo> exitMoneys =
                exitMoneyVo.getOrderServiceDetailList();
        // Two or more detail entries select the multi type; zero or one select the single type,
        // whose binding handles an empty list.
        if (exitMoneys.size() > 1) {
            return TYPE_MULTIPLE_COMMODITY;
        } else {
            return TYPE_SINGLE_COMMODITY;
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int itemType) {
        BaseViewHolder holder;
        switch (itemType) {
            case TYPE_MULTIPLE_COMMODITY:
                holder = new ListServiceViewHolder(itemView);
                break;
            default:
                holder = new OneServiceViewHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        super.loadMore(itemsCount, maxLastVisiblePosition);

        // Once a request has reported no more data, the footer is disabled instead of sending
        // another request.
        if(isMaxPage) {
            disableLoadMore("没有更多数据了");
            notifyDataChange();
        }
        else {
            // The page is advanced before the request, and onRequestFailure steps it back if that
            // request fails.
            ++numberPage;
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        // Back on page 1, the success handler clears old rows before adding the fresh ones.
        numberPage = 1;
        loadData();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_after_service;
    }

    @Override
    protected void initData() {
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(parentActivity);
        // Separates records with a 5 dp divider in a light grey.
        addItemDecoration(builder.color(Color.parseColor("#ECEBF1")).size(DensityUtil.dip2px(parentActivity, 5)).build());

        // Starts from page 1 and shows the empty-loading state before the first request.
        numberPage = 1;
        reload();
    }

    private void reload() {
        emptyLoading();
        loadData();
    }

    private void loadData() {
        // Starts from the shared signed parameters and adds the user id and page number;
        // MallApplication.user must be set, since its id is read here.
        Map<String, Object> params = SignUtils.getParameters();
        params.put("orderService.userId", MallApplication.user.getUserId());
        params.put("pageNum", numberPage);
        // The parameters are stored on the request action constant itself, so they are set right
        // before each send.
        RequestAction.GET_USER_EXCHANG_GOODS_LIST.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_USER_EXCHANG_GOODS_LIST);
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        ExitMoneyVo exitMoneyVo = (ExitMoneyVo) data.get(position);
        List<OrderServiceListVo> orderServiceListVos = exitMoneyVo.getOrderServiceDetailList();
        CommonalityServiceViewHolder goViewHolder = (CommonalityServiceViewHolder) holder;
        // Fields every record shows are filled through the shared base holder before the
        // layout-specific part.
        goViewHolder.tvOrderState.setText(statusStr(exitMoneyVo.getStatus()));
        goViewHolder.tvOrderNumber.setText("服务编号:" + exitMoneyVo.getServiceNo());
        goViewHolder.tvOrderCreatedTime.setText("申请时间" + exitMoneyVo.getCreateTime());
        goViewHolder.tvOrderTotal.setText("￥" + exitMoneyVo.getOrderNeedPay());
        if (holder instanceof ListServiceViewHolder) {
            ListServiceViewHolder listServiceViewHolder = (ListServiceViewHolder) holder;
            // Each bind sets a new horizontal layout manager, and an adapter over all of the
            // record's detail entries, on the nested list.
            listServiceViewHolder.arvOrderCommodityList.setLayoutManager(new LinearLayoutManager(parentActivity, LinearLayoutManager.HORIZONTAL, false));
            listServiceViewHolder.arvOrderCommodityList.setAdapter(new AfterServiceAdapter(parentActivity, orderServiceListVos));
        } else if (holder instanceof OneServiceViewHolder) {
            OrderServiceListVo orderServiceListVo = null;
            // The single layout shows only the first detail entry, and no commodity for a record
            // without one.
            if (!orderServiceListVos.isEmpty()) {
                orderServiceListVo = orderServiceListVos.get(0);
            }
            OneServiceViewHolder oneServiceViewHolder = (OneServiceViewHolder) holder;
            imageLoader.displayImage(orderServiceListVo == null ? null : orderServiceListVo.getShopImg(), oneServiceViewHolder.ivCommodityIcon, MallApplication.options);
            oneServiceViewHolder.tvCommodityName.setText(orderServiceListVo == null ? "" : "" + orderServiceListVo.getShopName());
            oneServiceViewHolder.tv_order_update_time.setText("更新时间：" + exitMoneyVo.getUpdateTime());
        }
    }

    @Override
    protected void onItemClick(RecyclerView parent, View view, int position) {
        super.onItemClick(parent, view, position);
        ExitMoneyVo exitMoneyVo = (ExitMoneyVo) data.get(position);
        Bundle bundle = new Bundle();
        // Passes ServiceType 2 and the record's service id in the bundle for
        // AfterServiceBarGoodsExchangActivity.
        bundle.putInt("ServiceType", 2);
        bundle.putInt("GoodsServiceId", exitMoneyVo.getServiceId());
        startActivity(AfterServiceBarGoodsExchangActivity.class, bundle);
    }

    /**
     * Maps status codes -2 to 4 to display text, e.g. 0 gives 等待审核 and 4 gives 完成售后; any other
     * code gives 状态错误.
     */
    private String statusStr(int status) {
        String str = "";
        switch (status) {
            case -2:
                str = "驳回换货";
                break;
            case -1:
                str = "驳回申请";
                break;
            case 0:
                str = "等待审核";
                break;
            case 1:
                str = "同意换货";
                break;
            case 2:
                str = "等待验货";
                break;
            case 3:
                str = "等待收货";
                break;
            case 4:
                str = "完成售后";
                break;
            default:
                str = "状态错误";
        }
        return str;
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_USER_EXCHANG_GOODS_LIST:
                emptyLoadSuccess();
                // Page 1 replaces the list, so a refresh does not append to old rows; later pages
                // are appended.
                if(numberPage == 1)
                    clearAllData();
                // The result content is cast unchecked to a list of ExitMoneyVo.
                List<ExitMoneyVo> exitMoneyList = (List<ExitMoneyVo>) success.getResultContent();
                addAll(exitMoneyList);
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case GET_USER_EXCHANG_GOODS_LIST:
                // NOT_MORE_DATA ends paging through isMaxPage, which loadMore checks, and ends the
                // empty-loading state.
                if (failure.getStatusCode() == StatusCode.NOT_MORE_DATA) {
                    emptyLoadSuccess();
                    isMaxPage = true;
                } else if (numberPage > 1) {
                    // The page that failed is asked for again by the next load.
                    --numberPage;
                }
                break;
        }
    }

    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        switch (complete.getRequestAction()) {
            case GET_USER_EXCHANG_GOODS_LIST:
                // The list is redrawn here rather than in the success handler.
                notifyDataChange();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the four views every record layout shares; both subclasses call super.initItemView and
     * then look up their own views.
     */
    protected class CommonalityServiceViewHolder extends BaseViewHolder {
        TextView tvOrderState;
        TextView tvOrderNumber;
        TextView tvOrderCreatedTime;
        TextView tvOrderTotal;

        public CommonalityServiceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            tvOrderState = (TextView) itemView.findViewById(R.id.tv_order_state);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tv_order_number);
            tvOrderCreatedTime = (TextView) itemView.findViewById(R.id.tv_order_created_time);
            tvOrderTotal = (TextView) itemView.findViewById(R.id.tv_order_total);
        }
    }

    protected class ListServiceViewHolder extends CommonalityServiceViewHolder {
        AlmightyRecyclerView arvOrderCommodityList;

        public ListServiceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            super.initItemView(itemView);
            arvOrderCommodityList = (AlmightyRecyclerView) itemView.findViewById(R.id.arv_order_commodity_list);
        }
    }

    protected class OneServiceViewHolder extends CommonalityServiceViewHolder {
        ImageView ivCommodityIcon;
        TextView tvCommodityName;
        TextView tv_order_update_time;

        public OneServiceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            super.initItemView(itemView);
            ivCommodityIcon = (ImageView) itemView.findViewById(R.id.iv_commodity_icon);
            tvCommodityName = (TextView) itemView.findViewById(R.id.tv_commodity_name);
            tv_order_update_time = (TextView) itemView.findViewById(R.id.tv_order_update_time);
        }
    }

}
