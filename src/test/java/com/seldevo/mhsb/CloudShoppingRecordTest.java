/*
 * Exercises the cloud shopping records screen with its all, in-progress and won tabs, and the
 * screens its rows open: my numbers, receipt submission and receipt details. The winning notice
 * service is tested last. Helpers find a tab's view by fragment class and wait until the won tab
 * shows user 1's two rows. Another helper follows a row button to the activity it starts, after
 * asserting its class. Each started activity is built from the captured intent, so extras arrive
 * as the app sent them.
 */
package com.seldevo.mhsb;

import static com.seldevo.mhsb.CloudShoppingTest.row;
import static com.seldevo.mhsb.CloudShoppingTest.rowCount;
import static com.seldevo.mhsb.CloudShoppingTest.scrollToEnd;
import static com.seldevo.mhsb.CloudShoppingTest.text;
import static com.seldevo.mhsb.CloudShoppingTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.seldevo.mhsb.activity.CloudShopNumberActivity;
import com.seldevo.mhsb.activity.CloudShoppingReceiptMsgDetailActivity;
import com.seldevo.mhsb.activity.CloudShoppingRecordActivity;
import com.seldevo.mhsb.activity.CloudShoppingSubReceiptMsgActivity;
import com.seldevo.mhsb.activity.DeliveryAddressListActivity;
import com.seldevo.mhsb.fragment.CloudShoppingRecordAllFragment;
import com.seldevo.mhsb.fragment.CloudShoppingRecordCarryFragment;
import com.seldevo.mhsb.fragment.CloudShoppingRecordEndFragment;
import com.seldevo.mhsb.service.WinningNoticeService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;

/** Cloud shopping: my records, my numbers, receipts and the winning notice against the stub shop server. */
public class CloudShoppingRecordTest extends ShopTestBase {

