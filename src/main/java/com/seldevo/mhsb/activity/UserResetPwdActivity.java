/*
 * Reuses the registration screen, with its layout, fields and request helpers, to reset a
 * forgotten password. It changes the title and confirm button text, hides the user protocol, and
 * sends the code and confirm buttons to the find-password request actions. A successful code
 * request starts the inherited countdown. A successful reset shows the server's text and closes
 * the screen, while failures only show the message.
 */
package com.seldevo.mhsb.activity;

import android.view.View;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;

public class UserResetPwdActivity extends UserRegisterActivity {

    @Override
    protected void setContentView() {
        super.setContentView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(R.string.title_reset_pwd_activity);
        btnUserRegisterConfirm.setText("找回密码");
        hideUserProtocol();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden before any button is handled.
        super.hideSoftInputFromWindow(v);
        switch (v.getId()) {
            case R.id.btn_user_register_getIdCode:
                requestIdCode(RequestAction.GET_REGISTER_FINDPWD_ID_CODE);
                break;
            case R.id.btn_user_register_confirm:
                requestUserAction(Action.reset_pwd, RequestAction.REQUEST_USER_FINDPWD_REGISTER);
                break;
        }
    }

    @Override
    public void onRequestSuccess(ResponseSuccess result) {
        switch (result.getRequestAction()) {
            case GET_REGISTER_FINDPWD_ID_CODE:
                // The countdown starts only after the server accepts the code request, not when
                // the button is tapped.
                mTimeCount.start();
                super.showShortToast((String) result.getResultContent());
                break;
            case REQUEST_USER_FINDPWD_REGISTER:
                // The success content is shown as a String message before the screen closes.
                super.showShortToast((String) result.getResultContent());
                finish();
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case GET_REGISTER_FINDPWD_ID_CODE:
                super.showShortToast(failure.getMessage());
                break;
            case REQUEST_USER_FINDPWD_REGISTER:
                super.showShortToast(failure.getMessage());
                break;
        }
    }
}
