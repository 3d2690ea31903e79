/*
 * Sets or changes the user's pay password by reusing the register screen and logic of
 * UserRegisterActivity. The "settingPwdType" value chooses the mode: 1 sets a password, 2 changes
 * it, and anything else closes the screen. In both modes, the code button asks the server to text
 * a code for the signed-in user. Confirm sends the MD5 of the six-character password together with
 * that code. Replies come back through the two onEventMainThread methods, and a successful confirm
 * closes the screen.
 */
package com.seldevo.mhsb.activity;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.HidePhoneUtil;
import com.seldevo.mhsb.utils.MD5Utils;
import com.seldevo.mhsb.utils.SignUtils;

import java.util.Map;

/**
 * 设置/修改 支付密码
 */
public class SettingPasswordTypeActivity extends UserRegisterActivity  implements CompoundButton.OnCheckedChangeListener {
    private EditText et_user_register_tel;          //手机号
    private EditText et_user_register_idCode;       //验证码
    private EditText et_user_register_recommend_tel;//推荐人
    private EditText et_user_login_pwd;//支付密码
    /**
     * Read from "settingPwdType" with default 0; only 1 and 2 lead to requests.
     */
    private int pwdType = 0;//判断哪个页面过来的 设置支付密码还是修改
    private CheckBox cb_user_login_display_pwd; //是否显示密码

    @Override
    protected void setContentView() {
        super.setContentView();
    }

