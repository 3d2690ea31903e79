/*
 * Lets the signed-in user top up their balance with Alipay or WeChat. Picking a method in the
 * dialog records payType and sends an order request. Tapping the recharge button checks the typed
 * amount, disables the button and posts REQUEST_CONFIRM_MONEY. The success handler then either
 * hands the returned order to PayService for Alipay, whose listener reports the outcome, or
 * requests WeChat payment data and passes it to WeixinPayPort. WeChat results come back as a local
 * broadcast caught by WeixinPayReceiver, which is registered in initView and unregistered in
 * onDestroy.
 */
package com.seldevo.mhsb.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.user.bean.vo.UserRechargeVo;
import com.seldevo.mhsb.http.StatusCode;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.service.PayService;
import com.seldevo.mhsb.service.weixinpay.WeixinBean;
import com.seldevo.mhsb.service.weixinpay.WeixinPayPort;
import com.seldevo.mhsb.utils.SignUtils;

import java.util.Map;

public class UserRechargeActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    //充值金额
    private EditText insert_recharge_money_text;
    //充值列表
    private RelativeLayout uer_pay_recharge_list;
    //用户余额
    private TextView user_recharge_money_text;
    //充值方式
    private TextView user_recharge_name_text;
    //充值按钮
    private Button recharge_btn;
    //充值
    private Double money = 0.0;
    //充值返回类
    private UserRechargeVo userRechargeVo;
    //支付类型
    private int payType = 0;
    //微信支付返回结果
    private int weixinPayType = -2;

    /**
     * Created only when a WeChat order comes back and null before that, so every dismiss checks
     * for null first.
     */
    private ProgressDialog progressDialog;
    /**
     * Listens on the local broadcast manager for the "weixin.pay.by.type" action. It must be
     * unregistered in onDestroy.
     */
    private WeixinPayReceiver weixinPayReceiver;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_recharge);
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.lab_rechargeable));
        insert_recharge_money_text = (EditText) findViewById(R.id.insert_recharge_money_text);
        user_recharge_money_text = (TextView) findViewById(R.id.user_recharge_money_text);
        user_recharge_name_text = (TextView) findViewById(R.id.user_recharge_name_text);
        recharge_btn = (Button) findViewById(R.id.recharge_btn);
        uer_pay_recharge_list = (RelativeLayout) findViewById(R.id.uer_pay_recharge_list);
        recharge_btn.setOnClickListener(this);
        // The button stays disabled until an enabled payment method (Alipay or WeChat) is picked.
        recharge_btn.setEnabled(false);
        insert_recharge_money_text.addTextChangedListener(this);
        uer_pay_recharge_list.setOnClickListener(this);
        weixinPayReceiver = new WeixinPayReceiver();
        // The same action string is checked again inside WeixinPayReceiver.onReceive, so the two
        // must stay equal.
        IntentFilter intentFilter = new IntentFilter("weixin.pay.by.type");
        lbm.registerReceiver(weixinPayReceiver, intentFilter);
    }

    @Override
    protected void initData() {
        // The balance from getString under "userBalance", defaulting to "0.00", is first saved to
        // shared preferences and then read back for display.
        sharedPreferencesUtils.saveString("userBalance",getString("userBalance","0.00"));
        user_recharge_money_text.setText(sharedPreferencesUtils.getString("userBalance"));
        // Alipay results arrive through this listener. Success re-enables the button, shows a
        // toast, returns RESULT_OK and closes. An error re-enables the button so the user can
        // retry, and the wait state does nothing.
        payService.setListener(new PayService.PayListener() {
            @Override
            public void onPaySuccess(String title) {
                recharge_btn.setEnabled(true);
                showShortToast(title);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onPayWait(String title) {

            }

            @Override
            public void onPayError(String title) {
                recharge_btn.setEnabled(true);
                showShortToast(title);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.uer_pay_recharge_list:
                // Choices are matched by trimmed text against the zhifubao, weixin and yinlian
                // strings, so the array entries must equal those strings apart from surrounding
                // spaces.
                final String[] payTypes = getResourceStringArray(R.array.lab_billrecharge_payment_methods);
                // 创建对话框构建器
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择支付方式").setItems(payTypes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                if (getResourceString(R.string.zhifubao).equals(payTypes[which].trim())) {
                                    recharge_btn.setEnabled(true);
                                    payType = 1;
                                    user_recharge_name_text.setText("支付宝");
                                } else if (getResourceString(R.string.weixin).equals(payTypes[which].trim())) {
                                    recharge_btn.setEnabled(true);
                                    payType = 2;
                                    user_recharge_name_text.setText("微信支付");
                                } else if (getResourceString(R.string.yinlian).equals(payTypes[which].trim())) {
                                    // UnionPay sets payType 3 but does not enable the button, and
                                    // afterTextChanged never enables it for 3 either.
                                    payType = 3;
                                    user_recharge_name_text.setText("银联支付");
                                }
                                // Every choice except UnionPay sends an order request with the
                                // current payType, phone number and recharge id sent empty. A
                                // choice that matches none of the three strings keeps the previous
                                // payType.
                                if (!getResourceString(R.string.yinlian).equals(payTypes[which].trim())) {
                                    Map<String, Object> map = SignUtils.getParameters();
                                    map.put("record.userId", MallApplication.user.getUserId());
                                    map.put("record.phoneNo", "");
                                    map.put("record.rechargeId", "");
                                    map.put("record.payType", payType);
                                    RequestAction.GET_CLOUDSHOPPING_BILLRECHARGE_ORDER.parameter.setParameters(map);
                                    sendPostRequest(RequestAction.GET_CLOUDSHOPPING_BILLRECHARGE_ORDER);
                                } else {
                                    showShortToast("暂未开通银联支付，请重新选择支付方式");
                                }
                            }
                        }).show();
                break;
            case R.id.recharge_btn:
                try {
                    // A blank or non-numeric entry throws NumberFormatException and lands in the
                    // catch, which only shows a toast and leaves the button as it was.
                    money = Double.parseDouble(insert_recharge_money_text.getText().toString());
                    // The accepted range is 0.01 up to but not including 10000. For example,
                    // 9999.99 passes, while 10000 and 0.005 are rejected without disabling the
                    // button.
                    if (money < 0.01 || money >= 10000) {
                        showShortToast("充值金额超出范围");
                        return;
                    } else {
                        // The button stays disabled while the order request is in flight, which
                        // blocks a second submission. The pay listener, a failed request or new
                        // text input re-enables it.
                        recharge_btn.setEnabled(false);
                        loadMoney();
                    }

                } catch (Exception e) {
                    showShortToast(getString(R.string.lab_money_error));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = insert_recharge_money_text.length();
        // Non-empty text enables the button once Alipay or WeChat is picked; the amount is only
        // validated on click.
        recharge_btn.setEnabled(length > 0 && (payType == 1 || payType == 2));
    }

    private void loadMoney() {
        // onClick already rejects amounts below 0.01 before calling here, so the zero branch sends
        // nothing.
        if (money == 0 || money == null) {

        } else {
            Map<String, Object> map = SignUtils.getParameters();
            map.put("userMoneyIn.userId", MallApplication.user.getUserId());
            // The amount is sent as the parsed Double, with payType as chosen in the dialog.
            map.put("userMoneyIn.moneyIn", money);
            map.put("userMoneyIn.payType", payType);
            RequestAction.REQUEST_CONFIRM_MONEY.parameter.setParameters(map);
            sendPostRequest(RequestAction.REQUEST_CONFIRM_MONEY);
            showLongToast(getString(R.string.lab_loadding));
        }
    }

    @Override
    public void onRequestSuccess(ResponseSuccess result) {
        switch (result.getRequestAction()) {
            case REQUEST_CONFIRM_MONEY:
                // The returned order's own payType picks the payment path: 1 for Alipay, 2 for
                // WeChat, and any other value does nothing further.
                if (result.getStatusCode() == StatusCode.REQUEST_SUCCESS) {
                    userRechargeVo = (UserRechargeVo) result.getResultContent();
                    if (userRechargeVo.getPayType() == 1) {
                        // PayService gets the order number, two texts built from the app name, the
                        // order amount and pay_from turned into a string; its outcome reaches the
                        // listener set in initData.
                        payService.pay(this, userRechargeVo.getMoneyinNo(), "[" + getString(R.string.app_name) + "]用户充值", "来自" + getString(R.string.app_name) + "的用户充值", userRechargeVo.getMoneyIn(), userRechargeVo.getPay_from() + "");
                    } else if (userRechargeVo.getPayType() == 2) {
                        // The dialog cannot be dismissed by touching outside it. It stays up until
                        // the WeChat result broadcast arrives or the WeChat request fails.
                        this.progressDialog = new ProgressDialog(this);
                        this.progressDialog.setMessage("请稍候，正在提交请求... ...");
                        this.progressDialog.setCanceledOnTouchOutside(false);
                        this.progressDialog.show();
                        weixinPay(userRechargeVo);
                    }
                } else {
                    showLongToast(result.getMessage());
                }
                break;
            case GET_WEIXIN_PAY:
                // The WeChat payment data from the server is passed to the instance from
                // getWeixinPayPort, which is given this activity as context.
                WeixinBean weixinBean = (WeixinBean) result.getResultContent();
                WeixinPayPort weixinPayPort = WeixinPayPort.getWeixinPayPort();
                weixinPayPort.weixinPay(this, weixinBean);
                break;
        }
    }

    private void weixinPay(UserRechargeVo userRechargeVo) {
        // Unlike the other requests here, this map is taken from GET_WEIXIN_PAY's own parameters
        // instead of SignUtils.getParameters and is not passed back through setParameters.
        Map<String, Object> parameter = RequestAction.GET_WEIXIN_PAY.parameter.getParameters();
        parameter.put("tpWxPay.orderId", userRechargeVo.getMoneyinNo());
        parameter.put("tpWxPay.totalFee", userRechargeVo.getMoneyIn());
        parameter.put("tpWxPay.remark", "czPay");
        sendPostRequest(RequestAction.GET_WEIXIN_PAY);
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case REQUEST_CONFIRM_MONEY:
                // No order was created, so the button that onClick disabled is enabled again.
                showLongToast(failure.getMessage());
                recharge_btn.setEnabled(true);
                break;
            case GET_WEIXIN_PAY:
                // No WeChat payment starts: the progress dialog closes and the user may try again.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                recharge_btn.setEnabled(true);
                showLongToast(failure.getMessage());
                break;
            case IS_PAY_PASSWORD:
                showLongToast(failure.getMessage());
                break;
        }
    }

    /**
     * Receives the WeChat payment outcome as an int extra, and always dismisses the progress
     * dialog first, before even checking the action.
     */
    class WeixinPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            String action = intent.getAction();
            if ("weixin.pay.by.type".equals(action)) {
                // A missing extra reads as -1.
                weixinPayType = intent.getIntExtra("weixinPayByType", -1);
                // Codes 0 and -2 both show the success toast and close the screen, and -1 shows an
                // error toast and closes. Any other code leaves the screen open with only the
                // dialog dismissed.
                if (weixinPayType == 0) {
                    Toast.makeText(context, "充值成功！", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (weixinPayType == -2) {
                    Toast.makeText(context, "充值成功！", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (weixinPayType == -1) {
                    Toast.makeText(context, "未知错误！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initView, so the receiver stops getting broadcasts once the
        // screen is destroyed.
        lbm.unregisterReceiver(weixinPayReceiver);
        super.onDestroy();
    }
}
