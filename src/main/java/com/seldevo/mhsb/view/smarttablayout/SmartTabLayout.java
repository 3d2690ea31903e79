/*
 * Keeps a horizontal row of tabs in step with a ViewPager. setViewPager moves the page and adapter
 * listeners onto the new pager, and bindAdapter moves a data observer onto that pager's adapter.
 * populateTabStrip then rebuilds every tab from the adapter's count and marks and centres the
 * current one. Data changes, adapter swaps and a new tab provider all lead back to that rebuild,
 * while page selection only re-marks tabs, so tabs are created in one place only.
 */
package com.seldevo.mhsb.view.smarttablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标签，点标签切换页面，当前页的标签 setSelected(true)
 */
public class SmartTabLayout extends HorizontalScrollView {

    /**
     * 自定义标签视图
     */
    public interface TabProvider {
        /**
         * The layout adds the returned view to the strip itself with an equal-weight width, so the
         * view must not already have a parent.
         */
        View createTabView(ViewGroup container, int position, PagerAdapter adapter);
    }

    /**
     * The only child of the scroll view; tabs live here and are all removed on every rebuild.
     */
    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private TabProvider tabProvider;

    /**
     * 页面增减时重建标签
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Both callbacks rebuild the whole strip, so any change in count or titles shows
            // without tracking which page changed.
            populateTabStrip();
        }

        @Override
        public void onInvalidated() {
            populateTabStrip();
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Only the selected state and the scroll position change here; the tab views
            // themselves are kept.
            selectTab(position);
        }
    };

    /**
     * ViewPager 换了适配器时跟着换
     */
    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            // The observer moves to the new adapter first, so later data changes on that adapter
            // still rebuild the strip.
            bindAdapter(newAdapter);
            populateTabStrip();
        }
    };

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to at least the visible width, and the equal tab
        // weights then share that width out.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabView(TabProvider provider) {
        tabProvider = provider;
        populateTabStrip();
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Listeners come off the previous pager so its page changes no longer drive this
            // strip.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageChangeListener);
            pager.addOnAdapterChangeListener(adapterChangeListener);
        }
        // A null pager also unbinds the adapter, and the rebuild below then leaves the strip
        // empty.
        bindAdapter(pager == null ? null : pager.getAdapter());
        populateTabStrip();
    }

    private void bindAdapter(PagerAdapter newAdapter) {
        // Returning early for the same adapter keeps the observer from being registered on it
        // twice.
        if (adapter == newAdapter) {
            return;
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
    }

    private void populateTabStrip() {
        tabStrip.removeAllViews();
        // Without both a pager and an adapter the strip stays empty, so a provider set before
        // setViewPager only takes effect on that later call.
        if (viewPager == null || adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // A custom provider builds the whole tab view; otherwise the tab is a plain centred
            // TextView holding getPageTitle.
            View tab = tabProvider != null ? tabProvider.createTabView(tabStrip, i, adapter)
                    : createDefaultTabView(adapter.getPageTitle(i));
            // The loop index is copied into a final local so each click listener keeps its own
            // page number.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share: four tabs in a 400px strip get
            // 100px each.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        selectTab(viewPager.getCurrentItem());
    }

    private TextView createDefaultTabView(CharSequence title) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Converts 12dp to pixels, e.g. 24px of side padding at density 2.0; the cast drops any
        // fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        textView.setText(title);
        return textView;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // Exactly one child is selected when the position is in range; an out-of-range
            // position clears them all.
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        View selected = tabStrip.getChildAt(position);
        if (selected != null) {
            // Centres the selected tab. A tab at left 300 and 100 wide in a 400-wide view gives
            // 300 - (400 - 100) / 2 = 150. The scroll view clamps targets below zero or past the
            // end.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }
}