    @Override
    protected void initView() {
        super.initView();
        pwdType = getInt("settingPwdType", 0);
        et_user_register_tel = (EditText) findViewById(R.id.et_user_register_tel);
        et_user_register_recommend_tel = (EditText) findViewById(R.id.et_user_register_recommend_tel);
        et_user_register_recommend_tel.setVisibility(View.GONE);
        // The phone field is made display-only because it shows a prefixed, masked number rather
        // than input.
        et_user_register_tel.setCursorVisible(false);       //不能输入、不能获取焦点——为了隐藏用的
        et_user_register_tel.setFocusable(false);
        et_user_register_tel.setFocusableInTouchMode(false);
        et_user_register_tel.setHint("");
        et_user_register_tel.setBackgroundResource(R.color.transparent);
        et_user_register_tel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});//需要设置最大长度--大于输入字符就不快显示

        //因为在该页面需要隐藏手机号，所以多一次手机号的设置
        String phone = HidePhoneUtil.hidePhoneUtil(MallApplication.user.getUserName());
        et_user_register_tel.setText("手机号：" + phone);
        // For any value other than 1 or 2, finish() is called, but the rest of initView still runs
        // and sets up the remaining views.
        if (pwdType == 1) {
            setTitleText("设置支付密码");
            btnUserRegisterConfirm.setText("设置支付密码");
        } else if (pwdType == 2) {
            setTitleText("修改支付密码");
            btnUserRegisterConfirm.setText("修改支付密码");
        } else {
            finish();
        }
        et_user_register_idCode = (EditText) findViewById(R.id.et_user_register_idCode);
        et_user_login_pwd = (EditText) findViewById(R.id.et_user_login_pwd);
        // The length cap and the confirm check in onClick both rely on exactly six characters.
        et_user_login_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});//最大6个字符
        et_user_login_pwd.setHint("请输入六位数字密码");
        et_user_login_pwd.setInputType(InputType.TYPE_CLASS_PHONE);
        et_user_login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        cb_user_login_display_pwd = (CheckBox) findViewById(R.id.cb_user_login_display_pwd);
        cb_user_login_display_pwd.setOnCheckedChangeListener(this);
        hideUserProtocol();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled.
        hideSoftInputFromWindow(v);
        switch (v.getId()) {
            case R.id.btn_user_register_getIdCode://验证码获取
                //添加判断，判断是那个界面转过来的
                if (pwdType == 1) {
                    //验证码倒计时
                    mTimeCount.start();
                    Map<String, Object> params = SignUtils.getParameters();
                    params.put("userInfo.userName", MallApplication.user.getUserName());
                    RequestAction.GET_PAY_INSERT_ID_CODE_SMS.parameter.setParameters(params);
                    sendPostRequest(RequestAction.GET_PAY_INSERT_ID_CODE_SMS);
                } else if (pwdType == 2) {
                    //验证码倒计时
                    mTimeCount.start();
                    Map<String, Object> params = SignUtils.getParameters();
                    params.put("userInfo.userName", MallApplication.user.getUserName());
                    RequestAction.GET_PAY_UPDATE_ID_CODE_SMS.parameter.setParameters(params);
                    sendPostRequest(RequestAction.GET_PAY_UPDATE_ID_CODE_SMS);
                }

                break;
            case R.id.btn_user_register_confirm://确认
                // Length is checked first. At exactly six characters the password-empty test below
                // cannot be true, so only an empty code field leads to the "incomplete" toast.
                if (et_user_login_pwd.length() == 6) {
                    if (pwdType == 1) {
                        if (TextUtils.isEmpty(et_user_login_pwd.getText())
                                || TextUtils.isEmpty(et_user_register_idCode.getText())) {
                            showShortToast("请输入完整信息");
                        } else {
                            Map<String, Object> params = SignUtils.getParameters();
                            params.put("userInfo.userId", MallApplication.user.getUserId());
                            params.put("userInfo.userName", MallApplication.user.getUserName());
                            // Only the value of MD5Utils.MD5 of the typed password is sent, never
                            // the raw characters.
                            params.put("userInfo.payPwd", MD5Utils.MD5(et_user_login_pwd.getText().toString()));
                            params.put("userInfo.yzm", et_user_register_idCode.getText().toString());
                            RequestAction.GET_PAY_INSERT_ID_CODE.parameter.setParameters(params);
                            sendPostRequest(RequestAction.GET_PAY_INSERT_ID_CODE);
                        }
                    } else if (pwdType == 2) {
                        if (TextUtils.isEmpty(et_user_login_pwd.getText())
                                || TextUtils.isEmpty(et_user_register_idCode.getText())) {
                            showShortToast("请输入完整信息");
                        } else {
                            Map<String, Object> params = SignUtils.getParameters();
                            params.put("userInfo.userId", MallApplication.user.getUserId());
                            params.put("userInfo.userName", MallApplication.user.getUserName());
                            params.put("userInfo.payPwd", MD5Utils.MD5(et_user_login_pwd.getText().toString()));
                            params.put("userInfo.yzm", et_user_register_idCode.getText().toString());
                            RequestAction.GET_PAY_UPDATE_ID_CODE.parameter.setParameters(params);
                            sendPostRequest(RequestAction.GET_PAY_UPDATE_ID_CODE);
                        }
                    }
                }else {
                    showShortToast(getString(R.string.lab_insert_six_password));
                }
                break;
        }
    }


    /**
     * SMS replies only show the server message. Set or change replies show it and then close the
     * screen.
     */
    public void onEventMainThread(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_PAY_INSERT_ID_CODE_SMS:
            case GET_PAY_UPDATE_ID_CODE_SMS:
                showShortToast(success.getMessage());
                break;
            case GET_PAY_INSERT_ID_CODE:
            case GET_PAY_UPDATE_ID_CODE:
                showShortToast(success.getMessage());
                finish();
                break;
        }
    }

    /**
     * Every failure shows its server message and leaves the screen open, so the user can try
     * again.
     */
    public void onEventMainThread(ResponseFailure failure) {
        showShortToast(failure.getMessage());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password in plain text and unchecked masks it; the input type stays
        // TYPE_CLASS_PHONE both ways.
        if (isChecked) {//密码可见
            et_user_login_pwd.setInputType(InputType.TYPE_CLASS_PHONE);
            et_user_login_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            et_user_login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et_user_login_pwd.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }
}
