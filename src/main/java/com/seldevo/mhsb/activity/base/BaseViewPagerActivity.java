/*
 * Hosts fragment pages in a ViewPager with a SmartTabLayout strip above it. initView creates the
 * empty page list and its adapter; subclasses add pages in their own initView after calling super.
 * initData then gives the tab layout its provider and pager, so every page must be added before
 * initData runs.
 */
package com.seldevo.mhsb.activity.base;

import android.support.v4.view.ViewPager;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.utils.ViewPagerUtils.FrgamentPager.FragmentPagerItemAdapter;
import com.seldevo.mhsb.utils.ViewPagerUtils.FrgamentPager.FragmentPagerItems;
import com.seldevo.mhsb.view.smarttablayout.SmartTabLayout;

/**
 * 多页界面的基类：布局中需有smart_tab_layout和view_pager；子类在initView中向pagers添加页面
 */
public abstract class BaseViewPagerActivity extends BaseActivity {

    public ViewPager viewPager;
    protected SmartTabLayout tabLayout;
    protected FragmentPagerItems pagers;
    protected FragmentPagerItemAdapter pagerItemAdapter;

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (SmartTabLayout) findViewById(R.id.smart_tab_layout);
        pagers = new FragmentPagerItems(this);
        pagerItemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagers);
        viewPager.setAdapter(pagerItemAdapter);
    }

    /**
     * 页面都添加后再生成标签
     */
    @Override
    protected void initData() {
        // The provider is set before setViewPager so the tabs are built with it.
        tabLayout.setCustomTabView(getCustomTabView());
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Returns null unless overridden.
     */
    protected SmartTabLayout.TabProvider getCustomTabView() {
        return null;
    }
}
