/*
 * Loads one after-sales exchange record and lists its fields as label and value rows. initView
 * reads the service type (default 2) and service id from the launch extras, and reLoad posts both
 * as GET_AFTER_SERVICE_DETAILS. On success showDetails rebuilds the row container from scratch. A
 * null result or a failed request both fall back to the reload state, with reLoad named as the
 * retry method. Rows pass through addRow, which drops empty values, so the rows shown depend on
 * which fields the server filled in.
 */
package com.seldevo.mhsb.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.bean.after.service.bean.vo.AfterServiceDeatilsVo;
import com.seldevo.mhsb.bean.after.service.bean.vo.OrderServiceDetailListVo;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.SignUtils;

import java.util.Map;

/**
 * 售后（换货）详情：int "ServiceType"、int "GoodsServiceId"，逐项显示服务记录
 */
public class AfterServiceBarGoodsExchangActivity extends BaseActivity {

    private LinearLayout llAfterServiceDetail;
    private int serviceType;
    private int serviceId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_after_service_bar_goods_exchang);
    }

    @Override
    protected void initView() {
        setTitleText("售后详情");
        // The default 2 is used when the extra is missing, and it is sent unchanged as
        // orderService.serviceType.
        serviceType = getInt("ServiceType", 2);
        serviceId = getInt("GoodsServiceId", 0);
        llAfterServiceDetail = (LinearLayout) findViewById(R.id.ll_after_service_detail);
    }

    @Override
    protected void initData() {
        reLoad();
    }

    @Override
    public void reLoad() {
        emptyLoading();
        Map<String, Object> params = SignUtils.getParameters();
        params.put("orderService.serviceId", serviceId);
        params.put("orderService.serviceType", serviceType);
        // The parameters are set on the shared enum constant, so they must be filled before
        // sendPostRequest reads it.
        RequestAction.GET_AFTER_SERVICE_DETAILS.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_AFTER_SERVICE_DETAILS);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_AFTER_SERVICE_DETAILS:
                AfterServiceDeatilsVo details = (AfterServiceDeatilsVo) success.getResultContent();
                // A success response with no content is handled like a failure: reLoad is bound as
                // the retry action and the response message is shown.
                if (details == null) {
                    clickReloadButton(this, "reLoad");
                    emptyLoadFailure(success.getMessage(), "重新加载");
                    break;
                }
                emptyLoadSuccess();
                showDetails(details);
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case GET_AFTER_SERVICE_DETAILS:
                clickReloadButton(this, "reLoad");
                emptyLoadFailure(failure.getMessage(), "重新加载");
                break;
        }
    }

    private void showDetails(AfterServiceDeatilsVo details) {
        // Clearing first keeps a second load through reLoad from appending a duplicate set of
        // rows.
        llAfterServiceDetail.removeAllViews();
        addRow("服务编号", details.getServiceNo());
        addRow("服务状态", statusStr(details.getStatus()));
        addRow("申请时间", details.getCreateTime());
        addRow("更新时间", details.getUpdateTime());
        // The currency prefix makes these two values non-empty, so addRow always shows both amount
        // rows.
        addRow("订单金额", "￥" + details.getOrderNeedPay());
        addRow("服务金额", "￥" + details.getServiceMoney());
        // A null detail list only skips the goods rows; the rows after it are still added.
        if (details.getOrderServiceDetailList() != null) {
            for (OrderServiceDetailListVo commodity : details.getOrderServiceDetailList()) {
                // The spec name gets a leading space only when present. For example, name "Shirt",
                // spec "L" and count 2 give "Shirt L x2"; with no spec the row reads "Shirt x2".
                String spec = TextUtils.isEmpty(commodity.getSpecName()) ? "" : " " + commodity.getSpecName();
                addRow("商品", commodity.getShopName() + spec + " x" + commodity.getShopNum());
            }
        }
        addRow("申请说明", details.getUser_shenqing_desc());
        addRow("驳回说明", details.getBusiness_bohui_desc());
        addRow("寄回快递", details.getUser_tuihuanhuo_expressName());
        addRow("寄回单号", details.getUser_tuihuanhuo_expressNo());
        addRow("验货驳回说明", details.getBusiness_yanhuo_bohui_desc());
        addRow("驳回快递", details.getBohui_expressName());
        addRow("驳回单号", details.getBohui_expressNo());
        addRow("换货快递", details.getBusiness_huanhuo_expressName());
        addRow("换货单号", details.getBusiness_huanhuo_expressNo());
    }

    /**
     * 加一行“名称：内容”，内容为空时不显示
     */
    private void addRow(String label, String value) {
        // A null or empty value skips the row entirely, so stages the service has not reached
        // produce no line.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        View row = inflate(R.layout.item_after_service_detail_row, llAfterServiceDetail, false);
        ((TextView) row.findViewById(R.id.tv_after_service_detail_label)).setText(label);
        ((TextView) row.findViewById(R.id.tv_after_service_detail_value)).setText(value);
        // The row is added only after both texts are set.
        llAfterServiceDetail.addView(row);
    }

    /**
     * 与售后列表相同的状态名称
     */
    private String statusStr(int status) {
        // Statuses -2 through 4 have their own label; any other number shows the error label.
        switch (status) {
            case -2:
                return "驳回换货";
            case -1:
                return "驳回申请";
            case 0:
                return "等待审核";
            case 1:
                return "同意换货";
            case 2:
                return "等待验货";
            case 3:
                return "等待收货";
            case 4:
                return "完成售后";
            default:
                return "状态错误";
        }
    }
}
