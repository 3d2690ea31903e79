/*
 * Hosts ShoppingCartFragment inside rl_shopping_cart_parent with the base toolbar turned off, so
 * the fragment supplies the whole screen.
 */
package com.seldevo.mhsb.activity;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.fragment.ShoppingCartFragment;
import com.seldevo.mhsb.utils.FragmentUtils;

public class ShoppingCartActivity extends BaseActivity {
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shopping_cart);
    }

    @Override
    protected boolean isEnableToolBar() {
        return false;
    }

    @Override
    protected void initView() {
        FragmentUtils.replaceFragment(this, new ShoppingCartFragment(), R.id.rl_shopping_cart_parent);
    }

    @Override
    protected void initData() {

    }
}
