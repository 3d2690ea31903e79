/*
 * Drives the balance, points, recharge, phone-bill, pay-password, payout-account and withdraw
 * screens under Robolectric against the stub server's Store. Each test signs in a user, builds an
 * activity, waits for the network answers with waitFor, then checks views, toasts, dialogs and
 * started intents, and finally the Store's records and balances. The helpers read each screen's
 * UltimateRecyclerView adapter directly and pick dialog items through Robolectric shadows. Tests
 * change server.store() between screen actions to make the server answer differently, so those
 * changes must come before the action they affect.
 */
package com.seldevo.mhsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.seldevo.mhsb.activity.InsertAccountActivity;
import com.seldevo.mhsb.activity.RechargeActivity;
import com.seldevo.mhsb.activity.SettingPasswordTypeActivity;
import com.seldevo.mhsb.activity.SettingPayPasswordActivity;
import com.seldevo.mhsb.activity.UserBalanceActivity;
import com.seldevo.mhsb.activity.UserIntegralActivity;
import com.seldevo.mhsb.activity.UserPayAccountListActivity;
import com.seldevo.mhsb.activity.UserRechargeActivity;
import com.seldevo.mhsb.activity.UserWithdrawDepositActivity;
import com.seldevo.mhsb.bean.user.bean.vo.UserPayAccountVo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.Store;

/** Balance, points, recharges, pay password, payout accounts and withdraw against the stub server. */
public class MoneyTest extends ShopTestBase {

