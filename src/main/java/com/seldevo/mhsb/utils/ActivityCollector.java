/*
 * Keeps a static list of live activities so that all of them, or all but the home screen, can be
 * finished at once. The list is a plain ArrayList with no locking.
 */
package com.seldevo.mhsb.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动管理器：BaseActivity 在创建时加入、销毁时移除
 */
public class ActivityCollector {

    /**
     * 首页的类名；按名字判断，免得引用首页类
     */
    private static final String HOME_ACTIVITY_NAME = "MallIndexActivity";

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Null activities and repeated additions are ignored, so each activity appears at most
        // once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有活动
     */
    public static void finishAll() {
        // Iterates over a copy, so the list can change during the loop without breaking iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * 关闭除首页以外的所有活动
     */
    public static void finishAllExcludeHome() {
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches the home screen by simple class name only, so a subclass with another name
            // would be finished.
            if (HOME_ACTIVITY_NAME.equals(activity.getClass().getSimpleName())) {
                continue;
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
            // Every activity except the home screen is removed from the list, even one that was
            // already finishing.
            activities.remove(activity);
        }
    }
}
