/*
 * Wraps one private preferences file, opened once per instance, for storing and reading string
 * values by key. A write is queued with apply, so it returns before the value reaches disk.
 */
package com.seldevo.mhsb.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class SharedPreferencesUtils {

    private static final String NAME = "mall_config";

    private SharedPreferences preferences;

    public SharedPreferencesUtils(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 没有时返回 ""
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