    /**
     * Runs after every test, because a test can leave activities alive whose receivers would
     * otherwise hear the next test's broadcasts.
     */
    @After
    public void freshLocalBroadcasts() throws Exception {
        // activities a test leaves are not destroyed, so their receivers stay: later tests start with a new manager
        Field f = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // The singleton field is private static, so it must be made accessible; setting it to null
        // makes the next getInstance build a new manager.
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Each list screen is looked up by the same recycler_view id; the cast fails if a screen's
     * view with that id is not an UltimateRecyclerView.
     */
    private static UltimateRecyclerView list(Activity a) {
        return (UltimateRecyclerView) a.findViewById(R.id.recycler_view);
    }

    /**
     * Counts data rows only, not the header or load-more footer. On the balance and points screens
     * position 0 is the header, so their data rows run from 1 to rows(a); the payout-account list
     * has no header and starts at 0.
     */
    private static int rows(Activity a) {
        return list(a).getAdapter().getAdapterItemCount();
    }

    /** The row at adapter position pos, made and bound by the screen's own adapter. */
    private static View row(Activity a, int pos) {
        // Builds and binds a fresh holder rather than reading a laid-out child, so a row can be
        // checked even when it is scrolled off screen. Each call returns a new view, so state set
        // on one call's view is not seen by the next.
        UltimateViewAdapter ad = list(a).getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(list(a).mRecyclerView, ad.getItemViewType(pos));
        ad.bindViewHolder(h, pos);
        return h.itemView;
    }

    /** Scrolls to the last row, which makes the list ask for the next page. */
    private static void scrollToEnd(Activity a) {
        // getItemCount counts the header and footer as well, so this targets the very last adapter
        // position.
        list(a).mRecyclerView.scrollToPosition(list(a).getAdapter().getItemCount() - 1);
    }

    private static View header(Activity a) {
        return list(a).getAdapter().getCustomHeaderView();
    }

    private static boolean noMoreHint(Activity a) {
        // True once the footer's hint shows the adapter's end-of-data text.
        return "没有更多数据了".equals(text(list(a).getAdapter().getCustomLoadMoreView(), R.id.tv_load_more_hint));
    }

    /** Presses a dialog button (the dialog delivers the click through the main looper). */
    private static void press(AlertDialog d, int which) {
        // The dialog posts the click, so idleFor(0) runs the queued main-looper work before the
        // caller checks its effect.
        d.getButton(which).performClick();
        idleFor(0);
    }

    private static TextView tv(View v, int id) {
        return (TextView) v.findViewById(id);
    }

    private static String text(View v, int id) {
        return tv(v, id).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void waitToast(String text) {
        // Only the latest toast counts, so a matching toast that a later one replaced never
        // satisfies the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Picks an entry of the pay-method dialog: 0 Alipay, 1 WeChat, 2 UnionPay, 3 balance. */
    private static void pickMethod(int which) {
        // Acts on whichever alert dialog was shown last, so the pay-method chooser must be the
        // newest dialog when this is called.
        shadowOf(latestDialog()).clickOnItem(which);
    }

    private int color(int res) {
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    private float sp(int sp) {
        // getTextSize reports pixels, so sp values are scaled by scaledDensity before comparing;
        // at a scaledDensity of 1.0, sp(40) is 40 pixels.
        return sp * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void balanceHeaderRecordsPagingRestartRefreshAndButtons() throws Exception {
        // User 1's stored data give a 500.00 balance and 12 balance records, which fill one page
        // of 10 and a second page of 2.
        signIn(1);
        ActivityController<UserBalanceActivity> c = Robolectric.buildActivity(UserBalanceActivity.class).setup();
        UserBalanceActivity a = c.get();
        waitFor(() -> rows(a) == 10);
        assertEquals("500.00", text(header(a), R.id.tv_user_balance));
        View newest = row(a, 1);
        assertEquals("话费充值 13800000001 10元", text(newest, R.id.tv_balance_change_reason));
        assertEquals("-9.98", text(newest, R.id.tv_balance_change_count));
        // A spend shows with a minus sign in the balance color; the income below shows with a plus
        // sign in the income color.
        assertEquals(color(R.color.text_general_balance_color), tv(newest, R.id.tv_balance_change_count).getCurrentTextColor());

        scrollToEnd(a);
        // The second page adds the two oldest records, so row 12 is the last.
        waitFor(() -> rows(a) == 12);
        View oldest = row(a, 12);
        assertEquals("+568.73", text(oldest, R.id.tv_balance_change_count));
        assertEquals(color(R.color.text_general_income_color), tv(oldest, R.id.tv_balance_change_count).getCurrentTextColor());

        // coming back to the screen starts again from page 1 with the server's new state
        list(a).mRecyclerView.scrollToPosition(0);
        // Adds a newest record of -100.00 for user 1, which must show at row 1 once page 1 is
        // reloaded.
        server.store().withdraw(1, 1, 100);
        server.store().setBalance(1, 123456);
        // The full pause-stop-restart-resume cycle is what triggers the reload; the header must
        // show the new balance, and the list must be back to one page of 10.
        c.pause().stop().restart().resume();
        waitFor(() -> "123456.00".equals(text(header(a), R.id.tv_user_balance)));
        // The header font is 40sp for the nine-character 123456.00 but 45sp for the
        // eight-character 12345.00 below, so the size depends on the balance's length.
        assertEquals(sp(40), tv(header(a), R.id.tv_user_balance).getTextSize(), 0.01);
        assertEquals(10, rows(a));
        assertEquals("-100.00", text(row(a, 1), R.id.tv_balance_change_count));

        server.store().withdraw(1, 1, 1);
        server.store().setBalance(1, 12345);
        // A pull-to-refresh reloads page 1 just as coming back to the screen does.
        list(a).mPtrFrameLayout.autoRefresh();
        waitFor(() -> "12345.00".equals(text(header(a), R.id.tv_user_balance)));
        assertEquals(sp(45), tv(header(a), R.id.tv_user_balance).getTextSize(), 0.01);
        assertEquals(10, rows(a));
        assertEquals("-1.00", text(row(a, 1), R.id.tv_balance_change_count));
        scrollToEnd(a);
        // Two withdrawals added two records to the 12, so the second page now brings the list to
        // 14.
        waitFor(() -> rows(a) == 14);
        scrollToEnd(a);
        // Another scroll past the last page shows the end hint and adds no rows.
        waitFor(() -> noMoreHint(a));
        assertEquals(14, rows(a));
        // after the last page, coming back loads page 1 and paging works again
        list(a).mRecyclerView.scrollToPosition(0);
        c.pause().stop().restart().resume();
        waitFor(() -> rows(a) == 10);
        scrollToEnd(a);
        waitFor(() -> rows(a) == 14);

        header(a).findViewById(R.id.btn_balance_recharge).performClick();
        Intent recharge = shadowOf(a).getNextStartedActivity();
        assertEquals(UserRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge screen receives the balance as the already formatted header string, not as
        // a number.
        assertEquals("12345.00", recharge.getStringExtra("userBalance"));
        // The title bar's edit button opens the pay-password menu.
        click(a, R.id.btn_title_edit);
        assertEquals(SettingPayPasswordActivity.class, nextStarted(a));
    }

    @Test
    public void pointsHeaderRecordsPagingAndNoMoreData() {
        signIn(1);
        // Adds nine records of type 0 with amounts 1 to 9 for user 1; type 0 shows with a plus
        // sign.
        for (int i = 1; i <= 9; i++) {
            Store.Record r = new Store.Record();
            r.userId = 1;
            r.recordWhy = "签到" + i;
            r.recordType = 0;
            r.amount = i;
            r.createTime = "2024-06-0" + i + " 10:00:00";
            server.store().integralRecords.add(r);
        }
        UserIntegralActivity a = Robolectric.buildActivity(UserIntegralActivity.class).setup().get();
        // The nine added records plus at least one stored one fill page 1; row 1 holds the ninth
        // added record, the highest amount.
        waitFor(() -> rows(a) == 10);
        assertEquals("120", text(header(a), R.id.tv_user_integral));
        assertEquals("签到9", text(row(a, 1), R.id.tv_balance_change_reason));
        assertEquals("+9", text(row(a, 1), R.id.tv_balance_change_count));
        scrollToEnd(a);
        waitFor(() -> rows(a) == 12);
        // Row 10 is a spend, shown with a minus sign and in the balance color like spends on the
        // balance screen.
        View spent = row(a, 10);
        assertEquals("-10", text(spent, R.id.tv_balance_change_count));
        assertEquals(color(R.color.text_general_balance_color), tv(spent, R.id.tv_balance_change_count).getCurrentTextColor());
        assertEquals("+80", text(row(a, 11), R.id.tv_balance_change_count));
        assertEquals("+50", text(row(a, 12), R.id.tv_balance_change_count));
        // page 3 answers 201: the header keeps its points and paging stops
        scrollToEnd(a);
        waitFor(() -> noMoreHint(a));
        assertEquals("120", text(header(a), R.id.tv_user_integral));
        assertEquals(12, rows(a));
    }

    @Test
    public void balanceRechargeChecksAmountAndStaysUnpaid() {
        signIn(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserRechargeActivity.class).putExtra("userBalance", "500.00");
        ActivityController<UserRechargeActivity> c = Robolectric.buildActivity(UserRechargeActivity.class, intent).setup();
        UserRechargeActivity a = c.get();
        assertEquals("500.00", text(a, R.id.user_recharge_money_text));
        // The recharge button starts disabled; it only works after a pay method is picked.
        assertFalse(a.findViewById(R.id.recharge_btn).isEnabled());

        click(a, R.id.uer_pay_recharge_list);
        // Index 2 is refused with a toast and sets no method, so the chooser is opened again for
        // index 0.
        pickMethod(2);
        assertEquals("暂未开通银联支付，请重新选择支付方式", ShadowToast.getTextOfLatestToast());
        click(a, R.id.uer_pay_recharge_list);
        pickMethod(0);
        assertEquals("支付宝", text(a, R.id.user_recharge_name_text));
        // Both amounts are refused with the out-of-range toast before any request; 9999.99 is
        // accepted later, so the upper limit lies between 9999.99 and 10000.
        for (String bad : new String[]{"0.001", "10000"}) {
            type(a, R.id.insert_recharge_money_text, bad);
            click(a, R.id.recharge_btn);
            assertEquals("充值金额超出范围", ShadowToast.getTextOfLatestToast());
        }
        // A lone dot is not read as an amount at all, which gives a different toast from the range
        // check.
        type(a, R.id.insert_recharge_money_text, ".");
        click(a, R.id.recharge_btn);
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        // None of the refused inputs created a recharge on the server.
        assertTrue(server.store().moneyIns.isEmpty());

        // Alipay: the recharge record is made, the stand-in answers unpaid
        type(a, R.id.insert_recharge_money_text, "50");
        click(a, R.id.recharge_btn);
        waitToast("支付未完成");
        // After the unpaid answer the button works again, so the user can retry.
        assertTrue(a.findViewById(R.id.recharge_btn).isEnabled());
        // WeChat: a refused prepay closes the progress dialog and the button works again
        click(a, R.id.uer_pay_recharge_list);
        pickMethod(1);
        assertEquals("微信支付", text(a, R.id.user_recharge_name_text));
        // The real list is kept so it can be put back once the refused-prepay case is done.
        java.util.List<Store.MoneyIn> kept = server.store().moneyIns;
        // Swapping in a list whose add stores nothing makes the server lose this one recharge.
        server.store().moneyIns = new java.util.ArrayList<Store.MoneyIn>() {
            @Override
            public boolean add(Store.MoneyIn m) {
                return true; // the server forgets the recharge: its prepay answers 订单不存在
            }
        };
        type(a, R.id.insert_recharge_money_text, "20");
        click(a, R.id.recharge_btn);
        waitToast("订单不存在");
        // The progress dialog opened for the request must be closed on the refused answer, not
        // left on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(a.findViewById(R.id.recharge_btn).isEnabled());
        server.store().moneyIns = kept;
        // WeChat: prepay from the server, the stand-in's -1 comes back as the local broadcast
        type(a, R.id.insert_recharge_money_text, "9999.99");
        click(a, R.id.recharge_btn);
        // The WeChat result reaches the screen as a local broadcast, and the screen then finishes
        // with the generic error toast.
        waitFor(a::isFinishing);
        assertEquals("未知错误！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Only the index 0 and the 9999.99 recharges are stored, because the 20 recharge went into
        // the swapped list. Method index 0 is stored as payType 1 and index 1 as payType 2.
        assertEquals(2, server.store().moneyIns.size());
        Store.MoneyIn ali = server.store().moneyIns.get(0);
        Store.MoneyIn wx = server.store().moneyIns.get(1);
        assertEquals(50.0, ali.moneyIn, 0);
        assertEquals(1, ali.payType);
        assertEquals(9999.99, wx.moneyIn, 0);
        assertEquals(2, wx.payType);
        // Both stay at status 0 and the balance stays 500, since neither payment completed.
        assertEquals(0, ali.status);
        assertEquals(0, wx.status);
        assertEquals(500.0, server.store().user(1).userBalance, 0);
        // a closed recharge screen no longer hears WeChat results
        c.pause().stop().destroy();
        // sendBroadcastSync delivers at once; the latest toast is still the old one, so no
        // receiver of the destroyed screen reacted.
        LocalBroadcastManager.getInstance(a).sendBroadcastSync(new Intent("weixin.pay.by.type").putExtra("weixinPayByType", 0));
        assertEquals("未知错误！", ShadowToast.getTextOfLatestToast());
    }

    /** Answers the contact pick: one contact with a home and a mobile number. */
    public static class ContactsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone-number queries use a path that begins with /data/phones; any other URI, such
            // as the picked contact, gets one row with id 7 that has a phone number.
            if (uri.getPath().startsWith("/data/phones")) {
                MatrixCursor c = new MatrixCursor(new String[]{Phone.NUMBER, Phone.TYPE});
                // The mobile number is listed before the home one; the test expects the screen to
                // fill in the mobile number.
                c.addRow(new Object[]{"18612345678", Phone.TYPE_MOBILE});
                c.addRow(new Object[]{"01088886666", Phone.TYPE_HOME});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            c.addRow(new Object[]{7, 1});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static ViewGroup packs(Activity a) {
        // The container of the phone-bill pack tiles, one child view per pack.
        return (ViewGroup) a.findViewById(R.id.fl_show_image);
    }

    @Test
    public void phoneBillPacksCarrierContactAndUnpaidMethods() {
        signIn(1);
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The server offers six packs; the first costs 9.98 for a face value of 10.
        waitFor(() -> packs(a).getChildCount() == 6);
        assertEquals("10元", text(packs(a).getChildAt(0), R.id.tv_item_bill_one));
        assertEquals("￥9.98元", text(packs(a).getChildAt(0), R.id.tv_item_bill_two));
        // The number field starts with the signed-in user's own phone number.
        assertEquals("13800000001", text(a, R.id.et_recharge_number));
        type(a, R.id.et_recharge_number, "13312345678");
        // Typing a new number makes the screen look up its carrier, and the label updates when the
        // answer arrives.
        waitFor(() -> "中国电信".equals(text(a, R.id.adrrnamess)));

        // The provider must be registered under the contacts authority before the pick, so the
        // screen's contact queries reach it.
        Robolectric.buildContentProvider(ContactsProvider.class).create(ContactsContract.AUTHORITY);
        click(a, R.id.iv_select_user_phone_number);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The returned URI ends in id 7, the id the provider's contact row carries.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("18612345678", text(a, R.id.et_recharge_number));
        waitFor(() -> "中国联通".equals(text(a, R.id.adrrnamess)));

        // The fourth pack (index 3) costs 49.8.
        packs(a).getChildAt(3).performClick();
        pickMethod(2);
        assertEquals("暂未开通银联支付，请重新选择支付方式", ShadowToast.getTextOfLatestToast());
        // A refused method creates no bill order.
        assertTrue(server.store().billOrders.isEmpty());
        packs(a).getChildAt(3).performClick();
        pickMethod(0);
        waitToast("支付未完成");
        packs(a).getChildAt(3).performClick();
        pickMethod(1);
        // Waits until the second order exists and the progress dialog opened for it has closed, so
        // the following checks see the finished requests.
        waitFor(() -> server.store().billOrders.size() == 2 && ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());

        for (Store.BillOrder o : server.store().billOrders) {
            assertEquals("18612345678", o.phoneNo);
            // Both orders carry the picked contact's number and the fourth pack's price and stay
            // unpaid at status 0.
            assertEquals(49.8, o.needPayNum, 0);
            assertEquals(0, o.status);
        }
        assertEquals("aliPay", server.store().billOrders.get(0).payType);
        assertEquals("weChat", server.store().billOrders.get(1).payType);
        // Neither method touched the balance, and the screen stays open.
        assertEquals(500.0, server.store().user(1).userBalance, 0);
        assertFalse(a.isFinishing());
    }

    /** Chooses the first pack with the balance and types the password into the pay-password dialog. */
    private static void payPackByBalance(RechargeActivity a, String pwd) {
        packs(a).getChildAt(0).performClick();
        pickMethod(3);
        // The password dialog is the one holding et_pay_pwd, which separates it from the method
        // chooser shown just before.
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.et_pay_pwd) != null);
        AlertDialog d = latestDialog();
        // the amount to pay of the first pack
        assertEquals("需支付：￥9.98", ((TextView) d.findViewById(R.id.tv_pay_pwd_amount)).getText().toString());
        ((EditText) d.findViewById(R.id.et_pay_pwd)).setText(pwd);
        // The positive button sends the typed password with the payment.
        press(d, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void phoneBillByBalanceNeedsPayPasswordAndDeducts() throws Exception {
        // User 2 starts without a pay password, so paying by balance asks whether to set one
        // first.
        signIn(2);
        ActivityController<RechargeActivity> first = Robolectric.buildActivity(RechargeActivity.class).setup();
        RechargeActivity noPwd = first.get();
        waitFor(() -> packs(noPwd).getChildCount() == 6);
        packs(noPwd).getChildAt(0).performClick();
        pickMethod(3);
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("还没有设置支付密码，现在去设置？", shadowOf(latestDialog()).getMessage().toString());
        // The negative button of this prompt is the one that opens the pay-password setting
        // screen.
        press(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(SettingPayPasswordActivity.class, nextStarted(noPwd));
        // back with a pay password set, paying by balance asks for it
        server.store().user(2).payPwd = Store.md5("666666");
        // Once the screen is resumed, paying by balance goes straight to the password dialog
        // instead of the prompt.
        first.pause().resume();
        packs(noPwd).getChildAt(0).performClick();
        pickMethod(3);
        waitFor(() -> latestDialog().findViewById(R.id.et_pay_pwd) != null);
        first.pause().stop().destroy();
        // Reset so latestDialog cannot return a dialog from this first screen.
        ShadowAlertDialog.reset();

        signIn(1);
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitFor(() -> packs(a).getChildCount() == 6);
        payPackByBalance(a, "111111");
        waitToast("支付密码错误");
        // A wrong password changes nothing on the balance.
        assertEquals(500.0, server.store().user(1).userBalance, 0);
        // Reset again so the next wait finds the new password dialog, not the one from the failed
        // try.
        ShadowAlertDialog.reset();
        payPackByBalance(a, "666666");
        waitToast("支付成功");
        assertTrue(a.isFinishing());
        // 500.00 - 9.98 = 490.02.
        assertEquals(490.02, server.store().user(1).userBalance, 0.001);
        int n = server.store().billOrders.size();
        // The last order is the paid one (status 1); the order made for the wrong password stays
        // at 0.
        assertEquals(1, server.store().billOrders.get(n - 1).status);
        assertEquals(0, server.store().billOrders.get(n - 2).status);
    }

    @Test
    public void payPasswordSetOnceThenModifyWithSmsCode() {
        signIn(2);
        SettingPayPasswordActivity menu = Robolectric.buildActivity(SettingPayPasswordActivity.class).setup().get();
        click(menu, R.id.insert_password_rel);
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent setIntent = shadowOf(menu).getNextStartedActivity();
        // The extra is 1 for setting a password; the modify path below sends 2. The same screen
        // serves both and only changes its button text.
        assertEquals(1, setIntent.getIntExtra("settingPwdType", 0));
        SettingPasswordTypeActivity set = Robolectric.buildActivity(SettingPasswordTypeActivity.class, setIntent).setup().get();
        assertEquals("设置支付密码", text(set, R.id.btn_user_register_confirm));
        // The phone number is shown with its middle four digits masked.
        assertEquals("手机号：138****0002", text(set, R.id.et_user_register_tel));

        click(set, R.id.btn_user_register_getIdCode);
        waitToast("验证码已发送");
        // Reads the code the server sent to user 2's number, so the test needs no fixed code.
        String code = server.lastSmsCode("13800000002");
        type(set, R.id.et_user_register_idCode, code);
        type(set, R.id.et_user_login_pwd, "65432");
        click(set, R.id.btn_user_register_confirm);
        // Five digits are refused on the device before any request.
        assertEquals("请输入六位数字密码", ShadowToast.getTextOfLatestToast());
        EditText pwd = (EditText) set.findViewById(R.id.et_user_login_pwd);
        ((CheckBox) set.findViewById(R.id.cb_user_login_display_pwd)).setChecked(true);
        // Checking the box shows the password; unchecking hides it again.
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        ((CheckBox) set.findViewById(R.id.cb_user_login_display_pwd)).setChecked(false);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        type(set, R.id.et_user_login_pwd, "654321");
        click(set, R.id.btn_user_register_confirm);
        waitFor(set::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // The server stores the MD5 of the new password.
        assertEquals(Store.md5("654321"), server.store().user(2).payPwd);

        click(menu, R.id.insert_password_rel);
        waitToast("您已设置过支付密码");
        // Once a password exists, the set entry only shows a toast and starts nothing.
        assertNull(shadowOf(menu).getNextStartedActivity());

        click(menu, R.id.update_password_rel);
        Intent modifyIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(2, modifyIntent.getIntExtra("settingPwdType", 0));
        SettingPasswordTypeActivity modify = Robolectric.buildActivity(SettingPasswordTypeActivity.class, modifyIntent).setup().get();
        assertEquals("修改支付密码", text(modify, R.id.btn_user_register_confirm));
        click(modify, R.id.btn_user_register_getIdCode);
        waitToast("验证码已发送");
        type(modify, R.id.et_user_login_pwd, "777777");
        // A wrong code is refused by the server, and the password stays unchanged.
        type(modify, R.id.et_user_register_idCode, "000000");
        click(modify, R.id.btn_user_register_confirm);
        waitToast("验证码错误");
        // The code last sent to the number is accepted.
        type(modify, R.id.et_user_register_idCode, server.lastSmsCode("13800000002"));
        click(modify, R.id.btn_user_register_confirm);
        waitFor(modify::isFinishing);
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Store.md5("777777"), server.store().user(2).payPwd);
    }

    @Test
    public void payoutAccountsDeleteAddAndPick() {
        signIn(1);
        UserPayAccountListActivity a = Robolectric.buildActivity(UserPayAccountListActivity.class).setup().get();
        // User 1 has two payout accounts; this list has no header, so row 0 is the first account.
        waitFor(() -> rows(a) == 2);
        assertEquals("支付宝", text(row(a, 0), R.id.user_acount_text));
        assertEquals("13800000001", text(row(a, 0), R.id.user_card_text));

        row(a, 0).findViewById(R.id.delete_card_btn).performClick();
        assertEquals("确定要删除该账户吗？", shadowOf(latestDialog()).getMessage().toString());
        // Deleting needs the confirm dialog; after it the list reloads to one account.
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> rows(a) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("中国工商银行", text(row(a, 0), R.id.user_acount_text));

        click(a, R.id.insertAccountBtn);
        Intent add = shadowOf(a).getNextStartedActivity();
        InsertAccountActivity insert = Robolectric.buildActivity(InsertAccountActivity.class, add).setup().get();
        type(insert, R.id.et_insert_account_org, "招商银行");
        type(insert, R.id.et_insert_account_card, "6225880000000002");
        type(insert, R.id.et_insert_account_user, "张三");
        click(insert, R.id.btn_insert_account_confirm);
        waitFor(insert::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new account screen's result is passed back by hand, which makes the list reload to
        // two accounts.
        shadowOf(a).receiveResult(add, shadowOf(insert).getResultCode(), shadowOf(insert).getResultIntent());
        waitFor(() -> rows(a) == 2);

        // Tapping a row picks that account: the list finishes with result code 13 and returns the
        // account in a bundle.
        row(a, 1).performClick();
        assertTrue(a.isFinishing());
        assertEquals(13, shadowOf(a).getResultCode());
        UserPayAccountVo picked = shadowOf(a).getResultIntent().getBundleExtra("bundleAccount").getParcelable("UserPayAccountVo");
        assertEquals("招商银行", picked.getAccountOrg());
        assertEquals("6225880000000002", picked.getAccountCard());
    }

    @Test
    public void withdrawPicksAccountAndIsCheckedByTheServer() {
        signIn(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserWithdrawDepositActivity.class).putExtra("userBalance", "500.00");
        UserWithdrawDepositActivity a = Robolectric.buildActivity(UserWithdrawDepositActivity.class, intent).setup().get();
        assertEquals("500.00", text(a, R.id.tv_withdraw_balance));

        click(a, R.id.rl_withdraw_account);
        Intent pick = shadowOf(a).getNextStartedActivity();
        UserPayAccountListActivity accounts = Robolectric.buildActivity(UserPayAccountListActivity.class, pick).setup().get();
        waitFor(() -> rows(accounts) == 2);
        row(accounts, 1).performClick();
        // Passing the pick result back fills in the account as organisation and card number.
        shadowOf(a).receiveResult(pick, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
        assertEquals("中国工商银行 6222020000000000001", text(a, R.id.tv_withdraw_account));

        type(a, R.id.et_withdraw_money, "600");
        click(a, R.id.btn_withdraw_confirm);
        // 600 exceeds the 500 balance. The server refuses it, the button works again, and the
        // balance is unchanged.
        waitToast("余额不足");
        assertTrue(a.findViewById(R.id.btn_withdraw_confirm).isEnabled());
        assertEquals(500.0, server.store().user(1).userBalance, 0);

        type(a, R.id.et_withdraw_money, "120.5");
        click(a, R.id.btn_withdraw_confirm);
        waitFor(a::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // 500 - 120.5 = 379.5.
        assertEquals(379.5, server.store().user(1).userBalance, 0.001);
        // The withdrawal is stored against account id 2, the account picked at row 1.
        assertEquals(2, server.store().withdrawals.get(0).accountId);
    }
}
