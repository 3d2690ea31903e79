/*
 * Shows a dialog-styled screen, without the title bar, saying the user was forced offline. Its one
 * button opens the login screen with a "LOGOUT_TAG_STATE" extra and then closes this screen.
 */
package com.seldevo.mhsb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;

/**
 * 被迫下线提示（对话框样式的界面）：重新登录时打开登录界面，并让它登录后回到首页
 */
public class ForceOfflineDialog extends BaseActivity implements View.OnClickListener {

    private Button btnForceOfflineRelogin;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_force_offline_dialog);
    }

    @Override
    protected boolean isEnableToolBar() {
        return false;
    }

    @Override
    protected void initView() {
        // A tap outside the dialog window does not dismiss it, so the relogin button is the way
        // forward.
        setFinishOnTouchOutside(false);
        btnForceOfflineRelogin = (Button) findViewById(R.id.btn_force_offline_relogin);
    }

    @Override
    protected void initData() {
        btnForceOfflineRelogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_force_offline_relogin:
                Bundle bundle = new Bundle();
                // The value "TAG" is only a marker. The login screen is told by the presence of
                // this key that it was opened from here.
                bundle.putString("LOGOUT_TAG_STATE", "TAG");
                startActivity(UserLoginActivity.class, bundle);
                // Finishing after startActivity takes this dialog off the back stack, so pressing
                // back in the login screen does not bring it back.
                finish();
                break;
        }
    }
}
