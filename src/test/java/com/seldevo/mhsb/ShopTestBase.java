package com.seldevo.mhsb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.user.bean.vo.UserInfoVo;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.utils.ActivityCollector;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import stubserver.ShopServer;
import stubserver.Store;

/**
 * Every test runs the app under Robolectric against a fresh stub shop server on the port of the
 * server_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected ShopServer server;

    @Before
    public void startServer() {
        server = ShopServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        ActivityCollector.finishAll();
        MallApplication.user = null;
        // activities of this test stay registered on the bus: start the next test with a new bus
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Makes the store's user the logged-in user (logging in through the login screen is tested in AccountTest). */
    protected void signIn(int userId) {
        Store.User u = server.store().user(userId);
        UserInfoVo user = new UserInfoVo();
        user.setUserId(u.userId);
        user.setUserName(u.userName);
        user.setUserBalance(u.userBalance);
        MallApplication.user = user;
    }

    /**
     * Runs the main looper, with its clock moving 50 ms a round, until the condition holds (answers
     * of the server arrive on other threads).
     */
    protected static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 30_000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("condition not met in 30 s");
                }
                idleFor(50);
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets delayed main-looper work (postDelayed) run. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Delivers a push (text, clicked or showed) to CustomReceiver through the push stand-in. */
    protected static void push(String type, String content, long actionType) {
        android.content.Intent push = new android.content.Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
                .putExtra("type", type).putExtra("content", content).putExtra("actionType", actionType);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        idleFor(0);
    }

    /** Counts the request failures posted on the bus. */
    public static class Failures {
        public int count;

        public void onEventMainThread(ResponseFailure failure) {
            count++;
        }
    }

    protected static Failures failures() {
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        return failures;
    }

    /** The activity the given one started last, or null. */
    protected static Class<?> nextStarted(Activity activity) throws ClassNotFoundException {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }
}
