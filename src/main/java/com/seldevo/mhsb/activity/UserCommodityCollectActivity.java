/*
 * Shows a fixed layout under the title "我的收藏", with no data loaded and no requests sent.
 */
package com.seldevo.mhsb.activity;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;

/**
 * 我的收藏
 */
public class UserCommodityCollectActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_commodity_collect);
    }

    @Override
    protected void initView() {
        setTitleText("我的收藏");
    }

    @Override
    protected void initData() {
    }
}
