/*
 * Shows a product's comments on three tabs: good, medium and bad, each backed by its own fragment.
 * initView calls the base setup first so that viewPager, pagers and pagerItemAdapter exist, then
 * sets the title and adds the three pages. The tab provider labels each tab by position, in the
 * same order the pages were added.
 */
package com.seldevo.mhsb.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseViewPagerActivity;
import com.seldevo.mhsb.fragment.CommodityCommentBadFragment;
import com.seldevo.mhsb.fragment.CommodityCommentGoodFragment;
import com.seldevo.mhsb.fragment.CommodityCommentMediumFragment;
import com.seldevo.mhsb.utils.ViewPagerUtils.FrgamentPager.FragmentPagerItem;
import com.seldevo.mhsb.view.smarttablayout.SmartTabLayout;

public class CommodityCommentActivity extends BaseViewPagerActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_commodity_comment);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getResourceString(R.string.title_activity_commodity_comment));
        // With three pages, a limit of 3 keeps each comment fragment once it has been created.
        viewPager.setOffscreenPageLimit(3);
        pagers.add(FragmentPagerItem.of(getResourceString(R.string.lab_comment_good), CommodityCommentGoodFragment.class));
        pagers.add(FragmentPagerItem.of(getResourceString(R.string.lab_comment_normal), CommodityCommentMediumFragment.class));
        pagers.add(FragmentPagerItem.of(getResourceString(R.string.lab_comment_bad), CommodityCommentBadFragment.class));
        // Tells the adapter about the added pages so the pager and tabs can show them.
        pagerItemAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initData() {
        // Adds nothing to the base data setup.
        super.initData();
    }

    @Override
    protected SmartTabLayout.TabProvider getCustomTabView() {
        return new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                TextView tv_order_pager_tab = (TextView) inflate(R.layout.layout_general_pager_tab, container, false);
                // Positions 0 to 2 follow the order in which the pages were added; any other
                // position returns the view without setting its text.
                switch (position) {
                    case 0:
                        tv_order_pager_tab.setText(getResourceString(R.string.lab_comment_good));
                        break;
                    case 1:
                        tv_order_pager_tab.setText(getResourceString(R.string.lab_comment_normal));
                        break;
                    case 2:
                        tv_order_pager_tab.setText(getResourceString(R.string.lab_comment_bad));
                        break;
                }
                return tv_order_pager_tab;
            }
        };
    }
}
