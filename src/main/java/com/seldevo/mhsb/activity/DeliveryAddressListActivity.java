/*
 * Loads all of the user's addresses in one request, with load-more turned off, and shows them as a
 * list. Refresh and reload both call loadAddressList, and each success replaces the whole list.
 * When opened with "isGetAddress", tapping an address returns it as "user_address" with RESULT_OK;
 * otherwise taps do nothing.
 */
package com.seldevo.mhsb.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseListActivity;
import com.seldevo.mhsb.adapter.base.BaseViewHolder;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.address.bean.vo.AddressInfoVo;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseComplete;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.SignUtils;

import java.util.List;
import java.util.Map;

/**
 * 收货地址列表。带 boolean "isGetAddress" 打开时，点一条地址就把它作为 "user_address" 返回（RESULT_OK）
 */
public class DeliveryAddressListActivity extends BaseListActivity {

    /**
     * False unless the launching intent sets it, so taps are ignored by default.
     */
    private boolean isGetAddress;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_delivery_address_list);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("收货地址");
        isGetAddress = getIntent().getBooleanExtra("isGetAddress", false);
    }

    @Override
    protected void initData() {
        reLoad();
    }

    @Override
    protected boolean isEnableLoadMore() {
        // 一次返回全部地址
        return false;
    }

    @Override
    public void reLoad() {
        emptyLoading();
        loadAddressList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Unlike reLoad, refresh sends the request without calling emptyLoading first.
        loadAddressList();
    }

    private void loadAddressList() {
        Map<String, Object> params = SignUtils.getParameters();
        // Needs a logged-in user in MallApplication.user to supply the user id.
        params.put("userDspt.userId", MallApplication.user.getUserId());
        RequestAction.SELECT_USER_DSPT_LIST.parameter.setParameters(params);
        sendPostRequest(RequestAction.SELECT_USER_DSPT_LIST);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case SELECT_USER_DSPT_LIST:
                emptyLoadSuccess();
                // Clearing before adding means each response replaces the list rather than adding
                // duplicates.
                clearAllData();
                addAll((List<AddressInfoVo>) success.getResultContent());
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case SELECT_USER_DSPT_LIST:
                // A failure on either the first load or a refresh shows the reload state with
                // reLoad as the retry method.
                clickReloadButton(this, "reLoad");
                emptyLoadFailure(failure.getMessage(), "重新加载");
                break;
        }
    }

    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        switch (complete.getRequestAction()) {
            case SELECT_USER_DSPT_LIST:
                // Runs after both success and failure, so the list view matches the data either
                // way.
                notifyDataChange();
                break;
        }
    }

    @Override
    protected void onItemClick(RecyclerView parent, View itemView, int position) {
        if (isGetAddress) {
            Intent intent = new Intent();
            // The chosen address object itself is returned, and the screen closes at once.
            intent.putExtra("user_address", (AddressInfoVo) data.get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int type) {
        return new AddressViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutResId(int type) {
        return R.layout.item_delivery_address;
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        AddressViewHolder viewHolder = (AddressViewHolder) holder;
        AddressInfoVo address = (AddressInfoVo) data.get(position);
        viewHolder.tv_delivery_address_name.setText(address.getDsptName());
        viewHolder.tv_delivery_address_phone.setText(address.getDsptPhone());
        // Area and street address are joined with one space; for example, area "A" and address "B"
        // show "A B".
        viewHolder.tv_delivery_address_detail.setText(address.getDsptArea() + " " + address.getDsptAddress());
    }

    class AddressViewHolder extends BaseViewHolder {
        TextView tv_delivery_address_name;
        TextView tv_delivery_address_phone;
        TextView tv_delivery_address_detail;

        public AddressViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            tv_delivery_address_name = (TextView) itemView.findViewById(R.id.tv_delivery_address_name);
            tv_delivery_address_phone = (TextView) itemView.findViewById(R.id.tv_delivery_address_phone);
            tv_delivery_address_detail = (TextView) itemView.findViewById(R.id.tv_delivery_address_detail);
        }
    }
}
