/*
 * Keeps one static Toast and reuses it by swapping its text and duration, so rapid messages
 * replace each other instead of queueing.
 */
package com.seldevo.mhsb.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 复用同一个 Toast，连续提示时不会排队
 */
public class ToastUtil {

    private static Toast toast;
    private static Context toastContext;

    public static void showTextToast(Context context, String msg, int duration) {
        Context appContext = context.getApplicationContext();
        // A new Toast is made only on first use or when the application context differs. Only the
        // application context is stored, so the static fields hold no Activity.
        if (toast == null || toastContext != appContext) {
            toast = Toast.makeText(appContext, msg, duration);
            toastContext = appContext;
        } else {
            toast.setText(msg);
            toast.setDuration(duration);
        }
        toast.show();
    }
}
