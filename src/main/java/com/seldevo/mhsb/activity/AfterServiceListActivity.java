/*
 * Shows the "my after-sales" screen, whose whole content is the exchange-goods list fragment
 * placed into the parent frame during initView; initData has nothing to load.
 */
package com.seldevo.mhsb.activity;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.fragment.AfterListExchangGoodsFragment;
import com.seldevo.mhsb.utils.FragmentUtils;

/**
 * 我的售后：换货服务列表（AfterListExchangGoodsFragment）
 */
public class AfterServiceListActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_after_service_list);
    }

    @Override
    protected void initView() {
        setTitleText("我的售后");
        FragmentUtils.replaceFragment(this, new AfterListExchangGoodsFragment(), R.id.fl_after_service_list_parent);
    }

    @Override
    protected void initData() {
    }
}
