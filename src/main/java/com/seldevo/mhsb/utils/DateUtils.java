/*
 * Formats epoch milliseconds with a pattern in the default locale.
 */
package com.seldevo.mhsb.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 按格式格式化毫秒时间
     */
    public static String format(long millis, String pattern) {
        // A new formatter is made on each call, because SimpleDateFormat instances are not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
