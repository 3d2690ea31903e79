/*
 * Exercises the account flows under Robolectric against the stub shop server: password reset and
 * change by SMS code, login, avatar pick, crop and upload, logout from settings, forced-offline
 * pushes, and the update download. Each screen is built directly, driven by clicking its views,
 * and the intent it starts is read back through its shadow and passed to open for the next screen.
 * Server answers arrive off the main thread, so any step that waits on the network polls with
 * waitFor until a toast, a finishing screen or a result code shows up. Assertions check both
 * sides: the server's Store and the app's own state in MallApplication.user and the LitePal
 * UserInfoVo table. The static login helper is shared with UserCenterTest, which logs in the same
 * way before opening the user center.
 */
package com.seldevo.mhsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevo.mhsb.activity.CropImageActivity;
import com.seldevo.mhsb.activity.ForceOfflineDialog;
import com.seldevo.mhsb.activity.MallIndexActivity;
import com.seldevo.mhsb.activity.SplashActivity;
import com.seldevo.mhsb.activity.UserInfoEditActivity;
import com.seldevo.mhsb.activity.UserLoginActivity;
import com.seldevo.mhsb.activity.UserModifyPwdActivity;
import com.seldevo.mhsb.activity.UserResetPwdActivity;
import com.seldevo.mhsb.activity.UserSettingsActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.user.bean.vo.UserInfoVo;
import com.seldevo.mhsb.service.DownAPKService;
import com.seldevo.mhsb.service.ForceOfflineService;
import com.seldevo.mhsb.utils.MD5Utils;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

/**
 * Each test gets a fresh stub server plus the waitFor, idleFor and push helpers from ShopTestBase.
 */
public class PasswordAndSessionTest extends ShopTestBase {

    /** Logs in through the login screen; returns the screen (finished on success). */
    static UserLoginActivity login(Intent intent, String phone, String pwd) {
        // A null intent (from the two-argument overload) builds the screen with no extras. setup
        // runs it through resume, so its views exist before text is typed.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_user_login_username)).setText(phone);
        // The password field is a box whose first child is the real EditText, so text goes through
        // pwdInput.
        pwdInput(login.findViewById(R.id.et_user_login_pwd)).setText(pwd);
        // Clears any earlier toast, because the wait below stops on any toast at all, and a
        // leftover one would end it before this attempt is answered.
        ShadowToast.reset();
        login.findViewById(R.id.btn_user_center_doLogin).performClick();
        // Advances the main looper clock 200 ms per poll until the screen finishes or some toast
        // appears. Callers tell the two outcomes apart with isFinishing: a wrong password leaves
        // the screen open with the error toast as the latest text.
        waitFor(() -> {
            idleFor(200);
            return login.isFinishing() || ShadowToast.getTextOfLatestToast() != null;
        });
        return login;
    }

    /**
     * Overload for the usual case of a login screen launched without an intent.
     */
    static UserLoginActivity login(String phone, String pwd) {
        return login(null, phone, pwd);
    }

