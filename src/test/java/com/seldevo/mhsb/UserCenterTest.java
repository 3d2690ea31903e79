/*
 * Checks the user-center page of the home screen: its logged-out and logged-in views, where each
 * entry leads, the order badges, the internal-data password dialog, and results coming back to
 * home. Each test builds a home screen with openUserCenter, or with a kept controller, and clicks
 * views on the fragment's view that userCenter finds. Logging in reuses
 * PasswordAndSessionTest.login, so tests start with a real session from the stub server. Started
 * intents are read one per click from the home screen's shadow.
 */
package com.seldevo.mhsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevo.mhsb.activity.AfterServiceListActivity;
import com.seldevo.mhsb.activity.CloudShoppingHelpActivity;
import com.seldevo.mhsb.activity.CloudShoppingRecordActivity;
import com.seldevo.mhsb.activity.DeliveryAddressListActivity;
import com.seldevo.mhsb.activity.InternalDataActivity;
import com.seldevo.mhsb.activity.MallIndexActivity;
import com.seldevo.mhsb.activity.OrderListActivity;
import com.seldevo.mhsb.activity.RechargeActivity;
import com.seldevo.mhsb.activity.UserBalanceActivity;
import com.seldevo.mhsb.activity.UserCommodityCollectActivity;
import com.seldevo.mhsb.activity.UserCouponsActivity;
import com.seldevo.mhsb.activity.UserInfoEditActivity;
import com.seldevo.mhsb.activity.UserIntegralActivity;
import com.seldevo.mhsb.activity.UserLoginActivity;
import com.seldevo.mhsb.activity.UserRegisterActivity;
import com.seldevo.mhsb.activity.UserSettingsActivity;
import com.seldevo.mhsb.easemob.activity.LoginEaseActivity;
import com.seldevo.mhsb.fragment.UserCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UserCenterTest extends ShopTestBase {

    /**
     * The order matters: a box's index is the currentItem extra the order list receives and picks
     * the title expected in plainScreensOpenWithTheirTitle.
     */
    private static final int[] ORDER_BOXES = {R.id.fl_user_center_order_wait_pay, R.id.fl_user_center_order_wait_delivery,
            R.id.fl_user_center_order_wait_receive, R.id.fl_user_center_order_wait_comment, R.id.fl_user_center_order_completed};

    /**
     * Set by openUserCenter, or by hand in the badge test; the helpers below need both set first.
     */
    private MallIndexActivity home;
    private View center;

    /** The view of the home screen's user-center page. */
    static View userCenter(MallIndexActivity home) {
        // Selects the user-center page first, then searches the support fragments for the
        // user-center one. The result is null if none is found.
        home.viewPager.setCurrentItem(1);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                return f.getView();
            }
        }
        return null;
    }

    private void openUserCenter() {
        home = Robolectric.buildActivity(MallIndexActivity.class).setup().get();
        center = userCenter(home);
    }

    private int visibility(int id) {
        return center.findViewById(id).getVisibility();
    }

    /** Clicks the entry and answers the screen it started. */
    private Intent click(int id) {
        center.findViewById(id).performClick();
        // Takes the started intent off the queue, so each click reads only its own start. A click
        // that starts nothing gives null, and assertOpens then throws NullPointerException.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title_text)).getText().toString();
    }

    private static void assertOpens(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void loggedOutViewAndLoginChecks() {
        openUserCenter();
        assertEquals(View.VISIBLE, visibility(R.id.ll_user_not_logged));
        assertEquals(View.GONE, visibility(R.id.ll_user_logged));
        // These entries send a logged-out user to login. The register, settings and recharge
        // entries below open their screens without a login.
        int[] needLogin = {R.id.fl_user_center_order_wait_pay, R.id.fl_user_center_order_completed, R.id.rl_user_center_my_points,
                R.id.rl_user_center_my_balance, R.id.rl_user_center_my_coupons, R.id.rl_user_center_delivery_address,
                R.id.rl_user_center_my_collection, R.id.rl_user_center_my_cloudshopping, R.id.rl_user_center_my_online_service,
                R.id.rl_user_after_service, R.id.btn_user_center_toLogin, R.id.iv_title_options};
        for (int id : needLogin) {
            assertOpens(UserLoginActivity.class, click(id));
        }
        assertOpens(UserRegisterActivity.class, click(R.id.btn_user_center_toRegister));
        assertOpens(UserSettingsActivity.class, click(R.id.rl_user_center_settings));
        assertOpens(RechargeActivity.class, click(R.id.rl_user_center_my_recharge));
    }

    @Test
    public void loggedInViewAndEveryEntryOpensItsScreen() {
        PasswordAndSessionTest.login("13800000001", "123456");
        openUserCenter();
        assertEquals(View.VISIBLE, visibility(R.id.ll_user_logged));
        assertEquals(View.GONE, visibility(R.id.ll_user_not_logged));
        // The logged-in name masks the middle four digits of the phone number.
        assertEquals("138****0001", ((TextView) center.findViewById(R.id.tv_user_name)).getText().toString());
        for (int i = 0; i < ORDER_BOXES.length; i++) {
            Intent intent = click(ORDER_BOXES[i]);
            assertOpens(OrderListActivity.class, intent);
            // Example: the wait-for-delivery box (index 1) opens the order list with currentItem
            // 1.
            assertEquals(i, intent.getIntExtra("currentItem", -1));
        }
        // Each row pairs an entry with the screen it must open for a logged-in user.
        Object[][] entries = {{R.id.rl_user_center_my_points, UserIntegralActivity.class},
                {R.id.rl_user_center_my_balance, UserBalanceActivity.class},
                {R.id.rl_user_center_my_coupons, UserCouponsActivity.class},
                {R.id.rl_user_center_delivery_address, DeliveryAddressListActivity.class},
                {R.id.rl_user_center_my_collection, UserCommodityCollectActivity.class},
                {R.id.rl_user_center_my_cloudshopping, CloudShoppingRecordActivity.class},
                {R.id.rl_user_center_my_recharge, RechargeActivity.class},
                {R.id.rl_user_center_my_online_service, LoginEaseActivity.class},
                {R.id.rl_user_after_service, AfterServiceListActivity.class},
                {R.id.rl_user_center_settings, UserSettingsActivity.class},
                {R.id.iv_title_options, UserInfoEditActivity.class}};
        for (Object[] entry : entries) {
            assertOpens((Class<?>) entry[1], click((Integer) entry[0]));
        }
    }

    @Test
    public void orderBadgesFollowServerCountsAndZeroHides() {
        PasswordAndSessionTest.login("13800000001", "123456");
        ActivityController<MallIndexActivity> controller = Robolectric.buildActivity(MallIndexActivity.class).setup();
        home = controller.get();
        center = userCenter(home);
        // Waits for the last badge, since the counts come from the server after the page shows.
        waitFor(() -> visibility(R.id.tv_order_wait_comment_count) == View.VISIBLE);
        // The stub store's orders for user 1 give these counts: 2 waiting for payment, then 1 each
        // for delivery, receipt and comment.
        assertEquals("2", ((TextView) center.findViewById(R.id.tv_order_wait_pay_count)).getText().toString());
        assertEquals("1", ((TextView) center.findViewById(R.id.tv_order_wait_delivery_count)).getText().toString());
        assertEquals("1", ((TextView) center.findViewById(R.id.tv_order_wait_receive_count)).getText().toString());
        assertEquals("1", ((TextView) center.findViewById(R.id.tv_order_wait_comment_count)).getText().toString());

        // Locks the store while its list changes, since server threads read it. Removing user 1's
        // status-3 orders empties the wait-for-comment count.
        synchronized (server.store()) {
            server.store().shopOrders.removeIf(o -> o.userId == 1 && o.status == 3);
        }
        // Pausing and resuming makes the page fetch the counts again.
        controller.pause().resume();
        // A count of zero hides that badge, while the other badges stay visible.
        waitFor(() -> visibility(R.id.tv_order_wait_comment_count) == View.GONE);
        assertEquals(View.VISIBLE, visibility(R.id.tv_order_wait_pay_count));
    }

    @Test
    public void internalDataPasswordWrongToastsRightOpensScreen() {
        openUserCenter();
        // The first password is refused and the second accepted. Only the refused try checks for
        // the error toast and that no screen was started.
        String[] tries = {"123456", "888888"};
        for (String pwd : tries) {
            ShadowToast.reset();
            center.findViewById(R.id.rl_user_center_my_internal_data).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.et_root_pwd)).setText(pwd);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            if (pwd.equals("123456")) {
                waitFor(() -> "密码不正确，请重试！".equals(ShadowToast.getTextOfLatestToast()));
                assertNull(shadowOf(home).getNextStartedActivity());
            }
        }
        // The accepted password may open the screen only after a delay, so this waits with peek,
        // which leaves the intent queued for the read below.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertOpens(InternalDataActivity.class, intent);
        assertEquals("内部资料", title(Robolectric.buildActivity(InternalDataActivity.class, intent).setup().get()));
    }

    @Test
    public void okFromOrderListMovesHomePagerToFirstPage() {
        PasswordAndSessionTest.login("13800000001", "123456");
        openUserCenter();
        center.findViewById(R.id.fl_user_center_order_wait_delivery).performClick();
        Intent toOrders = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity orders = Robolectric.buildActivity(OrderListActivity.class, toOrders).setup().get();
        orders.findViewById(R.id.iv_title_back).performClick();
        // Before the result is handed back, the pager stays on the user-center page.
        assertEquals(1, home.viewPager.getCurrentItem());
        shadowOf(home).receiveResult(toOrders, shadowOf(orders).getResultCode(), shadowOf(orders).getResultIntent());
        assertEquals(0, home.viewPager.getCurrentItem());
    }

    @Test
    public void onlineServiceSignsInTheLoggedInUser() {
        // Logs in as the second user, so the state line shows that user's phone and not the first
        // one's.
        PasswordAndSessionTest.login("13800000002", "123456");
        openUserCenter();
        Intent intent = click(R.id.rl_user_center_my_online_service);
        LoginEaseActivity ease = Robolectric.buildActivity(LoginEaseActivity.class, intent).setup().get();
        assertEquals("客服已连接：13800000002", ((TextView) ease.findViewById(R.id.tv_login_ease_state)).getText().toString());
    }

    @Test
    public void plainScreensOpenWithTheirTitle() {
        PasswordAndSessionTest.login("13800000001", "123456");
        openUserCenter();
        // Expected order-list titles, in the same order as ORDER_BOXES.
        String[] states = {"待付款", "待发货", "待收货", "待评价", "已完成"};
        for (int i = 0; i < ORDER_BOXES.length; i++) {
            assertEquals(states[i], title(Robolectric.buildActivity(OrderListActivity.class, click(ORDER_BOXES[i])).setup().get()));
        }
        assertEquals("我的优惠券", title(Robolectric.buildActivity(UserCouponsActivity.class,
                click(R.id.rl_user_center_my_coupons)).setup().get()));
        assertEquals("我的收藏", title(Robolectric.buildActivity(UserCommodityCollectActivity.class,
                click(R.id.rl_user_center_my_collection)).setup().get()));
        // opened from the cloud-shopping detail's help icon (CloudShoppingTest)
        assertEquals("云购帮助", title(Robolectric.buildActivity(CloudShoppingHelpActivity.class).setup().get()));
    }
}
