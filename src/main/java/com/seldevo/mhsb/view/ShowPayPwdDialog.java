/*
 * Shows an alert dialog with an inflated layout holding the amount and a password field, and
 * reports the outcome to an OkDialog callback. The confirm button passes the typed text, while the
 * cancel button or back press ends in onClickClose through the cancel listener. The amount is
 * formatted to two decimals.
 */
package com.seldevo.mhsb.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevo.mhsb.R;

import java.util.Locale;

/**
 * 支付密码对话框：显示需支付金额，输入六位数字密码
 */
public class ShowPayPwdDialog {

    /**
     * Receives the dialog's result; at most one of its methods runs per dialog shown.
     */
    public interface OkDialog {
        void onClickOk(String psd);

        void onClickClose();
    }

    private Context context;

    public ShowPayPwdDialog(Context context) {
        this.context = context;
    }

    public void showDialog(double amount, final OkDialog okDialog) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_show_pay_pwd_dialog, null);
        TextView tv_pay_pwd_amount = (TextView) view.findViewById(R.id.tv_pay_pwd_amount);
        EditText et_pay_pwd = (EditText) view.findViewById(R.id.et_pay_pwd);
        // Locale.CHINA fixes the decimal point, so 12.5 shows as 12.50.
        tv_pay_pwd_amount.setText("需支付：￥" + String.format(Locale.CHINA, "%.2f", amount));
        show("请输入支付密码", view, et_pay_pwd, okDialog);
    }

    /**
     * 显示输入密码的对话框：确定把输入交给onClickOk，取消或返回调用onClickClose
     */
    protected void show(String title, View view, final EditText input, final OkDialog okDialog) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (okDialog != null) {
                            // The text is passed as typed and may be empty. A null callback makes
                            // both buttons just close the dialog.
                            okDialog.onClickOk(input.getText().toString());
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // cancel is used rather than dismiss so the cancel listener fires and the
                        // caller gets onClickClose.
                        d.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Also fires on back press, since the dialog stays cancelable by default.
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (okDialog != null) {
                            okDialog.onClickClose();
                        }
                    }
                })
                .create();
        dialog.show();
    }
}
