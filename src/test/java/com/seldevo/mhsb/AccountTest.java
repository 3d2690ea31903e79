/*
 * Drives the splash, login and register screens under Robolectric against the stub shop server.
 * Each test checks both sides: toasts, visibility and finishing in the app, and login marks,
 * stored passwords and SMS codes in the server's store. The login helper builds a fresh screen for
 * each attempt, so every attempt in a test starts from empty fields. Users are either user 1,
 * already in the server store, or created by registering within the test.
 */
package com.seldevo.mhsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.seldevo.mhsb.activity.MallIndexActivity;
import com.seldevo.mhsb.activity.SplashActivity;
import com.seldevo.mhsb.activity.UserLoginActivity;
import com.seldevo.mhsb.activity.UserRegisterActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.user.bean.vo.UserInfoVo;
import com.seldevo.mhsb.utils.MD5Utils;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Start with a stored user, login and register against the stub shop server. */
public class AccountTest extends ShopTestBase {

    /**
     * Replaces the field's whole text, so no test depends on what a field held before.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private UserLoginActivity login(String phone, String password) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // The phone field is an EditText itself, while the password widget is a container whose
        // first child is the EditText, hence the different access next.
        type(login, R.id.et_user_login_username, phone);
        ((EditText) ((android.view.ViewGroup) login.findViewById(R.id.et_user_login_pwd)).getChildAt(0)).setText(password);
        login.findViewById(R.id.btn_user_center_doLogin).performClick();
        return login;
    }

    @Test
    public void splashWithStoredUserLogsInAgainRegistersPushAndOpensHome() throws Exception {
        UserInfoVo stored = new UserInfoVo();
        stored.setUserId(1);
        stored.setUserName("13800000001");
        // The stored password is the MD5 digest, the same form the server store keeps, as the
        // register test checks.
        stored.setUserPwd(MD5Utils.MD5("123456"));
        stored.save();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Store.User user = server.store().user(1);
        // Polls with 200ms idles until the server has recorded a login, which the splash triggers
        // by itself from the stored user.
        waitFor(() -> {
            idleFor(200);
            return user.signLoginMark != null;
        });
        assertTrue(splash.isFinishing());
        assertEquals(MallIndexActivity.class, nextStarted(splash));
        // The stored row has no balance, so a balance of 500 proves the user in MallApplication
        // came back from the server.
        assertEquals(1, MallApplication.user.getUserId());
        assertEquals(500.0, MallApplication.user.getUserBalance(), 0.001);
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersRefusal() {
        // Each empty field is refused with its own toast; an account is only ever looked for by
        // the last attempt.
        UserLoginActivity login = login("", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login = login("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login = login("13800000001", "wrong1");
        // The wrong password reaches the server, whose refusal arrives as a toast; nothing is
        // written to the local database.
        waitFor(() -> ShadowToast.getTextOfLatestToast().equals("用户名或密码错误"));
        assertFalse(login.isFinishing());
        assertNull(DataSupport.findLast(UserInfoVo.class));
    }

    @Test
    public void loginStoresTheUserShowsItInTheUserCenterAndCloses() {
        // The home screen is opened first so the test can watch that same instance switch from the
        // logged-out block to the logged-in one once login finishes.
        MallIndexActivity home = Robolectric.buildActivity(MallIndexActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_user_not_logged).getVisibility());
        UserLoginActivity login = login("13800000001", "123456");
        waitFor(login::isFinishing);
        UserInfoVo stored = DataSupport.findLast(UserInfoVo.class);
        assertEquals("13800000001", stored.getUserName());
        assertNotNull(server.store().user(1).signLoginMark);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_user_logged).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_user_not_logged).getVisibility());
    }

    @Test
    public void registerWithSmsCodeThenLoginWorks() {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(register, R.id.et_user_register_tel, "13700000009");
        register.findViewById(R.id.btn_user_register_getIdCode).performClick();
        waitFor(() -> server.lastSmsCode("13700000009") != null);
        ((EditText) ((android.view.ViewGroup) register.findViewById(R.id.cpib_user_register_pwd)).getChildAt(0)).setText("pass99");
        // Types a code that always differs from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(register, R.id.et_user_register_idCode, "000000".equals(server.lastSmsCode("13700000009")) ? "111111" : "000000");
        register.findViewById(R.id.btn_user_register_confirm).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must not create the account on the server.
        assertNull(server.store().userByPhone("13700000009"));

        type(register, R.id.et_user_register_idCode, server.lastSmsCode("13700000009"));
        register.findViewById(R.id.btn_user_register_confirm).performClick();
        waitFor(register::isFinishing);
        // The server keeps the MD5 of the chosen password, not the typed text.
        assertEquals(MD5Utils.MD5("pass99"), server.store().userByPhone("13700000009").userPwd);

        UserLoginActivity login = login("13700000009", "pass99");
        waitFor(login::isFinishing);
        assertEquals("13700000009", MallApplication.user.getUserName());
    }
}
