/*
 * Shows two options for the payment password. "Set" first asks the server whether this user
 * already has one; "change" goes straight to the password form. A reply of "YES" shows a toast.
 * Any other reply opens SettingPasswordTypeActivity in set mode. The server reply comes back
 * through the two onEventMainThread handlers, which only react to the IS_PAY_PASSWORD action.
 */
package com.seldevo.mhsb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.view.MyTitleView;

import java.util.Map;

/**
 * 设置支付密码页面
 */
public class SettingPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout insert_password_rel;  //插入支付密码

    private RelativeLayout update_password_rel;  //修改支付密码。

    /**
     * One Bundle is shared by both paths; each path overwrites "settingPwdType" before starting
     * the activity, so the last value written is the one sent.
     */
    private Bundle bundle = new Bundle();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_setting_pay_password);
    }

    @Override
    protected void initView() {
        setTitleMode(MyTitleView.TitleMode.NORMAL);
        setTitleText(getString(R.string.lab_setting_pay_pwd));

        insert_password_rel = (RelativeLayout) findViewById(R.id.insert_password_rel);
        update_password_rel = (RelativeLayout) findViewById(R.id.update_password_rel);

        insert_password_rel.setOnClickListener(this);
        update_password_rel.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Setting a password is not opened directly: the form opens only after the server says
            // no password exists.
            case R.id.insert_password_rel:
                //检查用户是否已设置支付密码
                isPayPassword();
                break;
            case R.id.update_password_rel:

                // Type 2 tells SettingPasswordTypeActivity to run in change mode; type 1, set in
                // the success handler, is set mode.
                bundle.putInt("settingPwdType", 2);
                startActivity(SettingPasswordTypeActivity.class, bundle);
                break;
        }
    }

    public void onEventMainThread(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case IS_PAY_PASSWORD:
                // Only the exact string "YES" counts as having a password; any other string, such
                // as "NO", leads to the setup form.
                if (((String) success.getResultContent()).equals("YES")) {
                    showLongToast(getString(R.string.lab_is_pay_password));
                } else {
                    bundle.putInt("settingPwdType", 1);
                    startActivity(SettingPasswordTypeActivity.class, bundle);
                }
                break;
        }
    }

    public void onEventMainThread(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case IS_PAY_PASSWORD:
                showLongToast(failure.getMessage());
                break;
        }
    }


    /**
     * 是否有支付密码
     */
    protected void isPayPassword() {
        // Needs MallApplication.user to be non-null. The user id goes into the map before
        // createEncryptionParam is called on it, so whatever that call derives from the map
        // includes the id.
        Map<String, Object> param = SignUtils.getParameters();
        param.put("userInfo.userId", MallApplication.user.getUserId());
        SignUtils.createEncryptionParam(param);
        RequestAction.IS_PAY_PASSWORD.parameter.setParameters(param);
        sendPostRequest(RequestAction.IS_PAY_PASSWORD);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
