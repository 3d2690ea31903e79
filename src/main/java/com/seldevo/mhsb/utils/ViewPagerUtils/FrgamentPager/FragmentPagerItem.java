/*
 * Describes one pager page as a title, a fragment class name and an argument bundle, and creates a
 * new fragment from them on demand.
 */
package com.seldevo.mhsb.utils.ViewPagerUtils.FrgamentPager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * ViewPager 的一页：标题 + Fragment 类 + 参数
 */
public class FragmentPagerItem {

    private final CharSequence title;
    private final String className;
    private final Bundle args;

    protected FragmentPagerItem(CharSequence title, String className, Bundle args) {
        this.title = title;
        this.className = className;
        this.args = args;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
        // Supplies an empty Bundle, so pages made this way always pass arguments.
        return of(title, clazz, new Bundle());
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, clazz.getName(), args);
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * 创建该页的 Fragment
     */
    public Fragment instantiate(Context context, int position) {
        // Each fragment gets its own copy of the stored arguments, so changes one instance makes
        // don't reach later ones. The position parameter is not used.
        return Fragment.instantiate(context, className, args == null ? null : new Bundle(args));
    }
}
