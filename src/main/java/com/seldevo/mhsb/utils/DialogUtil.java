/*
 * Builds and shows AlertDialogs in one call, either as a message with optional buttons or as a
 * list of choices. Nothing is returned to the caller.
 */
package com.seldevo.mhsb.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具
 */
public class DialogUtil {

    /**
     * 提示对话框；标题或按钮文字为 null 时不显示该部分
     */
    public static void showDialog(Context context, String title, String message,
                                  String positiveText, DialogInterface.OnClickListener positiveListener,
                                  String negativeText, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        // The message is always set, even when it is null.
        builder.setMessage(message);
        if (positiveText != null) {
            // A null listener is allowed. The button then only closes the dialog.
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        // show creates the dialog and displays it at once. The caller keeps no reference to it.
        builder.show();
    }

    /**
     * 列表选择对话框
     */
    public static void showItemDialog(Context context, String title, String[] items,
                                      DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        // The listener receives the index of the tapped entry within items.
        builder.setItems(items, listener);
        builder.show();
    }
}
