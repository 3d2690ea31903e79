/*
 * Swaps the fragment inside a container of a support FragmentActivity.
 */
package com.seldevo.mhsb.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Fragment 工具
 */
public class FragmentUtils {

    /**
     * 用 fragment 替换容器 containerId 中的内容
     */
    public static void replaceFragment(FragmentActivity activity, Fragment fragment, int containerId) {
        // commit runs the change later, not at once. It throws IllegalStateException if called
        // after the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commit();
    }
}