    /**
     * Looks the fragment up by class among the support fragments, so it works whichever tab is on
     * screen; a missing fragment fails the test.
     */
    static View tab(Activity records, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) records).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * The wait on the won tab's two rows means user 1's records have loaded, so the caller must
     * sign in first.
     */
    static Activity records() {
        Activity records = Robolectric.buildActivity(CloudShoppingRecordActivity.class).setup().get();
        View end = tab(records, CloudShoppingRecordEndFragment.class);
        until(() -> rowCount(end) == 2);
        return records;
    }

    /** Taps a button of a row of the won tab and opens the screen it asks for. */
    static Activity fromWonTab(Activity records, int row, int button, Class<? extends Activity> expected) {
        // Row and button ids pick the action. The next started intent must name the expected
        // activity before that activity is built.
        row(tab(records, CloudShoppingRecordEndFragment.class), row).findViewById(button).performClick();
        Intent intent = shadowOf(records).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void recordsShowAllInProgressAndWonTabsWithTheirButtons() {
        signIn(1);
        Activity records = records();
        assertEquals("云购记录", text(records.getWindow().getDecorView(), R.id.tv_title_text));
        View all = tab(records, CloudShoppingRecordAllFragment.class);
        View carry = tab(records, CloudShoppingRecordCarryFragment.class);
        View end = tab(records, CloudShoppingRecordEndFragment.class);
        // All four of user 1's records appear on the all tab, and two of them are still in
        // progress.
        until(() -> rowCount(all) == 4 && rowCount(carry) == 2);
        assertEquals("平板电脑 10英寸", text(row(carry, 0), R.id.tv_cloud_shopping_record_name));
        assertEquals("蓝牙音箱", text(row(carry, 1), R.id.tv_cloud_shopping_record_name));
        // The first all-tab row has neither button, while the last one keeps its submit-receipt
        // button as on the won tab.
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.bt_cloudshop_record).getVisibility());
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.bt_cloudshop_record_detail).getVisibility());
        // round 2: receipt submitted (status 3); round 1: won, receipt to submit (status 2)
        assertEquals("参与期号：2", text(row(end, 0), R.id.tv_cloud_shopping_record_number));
        assertEquals("幸运号码：10000001", text(row(end, 0), R.id.tv_cloud_shopping_record_total));
        // Status 3 shows only the detail button and status 2 only the submit-receipt button.
        assertEquals(View.VISIBLE, row(end, 0).findViewById(R.id.bt_cloudshop_record_detail).getVisibility());
        assertEquals(View.GONE, row(end, 0).findViewById(R.id.bt_cloudshop_record).getVisibility());
        assertEquals(View.VISIBLE, row(end, 1).findViewById(R.id.bt_cloudshop_record).getVisibility());
        assertEquals(View.GONE, row(end, 1).findViewById(R.id.bt_cloudshop_record_detail).getVisibility());
        assertEquals(View.VISIBLE, row(all, 3).findViewById(R.id.bt_cloudshop_record).getVisibility());
    }

    @Test
    public void eachTabPagesPastThePageOneOnItsOwn() {
        signIn(1);
        // Each order is paid from the balance straight away, so the seven new rounds join user 1's
        // records.
        for (int i = 0; i < 7; i++) { // 11 records: page 2 holds round 1, won
            String no = server.store().createCloudOrder(1, "balance", "3", "1").get("corderNo").getAsString();
            server.store().payByBalance(1, "666666", no);
        }
        Activity records = records(); // the won tab's second row is on page 2
        View all = tab(records, CloudShoppingRecordAllFragment.class);
        View carry = tab(records, CloudShoppingRecordCarryFragment.class);
        View end = tab(records, CloudShoppingRecordEndFragment.class);
        // The all tab's first page stops at ten of eleven. The in-progress tab already holds all
        // nine: the two it had plus the seven new.
        until(() -> rowCount(all) == 10 && rowCount(carry) == 9);
        scrollToEnd(all);
        until(() -> rowCount(all) == 11);
        assertEquals("参与期号：1", text(row(all, 10), R.id.tv_cloud_shopping_record_number));
        // the all tab's page 2 reaches the other tabs too, which already have theirs
        assertEquals(9, rowCount(carry));
        // The won tab stays at two, because round 1 came with its own load and is not added a
        // second time.
        assertEquals(2, rowCount(end));
        assertEquals("参与期号：1", text(row(end, 1), R.id.tv_cloud_shopping_record_number));
    }

    @Test
    public void myNumbersListsTheUsersNumbersOfTheRound() {
        signIn(1);
        Activity records = records();
        // A tap on the row itself, not on one of its buttons, opens the numbers screen for that
        // round.
        row(tab(records, CloudShoppingRecordEndFragment.class), 0).performClick();
        Intent intent = shadowOf(records).getNextStartedActivity();
        assertEquals(CloudShopNumberActivity.class.getName(), intent.getComponent().getClassName());
        Activity numbers = Robolectric.buildActivity(CloudShopNumberActivity.class, intent).setup().get();
        View root = numbers.getWindow().getDecorView();
        // User 1's numbers for round 2 are shown in one string, each after two spaces.
        until(() -> "  10000001  10000002".equals(text(root, R.id.tv_cloudshop_number)));
    }

    @Test
    public void submitReceiptPicksAnAddressAndTheServerStoresIt() {
        signIn(1);
        // Row 1 of the won tab is round 1, won and still waiting for a receipt, so its submit
        // button is the visible one.
        Activity sub = fromWonTab(records(), 1, R.id.bt_cloudshop_record, CloudShoppingSubReceiptMsgActivity.class);
        View root = sub.getWindow().getDecorView();
        assertEquals("幸运号码10000002", text(root, R.id.tv_cloud_shopping_subreceipt_total));
        View submit = sub.findViewById(R.id.btn_submit_subreceipt);
        // Submit starts disabled and is checked again only after an address has come back.
        assertFalse(submit.isEnabled());
        ((EditText) sub.findViewById(R.id.et_subrecepit_content)).setText("周末送货");
        // The counter shows typed characters over a limit of 500: the four characters of 周末送货 give
        // 4/500.
        assertEquals("4/500", text(root, R.id.tv_subrecepit_content_count));
        sub.findViewById(R.id.ll_sub_confirm_choose_address).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(sub).getNextStartedActivityForResult();
        // Request code 1001 marks the address pick, and the result below is delivered under that
        // request.
        assertEquals(1001, pick.requestCode);
        Activity addresses = Robolectric.buildActivity(DeliveryAddressListActivity.class, pick.intent).setup().get();
        View list = addresses.getWindow().getDecorView();
        until(() -> rowCount(list) == 2);
        // Opened for a result, the list closes on a row click and hands the chosen address back.
        row(list, 1).performClick();
        assertTrue(addresses.isFinishing());
        // The two activities are built separately, so the list's result is passed to the submit
        // screen by hand through its shadow.
        shadowOf(sub).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("李四", text(root, R.id.tv_user_name));
        assertEquals("北京市北京市朝阳区建国路88号", text(root, R.id.tv_user_address));
        assertTrue(submit.isEnabled());
        submit.performClick();
        until(sub::isFinishing);
        // The newest receipt is the last entry in the store's list.
        Store.Receipt receipt = server.store().receipts.get(server.store().receipts.size() - 1);
        assertEquals(1, receipt.partInId);
        assertEquals(2, receipt.dsptId);
        assertEquals("周末送货", receipt.message);
        // Submitting moves the round's participation to status 3, the state whose row shows the
        // detail button.
        assertEquals(3, server.store().partIn(1).status);
    }

    @Test
    public void receiptDetailShowsAddressMessageAndShippingOrItsAbsence() {
        signIn(1);
        server.store().submitReceipt(1, 1, 1, 1, "放门卫"); // round 1's prize: receipt in, not shipped
        Activity records = records();
        // Row 0 is round 2, whose receipt in the store already has shipping, so its detail shows
        // the courier and the tracking number.
        View shipped = fromWonTab(records, 0, R.id.bt_cloudshop_record_detail, CloudShoppingReceiptMsgDetailActivity.class)
                .getWindow().getDecorView();
        until(() -> "顺丰速运".equals(text(shipped, R.id.tv_cloudshop_recorddetail_wuliu_name)));
        assertEquals("幸运号码10000001", text(shipped, R.id.tv_cloud_shopping_receiptdetail_total));
        assertEquals("张三", text(shipped, R.id.tv_user_name));
        assertEquals("工作日送货", text(shipped, R.id.tv_cloudshop_message));
        assertEquals("SF1000000001", text(shipped, R.id.tv_cloudshop_recorddetail_wuliu_num));
        assertEquals(View.VISIBLE, shipped.findViewById(R.id.tv_cloudshop_wuliu).getVisibility());
        assertEquals(View.GONE, shipped.findViewById(R.id.tv_cloudshop_nowuliu).getVisibility());
        // Round 1 now has the receipt submitted above but no shipping, so the no-shipping notice
        // takes the place of the courier block.
        View waiting = fromWonTab(records, 1, R.id.bt_cloudshop_record_detail, CloudShoppingReceiptMsgDetailActivity.class)
                .getWindow().getDecorView();
        until(() -> "放门卫".equals(text(waiting, R.id.tv_cloudshop_message)));
        assertEquals("幸运号码10000002", text(waiting, R.id.tv_cloud_shopping_receiptdetail_total));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.tv_cloudshop_nowuliu).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_cloudshop_wuliu).getVisibility());
    }

    @Test
    public void winningNoticeServiceOpensTheRecordsAndStopsItself() {
        // A clicked push makes the app start WinningNoticeService; its start intent is read from
        // the application's shadow.
        push("clicked", "", 2);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WinningNoticeService.class.getName(), start.getComponent().getClassName());
        // The service is created and given one start command by hand, with start id 1.
        Robolectric.buildService(WinningNoticeService.class, start).create().startCommand(0, 1);
        // The short idle lets the service's work run before its effects are read.
        idleFor(50);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CloudShoppingRecordActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is needed because the activity is started from a service context, not from an
        // activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // After starting the records screen, the service stops itself, as the stopped-service
        // record shows.
        assertEquals(WinningNoticeService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