    /** The EditText inside a CustomPwdInputBox. */
    static EditText pwdInput(View box) {
        // Relies on the box's first child being its EditText; any other child type makes the cast
        // throw ClassCastException.
        return (EditText) ((ViewGroup) box).getChildAt(0);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Matches the latest toast exactly and fails after the 30 s limit in waitFor. A matching toast
     * left from an earlier step would satisfy it at once, which is why codeAndConfirm resets the
     * toasts first.
     */
    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Checks the intent's target before building, so a wrong navigation fails here instead of
        // building the expected screen with another screen's extras. An intent with no component
        // throws NullPointerException.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Asks for a code on a register-based screen, then confirms with it (or another one) and the new password. */
    private void codeAndConfirm(Activity screen, String phone, boolean rightCode, String newPwd) {
        // Resets so that waitToast waits for this request's sent-code toast and not an older one.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_user_register_getIdCode).performClick();
        waitToast("验证码已发送");
        // Reads the code the stub server recorded for the last SMS to this phone, so the test does
        // not depend on how codes are generated.
        String code = server.lastSmsCode(phone);
        // For a wrong code, types a six-digit value that surely differs from the real one. For
        // example, a sent "000000" gets "111111", and any other code gets "000000".
        type(screen, R.id.et_user_register_idCode, rightCode ? code : code.equals("000000") ? "111111" : "000000");
        pwdInput(screen.findViewById(R.id.cpib_user_register_pwd)).setText(newPwd);
        // Only clicks confirm. Callers wait for the outcome themselves, because success finishes
        // the screen while a refusal shows a toast.
        screen.findViewById(R.id.btn_user_register_confirm).performClick();
    }

    /**
     * Follows the reset link from the login screen, so the intent that screen builds is the one
     * under test.
     */
    @Test
    public void resetPasswordWithCodeThenLoginWithNewPassword() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_user_login_toResetPwd).performClick();
        UserResetPwdActivity reset = open(UserResetPwdActivity.class, shadowOf(login).getNextStartedActivity());
        // The reset screen reuses the register layout but hides the user-protocol row.
        assertEquals(View.GONE, reset.findViewById(R.id.ll_user_protocol).getVisibility());
        type(reset, R.id.et_user_register_tel, "13800000002");
        codeAndConfirm(reset, "13800000002", true, "abcdef");
        // Waits for the screen to finish before reading the toast, because the success toast comes
        // with the finish.
        waitFor(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // A login with the new password is accepted and sets the session user to that phone
        // number.
        assertTrue(login("13800000002", "abcdef").isFinishing());
        assertEquals("13800000002", MallApplication.user.getUserName());
    }

