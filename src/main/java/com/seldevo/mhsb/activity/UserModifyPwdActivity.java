/*
 * Reuses the registration screen and its request logic to change the logged-in user's password.
 * The parent's view setup runs first. Then the recommender field is hidden, the phone field
 * becomes a read-only label showing a masked number, the confirm button is relabelled and the user
 * protocol is hidden. Code and update requests always use the stored user name, not any field
 * text. On success, every saved UserInfoVo row gets the MD5 of the new password, matching how
 * login hashes it.
 */
package com.seldevo.mhsb.activity;

import android.content.ContentValues;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.user.bean.vo.UserInfoVo;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.HidePhoneUtil;
import com.seldevo.mhsb.utils.MD5Utils;

import org.litepal.crud.DataSupport;

/**
 * 个人资料编辑-修改密码
 */

public class UserModifyPwdActivity extends UserRegisterActivity {
    private EditText et_user_register_tel;
    private EditText et_user_register_recommend_tel;

    @Override
    protected void setContentView() {
        super.setContentView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(R.string.title_modify_pwd_activity);
        btnUserRegisterConfirm.setText("修改密码");
        // These views come from the parent's layout, set by super.setContentView.
        et_user_register_tel = (EditText) findViewById(R.id.et_user_register_tel);
        et_user_register_recommend_tel = (EditText) findViewById(R.id.et_user_register_recommend_tel);

        et_user_register_recommend_tel.setVisibility(View.GONE);

        // Makes the phone field non-editable and non-focusable so it acts as a label.
        et_user_register_tel.setCursorVisible(false);
        et_user_register_tel.setFocusable(false);
        et_user_register_tel.setFocusableInTouchMode(false);
        et_user_register_tel.setHint("");
        et_user_register_tel.setBackgroundResource(R.color.transparent);
        // Limits the text to 18 characters, which leaves 14 for the masked number after the
        // 4-character prefix.
        et_user_register_tel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        String phone = HidePhoneUtil.hidePhoneUtil(MallApplication.user.getUserName());
        et_user_register_tel.setText("手机号：" + phone);
        hideUserProtocol();
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_REGISTER_UPDATE_ID_CODE:
                showShortToast((String) success.getResultContent());
                break;
            case REQUEST_USER_UPDATE_REGISTER:
                showShortToast((String) success.getResultContent());
                // The new password is read from the parent's field when the response arrives, then
                // stored hashed in the same form login sends.
                String newPwd = etUserRegisterPwd.getText();
                ContentValues values = new ContentValues();
                values.put("userPwd", MD5Utils.MD5(newPwd));
                // No conditions are passed, so every stored user row gets the new hash.
                DataSupport.updateAll(UserInfoVo.class, values);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on any click; clicks on views other than these two buttons do
        // nothing here.
        hideSoftInputFromWindow(v);
        switch (v.getId()) {
            case R.id.btn_user_register_getIdCode:
                // Uses the stored user name, since the phone field only shows a masked label.
                requestIdCode(RequestAction.GET_REGISTER_UPDATE_ID_CODE, MallApplication.user.getUserName());
                break;
            case R.id.btn_user_register_confirm:
                requestUserAction(UserRegisterActivity.Action.modify_pwd, RequestAction.REQUEST_USER_UPDATE_REGISTER, MallApplication.user.getUserName());
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case GET_REGISTER_UPDATE_ID_CODE:
            case REQUEST_USER_UPDATE_REGISTER:
                showShortToast(failure.getMessage());
                break;

        }
    }
}
