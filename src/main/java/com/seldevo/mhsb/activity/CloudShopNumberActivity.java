/*
 * Fetches the current user's numbers for one cloud-shopping activity, whose id comes from the
 * "cactivityId" extra, and shows them in a single text view. The request names page 1 with a page
 * size of 9999, so the numbers are asked for in one call. Each number received is added to
 * `number`, preceded by two spaces.
 */
package com.seldevo.mhsb.activity;

import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseComplete;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.view.MyTitleView;

import java.util.List;
import java.util.Map;

/**
 * 云购中奖查看号码
 */
public class CloudShopNumberActivity extends BaseActivity {


    private TextView tv_cloudshop_number;
    private String number = "";
    private int cactivityId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_cloud_shop_number);
    }

    @Override
    protected void setTitleMode(MyTitleView.TitleMode titleMode) {
        // Whatever mode is passed in, the title is set to NO_BACK_NORMAL.
        super.setTitleMode(MyTitleView.TitleMode.NO_BACK_NORMAL);
    }

    @Override
    protected void initView() {
        // Read with a default of 0 when the extra is absent.
        cactivityId = getInt("cactivityId", 0);
        tv_cloudshop_number = (TextView) findViewById(R.id.tv_cloudshop_number);
    }

    @Override
    protected void initData() {
        getCloudShopNumberList();
    }

    private void getCloudShopNumberList() {
        Map<String, Object> params = SignUtils.getParameters();
        params.put("caBean.cactivityId", cactivityId);
        params.put("caBean.userId", MallApplication.user.getUserId());
        params.put("pageNum", 1);
        params.put("numPerPage", 9999);
        RequestAction.GET_CLOUDSHOPPING_MY_NUMBER.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_CLOUDSHOPPING_MY_NUMBER);
    }

    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        switch (complete.getRequestAction()) {

        }
    }


    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_CLOUDSHOPPING_MY_NUMBER:
                List<String> nums = (List<String>) success.getResultContent();
                for (String s : nums) {
                    // Each entry is added with two leading spaces; e.g. ["12", "34"] gives "  12
                    // 34".
                    number = number + "  " + s;
                }
                tv_cloudshop_number.setText(number);
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {

        }
    }
}
