/*
 * Runs the launch sequence. It shows the last cached splash image and fetches a new one for later
 * launches, restores the last saved user and asks the server for version info. If no update is
 * needed, it waits, then either logs the saved user in again or opens the home screen. After a
 * login succeeds, it registers for push under the user's id and then reports the push token back.
 * Delays are posted on one shared Handler, so a back press can cancel them all at once.
 */
package com.seldevo.mhsb.activity;

import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.start.bean.vo.StartInfoVo;
import com.seldevo.mhsb.bean.user.bean.vo.UserInfoVo;
import com.seldevo.mhsb.bean.version.bean.vo.VersionInfoVo;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseComplete;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.LogUtils;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.utils.VersionUpdateUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 启动页面
 */
public class SplashActivity extends BaseActivity {

    /**
     * All delayed steps go through this one Handler so onBackPressed can drop them with a single
     * call.
     */
    private Handler handler = new Handler();
    /**
     * Holds the last user saved locally, or null on a first run or after a failed push
     * registration.
     */
    private UserInfoVo userInfo;
    private VersionInfoVo versionInfo;
    private StartInfoVo startInfo;
    private VersionUpdateUtil versionUpdateUtil;
    private ImageView iv_splash_loading;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initView() {
        versionUpdateUtil = new VersionUpdateUtil(this);
        setSwipeBackEnable(false);
        iv_splash_loading = (ImageView) findViewById(R.id.iv_splash_loading);
        Log.e("MSG", "访问IP：http://203.0.113.10:8080/app/");
    }

    @Override
    protected void initData() {
        // The image saved by a previous launch's GET_LOADING_IMAGE reply is shown now; the fresh
        // request below only refreshes what the next launch will show.
        startInfo = DataSupport.findLast(StartInfoVo.class);
        if (startInfo != null) {
            imageLoader.displayImage("http://203.0.113.10:8080/" + startInfo.getImgUrl(), iv_splash_loading, MallApplication.options);
        }
        sendPostRequest(RequestAction.GET_LOADING_IMAGE);

        userInfo = DataSupport.findLast(UserInfoVo.class);
        // Published globally before any network reply, so other screens see the saved user even if
        // the login never runs.
        MallApplication.user = userInfo;
        checkVersionInfo();
    }

    private void registerXG() {
    }

    @Override
    protected boolean isEnableToolBar() {
        return false;
    }

    /**
     * Logs in again with the stored name and password. The timeout drops to 3 seconds so a slow
     * network cannot hold the splash screen for long; onRequestCompleted puts it back to 30
     * seconds.
     */
    private void toLogin() {
        Map<String, Object> params = SignUtils.getParameters();
        params.put("userInfo.userName", userInfo.getUserName());
        params.put("userInfo.userPwd", userInfo.getUserPwd());
        RequestAction.REQUEST_USER_LOGIN.parameter.setParameters(params);
        setTimeOut(3 * 1000);
        sendPostRequest(RequestAction.REQUEST_USER_LOGIN);
    }

    private void checkVersionInfo() {
        sendPostRequest(RequestAction.GET_VERSION_INFO);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_LOADING_IMAGE:
                // This local variable shadows the field, so the field keeps the cached record
                // loaded in initData.
                StartInfoVo startInfo = (StartInfoVo) success.getResultContent();
                startInfo.save();
                break;
            case GET_CLOUDSHOPPING_ISLOGOUT:
                MallApplication.user = userInfo;
                userInfo.save();
                break;
            case REQUEST_USER_LOGIN:
                userInfo = (UserInfoVo) success.getResultContent();
                MallApplication.user = userInfo;
                userInfo.save();
                // The push account is "user_" plus the user id; for user 42 that is "user_42".
                XGPushManager.registerPush(getApplicationContext(), "user_" + userInfo.getUserId(), new XGIOperateCallback() {
                    @Override
                    public void onSuccess(final Object token, int flag) {
                        LogUtils.d("注册成功，设备token为：" + token);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Reports the token to the server 100 ms later through isLogout.
                                isLogout(token);
                            }
                        }, 100);
                    }

                    @Override
                    public void onFail(Object token, int errCode, String msg) {
                        LogUtils.d("注册失败，错误码：" + errCode + ",错误信息：" + msg);
                        // A failed push registration wipes every stored user and the global user,
                        // so the next launch starts logged out.
                        UserInfoVo.deleteAll(UserInfoVo.class);
                        MallApplication.user = null;
                        startActivity(MallIndexActivity.class);
                        SplashActivity.this.finish();
                    }
                });
                break;
            case GET_VERSION_INFO:
                versionInfo = (VersionInfoVo) success.getResultContent();
                // An update is only offered when the installed version code is strictly lower than
                // the server's versionNo; with equal numbers the app carries on.
                if (versionUpdateUtil.getVerCode() < versionInfo.getVersionNo()) {
                    versionUpdateUtil.doNewVersionUpdate(versionInfo);
                } else {
                    int time;
                    // A returning user waits 1 second before the login starts; a new visitor sees
                    // the splash for 2 seconds.
                    if (userInfo != null) {
                        time = 1000;
                    } else {
                        time = 2000;
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (userInfo != null) {
                                toLogin();
                            } else {
                                startActivity(MallIndexActivity.class);
                                SplashActivity.this.finish();
                            }
                        }
                    }, time);
                }
                break;
            default:
                break;
        }
    }

    private void isLogout(Object token) {
        // Only sends the report while the base class's helper is non-null.
        if (helper != null) {
            Map<String, Object> params = SignUtils.getParameters();
            params.put("userInfo.userId", userInfo.getUserId());
            params.put("userInfo.signLoginMark", token);
            RequestAction.GET_CLOUDSHOPPING_ISLOGOUT.parameter.setParameters(params);
            sendPostRequest(RequestAction.GET_CLOUDSHOPPING_ISLOGOUT);
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case REQUEST_USER_LOGIN:
                showShortToast(failure.getMessage());
                break;
            case GET_VERSION_INFO:
                // A failed version check does not block launch: after 1 second the home screen
                // opens, with no login attempt.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(MallIndexActivity.class);
                        SplashActivity.this.finish();
                    }
                }, 1000);
                break;
        }
    }

    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        switch (complete.getRequestAction()) {
            // This runs when the login request completes, not only when it succeeds. It restores
            // the normal 30-second timeout and leaves for the home screen.
            case REQUEST_USER_LOGIN:
                setTimeOut(30 * 1000);
                startActivity(MallIndexActivity.class);
                SplashActivity.this.finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving during the splash delay: the delayed steps no longer open the home screen.
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
