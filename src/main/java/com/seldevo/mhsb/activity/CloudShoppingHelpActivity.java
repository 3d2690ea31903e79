/*
 * Static help screen for cloud shopping that only sets its layout and title and loads no data.
 */
package com.seldevo.mhsb.activity;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;

/**
 * 云购帮助：说明一元云购的规则
 */
public class CloudShoppingHelpActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_cloudshopping_help);
    }

    @Override
    protected void initView() {
        setTitleText("云购帮助");
    }

    @Override
    protected void initData() {
    }
}
