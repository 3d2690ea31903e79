/*
 * Shows a fixed layout under the title "我的优惠券", with no data loaded and no requests sent.
 */
package com.seldevo.mhsb.activity;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;

/**
 * 我的优惠券
 */
public class UserCouponsActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_coupons);
    }

    @Override
    protected void initView() {
        setTitleText("我的优惠券");
    }

    @Override
    protected void initData() {
    }
}
