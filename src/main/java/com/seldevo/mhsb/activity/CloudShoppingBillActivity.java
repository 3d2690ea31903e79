/*
 * Hosts CloudShoppingBillFragment with the toolbar turned off; the fragment supplies the whole
 * screen.
 */
package com.seldevo.mhsb.activity;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.fragment.CloudShoppingBillFragment;
import com.seldevo.mhsb.utils.FragmentUtils;

/**
 * 云购清单
 *
 */
public class CloudShoppingBillActivity extends BaseActivity {


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_cloudshopping_bill);
    }

    @Override
    protected boolean isEnableToolBar() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        CloudShoppingBillFragment fragment = new CloudShoppingBillFragment();
        // The fragment is put into the rl_cloud_shopping_parent container when the view is set up.
        FragmentUtils.replaceFragment(this, fragment, R.id.rl_cloud_shopping_parent);
    }
}
