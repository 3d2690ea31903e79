/*
 * Checks out cloud-shopping items passed in the intent and pays for them by Alipay, WeChat or
 * balance. initData builds the item rows, the total and the pay button state, and sets the pay
 * service listener. A click on the pay button first creates an order, and the order response then
 * calls pay, which branches on payType. waitingAction holds the one request this screen expects,
 * so responses to requests sent by other screens are ignored. The balance response, the pay
 * service listener and the WeChat broadcast all end in paySuccess, which deletes the items from
 * the local list and closes with RESULT_OK; each failure path re-enables the pay button.
 */
package com.seldevo.mhsb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopBillVo;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopOrderVo;
import com.seldevo.mhsb.db.CloudShopBillDBUtils;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.service.PayService;
import com.seldevo.mhsb.service.weixinpay.WeixinBean;
import com.seldevo.mhsb.service.weixinpay.WeixinPayPort;
import com.seldevo.mhsb.utils.ShowShoppingNumberUtil;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.view.ShowPayPwdDialog;

import java.util.ArrayList;
import java.util.Map;

/**
 * 云购结算：显示清单中选中的商品和合计，创建云购订单后按所选方式（支付宝、微信、云币余额）支付。
 * 支付成功后把这些商品从清单中删除
 */
public class CloudShoppingBillingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llCloudShoppingBillingList;
    private TextView tvCloudShoppingBillingPayType;
    private TextView tvCloudShoppingBillingTotal;
    private Button btnCloudShoppingBillingPay;

    /**
     * Items read from the "CloudShopBill" extra; after initData this list is never null.
     */
    private ArrayList<CloudShopBillVo> shopBills;
    /**
     * "aliPay", "weChat" and "balance" each select a branch in initData and pay; a null value
     * keeps the pay button disabled.
     */
    private String payType;
    /**
     * 已创建的订单；支付失败后再点支付时沿用它
     */
    private CloudShopOrderVo caOrder;
    /**
     * 本界面正在等待的请求（支付类请求其他界面也会发，只处理自己发的）
     */
    private RequestAction waitingAction;
    /**
     * Registered in initView and unregistered in onDestroy, so it receives results only while this
     * screen exists.
     */
    private WeixinPayReceiver weixinPayReceiver;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_cloudshopping_billing);
    }

    @Override
    protected void initView() {
        setTitleText("结算");
        llCloudShoppingBillingList = (LinearLayout) findViewById(R.id.ll_cloudshopping_billing_list);
        tvCloudShoppingBillingPayType = (TextView) findViewById(R.id.tv_cloudshopping_billing_pay_type);
        tvCloudShoppingBillingTotal = (TextView) findViewById(R.id.tv_cloudshopping_billing_total);
        btnCloudShoppingBillingPay = (Button) findViewById(R.id.btn_cloudshopping_billing_pay);
        weixinPayReceiver = new WeixinPayReceiver();
        // The action string must match the broadcast that carries the WeChat pay result.
        lbm.registerReceiver(weixinPayReceiver, new IntentFilter("weixin.pay.by.type"));
    }

    @Override
    protected void initData() {
        // A missing extra becomes an empty list, which keeps the pay button disabled.
        shopBills = getIntent().getParcelableArrayListExtra("CloudShopBill");
        if (shopBills == null) {
            shopBills = new ArrayList<>();
        }
        payType = getString("CloudShopPayType", null);
        // 每份1元，合计即数量之和（与清单页一致）
        int total = 0;
        for (CloudShopBillVo bill : shopBills) {
            View row = inflate(R.layout.item_cloudshopping_billing, llCloudShoppingBillingList, false);
            ((TextView) row.findViewById(R.id.tv_cloudshopping_billing_name)).setText(bill.getShopName());
            ((TextView) row.findViewById(R.id.tv_cloudshopping_billing_count)).setText("x" + bill.getShopNum());
            llCloudShoppingBillingList.addView(row);
            // For example, two items with counts 3 and 2 show "合计:￥5". Once an order exists, the
            // server's payNum replaces this figure.
            total += bill.getShopNum();
        }
        tvCloudShoppingBillingTotal.setText("合计:￥" + total);
        if ("aliPay".equals(payType)) {
            tvCloudShoppingBillingPayType.setText(R.string.zhifubao);
        } else if ("weChat".equals(payType)) {
            tvCloudShoppingBillingPayType.setText(R.string.weixin);
        } else if ("balance".equals(payType)) {
            tvCloudShoppingBillingPayType.setText(R.string.yunbi);
        } else {
            tvCloudShoppingBillingPayType.setText("请返回选择支付方式");
        }
        // The button is enabled only when a payment method was chosen and there is at least one
        // item.
        btnCloudShoppingBillingPay.setEnabled(payType != null && !shopBills.isEmpty());
        btnCloudShoppingBillingPay.setOnClickListener(this);
        // Results of payService.pay arrive here. Wait and error both re-enable the button, so a
        // retry pays the same order again.
        payService.setListener(new PayService.PayListener() {
            @Override
            public void onPaySuccess(String info) {
                paySuccess(info);
            }

            @Override
            public void onPayWait(String waitInfo) {
                showShortToast(waitInfo);
                btnCloudShoppingBillingPay.setEnabled(true);
            }

            @Override
            public void onPayError(String errInfo) {
                showShortToast(errInfo);
                btnCloudShoppingBillingPay.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cloudshopping_billing_pay:
                // The button is disabled before any request to stop a double submit; every failure
                // branch turns it back on.
                btnCloudShoppingBillingPay.setEnabled(false);
                // Once an order exists, a retry pays it instead of creating a second order.
                if (caOrder == null) {
                    createOrder();
                } else {
                    pay();
                }
                break;
        }
    }

    /**
     * 创建云购订单：活动id和数量各用逗号连接，如 "3,5" 与 "2,1"
     */
    private void createOrder() {
        StringBuilder cactivityIds = new StringBuilder();
        StringBuilder shopNums = new StringBuilder();
        for (CloudShopBillVo bill : shopBills) {
            // Both builders get a comma at the same moment, so the nth id always pairs with the
            // nth count.
            if (cactivityIds.length() > 0) {
                cactivityIds.append(",");
                shopNums.append(",");
            }
            cactivityIds.append(bill.getCactivityId());
            shopNums.append(bill.getShopNum());
        }
        Map<String, Object> params = SignUtils.getParameters();
        params.put("caOrder.userId", MallApplication.user.getUserId());
        params.put("caOrder.payType", payType);
        params.put("caOrder.cactivityIds", cactivityIds.toString());
        params.put("caOrder.shopNums", shopNums.toString());
        send(RequestAction.GET_CLOUDSHOPPING_CREATECAORDER, params);
    }

    /**
     * 按支付方式支付已创建的订单
     */
    private void pay() {
        // The amount comes from the created order, not from the local total.
        double amount = caOrder.getPayNum();
        if ("balance".equals(payType)) {
            // Balance payment asks for a password first. An empty password or closing the dialog
            // re-enables the button and sends nothing.
            new ShowPayPwdDialog(this).showDialog(amount, new ShowPayPwdDialog.OkDialog() {
                @Override
                public void onClickOk(String psd) {
                    if (TextUtils.isEmpty(psd)) {
                        showShortToast("请输入支付密码");
                        btnCloudShoppingBillingPay.setEnabled(true);
                        return;
                    }
                    Map<String, Object> params = SignUtils.getParameters();
                    params.put("caOrder.userId", MallApplication.user.getUserId());
                    params.put("caOrder.payPwd", psd);
                    params.put("caOrder.corderNo", caOrder.getCorderNo());
                    send(RequestAction.GET_CLOUDSHOPPING_PAY_BALANCE, params);
                }

                @Override
                public void onClickClose() {
                    btnCloudShoppingBillingPay.setEnabled(true);
                }
            });
        } else if ("aliPay".equals(payType)) {
            // The remark "caPay" goes to the pay service, and the result comes back through the
            // listener set in initData.
            payService.pay(this, caOrder.getCorderNo(), amount, "caPay");
        } else if ("weChat".equals(payType)) {
            // WeChat payment first asks the server for pay parameters. The response launches the
            // WeChat payment, and its result returns as a broadcast to WeixinPayReceiver.
            Map<String, Object> params = SignUtils.getParameters();
            params.put("tpWxPay.orderId", caOrder.getCorderNo());
            params.put("tpWxPay.totalFee", amount);
            params.put("tpWxPay.remark", "caPay");
            send(RequestAction.GET_WEIXIN_PAY, params);
        }
    }

    private void send(RequestAction action, Map<String, Object> params) {
        // Recording the action before sending lets the response handlers drop responses this
        // screen did not send. Only the most recent request is tracked.
        waitingAction = action;
        action.parameter.setParameters(params);
        sendPostRequest(action);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        // Other screens send the same request types, so any response that is not the one awaited
        // here is ignored.
        if (success.getRequestAction() != waitingAction) {
            return;
        }
        // Clearing the action means a second delivery of the same response is dropped.
        waitingAction = null;
        switch (success.getRequestAction()) {
            case GET_CLOUDSHOPPING_CREATECAORDER:
                // The order is stored even when it is null, so the next click goes back to
                // createOrder.
                caOrder = (CloudShopOrderVo) success.getResultContent();
                if (caOrder == null) {
                    showShortToast(success.getMessage());
                    btnCloudShoppingBillingPay.setEnabled(true);
                    break;
                }
                // The server's amount is shown, and payment starts at once without another click.
                tvCloudShoppingBillingTotal.setText("合计:￥" + caOrder.getPayNum());
                pay();
                break;
            case GET_CLOUDSHOPPING_PAY_BALANCE:
                String msg = (String) success.getResultContent();
                // The string content is used as the message when present; otherwise the response
                // message is used.
                paySuccess(TextUtils.isEmpty(msg) ? success.getMessage() : msg);
                break;
            case GET_WEIXIN_PAY:
                // The button stays disabled here; WeixinPayReceiver re-enables it if the payment
                // fails.
                WeixinPayPort.getWeixinPayPort().weixinPay(this, (WeixinBean) success.getResultContent());
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        if (failure.getRequestAction() != waitingAction) {
            return;
        }
        waitingAction = null;
        // Any failure of the awaited request shows its message and re-enables the button. caOrder
        // is kept, so after a failed payment the next click pays the same order.
        showShortToast(failure.getMessage());
        btnCloudShoppingBillingPay.setEnabled(true);
    }

    /**
     * 支付成功：从清单中删除已支付的商品，刷新清单角标，关闭界面
     */
    private void paySuccess(String info) {
        // Each bill of this checkout is deleted from the local list one at a time.
        for (CloudShopBillVo bill : shopBills) {
            CloudShopBillDBUtils.deleteOne(bill);
        }
        ShowShoppingNumberUtil.showCloudNumber();
        showShortToast(TextUtils.isEmpty(info) ? "支付成功" : info);
        // RESULT_OK tells the caller that these items were paid.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Without unregistering, the receiver would keep getting pay results after the screen is
        // gone.
        lbm.unregisterReceiver(weixinPayReceiver);
        super.onDestroy();
    }

    /**
     * 微信支付结果：int "weixinPayByType"，0 为支付成功
     */
    class WeixinPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to -1, and every non-zero code counts as failure.
            if (intent.getIntExtra("weixinPayByType", -1) == 0) {
                paySuccess("支付成功");
            } else {
                showShortToast("支付失败");
                btnCloudShoppingBillingPay.setEnabled(true);
            }
        }
    }
}
