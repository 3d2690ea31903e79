/*
 * Offers a logout button, which is hidden when nobody is logged in. Pressing it disables the
 * button and asks the server to clear the login mark for the current user id. When that request
 * ends, whether it succeeded or failed, logout() deletes the stored user rows, clears
 * MallApplication.user, returns RESULT_OK and closes. With no user it skips the request and logs
 * out at once.
 */
package com.seldevo.mhsb.activity;

import android.view.View;
import android.widget.Button;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.user.bean.vo.UserInfoVo;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseComplete;
import com.seldevo.mhsb.utils.SignUtils;

import java.util.Map;

/**
 * 设置：退出登录。退出后返回 RESULT_OK（个人中心据此显示未登录布局）
 */
public class UserSettingsActivity extends BaseActivity implements View.OnClickListener {

    private Button btnUserSettingsLogout;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_settings);
    }

    @Override
    protected void initView() {
        setTitleText("设置");
        btnUserSettingsLogout = (Button) findViewById(R.id.btn_user_settings_logout);
        // 未登录时没有可退出的账号
        btnUserSettingsLogout.setVisibility(MallApplication.user == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData() {
        btnUserSettingsLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_settings_logout:
                // With no user there is no id to send, so the screen only runs the local logout.
                if (MallApplication.user == null) {
                    logout();
                } else {
                    // Disabled so repeated taps cannot send more requests. It is not re-enabled
                    // because the screen closes when the request completes.
                    btnUserSettingsLogout.setEnabled(false);
                    // 清除服务器上的登录标记
                    Map<String, Object> params = SignUtils.getParameters();
                    params.put("userInfo.userId", MallApplication.user.getUserId());
                    RequestAction.GET_CLOUDSHOPPING_CLEAR_USERLOGIN_MARK.parameter.setParameters(params);
                    sendPostRequest(RequestAction.GET_CLOUDSHOPPING_CLEAR_USERLOGIN_MARK);
                }
                break;
        }
    }

    /**
     * 请求结束（成功或失败）后都在本地退出
     */
    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        switch (complete.getRequestAction()) {
            // Handling the completion rather than success means a network failure still logs the
            // user out on this device.
            case GET_CLOUDSHOPPING_CLEAR_USERLOGIN_MARK:
                logout();
                break;
        }
    }

    private void logout() {
        // Every saved UserInfoVo row is deleted before the in-memory user is cleared. The stored
        // login and the current one are both gone before the caller sees RESULT_OK.
        UserInfoVo.deleteAll(UserInfoVo.class);
        MallApplication.user = null;
        setResult(RESULT_OK);
        finish();
    }
}
