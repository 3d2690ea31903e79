/*
 * Logs a user in by phone number and password in two server steps. The first request sends the
 * phone number and the MD5 of the password. On success, the device registers with XG push under
 * the alias "user_" plus the user id. When that registration succeeds, a second request sends the
 * push token. Only when the second request succeeds does the user become MallApplication.user, get
 * saved and get posted on the event bus. If push registration fails, saved users are deleted and
 * the index screen opens.
 */
package com.seldevo.mhsb.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.user.bean.vo.UserInfoVo;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.LogUtils;
import com.seldevo.mhsb.utils.MD5Utils;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.view.CustomPwdInputBox;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.Map;

/**
 * 用户登录界面
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText etUserLoginUsername;
    private CustomPwdInputBox etUserLoginPwd;
    private Button btnUserCenterDoLogin;
    private TextView tvUserLoginToRegister;
    private TextView tvUserLoginToResetPwd;
    /**
     * Holds the login response between the two requests; it becomes the current user only after
     * the second request succeeds.
     */
    private UserInfoVo userInfo;
    private String logout_tag;

    private void assignViews() {
        // Defaults to the text "null", so the equals check in onRequestSuccess works even when no
        // tag was stored.
        logout_tag = getString("LOGOUT_TAG_STATE", "null");
        etUserLoginUsername = (EditText) findViewById(R.id.et_user_login_username);
        etUserLoginPwd = (CustomPwdInputBox) findViewById(R.id.et_user_login_pwd);
        btnUserCenterDoLogin = (Button) findViewById(R.id.btn_user_center_doLogin);
        tvUserLoginToRegister = (TextView) findViewById(R.id.tv_user_login_toRegister);
        tvUserLoginToResetPwd = (TextView) findViewById(R.id.tv_user_login_toResetPwd);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_login);
    }

    @Override
    protected void initView() {
        setTitleText(R.string.title_activity_user_login);
        assignViews();
    }

    @Override
    protected void initData() {
        tvUserLoginToRegister.setOnClickListener(this);
        tvUserLoginToResetPwd.setOnClickListener(this);
        btnUserCenterDoLogin.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case REQUEST_USER_LOGIN:
                userInfo = (UserInfoVo) success.getResultContent();
                // Registers push with the alias "user_" plus the user id returned by login.
                XGPushManager.registerPush(getApplicationContext(), "user_" + userInfo.getUserId(),
                        new XGIOperateCallback() {
                            @Override
                            public void onSuccess(Object token, int flag) {
                                LogUtils.d("注册成功，设备token为：" + token);
                                // Posts through the field handler, so the second request runs on
                                // the thread that created the activity, 100 ms after registration
                                // succeeds.
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        Map<String, Object> parameters = SignUtils.getParameters();
                                        parameters.put("userInfo.userId", userInfo.getUserId());
                                        // The push token from registration is sent as the login
                                        // mark for this user.
                                        parameters.put("userInfo.signLoginMark", token);
                                        RequestAction.GET_CLOUDSHOPPING_ISLOGOUT.parameter.setParameters(parameters);
                                        sendPostRequest(RequestAction.GET_CLOUDSHOPPING_ISLOGOUT);
                                    }
                                }, 100);
                            }

                            @Override
                            public void onFail(Object data, int errCode, String msg) {
                                LogUtils.d("注册失败，错误码：" + errCode + ",错误信息：" + msg);
                                // Deletes every saved UserInfoVo row and clears the in-memory
                                // user, then sends the user to the index screen.
                                UserInfoVo.deleteAll(UserInfoVo.class);
                                MallApplication.user = null;
                                startActivity(MallIndexActivity.class);
                                finish();
                            }
                        });
                break;
            case GET_CLOUDSHOPPING_ISLOGOUT:
                // The only point where the logged-in user is committed, both in memory and to
                // storage.
                MallApplication.user = userInfo;
                userInfo.save();
                postEventBus(userInfo);
                // The index screen opens only when the stored tag is "TAG"; the login screen
                // closes in every case.
                if (logout_tag.equals("TAG")) {
                    startActivity(MallIndexActivity.class);
                }
                finish();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_center_doLogin:
                hideSoftInputFromWindow(v);
                requestUserLogin();
                break;
            case R.id.tv_user_login_toRegister:
                startActivity(UserRegisterActivity.class);
                break;
            case R.id.tv_user_login_toResetPwd:
                startActivity(UserResetPwdActivity.class);
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case REQUEST_USER_LOGIN:
                showShortToast(failure.getMessage());
                break;
            case GET_CLOUDSHOPPING_ISLOGOUT:
                // A failure in the second step leaves no user stored or set.
                showShortToast("登录失败，请检查您的网络是否通畅");
                break;

        }
    }

    /**
     * Checks the phone number first, then the password, so only the first missing field is
     * reported. The phone number is trimmed but the password is not, and the password is sent only
     * as its MD5 hash.
     */
    protected void requestUserLogin() {
        String userPhone = etUserLoginUsername.getText().toString().trim();
        String userPwd = etUserLoginPwd.getText();

        if (TextUtils.isEmpty(userPhone)) {
            showShortToast("请输入手机号");
        } else if (TextUtils.isEmpty(userPwd)) {
            showShortToast("请输入密码");
        } else {
            String pwd = MD5Utils.MD5(userPwd);
            Map<String, Object> parameters = SignUtils.getParameters();
            parameters.put("userInfo.userName", userPhone);
            parameters.put("userInfo.userPwd", pwd);
            RequestAction.REQUEST_USER_LOGIN.parameter.setParameters(parameters);
            sendPostRequest(RequestAction.REQUEST_USER_LOGIN);
        }
    }

    /**
     * Created when the activity is constructed, so it is bound to that thread's looper.
     */
    private Handler handler = new Handler();
}
