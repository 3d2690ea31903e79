/*
 * Shows the user's balance in a header above a paged list of balance changes. Each load sends the
 * user id and currentPageNum. Page 1 replaces the list and later pages append to it. The reply
 * also refreshes the header amount and its text size, and stores the balance handed to the
 * recharge and withdraw screens. Refresh and returning to the screen reset to page 1, while
 * scrolling to the end asks for the next page. The list is redrawn once the request completes.
 */
package com.seldevo.mhsb.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseListActivity;
import com.seldevo.mhsb.adapter.base.BaseViewHolder;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.integral.bean.vo.BalanceUpdateRecord;
import com.seldevo.mhsb.bean.user.bean.vo.UserBalanceRecordVo;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseComplete;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.view.MyTitleView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class UserBalanceActivity extends BaseListActivity implements View.OnClickListener {

    private View headerView;

    private TextView tv_user_balance;
    private Button btn_balance_recharge;
    private Button btn_withdraw_deposit;

    /**
     * One-based page index. Refresh and onRestart set it to 1, and load-more increments it before
     * the request.
     */
    private int currentPageNum = 1;
    /**
     * The balance last reported by the server, passed on to the recharge and withdraw screens. It
     * stays at its old value when the reply has no amount.
     */
    private double balanceMoney = 0;
    private BalanceUpdateRecord balanceUpdateRecord;
    /**
     * 保留两位小数点
     */
    private DecimalFormat decimalFormatTow = new DecimalFormat("0.00");

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_balance);
    }

    @Override
    protected void initData() {
        // On the first page the old rows are dropped before the request, so a reload never shows
        // stale entries next to new ones.
        if (currentPageNum == 1) {
            data.clear();
        }
        reLoad();
    }

    @Override
    protected void initView() {
        super.initView();
        headerView = inflate(R.layout.layout_user_balance_header, recyclerView, false);
        tv_user_balance = (TextView) headerView.findViewById(R.id.tv_user_balance);

        btn_balance_recharge = (Button) headerView.findViewById(R.id.btn_balance_recharge);
        btn_withdraw_deposit = (Button) headerView.findViewById(R.id.btn_withdraw_deposit);

        // Only recharge is shown. The withdraw button is hidden but still gets the listener, so
        // onClick handles both ids.
        btn_balance_recharge.setVisibility(View.VISIBLE);
        btn_balance_recharge.setOnClickListener(this);
        btn_withdraw_deposit.setVisibility(View.GONE);
        btn_withdraw_deposit.setOnClickListener(this);

        // Until the first reply arrives, the header shows the balance stored on the global user,
        // which must therefore be non-null here.
        tv_user_balance.setText(decimalFormatTow.format(MallApplication.user.getUserBalance()) + "");
        setTitleMode(MyTitleView.TitleMode.EDITABLE);
        setTitleText(R.string.lab_my_balance);
        // The title's edit button opens the payment-password screen, but only when isLogin()
        // returns true.
        setEditButtonText("设置密码");
        setEditButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    startActivity(SettingPayPasswordActivity.class);
                }
            }
        });

        setNormalHeader(headerView);
    }

    @Override
    protected boolean isEnableEmptyView() {
        return false;
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_USER_BALANCE_RECORD:
                // The list is cleared again here because onRefresh and onRestart do not go through
                // initData.
                if (currentPageNum == 1) {
                    data.clear();
                }
                balanceUpdateRecord = (BalanceUpdateRecord) success.getResultContent();
                if (balanceUpdateRecord != null && balanceUpdateRecord.getUserMoney() != null) {
                    // Larger amounts get a smaller font so they fit. From 1000 up to but not
                    // including 100000 the size is 45, and from 100000 upward it is 40. For
                    // example, 2500.5 gets size 45 and shows "2500.50". Below 1000 the layout's
                    // own size is kept.
                    if (balanceUpdateRecord.getUserMoney() >= 1000 && balanceUpdateRecord.getUserMoney() < 100000) {
                        tv_user_balance.setTextSize(45);
                    } else if (balanceUpdateRecord.getUserMoney() >= 100000) {
                        tv_user_balance.setTextSize(40);
                    }
                    tv_user_balance.setText(decimalFormatTow.format(balanceUpdateRecord.getUserMoney()) + "");
                    balanceMoney = balanceUpdateRecord.getUserMoney();
                } else {
                    // A missing record or a missing amount shows a bare "0", not "0.00", and
                    // leaves balanceMoney unchanged.
                    tv_user_balance.setText("0");
                }
                List<UserBalanceRecordVo> userBalanceRecordList = balanceUpdateRecord != null
                        ? balanceUpdateRecord.getuserMoneyRecordList() : null;
                // An empty or missing record list adds nothing, so a load-more past the last page
                // keeps the rows already shown.
                if (userBalanceRecordList != null && userBalanceRecordList.size() > 0) {
                    data.addAll(userBalanceRecordList);
                }

                emptyLoadSuccess();
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            default:
                break;
        }
    }

    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        switch (complete.getRequestAction()) {
            case GET_USER_BALANCE_RECORD:
                // The adapter is told about the new rows here, once per finished request, not in
                // the success branch.
                notifyDataChange();
                recyclerView.hideEmptyView();
                break;
            default:
                break;
        }
    }

    /**
     * 获取资金信息
     */
    private void getUserBalanceRecord() {
        Map<String, Object> params = SignUtils.getParameters();
        params.put("userId", MallApplication.user.getUserId());
        params.put("pageNum", currentPageNum);
        RequestAction.GET_USER_BALANCE_RECORD.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_USER_BALANCE_RECORD);
    }


    @Override
    public void reLoad() {
        emptyLoading();
        getUserBalanceRecord();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Both target screens receive the same two-decimal string, such as "88.00" for a balance
        // of 88.
        bundle.putString("userBalance", decimalFormatTow.format(balanceMoney) + "");
        switch (v.getId()) {
            case R.id.btn_balance_recharge:
                startActivity(UserRechargeActivity.class, bundle);
                break;
            case R.id.btn_withdraw_deposit:
                startActivity(UserWithdrawDepositActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from recharge or withdraw reloads page 1 so the header and list show the
        // changed balance.
        currentPageNum = 1;
        getUserBalanceRecord();
    }

    @Override
    protected void initItemData(final BaseViewHolder holder, int position) {
        UserBalanceViewHolder viewHolder = (UserBalanceViewHolder) holder;
        UserBalanceRecordVo userBalanceRecord = (UserBalanceRecordVo) data.get(position);
        String pre;
        // Record type 0 is money coming in, shown with "+" in the income colour. Every other type
        // is shown with "-" in the balance colour. For example, type 1 with 12.5 shows "-12.50".
        if (userBalanceRecord.getRecordType() == 0) {
            pre = "+";
            viewHolder.tv_balance_change_count.setTextColor(getResourceColor(R.color.text_general_income_color));
        } else {
            pre = "-";
            viewHolder.tv_balance_change_count.setTextColor(getResourceColor(R.color.text_general_balance_color));
        }
        viewHolder.tv_balance_change_reason.setText(userBalanceRecord.getRecordWhy());
        viewHolder.tv_balance_change_count.setText(pre + decimalFormatTow.format(userBalanceRecord.getrecordMoney()) + "");
        viewHolder.tv_balance_change_time.setText(userBalanceRecord.getCreateTime());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        currentPageNum = 1;
        getUserBalanceRecord();
    }

    @Override
    public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        super.onLoadMore(itemsCount, maxLastVisiblePosition);
        // The page number rises before the request is sent, so the request asks for the next page.
        currentPageNum++;
        getUserBalanceRecord();
    }


    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent) {
        // This header row uses header_balance_record and binds no data; the balance header set in
        // initView is a separate view.
        View header = inflate(R.layout.header_balance_record, parent, false);
        UserBalanceHeaderViewHolder viewHolder = new UserBalanceHeaderViewHolder(header);
        return viewHolder;
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindHeaderViewHolder(holder, position);
    }

    @Override
    protected boolean isEnableLoadMore() {
        return true;
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int type) {
        return new UserBalanceViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutResId(int type) {
        return R.layout.layout_in_out_record;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class UserBalanceHeaderViewHolder extends BaseViewHolder {

        public UserBalanceHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {

        }
    }

    class UserBalanceViewHolder extends BaseViewHolder {

        TextView tv_balance_change_reason;
        TextView tv_balance_change_count;
        TextView tv_balance_change_time;

        public UserBalanceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            // Keeps references to the three text views that initItemData fills for each record.
            tv_balance_change_reason = (TextView) itemView.findViewById(R.id.tv_balance_change_reason);
            tv_balance_change_count = (TextView) itemView.findViewById(R.id.tv_balance_change_count);
            tv_balance_change_time = (TextView) itemView.findViewById(R.id.tv_balance_change_time);
        }
    }
}
