/*
 * A list of pages that also carries the context the adapter passes to each item when building its
 * fragment.
 */
package com.seldevo.mhsb.utils.ViewPagerUtils.FrgamentPager;

import android.content.Context;

import java.util.ArrayList;

/**
 * 页面列表
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {

    private final Context context;

    public FragmentPagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
