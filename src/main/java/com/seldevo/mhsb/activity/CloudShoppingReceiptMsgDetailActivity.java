/*
 * Shows the delivery details of one cloud-shopping participation. initView reads the participation
 * id and the header values from the launch extras and binds the views. initData fills the header
 * and posts a detail request keyed by that id, so initView must run first. The server result comes
 * back through onRequestSuccess into initdates, which fills the recipient, the message and either
 * the shipping details or the no-shipping notice. A failed request only shows a toast and leaves
 * those views as the layout set them.
 */
package com.seldevo.mhsb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.address.bean.vo.AddressInfoVo;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopReceiptDetailVo;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.view.PhoneNoTextView;

import java.util.Map;

public class CloudShoppingReceiptMsgDetailActivity extends BaseActivity {
    private TextView tv_cloud_shopping_receiptdetail_name, tv_cloud_shopping_receiptdetail_number, tv_cloud_shopping_receiptdetail_total,
            tv_cloud_shopping_receiptdetail_saled, tv_cloudshop_recorddetail_wuliu_name, tv_cloudshop_recorddetail_wuliu_num,
            tv_cloudshop_recorddetail_wuliu_time, tv_cloudshop_message, tv_cloudshop_nowuliu;
    private LinearLayout tv_cloudshop_wuliu;
    private ImageView iv_cloud_shopping_receiptdetail_icon;
    /**
     * patrInid is the participation id sent with the detail request; it stays 0 when the launch
     * extra is missing.
     */
    private int patrInid, cactivityId, inNum;
    private String cactivityIcon, cactivityName, cactivityNo, luckyCode;
    private AddressInfoVo selectedAddressInfo;
    private LinearLayout llUserAddress;
    private TextView tvUserName;
    private PhoneNoTextView tvUserTel;
    private TextView tvUserAddress;
    private TextView tvNotAddressHint;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_cloudshopping_receipt_detail);
    }

    @Override
    protected void initView() {
        // The extra key matches the request parameter name that getReceiptDetail sends.
        patrInid = getInt("accept.partInId", 0);
        cactivityId = getInt("cactivityId", 0);
        cactivityIcon = getString("cactivityIcon", "");
        cactivityName = getString("cactivityName", "");
        cactivityNo = getString("cactivityNo", "");
        luckyCode = getString("luckyCode", "");
        inNum = getInt("inNum", 0);

        iv_cloud_shopping_receiptdetail_icon = (ImageView) findViewById(R.id.iv_cloud_shopping_receiptdetail_icon);
        tv_cloud_shopping_receiptdetail_name = (TextView) findViewById(R.id.tv_cloud_shopping_receiptdetail_name);
        tv_cloud_shopping_receiptdetail_number = (TextView) findViewById(R.id.tv_cloud_shopping_receiptdetail_number);
        tv_cloud_shopping_receiptdetail_total = (TextView) findViewById(R.id.tv_cloud_shopping_receiptdetail_total);
        tv_cloud_shopping_receiptdetail_saled = (TextView) findViewById(R.id.tv_cloud_shopping_receiptdetail_saled);
        tv_cloudshop_recorddetail_wuliu_name = (TextView) findViewById(R.id.tv_cloudshop_recorddetail_wuliu_name);
        tv_cloudshop_recorddetail_wuliu_num = (TextView) findViewById(R.id.tv_cloudshop_recorddetail_wuliu_num);
        tv_cloudshop_recorddetail_wuliu_time = (TextView) findViewById(R.id.tv_cloudshop_recorddetail_wuliu_time);
        tv_cloudshop_wuliu = (LinearLayout) findViewById(R.id.tv_cloudshop_wuliu);
        tv_cloudshop_message = (TextView) findViewById(R.id.tv_cloudshop_message);
        tv_cloudshop_nowuliu = (TextView) findViewById(R.id.tv_cloudshop_nowuliu);

        llUserAddress = (LinearLayout) findViewById(R.id.ll_user_address);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvUserTel = (PhoneNoTextView) findViewById(R.id.tv_user_tel);
        tvUserAddress = (TextView) findViewById(R.id.tv_user_address);
        tvNotAddressHint = (TextView) findViewById(R.id.tv_not_address_hint);
    }

    @Override
    protected void initData() {
        // The icon is loaded from the URL passed in the extras; when the extra is absent, the
        // empty default is what gets passed.
        imageLoader.displayImage(cactivityIcon, iv_cloud_shopping_receiptdetail_icon, MallApplication.options);
        tv_cloud_shopping_receiptdetail_name.setText(cactivityName);
        tv_cloud_shopping_receiptdetail_number.setText("参与期号：" + cactivityNo);
        tv_cloud_shopping_receiptdetail_total.setText("幸运号码" + luckyCode);
        // Appending "" turns the count into text; TextView.setText(int) would treat a bare int as
        // a string resource id.
        tv_cloud_shopping_receiptdetail_saled.setText(inNum + "");
        getReceiptDetail();
    }

    /**
     * Builds the request map from SignUtils.getParameters plus the participation id. It stores the
     * map on the shared request action and only then sends it, because sendPostRequest reads the
     * parameters from that action.
     */
    private void getReceiptDetail() {
        Map<String, Object> params = SignUtils.getParameters();
        params.put("accept.partInId", patrInid);
        RequestAction.GET_CLOUDSHOPPING_RECEIPTDETAI.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_CLOUDSHOPPING_RECEIPTDETAI);
    }


    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_CLOUDSHOPPING_RECEIPTDETAI:
                // The cast assumes that this action's result content is always a
                // CloudShopReceiptDetailVo.
                CloudShopReceiptDetailVo receiptdetail = (CloudShopReceiptDetailVo) success.getResultContent();
                initdates(receiptdetail);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case GET_CLOUDSHOPPING_RECEIPTDETAI:
                showShortToast(failure.getMessage());
                break;
            default:
                break;
        }
    }


    /**
     * Always shows the address block and hides the "no address" hint, whatever the server
     * returned. Only the street part (getDsptAddress) is shown, without an area prefix. A status
     * of 1 shows the courier name, number and time; any other status, such as 0, shows the
     * no-shipping view.
     */
    private void initdates(CloudShopReceiptDetailVo receiptdateil) {
        llUserAddress.setVisibility(View.VISIBLE);
        tvNotAddressHint.setVisibility(View.GONE);
        tvUserName.setText(receiptdateil.getDsptName());
        tvUserTel.setText(receiptdateil.getDsptPhone());
        tvUserAddress.setText(receiptdateil.getDsptAddress());
        tv_cloudshop_message.setText(receiptdateil.getMessage());
        if (receiptdateil.getStatus() == 1) {
            tv_cloudshop_recorddetail_wuliu_name.setText(receiptdateil.getExpressName());
            tv_cloudshop_recorddetail_wuliu_num.setText(receiptdateil.getExpressNo());
            tv_cloudshop_recorddetail_wuliu_time.setText(receiptdateil.getExpressTime());
            tv_cloudshop_wuliu.setVisibility(View.VISIBLE);
            tv_cloudshop_nowuliu.setVisibility(View.GONE);
        } else {
            tv_cloudshop_nowuliu.setVisibility(View.VISIBLE);
            tv_cloudshop_wuliu.setVisibility(View.GONE);
        }

    }


}
