/*
 * Form for submitting the delivery details of a cloud-shopping participation. It shows the header
 * from the launch extras and opens DeliveryAddressListActivity (request code 1001) to pick an
 * address. The chosen address comes back in onActivityResult, is kept in selectedAddressInfo and
 * is shown by initAddress, which also enables the submit button. Submitting posts the user,
 * activity and participation ids, the address id and the typed message. Success clears the text
 * and closes the screen; failure shows the server message as a toast.
 */
package com.seldevo.mhsb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.address.bean.vo.AddressInfoVo;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.view.PhoneNoTextView;

import java.util.Map;

public class CloudShoppingSubReceiptMsgActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private EditText et_subrecepit_content;
    private TextView tv_subrecepit_content_count;
    private Button btn_submit_subreceipt;
    private ImageView iv_cloud_shopping_subreceipt_icon;
    private TextView tv_cloud_shopping_subreceipt_name, tv_cloud_shopping_subreceipt_number, tv_cloud_shopping_subreceipt_total, tv_cloud_shopping_subreceipt_saled;
    private int patrInid, cactivityId, inNum;
    private String  cactivityIcon, cactivityName, cactivityNo, luckyCode;
    private LinearLayout ll_sub_confirm_choose_address;
    /**
     * Set only by onActivityResult; submitReceiptMsg needs it to be non-null.
     */
    private AddressInfoVo selectedAddressInfo;
    private LinearLayout llUserAddress;
    private TextView tvUserName;
    private PhoneNoTextView tvUserTel;
    private TextView tvUserAddress;
    private TextView tvNotAddressHint;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_cloudshopping_subreceipt);
    }

    @Override
    protected void initView() {
        // The same extras that the detail screen reads. Ints default to 0 and strings to "".
        patrInid = getInt("accept.partInId", 0);
        cactivityId = getInt("cactivityId", 0);
        cactivityIcon = getString("cactivityIcon", "");
        cactivityName = getString("cactivityName", "");
        cactivityNo = getString("cactivityNo", "");
        luckyCode = getString("luckyCode", "");
        inNum = getInt("inNum", 0);

        iv_cloud_shopping_subreceipt_icon = (ImageView) findViewById(R.id.iv_cloud_shopping_subreceipt_icon);
        tv_cloud_shopping_subreceipt_name = (TextView) findViewById(R.id.tv_cloud_shopping_subreceipt_name);
        tv_cloud_shopping_subreceipt_number = (TextView) findViewById(R.id.tv_cloud_shopping_subreceipt_number);
        tv_cloud_shopping_subreceipt_total = (TextView) findViewById(R.id.tv_cloud_shopping_subreceipt_total);
        tv_cloud_shopping_subreceipt_saled = (TextView) findViewById(R.id.tv_cloud_shopping_subreceipt_saled);
        ll_sub_confirm_choose_address = (LinearLayout) findViewById(R.id.ll_sub_confirm_choose_address);
        btn_submit_subreceipt = (Button) findViewById(R.id.btn_submit_subreceipt);
        llUserAddress = (LinearLayout) findViewById(R.id.ll_user_address);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvUserTel = (PhoneNoTextView) findViewById(R.id.tv_user_tel);
        tvUserAddress = (TextView) findViewById(R.id.tv_user_address);
        tvNotAddressHint = (TextView) findViewById(R.id.tv_not_address_hint);
        et_subrecepit_content = (EditText) findViewById(R.id.et_subrecepit_content);
        tv_subrecepit_content_count = (TextView) findViewById(R.id.tv_subrecepit_content_count);
    }

    @Override
    protected void initData() {
        imageLoader.displayImage(cactivityIcon, iv_cloud_shopping_subreceipt_icon, MallApplication.options);
        tv_cloud_shopping_subreceipt_name.setText(cactivityName);
        tv_cloud_shopping_subreceipt_number.setText("参与期号：" + cactivityNo);
        tv_cloud_shopping_subreceipt_total.setText("幸运号码" + luckyCode);
        tv_cloud_shopping_subreceipt_saled.setText(inNum + "");
        et_subrecepit_content.addTextChangedListener(this);
        ll_sub_confirm_choose_address.setOnClickListener(this);
        btn_submit_subreceipt.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sub_confirm_choose_address:
                Bundle bundle = new Bundle();
                // The flag asks the address list to return a chosen address instead of only
                // listing them.
                bundle.putBoolean("isGetAddress", true);
                startActivityForResult(DeliveryAddressListActivity.class, bundle, 1001);
                break;
            case R.id.btn_submit_subreceipt:
                submitReceiptMsg();
                break;
        }
    }

    /**
     * Reads selectedAddressInfo.getDsptId(), so an address must already have been picked;
     * initAddress enables the button only after one arrives. The message is trimmed, so input made
     * only of spaces is sent as "".
     */
    private void submitReceiptMsg() {
        String content = et_subrecepit_content.getText().toString().trim();
        Map<String, Object> params = SignUtils.getParameters();
        params.put("accept.userId", MallApplication.user.getUserId());
        params.put("accept.cactivityId", cactivityId);
        params.put("accept.partInId", patrInid);
        params.put("accept.dsptId", selectedAddressInfo.getDsptId());
        params.put("accept.message", content);
        // Parameters are stored on the shared request action before sending, because
        // sendPostRequest reads them from there.
        RequestAction.GET_CLOUDSHOPPING_SUBRECEIPTMSG.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_CLOUDSHOPPING_SUBRECEIPTMSG);
    }


    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_CLOUDSHOPPING_SUBRECEIPTMSG:
                // The field is emptied before finish() closes this screen.
                et_subrecepit_content.setText("");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case GET_CLOUDSHOPPING_SUBRECEIPTMSG:
                showShortToast(failure.getMessage());
                break;
            default:
                break;
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the field's current characters after every edit; for example 12 characters shows
        // "12/500". Only the count is shown here, and nothing in this method limits the length.
        int length = et_subrecepit_content.length();
        tv_subrecepit_content_count.setText(length + "/500");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request 1001 are handled. If the "user_address" extra is
        // missing, selectedAddressInfo becomes null and initAddress changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    selectedAddressInfo = (AddressInfoVo) data.getParcelableExtra("user_address");
                    initAddress(selectedAddressInfo);
                    break;
            }
        }
    }


    /**
     * A null address returns at once, leaving the hint visible and the button as it was. Otherwise
     * the line shows area followed by street, for example "AreaX" + "Street 5" gives "AreaXStreet
     * 5", with no separator between them.
     */
    private void initAddress(AddressInfoVo addressInfo) {
        if (addressInfo != null) {
            llUserAddress.setVisibility(View.VISIBLE);
            tvNotAddressHint.setVisibility(View.GONE);
            tvUserName.setText(addressInfo.getDsptName());
            tvUserTel.setText(addressInfo.getDsptPhone());
            tvUserAddress.setText(addressInfo.getDsptArea() + addressInfo.getDsptAddress());
            btn_submit_subreceipt.setEnabled(true);
        }
    }
}
