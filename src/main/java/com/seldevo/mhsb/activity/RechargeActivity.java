/*
 * Recharges a phone bill. The screen loads the recharge packages from the server and shows each as
 * a tappable cell in a grid. A tap asks for a payment method, then posts an order for the number
 * in the text field. Every server reply arrives in onRequestSuccess or onRequestFailure, switched
 * on its RequestAction, so payType and billRechargeOrder from earlier steps must be set before
 * later replies come in. The order reply goes to the external pay service, to a WeChat prepay
 * request, or to a balance payment that first checks for a pay password. Separately, typing an
 * 11-character number starts a background lookup, and a Handler posts its result back to show the
 * carrier.
 */
package com.seldevo.mhsb.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.recharge.bean.vo.BillRecharge;
import com.seldevo.mhsb.bean.recharge.bean.vo.BillRechargeOrder;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.http.request.Requester;
import com.seldevo.mhsb.service.PayService;
import com.seldevo.mhsb.service.weixinpay.WeixinBean;
import com.seldevo.mhsb.service.weixinpay.WeixinPayPort;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.utils.ToastUtil;
import com.seldevo.mhsb.view.FixGridLayout;
import com.seldevo.mhsb.view.ShowPayPwdDialog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账单充值
 */
public class RechargeActivity extends BaseActivity {
    private EditText et_recharge_number;
    private FixGridLayout fixGridLayout;
    private ImageView iv_select_user_phone_number;
    private TextView adrrnamess;
    /**
     * Created anew for each WeChat or balance payment and dismissed by the matching reply; it
     * stays null until the first of those.
     */
    private ProgressDialog progressDialog;
    /**
     * Set in showPayDialog before the order request goes out, and read when the order reply
     * arrives to choose the payment path.
     */
    private String payType;//支付方式
    /**
     * The latest order from the server. showDialogPwd and balancePay read it, so an order reply
     * must come before the balance path runs.
     */
    private BillRechargeOrder billRechargeOrder;
    private int screenWidth;
    /**
     * Set from the IS_PAY_PASSWORD reply: true only when the reply is exactly "YES".
     */
    private boolean isPayPwd; //是否设置支付密码
    /**
     * Gates IS_PAY_PASSWORD replies. It is cleared when the user goes off to set a password, and
     * set again by isPayPwd() and by the dialog's cancel button.
     */
    private boolean isHanvePwd = true;//判断是否需要 弹出 设置支付密码返回使用

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_recharge);
    }


    /**
     * Cells are a third of the screen wide and a quarter high; on a 1080 px screen that is 360 x
     * 270. fixGridHeightChange uses the same quarter steps.
     */
    @Override
    protected void initView() {
        fixGridLayout = (FixGridLayout) findViewById(R.id.fl_show_image);
        et_recharge_number = (EditText) findViewById(R.id.et_recharge_number);
        adrrnamess = (TextView) findViewById(R.id.adrrnamess);
        iv_select_user_phone_number = (ImageView) findViewById(R.id.iv_select_user_phone_number);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        fixGridLayout.setmCellHeight(screenWidth / 4);
        fixGridLayout.setmCellWidth(screenWidth / 3);
        // The text watcher is attached after this prefill, so the starting text does not start a
        // carrier lookup; a number picked later from contacts does.
        et_recharge_number.setText(MallApplication.user.getUserName());
        // 跳转系统联系人
        iv_select_user_phone_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request code 1 is the case that onActivityResult handles.
                startActivityForResult(intent, 1);
            }
        });
        //手机号定位
        et_recharge_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit that leaves exactly 11 characters after trimming starts a new lookup
                // thread, so repeated edits at that length each start one.
                if (et_recharge_number.getText().toString().trim().length() == 11) {
                    new mythread().start();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {
        // The pay listener is registered here, before any cell can exist to start a payment.
        getBillRecharges();
        // Callback for the path through payService.pay. On success the caller gets RESULT_OK and
        // this screen closes.
        payService.setListener(new PayService.PayListener() {
            @Override
            public void onPaySuccess(String info) {
                showShortToast(info);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onPayWait(String waitInfo) {

            }

            @Override
            public void onPayError(String errInfo) {
                showShortToast(errInfo);
            }
        });
    }


    /**
     * 获取账单充值的金额
     */
    private void getBillRecharges() {
        // Only the signed parameters are sent; the reply is handled in the
        // GET_CLOUDSHOPPING_BILLRECHARGES case.
        Map<String, Object> params = SignUtils.getParameters();
        RequestAction.GET_CLOUDSHOPPING_BILLRECHARGES.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_CLOUDSHOPPING_BILLRECHARGES);
    }


    /**
     * Dispatches each successful reply by its action. The order reply forks by payType, and the
     * pay-password reply then opens the balance dialog.
     */
    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_CLOUDSHOPPING_BILLRECHARGES:
                // Each package becomes one inflated cell showing its face value and its price. Its
                // package id is captured so that a tap on the cell orders that package.
                List<BillRecharge> list = (List<BillRecharge>) success.getResultContent();
                for (final BillRecharge b : list) {
                    View v = getLayoutInflater().inflate(R.layout.item_bill_recharge, null);
                    TextView tv_item_bill_one = (TextView) v.findViewById(R.id.tv_item_bill_one);
                    TextView tv_item_bill_two = (TextView) v.findViewById(R.id.tv_item_bill_two);
                    tv_item_bill_one.setText(b.getShowNum() + "元");
                    tv_item_bill_two.setText("￥" + b.getPayNum() + "元");
                    final String rid = b.getPackId();
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPayDialog(rid);
                        }
                    });
                    fixGridLayout.addView(v);
                }
                // Runs once, after all cells are added, so the height matches the final cell
                // count.
                fixGridHeightChange();
                break;
            case GET_CLOUDSHOPPING_BILLRECHARGE_ORDER:
                BillRechargeOrder bro = (BillRechargeOrder) success.getResultContent();
                // Kept for the balance path, which reads the amount and order number later in
                // showDialogPwd and balancePay.
                billRechargeOrder = bro;
                Log.e("MSG", bro.toString());
                // showPayDialog sends no order for union pay, so the "unionPay" branch below is
                // not reached from it.
                if ("aliPay".equals(payType)) {
                    //支付宝支付
                    payService.pay(this, bro.getBillNo(), bro.getNeedPayNum(), "billPay");
                } else if ("weChat".equals(payType)) {
                    //微信支付
                    progressDialog = new ProgressDialog(this);
                    // This dialog cannot be dismissed by touching outside it; the GET_WEIXIN_PAY
                    // reply closes it on both success and failure.
                    progressDialog.setMessage("请稍候，正在提交请求... ...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    weixinPay(bro);
                } else if ("unionPay".equals(payType)) {
                    //银联支付 ---  暂未开通
                } else if ("balance".equals(payType)) {
                    //余额支付
                    isPayPwd();
                }
                break;
            case IS_PAY_PASSWORD:
                // Replies are ignored while isHanvePwd is false, that is, after the user chose to
                // go set a password.
                if(isHanvePwd){
                String isPwd = (String) success.getResultContent();
                if ("YES".equals(isPwd)) {
                    isPayPwd = true;
                } else {
                    isPayPwd = false;
                }
                showDialogPwd();
                }
                break;
            case GET_CLOUDSHOPPING_PAY_BALANCE:
                String msg = (String) success.getResultContent();
                // progressDialog here is the one created in onClickOk when the user confirmed the
                // password. The screen then closes without setResult.
                progressDialog.dismiss();
                ToastUtil.showTextToast(this,msg,Toast.LENGTH_SHORT);
                finish();
                break;
            case GET_WEIXIN_PAY:
                WeixinBean weixinBean = (WeixinBean) success.getResultContent();
                // The prepay bean goes to the shared WeixinPayPort instance, and the wait dialog
                // is dismissed after that call.
                WeixinPayPort weixinPayPort = WeixinPayPort.getWeixinPayPort();
                weixinPayPort.weixinPay(this, weixinBean);
                progressDialog.dismiss();
                break;
        }
    }

    /**
     * Only balance and WeChat failures are handled here; failures of other actions produce no
     * feedback.
     */
    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case GET_CLOUDSHOPPING_PAY_BALANCE:
                showShortToast(failure.getMessage());
                // The balance request is only sent from onClickOk, which also creates
                // progressDialog.
                progressDialog.dismiss();
                break;
            case GET_WEIXIN_PAY:
                showShortToast(failure.getMessage());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    //此方法用于查询ContentProvider提供的所有联系人的一些信息
                    Uri contactData = data.getData();
                    // managedQuery ties the cursor to this activity's lifecycle; moveToFirst
                    // places it on the picked contact's row.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    c.moveToFirst();
                    // An empty string comes back when the contact has no mobile number, and that
                    // clears the field.
                    String phoneNum = getContactPhone(c);
                    et_recharge_number.setText(phoneNum);
                }
                break;
        }
    }

    /**
     * Reads the contact at the cursor's current row. It returns "" when HAS_PHONE_NUMBER is 0.
     * Otherwise it queries that contact's phone rows and keeps the last one of mobile type. For
     * example, rows mobile A, home B, mobile C give C.
     */
    private String getContactPhone(Cursor cursor) {
        int phoneColumn = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        String phoneResult = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            if (phones.moveToFirst()) {
                for (; !phones.isAfterLast(); phones.moveToNext()) {
                    int index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phones.getInt(typeindex);
                    String phoneNumber = phones.getString(index);
                    // 只取手机号码
                    switch (phone_type) {
                        case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                            phoneResult = phoneNumber;
                            break;

                    }
                }
                if (!phones.isClosed()) {
                    phones.close();
                }
            }
        }
        return phoneResult;
    }

    /**
     * 更新fixGridLayout的高度
     */
    private void fixGridHeightChange() {
        // Rows hold three cells, each a quarter of the screen width high. On 1080 px: 0 to 3 cells
        // give 270, 4 to 6 give 540, and more give 1080 (four rows), which stays the cap past 12
        // cells. The cast requires the grid's parent to be a LinearLayout.
        int count = fixGridLayout.getChildCount();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) fixGridLayout.getLayoutParams();
        if (count <= 3) {
            linearParams.height = screenWidth / 4;
        } else if (3 < count && count <= 6) {
            linearParams.height = screenWidth / 2;
        } else {
            linearParams.height = screenWidth;
        }
        fixGridLayout.setLayoutParams(linearParams);
    }

    /**
     * 微信支付
     */
    private void weixinPay(BillRechargeOrder orderInfo) {
        // Unlike most requests here, this writes into the map held by RequestAction.GET_WEIXIN_PAY
        // instead of a fresh signed map, so these keys overwrite values from the previous call.
        // The "billPay" remark matches the tag given to payService.pay.
        Map<String, Object> params = RequestAction.GET_WEIXIN_PAY.parameter.getParameters();
        params.put("tpWxPay.orderId", orderInfo.getBillNo());
        params.put("tpWxPay.totalFee", orderInfo.getNeedPayNum());
        params.put("tpWxPay.remark", "billPay");
        sendPostRequest(RequestAction.GET_WEIXIN_PAY);
    }

    /**
     * 弹出 设置支付密码是否 支付的提示
     */
    private void showDialogPwd() {
        // With a pay password, the amount dialog opens, and OK sends the balance payment and shows
        // a wait dialog. Without one, the user is asked whether to go set it.
        if(isPayPwd){
            ShowPayPwdDialog show = new ShowPayPwdDialog(this);
            show.showDialog(billRechargeOrder.getNeedPayNum(), new ShowPayPwdDialog.OkDialog() {
                @Override
                public void onClickOk(String psd) {
                    balancePay(psd);
                    // Created after the request is sent; the GET_CLOUDSHOPPING_PAY_BALANCE reply
                    // is what dismisses it.
                    progressDialog = new ProgressDialog(RechargeActivity.this);
                    progressDialog.setMessage("请稍候，正在支付... ...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }

                @Override
                public void onClickClose() {

                }
            });
        }else {
            // The positive button is labelled cancel and only sets isHanvePwd again. The negative
            // button, labelled confirm, opens SettingPayPasswordActivity and clears isHanvePwd, so
            // pay-password replies are dropped until isPayPwd() runs.
            new AlertDialog.Builder(this).setTitle("提示").setMessage("还没有设置支付密码，现在去设置？").setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isHanvePwd = true;
                }
            }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(SettingPayPasswordActivity.class);
                    isHanvePwd = false;
                }
            }).show();
        }

    }

    /**
     * Maps the tapped label to payType by comparing it, trimmed, with string resources; a label
     * matching none leaves the previous payType. Union pay stops with a toast. Every other choice
     * posts an order with the user id, the field's current text, the package id and payType.
     */
    private void showPayDialog(final String rid) {
        final String[] payTypes = getResourceStringArray(R.array.lab_billrecharge_payment_methods);
        new AlertDialog.Builder(this).setTitle("请选择支付方式").setItems(payTypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                if (getResourceString(R.string.zhifubao).equals(payTypes[i].trim())) {
                    payType = "aliPay";
                } else if (getResourceString(R.string.weixin).equals(payTypes[i].trim())) {
                    payType = "weChat";
                } else if (getResourceString(R.string.yinlian).equals(payTypes[i].trim())) {
                    payType = "unionPay";
                } else if (getResourceString(R.string.yunbi).equals(payTypes[i].trim())) {
                    payType = "balance";
                }
                if (getResourceString(R.string.yinlian).equals(payTypes[i].trim())) {
                    showShortToast("暂未开通银联支付，请重新选择支付方式");
                } else {
                    Map<String, Object> params = SignUtils.getParameters();
                    params.put("record.userId", MallApplication.user.getUserId());
                    // The Editable itself is put, holding whatever the field shows when the method
                    // is tapped; its length is not checked here.
                    params.put("record.phoneNo", et_recharge_number.getText());
                    params.put("record.rechargeId", rid);
                    params.put("record.payType", payType);
                    RequestAction.GET_CLOUDSHOPPING_BILLRECHARGE_ORDER.parameter.setParameters(params);
                    sendPostRequest(RequestAction.GET_CLOUDSHOPPING_BILLRECHARGE_ORDER);
                }
            }
        }).show();
    }

    /**
     * 是否设置支付密码
     */
    private void isPayPwd() {
        // The user asks here again (also after coming back from setting it): the answer is this
        // screen's.
        isHanvePwd = true;
        // Like weixinPay, this fills the action's own parameter map rather than a fresh signed
        // one.
        Map<String, Object> params = RequestAction.IS_PAY_PASSWORD.parameter.getParameters();
        params.put("userInfo.userId", MallApplication.user.getUserId());
        sendPostRequest(RequestAction.IS_PAY_PASSWORD);
    }

    /**
     * 余额支付
     */
    private void balancePay(String password) {
        // Needs billRechargeOrder from the order reply for the order number; the password is sent
        // exactly as typed into the dialog.
        Map<String, Object> params = SignUtils.getParameters();
        params.put("caOrder.userId", MallApplication.user.getUserId());
        params.put("caOrder.payPwd", password);
        params.put("caOrder.corderNo", billRechargeOrder.getBillNo());
        RequestAction.GET_CLOUDSHOPPING_PAY_BALANCE.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_CLOUDSHOPPING_PAY_BALANCE);
    }

    /**
     * Base address for the carrier lookup; mythread appends "?tel=" and the field text.
     */
    String httpUrl = "http://apis.baidu.com/apistore/mobilephoneservice/mobilephone";
    /**
     * Written by mythread on its own thread and read by the handler after message 1. It is null
     * when the request failed.
     */
    String jsonResult = "";

    /**
     * 发送GET请求，返回响应内容，失败时返回null
     */
    public String request(String httpUrl, String httpArg) {
        // Joins the URL and argument with "?", passes the result through Requester.localUrl, and
        // sends a GET with an apikey header. The body is read line by line, with "\r\n" added
        // after each line. Any exception is printed, and null is returned.
        String result = null;
        BufferedReader reader = null;
        StringBuffer sbf = new StringBuffer();
        String httpUrlSum = httpUrl + "?" + httpArg;
        try {
            URL url = new URL(Requester.localUrl(httpUrlSum));
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setRequestMethod("GET");
            // 填入apikey
            connection.setRequestProperty("apikey", "YOUR_API_KEY");
            connection.connect();
            InputStream is = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String strRead = null;

            while ((strRead = reader.readLine()) != null) {
                sbf.append(strRead);
                sbf.append("\r\n");
            }
            reader.close();
            result = sbf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each thread does one lookup and posts message 1 even when the result is null. If lookups
     * overlap, the handler reads whichever result was written last.
     */
    class mythread extends Thread {
        public void run() {
            super.run();
            String tel = et_recharge_number.getText().toString();
            jsonResult = request(httpUrl, "tel=" + tel);
            handler.sendEmptyMessage(1);
        }

    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and may
     * update adrrnamess.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (jsonResult == null) {
                        break;
                    }
                    try {
                        // Expects a "retData" object holding a "carrier" string. Bad JSON or
                        // missing keys throw JSONException, which is printed, and the label keeps
                        // its old text.
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        // 取json中的属性
                        String adrrname = jsonObject.getJSONObject("retData").getString("carrier");
                        // 手机号归属地
                        adrrnamess.setText(adrrname);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