    @Test
    public void resetPasswordRefusesWrongCodeAndUnknownPhone() {
        UserResetPwdActivity reset = Robolectric.buildActivity(UserResetPwdActivity.class).setup().get();
        type(reset, R.id.et_user_register_tel, "13800000002");
        // Keeps the server's stored password so the test can show that a refused code leaves it
        // untouched.
        String kept = server.store().userByPhone("13800000002").userPwd;
        codeAndConfirm(reset, "13800000002", false, "abcdef");
        waitToast("验证码错误");
        // A wrong code keeps the screen open for another try.
        assertFalse(reset.isFinishing());
        assertEquals(kept, server.store().userByPhone("13800000002").userPwd);

        // A phone with no account is refused when the code is requested, before any code is sent.
        type(reset, R.id.et_user_register_tel, "13700000000");
        reset.findViewById(R.id.btn_user_register_getIdCode).performClick();
        waitToast("该手机号未注册");
        // Because neither attempt changed the password, "abcdef" is still refused and the
        // bad-credentials toast is the latest text.
        assertFalse(login("13800000002", "abcdef").isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modifyPasswordStoresNewMd5AndLoginWorks() {
        login("13800000001", "123456");
        // The edit screen is built directly; it relies on the session user that the login above
        // set.
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        edit.findViewById(R.id.rl_user_info_to_modify_pwd).performClick();
        UserModifyPwdActivity modify = open(UserModifyPwdActivity.class, shadowOf(edit).getNextStartedActivity());
        // The phone line masks the middle four digits, so 13800000001 shows as 138****0001.
        assertEquals("手机号：138****0001", ((TextView) modify.findViewById(R.id.et_user_register_tel)).getText().toString());
        codeAndConfirm(modify, "13800000001", true, "654321");
        waitFor(modify::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // After the change, the locally stored user row (the last UserInfoVo) holds the MD5 of the
        // new password, not the plain text.
        assertEquals(MD5Utils.MD5("654321"), DataSupport.findLast(UserInfoVo.class).getUserPwd());

        assertTrue(login("13800000001", "654321").isFinishing());
    }

    @Test
    public void userInfoEditPicksCropsAndUploadsAvatar() throws Exception {
        login("13800000001", "123456");
        MallIndexActivity home = Robolectric.buildActivity(MallIndexActivity.class).setup().get();
        // The title icon on the user-center page opens profile editing for a result, so home can
        // refresh when editing ends.
        UserCenterTest.userCenter(home).findViewById(R.id.iv_title_options).performClick();
        Intent toEdit = shadowOf(home).getNextStartedActivityForResult().intent;
        UserInfoEditActivity edit = open(UserInfoEditActivity.class, toEdit);

        // camera: the photo taken goes to the crop screen (the framework has the media scanner name the file)
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // Tapping the avatar opens a chooser dialog. Item 1 leads to the camera and item 0 to the
        // album, as the actions asserted below show.
        edit.findViewById(R.id.civ_user_info_head).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen chooses the photo's file itself and passes it as EXTRA_OUTPUT, so the test
        // reads the path back from there.
        String photo = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // A camera result carries no data, so the screen must fall back on its own chosen path and
        // forward it to cropping under KEY_IMAGE_PATH.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(photo, shadowOf(edit).getNextStartedActivityForResult().intent.getStringExtra("KEY_IMAGE_PATH"));

        // album: pick, crop, upload
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // Writes a real 300×200 PNG so the crop screen has an image it can decode.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.findViewById(R.id.civ_user_info_head).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The album answers with a file URI as data. The next assertion shows that the screen
        // resolves it back to the file path for cropping.
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent toCrop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(picked.getPath(), toCrop.getStringExtra("KEY_IMAGE_PATH"));
        CropImageActivity crop = open(CropImageActivity.class, toCrop);
        // Confirming the crop sets RESULT_OK on the crop screen. Its result intent is then handed
        // to the edit screen by hand, because Robolectric does not deliver results between
        // separately built activities.
        crop.findViewById(R.id.btn_crop_image_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(edit).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        // The upload goes to the server, so this waits until the edit screen sets RESULT_OK. It
        // returns no data intent.
        waitFor(() -> shadowOf(edit).getResultCode() == Activity.RESULT_OK);
        assertNull(shadowOf(edit).getResultIntent());
        Store.User stored = server.store().user(1);
        // The server stores the avatar under a path prefixed with the user id, here
        // upload/avatar/1_, with non-empty bytes. The app keeps that path prefixed with
        // Store.HOST.
        assertTrue(stored.userAvatar.startsWith("upload/avatar/1_"));
        assertTrue(server.store().files.get(stored.userAvatar).length > 0);
        assertEquals(Store.HOST + stored.userAvatar, MallApplication.user.getUserAvatar());
        // Handing the result back to home must leave it showing the logged-in block.
        shadowOf(home).receiveResult(toEdit, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_user_logged).getVisibility());
    }

    /** The system media scanner as far as a camera intent needs it: names the file it is given. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Ignores the method name and extras, and answers with a Bundle whose EXTRA_STREAM is a
         * file URI for the path given in arg.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * onCreate reports a successful start. The other operations return empty answers, since
         * only call is used on the camera path.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void settingsLogoutClearsMarkAndUserCenterShowsLoggedOut() {
        login("13800000001", "123456");
        // A login makes the server store a login mark for the user; logout must clear it.
        assertNotNull(server.store().user(1).signLoginMark);
        MallIndexActivity home = Robolectric.buildActivity(MallIndexActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_user_logged).getVisibility());
        // The wait-to-pay badge loads asynchronously. Waiting for it to show first means its GONE
        // state at the end proves that logout hid it.
        waitFor(() -> home.findViewById(R.id.tv_order_wait_pay_count).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.rl_user_center_settings).performClick();
        Intent toSettings = shadowOf(home).getNextStartedActivityForResult().intent;
        UserSettingsActivity settings = open(UserSettingsActivity.class, toSettings);
        settings.findViewById(R.id.btn_user_settings_logout).performClick();
        waitFor(settings::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // Logout clears state in three places: the server's login mark, the static session user,
        // and every local UserInfoVo row.
        assertNull(server.store().user(1).signLoginMark);
        assertNull(MallApplication.user);
        assertTrue(DataSupport.findAll(UserInfoVo.class).isEmpty());

        // Home only switches to its logged-out view once the settings result is handed to it.
        shadowOf(home).receiveResult(toSettings, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_user_not_logged).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_user_logged).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_order_wait_pay_count).getVisibility());
    }

    /** Runs the service the push receiver started; null when it started none. */
    private static Intent runForceOfflineService() {
        // getNextStartedService takes the oldest queued start, so each call sees a given start
        // only once.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (started != null) {
            assertEquals(ForceOfflineService.class.getName(), started.getComponent().getClassName());
            // Runs create and then one start command (flags 0, start id 1). idleFor then lets work
            // posted to the main looper run.
            Robolectric.buildService(ForceOfflineService.class, started).create().startCommand(0, 1);
            idleFor(0);
        }
        return started;
    }

    private void assertForcedOffline(MallIndexActivity home) {
        // A forced offline finishes the open home screen, clears the session user and the local
        // rows, and the service stops itself afterwards.
        assertTrue(home.isFinishing());
        assertNull(MallApplication.user);
        assertTrue(DataSupport.findAll(UserInfoVo.class).isEmpty());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(ForceOfflineService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void forcedOfflinePushEndsSessionAndDialogLeadsToLoginAndHome() {
        login("13800000001", "123456");
        MallIndexActivity home = Robolectric.buildActivity(MallIndexActivity.class).setup().get();
        // A text push with a forced-offline message and action type 0 must start
        // ForceOfflineService.
        push("text", "您的账号已在其他设备登录，点击重新登陆", 0);
        assertNotNull(runForceOfflineService());
        assertForcedOffline(home);

        // The dialog is started from the application, not from an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK must be set.
        Intent toDialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((toDialog.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ForceOfflineDialog dialog = open(ForceOfflineDialog.class, toDialog);
        dialog.findViewById(R.id.btn_force_offline_relogin).performClick();
        assertTrue(dialog.isFinishing());
        Intent toLogin = shadowOf(dialog).getNextStartedActivity();
        // The relogin button passes LOGOUT_TAG_STATE. After a successful login, the login screen
        // then opens the home screen, since the old home was finished.
        assertEquals("TAG", toLogin.getStringExtra("LOGOUT_TAG_STATE"));
        UserLoginActivity login = login(toLogin, "13800000001", "123456");
        assertTrue(login.isFinishing());
        assertEquals(MallIndexActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyForceOfflinePushesOrClickTypeZeroStartTheService() {
        login("13800000001", "123456");
        MallIndexActivity home = Robolectric.buildActivity(MallIndexActivity.class).setup().get();
        // A text push with other content and a shown notification with generic content must start
        // nothing.
        push("text", "您有新的中奖消息", 0);
        push("showed", "系统通知", 0);
        assertNull(runForceOfflineService());
        assertFalse(home.isFinishing());
        assertNotNull(MallApplication.user);

        // A shown notification with forced-offline content does start the service. The start is
        // only taken off the queue here, not run, so home stays alive.
        push("showed", "账号异地登录，点击重新登陆", 0);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // A clicked notification with action type 0 starts the service even with empty content.
        // Running that start forces the session offline.
        push("clicked", "", 0);
        assertNotNull(runForceOfflineService());
        assertForcedOffline(home);
    }

    @Test
    public void newerVersionDownloadsFromServerAndRejectsNonAppFile() {
        // Puts a newer version on the server, so the splash screen offers an update with the
        // server's text.
        server.store().setVersion(99, "9.9");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(server.store().versionInfo().content, shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        Intent start = shadowOf(splash).getNextStartedService();
        assertEquals(DownAPKService.class.getName(), start.getComponent().getClassName());
        // The download URL is the server's apkUrl joined to a base with a slash.
        assertTrue(start.getStringExtra("apk_url").endsWith("/" + server.store().versionInfo().apkUrl));

        ShadowToast.reset();
        // The stub server's file is not a valid app package. So the service toasts a failure,
        // leaves no file at the download path, and posts no notification.
        Robolectric.buildService(DownAPKService.class, start).create().startCommand(0, 1);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载失败，安装包无效！", ShadowToast.getTextOfLatestToast());
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Seldevo_Mall/download/Mall.apk"); // no SD card
        assertFalse(apk.exists());
        assertTrue(shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        // restarted by the system with no intent: nothing to download, the service stops
        DownAPKService restarted = Robolectric.buildService(DownAPKService.class).create().get();
        assertEquals(android.app.Service.START_NOT_STICKY, restarted.onStartCommand(null, 0, 2));
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }
}
