/*
 * Handles phone registration. One button requests a verification code for the typed phone number;
 * the other posts the phone, the hashed password, the code and the referrer phone. Results come
 * back through the event-bus handlers. A successful code request starts a 60-second countdown that
 * disables the code button, and a successful registration closes the screen. The request helpers,
 * views and countdown are protected so subclasses can reuse them with other RequestActions and
 * other phone sources.
 */
package com.seldevo.mhsb.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.MD5Utils;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.view.CustomPwdInputBox;

import java.util.Map;

/**
 * 用户注册界面；找回密码、修改密码、设置支付密码界面也继承它（共用布局、验证码倒计时和请求方法）
 */
public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * requestUserAction 的用途：注册、修改密码、找回密码
     */
    public enum Action {
        /**
         * Only register adds the referrer phone in requestUserAction; the other two send just
         * phone, password and code.
         */
        register, modify_pwd, reset_pwd
    }

    protected EditText etUserRegisterTel;            //手机号
    protected EditText etUserRegisterRecommendTel;   //推荐人手机号
    protected EditText etUserRegisterIdCode;         //验证码
    protected Button btnUserRegisterGetIdCode;       //获取验证码
    protected CustomPwdInputBox etUserRegisterPwd;   //密码
    protected LinearLayout llUserProtocol;           //用户协议
    protected Button btnUserRegisterConfirm;         //确认
    /**
     * 验证码倒计时：60秒
     */
    protected TimeCount mTimeCount;

    private void assignViews() {
        etUserRegisterTel = (EditText) findViewById(R.id.et_user_register_tel);
        etUserRegisterRecommendTel = (EditText) findViewById(R.id.et_user_register_recommend_tel);
        etUserRegisterIdCode = (EditText) findViewById(R.id.et_user_register_idCode);
        btnUserRegisterGetIdCode = (Button) findViewById(R.id.btn_user_register_getIdCode);
        etUserRegisterPwd = (CustomPwdInputBox) findViewById(R.id.cpib_user_register_pwd);
        llUserProtocol = (LinearLayout) findViewById(R.id.ll_user_protocol);
        btnUserRegisterConfirm = (Button) findViewById(R.id.btn_user_register_confirm);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_register);
    }

    @Override
    protected void initView() {
        setTitleText("注册");
        assignViews();
        // The countdown is 60 000 ms with a 1 000 ms tick. It is created here but started only
        // when a code request succeeds.
        mTimeCount = new TimeCount(60 * 1000, 1000);
        btnUserRegisterGetIdCode.setOnClickListener(this);
        btnUserRegisterConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        hideSoftInputFromWindow(v);
        switch (v.getId()) {
            case R.id.btn_user_register_getIdCode:
                requestIdCode(RequestAction.GET_REGISTER_ID_CODE);
                break;
            case R.id.btn_user_register_confirm:
                requestUserAction(Action.register, RequestAction.REQUEST_USER_REGISTER);
                break;
        }
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_REGISTER_ID_CODE:
                // The countdown starts only on success, so a failed code request leaves the button
                // usable at once.
                mTimeCount.start();
                showShortToast(resultText(success));
                break;
            case REQUEST_USER_REGISTER:
                showShortToast(resultText(success));
                // The screen closes right after the toast, with no result code set.
                finish();
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case GET_REGISTER_ID_CODE:
            case REQUEST_USER_REGISTER:
                showShortToast(failure.getMessage());
                break;
        }
    }

    /**
     * 服务器返回的文字：内容为空时用 message
     */
    private String resultText(ResponseSuccess success) {
        Object content = success.getResultContent();
        // The type is checked before the cast. Content "" or a non-String object falls back to
        // getMessage(), while content "ok" is shown as it is.
        return content instanceof String && !TextUtils.isEmpty((String) content) ? (String) content : success.getMessage();
    }

    /**
     * 隐藏用户协议（非注册界面用）
     */
    protected void hideUserProtocol() {
        // GONE removes the protocol row from the layout, so the space it took closes up.
        llUserProtocol.setVisibility(View.GONE);
    }

    /**
     * 获取验证码，手机号取输入框中的
     */
    protected void requestIdCode(RequestAction action) {
        requestIdCode(action, etUserRegisterTel.getText().toString().trim());
    }

    /**
     * 获取验证码
     *
     * @param userName 手机号
     */
    protected void requestIdCode(RequestAction action, String userName) {
        // Only emptiness is checked here; the number's format is left to the server.
        if (TextUtils.isEmpty(userName)) {
            showShortToast("请输入手机号");
            return;
        }
        Map<String, Object> params = SignUtils.getParameters();
        params.put("userInfo.userName", userName);
        // The parameters are attached to whichever action constant the caller passes, so one
        // helper can serve each code-request kind.
        action.parameter.setParameters(params);
        sendPostRequest(action);
    }

    /**
     * 注册、找回密码，手机号取输入框中的
     */
    protected void requestUserAction(Action userAction, RequestAction action) {
        requestUserAction(userAction, action, etUserRegisterTel.getText().toString().trim());
    }

    /**
     * 注册、修改密码、找回密码
     *
     * @param userName 手机号
     */
    protected void requestUserAction(Action userAction, RequestAction action, String userName) {
        // The checks run in the order phone, code, password, and only the first missing one is
        // reported.
        String idCode = etUserRegisterIdCode.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces become part of it before
        // hashing.
        String pwd = etUserRegisterPwd.getText();
        if (TextUtils.isEmpty(userName)) {
            showShortToast("请输入手机号");
        } else if (TextUtils.isEmpty(idCode)) {
            showShortToast("请输入验证码");
        } else if (TextUtils.isEmpty(pwd)) {
            showShortToast("请输入密码");
        } else {
            Map<String, Object> params = SignUtils.getParameters();
            params.put("userInfo.userName", userName);
            // Only the MD5 hash of the password is sent; the phone and code go as typed, after
            // trimming.
            params.put("userInfo.userPwd", MD5Utils.MD5(pwd));
            params.put("userInfo.yzm", idCode);
            if (userAction == Action.register) {
                // The referrer phone is sent even when empty, as an empty string.
                params.put("userInfo.recommendPhone", etUserRegisterRecommendTel.getText().toString().trim());
            }
            action.parameter.setParameters(params);
            sendPostRequest(action);
        }
    }

    @Override
    protected void onDestroy() {
        if (mTimeCount != null) {
            // Cancelling stops any pending ticks, so onTick and onFinish no longer change the
            // buttons of a destroyed screen.
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 验证码倒计时：按钮显示剩余秒数且不可点，结束后恢复
     */
    protected class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button and shows the remaining whole seconds. With 42 500 ms
            // left it reads "42s".
            btnUserRegisterGetIdCode.setEnabled(false);
            btnUserRegisterGetIdCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the clickable button and its original label once the 60 seconds have
            // passed.
            btnUserRegisterGetIdCode.setEnabled(true);
            btnUserRegisterGetIdCode.setText(R.string.lab_get_id_code);
        }
    }
}
