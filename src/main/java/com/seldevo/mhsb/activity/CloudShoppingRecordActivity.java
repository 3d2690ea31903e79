/*
 * Shows the user's cloud-shopping records on three swipeable tabs: all, in progress and ended,
 * each backed by its own fragment. initView calls the base setup first so that viewPager, pagers
 * and pagerItemAdapter exist, then registers the pages and opens the tab given by the
 * "currentItem" extra. getCustomTabView builds each tab's label by position, in the same order the
 * pages were added.
 */
package com.seldevo.mhsb.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseViewPagerActivity;
import com.seldevo.mhsb.fragment.CloudShoppingRecordAllFragment;
import com.seldevo.mhsb.fragment.CloudShoppingRecordCarryFragment;
import com.seldevo.mhsb.fragment.CloudShoppingRecordEndFragment;
import com.seldevo.mhsb.utils.ViewPagerUtils.FrgamentPager.FragmentPagerItem;
import com.seldevo.mhsb.view.smarttablayout.SmartTabLayout;

public class CloudShoppingRecordActivity extends BaseViewPagerActivity {
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_cloudshopping_record);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getResourceString(R.string.lab_cloudshopping_record));
        // A limit of 3 is at least the number of other pages, so each of the three fragments is
        // kept once it has been created.
        viewPager.setOffscreenPageLimit(3);
        pagers.add(FragmentPagerItem.of(getResourceString(R.string.lab_cloudshopping_all), CloudShoppingRecordAllFragment.class));
        pagers.add(FragmentPagerItem.of(getResourceString(R.string.lab_cloudshopping_carry), CloudShoppingRecordCarryFragment.class));
        pagers.add(FragmentPagerItem.of(getResourceString(R.string.lab_cloudshopping_end), CloudShoppingRecordEndFragment.class));
        // The adapter must learn about the added pages before setCurrentItem, or the requested tab
        // would not exist yet.
        pagerItemAdapter.notifyDataSetChanged();
        int currentItem = getInt("currentItem", 0);
        viewPager.setCurrentItem(currentItem);
        // The swipe-back gesture is decided once, from the starting tab: it is on only when the
        // "all" tab (index 0, also the default) is shown first.
        if (currentItem == 0) {
            setSwipeBackEnable(true);
        } else {
            setSwipeBackEnable(false);
        }
    }


    @Override
    protected SmartTabLayout.TabProvider getCustomTabView() {
        return new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                TextView tv_order_pager_tab = (TextView) inflate(R.layout.layout_general_pager_tab, container, false);
                // Positions 0 to 2 match the order of the pagers list. Any other position returns
                // the inflated view without setting its text.
                switch (position) {
                    case 0:
                        tv_order_pager_tab.setText(getResourceString(R.string.lab_cloudshopping_all));
                        break;
                    case 1:
                        tv_order_pager_tab.setText(getResourceString(R.string.lab_cloudshopping_carry));
                        break;
                    case 2:
                        tv_order_pager_tab.setText(getResourceString(R.string.lab_cloudshopping_end));
                        break;
                }
                return tv_order_pager_tab;
            }
        };
    }
}
