/*
 * Builds the home screen on the pager base class with the pages "首页" and "我的". The activity title
 * bar is turned off because each page has its own. The pages are appended after super.initView()
 * has prepared the pager list and adapter.
 */
package com.seldevo.mhsb.activity;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseViewPagerActivity;
import com.seldevo.mhsb.fragment.MallIndexFragment;
import com.seldevo.mhsb.fragment.UserCenterFragment;
import com.seldevo.mhsb.utils.ViewPagerUtils.FrgamentPager.FragmentPagerItem;

/**
 * 首页：“首页”和“我的”两页，各页有自己的标题栏
 */
public class MallIndexActivity extends BaseViewPagerActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_mall_index);
    }

    @Override
    protected boolean isEnableToolBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        pagers.add(FragmentPagerItem.of("首页", MallIndexFragment.class));
        pagers.add(FragmentPagerItem.of("我的", UserCenterFragment.class));
        // The items are added after the adapter was created, so it must be told the data changed
        // or the pager shows no pages.
        pagerItemAdapter.notifyDataSetChanged();
    }
}
