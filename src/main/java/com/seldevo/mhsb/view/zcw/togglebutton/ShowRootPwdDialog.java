/*
 * A password dialog that inflates its own layout and hands the title, that view, its password
 * field and the callback to the inherited show method.
 */
package com.seldevo.mhsb.view.zcw.togglebutton;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.view.ShowPayPwdDialog;

/**
 * 内部数据密码对话框
 */
public class ShowRootPwdDialog extends ShowPayPwdDialog {

    /**
     * Declares no methods of its own; it only narrows which callbacks showDialog accepts.
     */
    public interface OkDialog extends ShowPayPwdDialog.OkDialog {
    }

    private Activity activity;

    public ShowRootPwdDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void showDialog(OkDialog okDialog) {
        // Inflated with a null parent, so the layout's root layout params are not resolved against
        // any container.
        View view = activity.getLayoutInflater().inflate(R.layout.layout_show_root_pwd_dialog, null);
        show("请输入密码", view, (EditText) view.findViewById(R.id.et_root_pwd), okDialog);
    }
}
