/*
 * Holds a password field and a check box. Checking the box shows the typed characters and
 * unchecking it masks them again, and getText returns the field's content.
 */
package com.seldevo.mhsb.view;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.seldevo.mhsb.R;

/**
 * 密码输入框：输入框 + “显示”勾选框
 */
public class CustomPwdInputBox extends LinearLayout {

    private EditText et_user_login_pwd;
    private CheckBox cb_user_login_display_pwd;

    public CustomPwdInputBox(Context context) {
        this(context, null);
    }

    public CustomPwdInputBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPwdInputBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.layout_custom_pwd_input_box, this);
        // 登录界面中本控件自己的id也是et_user_login_pwd，所以按位置取子控件
        et_user_login_pwd = (EditText) getChildAt(0);
        cb_user_login_display_pwd = (CheckBox) findViewById(R.id.cb_user_login_display_pwd);
        cb_user_login_display_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // HideReturnsTransformationMethod shows the text as typed, and
                // PasswordTransformationMethod masks each character.
                et_user_login_pwd.setTransformationMethod(isChecked
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // The cursor is put back at the end after the swap, so typing continues after the
                // last character.
                et_user_login_pwd.setSelection(et_user_login_pwd.length());
            }
        });
    }

    /**
     * 输入的密码
     */
    public String getText() {
        return et_user_login_pwd.getText().toString();
    }
}
