/*
 * Shows the user's points total in a list header, with a paged list of point changes below it.
 * initData and reLoad fetch the current page. A pull to refresh resets to page 1 and a load-more
 * moves to the next page. The page number is the only state shared by these callers and the
 * success handler. A page-1 success clears the list, sets the total and appends the records; later
 * pages only append. Every finished request, successful or not, notifies the adapter once.
 */
package com.seldevo.mhsb.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseListActivity;
import com.seldevo.mhsb.adapter.base.BaseViewHolder;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.integral.bean.vo.IntegralUpdateRecord;
import com.seldevo.mhsb.bean.user.bean.vo.UserIntegralRecordVo;
import com.seldevo.mhsb.http.StatusCode;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseComplete;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 个人中心我的积分详情界面
 */
public class UserIntegralActivity extends BaseListActivity {
    /**
     * 1-based page number. Refresh sets it to 1, load-more increments it, and both the request
     * builder and the success handler read it.
     */
    private int currentPageNum = 1;
    private TextView tv_user_integral;
    //积分明细列表数据
    private IntegralUpdateRecord integralUpdateRecord;
    private View headerView;
    /**
     * The pattern "0" formats with no fraction digits.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0");

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_balance);
    }

    @Override
    protected void initData() {

        reLoad();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(R.string.lab_my_points);
        // Inflated with recyclerView as the layout parent but not attached, then handed to
        // setNormalHeader.
        headerView = inflate(R.layout.layout_user_integral_header, recyclerView, false);
        tv_user_integral = (TextView) headerView.findViewById(R.id.tv_user_integral);
        setNormalHeader(headerView);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        super.onRequestSuccess(success);
        switch (success.getRequestAction()) {
            case GET_USER_INTEGRAL_RECORD:
                // Only the first page replaces the list; later pages add to it.
                if (currentPageNum == 1) {
                    clearAllData();
                }
                integralUpdateRecord = (IntegralUpdateRecord) success.getResultContent();
                // A null total shows 0. Otherwise it is rounded half up, so 12.5 becomes 13 and
                // then "13".
                if (integralUpdateRecord.getuserIntegral() == null) {
                    tv_user_integral.setText("0");
                } else {
                    tv_user_integral.setText("" + decimalFormat.format(Math.round(integralUpdateRecord.getuserIntegral())));
                }
                List<UserIntegralRecordVo> userIntegralRecordList = integralUpdateRecord.getUserIntegralRecordList();
                // A null or empty record list leaves the existing rows unchanged.
                if (userIntegralRecordList != null && userIntegralRecordList.size() > 0) {
                    data.addAll(userIntegralRecordList);
                }
                break;
        }
    }

    @Override
    protected boolean isEnableEmptyView() {
        // With no empty view, the points header stays visible even when there are no records.
        return false;
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        super.onRequestFailure(failure);
        switch (failure.getRequestAction()) {
            case GET_USER_INTEGRAL_RECORD: //获取积分明细列表
                // When the server reports no more data, the header text is parsed as a number and
                // rewritten as "0" if it equals zero.
                if (failure.getStatusCode() == StatusCode.NOT_MORE_DATA) {
                    Double money = Double.parseDouble(tv_user_integral.getText().toString());
                    if (money == 0) {
                        tv_user_integral.setText("0");
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        super.onRequestCompleted(complete);
        switch (complete.getRequestAction()) {
            case GET_USER_INTEGRAL_RECORD:
                // Runs once per request after success or failure, so a single notify covers both
                // the cleared and the appended data.
                notifyDataChange();
                break;
        }
    }

    //获取积分明细数据
    private void getUserIntegralRecord() {
        // Mutates the enum's shared parameter map in place; each call overwrites userId and
        // pageNum.
        Map<String, Object> parameters = RequestAction.GET_USER_INTEGRAL_RECORD.parameter.getParameters();
        parameters.put("userId", MallApplication.user.getUserId());
        parameters.put("pageNum", currentPageNum);
        sendPostRequest(RequestAction.GET_USER_INTEGRAL_RECORD);
    }


    @Override
    public void reLoad() {
        // Runs at startup with currentPageNum still 1, so the first load is page 1.
        emptyLoading();
        getUserIntegralRecord();
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        UserBalanceViewHolder viewHolder = (UserBalanceViewHolder) holder;
        UserIntegralRecordVo userIntegralRecord = (UserIntegralRecordVo) data.get(position);
        String pre;
        // A record type of 0 is a gain, shown with "+" and the income color. Any other type shows
        // "-" and the balance color, so type 1 with 30.4 points displays "-30".
        if (userIntegralRecord.getRecordType() == 0) {
            pre = "+";
            viewHolder.tv_balance_change_count.setTextColor(getResources().getColor(R.color.text_general_income_color));
        } else {
            pre = "-";
            viewHolder.tv_balance_change_count.setTextColor(getResources().getColor(R.color.text_general_balance_color));
        }
        viewHolder.tv_balance_change_reason.setText(userIntegralRecord.getRecordWhy());
        viewHolder.tv_balance_change_count.setText(pre + Math.round(userIntegralRecord.getRecordIntegral()));
        viewHolder.tv_balance_change_time.setText(userIntegralRecord.getCreateTime());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        currentPageNum = 1;
        getUserIntegralRecord();
    }

    @Override
    public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        super.onLoadMore(itemsCount, maxLastVisiblePosition);
        // The page is incremented before the request is sent and is not rolled back if the request
        // fails.
        currentPageNum++;
        getUserIntegralRecord();
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent) {
        // Uses header_balance_record, a different layout from the points header given to
        // setNormalHeader.
        View header = inflate(R.layout.header_balance_record, parent, false);
        return new UserBalanceHeaderViewHolder(header);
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


    /**
     * Holds no child views; initItemView is empty.
     */
    class UserBalanceHeaderViewHolder extends BaseViewHolder {
        public UserBalanceHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {

        }
    }

    /**
     * Row holder for one points record: reason, signed amount and time.
     */
    class UserBalanceViewHolder extends BaseViewHolder {

        TextView tv_balance_change_reason;
        TextView tv_balance_change_count;
        TextView tv_balance_change_time;

        public UserBalanceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            tv_balance_change_reason = (TextView) itemView.findViewById(R.id.tv_balance_change_reason);
            tv_balance_change_count = (TextView) itemView.findViewById(R.id.tv_balance_change_count);
            tv_balance_change_time = (TextView) itemView.findViewById(R.id.tv_balance_change_time);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
