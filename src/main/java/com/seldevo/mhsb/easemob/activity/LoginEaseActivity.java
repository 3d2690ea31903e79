/*
 * Signs the logged-in user into the customer-service chat and shows the result as text. It sets
 * its layout and title, then in initData either closes or runs the login once.
 */
package com.seldevo.mhsb.easemob.activity;

import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.easemob.InitEasemob;

/**
 * 在线客服：用当前登录的用户登录客服，显示连接结果
 */
public class LoginEaseActivity extends BaseActivity {

    private TextView tvLoginEaseState;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login_ease);
    }

    @Override
    protected void initView() {
        setTitleText("在线客服");
        tvLoginEaseState = (TextView) findViewById(R.id.tv_login_ease_state);
    }

    @Override
    protected void initData() {
        // Without a logged-in user the screen closes and returns before it reads
        // MallApplication.user.
        if (!isLogin()) {
            finish();
            return;
        }
        String userName = MallApplication.user.getUserName();
        if (InitEasemob.login(userName, MallApplication.user.getUserPwd())) {
            String currentUser = InitEasemob.getCurrentUser();
            // Prefers the name InitEasemob reports and falls back to the local user name when that
            // is null.
            tvLoginEaseState.setText("客服已连接：" + (currentUser == null ? userName : currentUser));
        } else {
            tvLoginEaseState.setText("客服连接失败，请稍后重试");
        }
    }
}
