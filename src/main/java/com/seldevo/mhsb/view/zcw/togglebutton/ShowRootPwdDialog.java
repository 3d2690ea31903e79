package com.seldevo.mhsb.view.zcw.togglebutton;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.seldevo.mhsb.R;

/**
 * 内部数据密码对话框
 */
public class ShowRootPwdDialog {

    public interface OkDialog {
        void onClickOk(String psd);

        void onClickClose();
    }

    private Activity activity;
    private AlertDialog dialog;

    public ShowRootPwdDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(final OkDialog okDialog) {
        View view = activity.getLayoutInflater().inflate(R.layout.layout_show_root_pwd_dialog, null);
        final EditText et_root_pwd = (EditText) view.findViewById(R.id.et_root_pwd);
        dialog = new AlertDialog.Builder(activity)
                .setTitle("请输入密码")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (okDialog != null) {
                            okDialog.onClickOk(et_root_pwd.getText().toString());
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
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

    /**
     * 最近一次 showDialog 显示的对话框
     */
    public AlertDialog getDialog() {
        return dialog;
    }
}
