/*
 * Drives the cloud-shopping screens under Robolectric against a stub server whose Store the tests
 * seed and then inspect. It covers the round list's sort tabs, paging and refresh, the round
 * detail screen and its links, the local bill kept through CloudShopBillDBUtils, and settling and
 * paying an order. The static helpers find a screen's UltimateRecyclerView and read text from rows
 * after scrolling them into view. Because loads answer asynchronously, checks poll through until,
 * which idles the main looper before each try. Most assertions compare the screens with both the
 * server Store and the local bill database.
 */
package com.seldevo.mhsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.seldevo.mhsb.activity.CloudShoppingBillActivity;
import com.seldevo.mhsb.activity.CloudShoppingBillingActivity;
import com.seldevo.mhsb.activity.CloudShoppingCurrentRecordActivity;
import com.seldevo.mhsb.activity.CloudShoppingDetailActivity;
import com.seldevo.mhsb.activity.CloudShoppingGraphicDetails;
import com.seldevo.mhsb.activity.CloudShoppingHelpActivity;
import com.seldevo.mhsb.activity.CloudShoppingListActivity;
import com.seldevo.mhsb.activity.CloudShoppingPastAnnouncedActivity;
import com.seldevo.mhsb.activity.LookImageActivity;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopBillVo;
import com.seldevo.mhsb.db.CloudShopBillDBUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

/** Cloud shopping: list, detail, bill, settle and pay against the stub shop server. */
public class CloudShoppingTest extends ShopTestBase {

    /**
     * Every list helper goes through this cast, so a screen whose recycler_view is not an
     * UltimateRecyclerView fails here with a ClassCastException.
     */
    static UltimateRecyclerView list(View root) {
        return (UltimateRecyclerView) root.findViewById(R.id.recycler_view);
    }

    /**
     * Uses getAdapterItemCount, the count of data rows, while scrollToEnd uses getItemCount to
     * reach the very last item of the adapter.
     */
    static int rowCount(View root) {
        return list(root).getAdapter().getAdapterItemCount();
    }

    /** The laid-out view of a row (scrolled into view first). */
    static View row(View root, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the row is scrolled to first and the looper idled for a layout pass; a row still unbound
        // there throws a NullPointerException on itemView.
        RecyclerView rv = list(root).mRecyclerView;
        rv.scrollToPosition(position);
        idleFor(50);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void scrollToEnd(View root) {
        // Bringing the last adapter item into view is how these tests make a list ask for its next
        // page.
        list(root).mRecyclerView.scrollToPosition(list(root).getAdapter().getItemCount() - 1);
    }

    static String text(View view, int id) {
        // Throws ClassCastException when the id is not a TextView and NullPointerException when
        // the view has no such id.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Left and right names of row 0 and the right name of row 1. */
    static String firstRows(View root) {
        // Each list row shows two rounds side by side, so the string names three rounds; the
        // sort-tab checks compare it with one expected order per tab.
        return text(row(root, 0), R.id.tv_cloud_shopping_name_left) + "," + text(row(root, 0), R.id.tv_cloud_shopping_name_right)
                + "," + text(row(root, 1), R.id.tv_cloud_shopping_name_right);
    }

    static void until(java.util.concurrent.Callable<Boolean> condition) {
        // The condition runs only after the idle, so a view bound in a later layout pass is seen
        // on the next poll.
        waitFor(() -> {
            idleFor(50);
            return condition.call();
        });
    }

    static int billNum(int cactivityId) {
        // Returns the count of the first bill entry for the round; 0 means no entry, so it cannot
        // tell an absent round from one saved with a count of 0.
        for (CloudShopBillVo bill : CloudShopBillDBUtils.findAll()) {
            if (bill.getCactivityId() == cactivityId) return bill.getShopNum();
        }
        return 0;
    }

    @Test
    public void listShowsTwoPerRowSortsPagesRefreshesAndAddsToTheBill() {
        server.store().activity(13).status = 1; // 11 rounds on sale: the last row holds one
        Activity list = Robolectric.buildActivity(CloudShoppingListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        // Five rows at two rounds each is the first page of ten rounds; the eleventh round on sale
        // arrives later as a sixth row.
        until(() -> rowCount(root) == 5);
        assertEquals("双肩背包,空气净化器,保温杯 500ml", firstRows(root));
        // tabs and orders are paired by index: after clicking tabs[i], firstRows must read
        // orders[i].
        int[] tabs = {R.id.tv_cloudshopping_list_tab_hot, R.id.tv_cloudshopping_list_tab_fast, R.id.ll_cloudshopping_list_tab_total};
        String[] orders = {"平板电脑 10英寸,电饭煲 4L,智能手机 64G", "运动手环,蓝牙音箱,智能手机 64G", "运动手环,蓝牙音箱,保温杯 500ml"};
        for (int i = 0; i < 3; i++) {
            list.findViewById(tabs[i]).performClick();
            // Selection is checked at once because it is set by the click itself, while the
            // reordered rows arrive later and are polled for.
            assertTrue(list.findViewById(tabs[i]).isSelected());
            final String order = orders[i];
            until(() -> order.equals(firstRows(root)));
        }
        // a failed load ends the loading view, and a failed page is asked for again
        List<Store.CloudShop> shops = new ArrayList<>(server.store().cloudShops);
        server.store().cloudShops.clear();
        Failures failures = failures();
        list.findViewById(R.id.ll_cloudshopping_list_tab_total).performClick();
        until(() -> failures.count == 1);
        // Walks to the loading view as the last child of the last child of the content's first
        // child, the same path MallTest.overlay takes.
        ViewGroup screen = (ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup content = (ViewGroup) screen.getChildAt(screen.getChildCount() - 1);
        assertEquals(View.GONE, content.getChildAt(content.getChildCount() - 1).getVisibility()); // the loading view
        // Reaching the end after a failed load makes the list ask for a page again, which is the
        // second counted failure.
        scrollToEnd(root);
        until(() -> failures.count == 2);
        server.store().cloudShops.addAll(shops);
        // Scrolls back to the top so the next scrollToEnd is a fresh scroll that reaches the end
        // and loads page 2.
        row(root, 0);
        // paging: the end of page 1 comes into view and page 2 is appended
        scrollToEnd(root);
        until(() -> rowCount(root) == 6);
        // Page 2 holds the single eleventh round, so row 5 shows only its left half.
        assertEquals(View.GONE, row(root, 5).findViewById(R.id.ll_cloud_shopping_item_right).getVisibility());
        // pull-to-refresh at the top loads page 1 again in place of both pages
        row(root, 0);
        list(root).mPtrFrameLayout.autoRefresh();
        until(() -> rowCount(root) == 5 && !list(root).mPtrFrameLayout.isRefreshing());
        // add icon: 运动手环 (2 shares left) comes first
        View add = row(root, 0).findViewById(R.id.iv_cloud_shopping_order_left);
        // Three taps on the same round: the first saves one share, the second raises it to 2 and
        // the badge shows 2, the third is refused because the round has only 2 shares left;
        // billNum(7) shows the round is 7.
        add.performClick();
        assertEquals("商品已添加至清单", ShadowToast.getTextOfLatestToast());
        add.performClick();
        assertEquals("2", CloudShoppingListActivity.iv_cloud_shopping_order_num.getText().toString());
        assertEquals(View.VISIBLE, CloudShoppingListActivity.iv_cloud_shopping_order_num.getVisibility());
        add.performClick();
        assertEquals("该商品云购数量已达上限", ShadowToast.getTextOfLatestToast());
        assertEquals(2, billNum(7));
        // The bill icon on the list opens the bill screen.
        list.findViewById(R.id.iv_cloud_shopping_order).performClick();
        assertEquals(CloudShoppingBillActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** User 1 buys 11 shares of round 3 in 10 orders: round 3 then has 12 participations and 4 shares left. */
    void buySharesOfRound3() {
        // Ten orders whose counts sum to 2 + 9 = 11 shares, each created and paid by balance
        // directly in the Store, so no screen takes part.
        for (int n : new int[]{2, 1, 1, 1, 1, 1, 1, 1, 1, 1}) {
            String no = server.store().createCloudOrder(1, "balance", "3", "" + n).get("corderNo").getAsString();
            server.store().payByBalance(1, "666666", no);
        }
    }

    static Activity detail(int cactivityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudShoppingDetailActivity.class);
        // The screen reads the round id from the extra "caBean.cactivityId".
        return Robolectric.buildActivity(CloudShoppingDetailActivity.class, intent.putExtra("caBean.cactivityId", cactivityId)).setup().get();
    }

    static Activity follow(Activity from, Class<? extends Activity> expected) {
        // Consumes the next started intent, checks its target class, then starts that screen with
        // the same intent so its extras arrive as the app sent them.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void detailShowsTheRoundMyNumbersAndBannerAndAddsWithinTheRemainingShares() throws Exception {
        signIn(1);
        buySharesOfRound3();
        Activity detail = detail(3);
        until(() -> "智能手机 64G".equals(text(detail.getWindow().getDecorView(), R.id.tv_cloudshopping_shopname)));
        View root = detail.getWindow().getDecorView();
        assertEquals("3", text(root, R.id.tv_cloudshopping_no));
        ProgressBar progress = (ProgressBar) detail.findViewById(R.id.layout_cloudshopping_detail_pb);
        // A round needs 20 shares; with 4 left, 20 - 4 = 16 are sold and show as the progress.
        assertEquals(20, progress.getMax());
        assertEquals(16, progress.getProgress());
        assertEquals("总需20人次", text(root, R.id.tv_cloudshopping_detail_total));
        assertEquals("剩余4", text(root, R.id.tv_cloudshopping_detail_saled));
        // Participation numbers are listed space-separated, starting from 10000006 for user 1's
        // first purchase of round 3.
        assertTrue(text(root, R.id.tv_canyu_num).startsWith("10000006 10000007 "));
        // more than 9 numbers: the query dialog lists them all
        View query = detail.findViewById(R.id.tv_query);
        assertEquals(View.VISIBLE, query.getVisibility());
        // The click is repeated inside the poll because the dialog's numbers may arrive later; the
        // dialog is closed each time before the check. 10000006 to 10000016 are the eleven numbers
        // of the eleven shares bought.
        until(() -> {
            query.performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            String numbers = text(dialog.getWindow().getDecorView(), R.id.tv_cloudshop_nums);
            dialog.getWindow().findViewById(R.id.iv_close_dialog).performClick();
            return !dialog.isShowing() && numbers.contains("10000006") && numbers.contains("10000016");
        });
        // banner pages open the image viewer at the tapped page
        ViewPager pages = (ViewPager) ((ViewGroup) detail.findViewById(R.id.cb_cloudshopping_picture_carousel)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        // Tapping page 0 opens the image viewer titled 1/2, with the round's two image URLs passed
        // as "imgUrls".
        Activity look = follow(detail, LookImageActivity.class);
        assertEquals("1/2", text(look.getWindow().getDecorView(), R.id.tv_title_text));
        assertEquals(Arrays.asList(Store.HOST + "upload/img/cshop/1_1.png", Store.HOST + "upload/img/cshop/1_2.png"),
                look.getIntent().getStringArrayListExtra("imgUrls"));
        // the popup's count stops at the 4 shares left and adds them to the bill
        detail.findViewById(R.id.bt_addShopCart).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View plus = pop.getContentView().findViewById(R.id.btn_commodity_count_plus);
        // Five taps on plus leave the count at 4 because the popup caps it at the shares left.
        for (int i = 0; i < 5; i++) plus.performClick();
        assertEquals("4", text(pop.getContentView(), R.id.et_commodity_count));
        pop.getContentView().findViewById(R.id.bt_addshopBill_pop).performClick();
        assertFalse(pop.isShowing());
        assertEquals(4, billNum(3));
        // The badge shows the total count of shares held in the local bill.
        assertEquals("4", text(root, R.id.tv_bill_sopping_num));
        // join now with the round's shares all in the bill adds none and opens the bill
        detail.findViewById(R.id.bt_joinNow).performClick();
        assertEquals(4, billNum(3));
        assertEquals(CloudShoppingBillActivity.class, nextStarted(detail));
    }

    @Test
    public void detailLinksOpenGraphicDetailsPastWinnersTheRoundsRecordsAndHelp() throws Exception {
        signIn(1);
        buySharesOfRound3();
        Activity detail = detail(3);
        until(() -> "智能手机 64G".equals(text(detail.getWindow().getDecorView(), R.id.tv_cloudshopping_shopname)));
        detail.findViewById(R.id.rl_cloudshop_graphic_detail).performClick();
        Activity graphic = follow(detail, CloudShoppingGraphicDetails.class);
        WebView web = (WebView) graphic.findViewById(R.id.wv_cloudshopping_graphic_detail);
        // The graphic page's URL is the app's server_url plus the description path with the
        // round's cloud shop id, 1 for round 3.
        assertEquals(graphic.getString(R.string.server_url) + "ExampleShopSite/exampleShop/site/cactivity/selectCaShopInfoDesc.action?caShop.cshopId=1",
                shadowOf(web).getLastLoadedUrl());
        detail.findViewById(R.id.rl_cloudshop_past).performClick();
        View past = follow(detail, CloudShoppingPastAnnouncedActivity.class).getWindow().getDecorView();
        // Two past rounds of the shop, listed newest first: period 2, then period 1.
        until(() -> rowCount(past) == 2);
        assertEquals("第2期", text(row(past, 0), R.id.tv_cloudshop_past_no));
        assertEquals("获得者：138****0001", text(row(past, 0), R.id.tv_cloudshop_past_name));
        assertEquals("第1期", text(row(past, 1), R.id.tv_cloudshop_past_no));
        detail.findViewById(R.id.rl_cyjl_layout).performClick();
        View records = follow(detail, CloudShoppingCurrentRecordActivity.class).getWindow().getDecorView();
        // Round 3 has 12 participations: a first page of 10 rows, then the last 2 once the list is
        // scrolled to its end.
        until(() -> rowCount(records) == 10);
        assertEquals("138****0001", text(row(records, 0), R.id.tv_cloudshop_record_name));
        scrollToEnd(records);
        until(() -> rowCount(records) == 12);
        assertEquals("139****0003", text(row(records, 10), R.id.tv_cloudshop_record_name));
        assertEquals("2", text(row(records, 10), R.id.tv_cloudshop_record_sum));
        detail.findViewById(R.id.iv_help).performClick();
        assertEquals(CloudShoppingHelpActivity.class, nextStarted(detail));
    }

    @Test
    public void detailLoadFailureShowsReloadWhichLoadsAgain() throws Exception {
        signIn(1);
        // Round 99 is not in the Store, so the load fails, the reload button shows and the
        // server's message is toasted.
        Activity detail = detail(99);
        Button reload = (Button) detail.findViewById(R.id.btn_empty_view_reload);
        until(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals("请重试", reload.getText().toString());
        assertEquals("云购活动不存在", ShadowToast.getTextOfLatestToast());
        // join now without the round's details adds nothing and opens the bill
        detail.findViewById(R.id.bt_joinNow).performClick();
        assertTrue(CloudShopBillDBUtils.findAll().isEmpty());
        assertEquals(CloudShoppingBillActivity.class, nextStarted(detail));
        // Adding round 99 to the Store lets the reload succeed; cshopId 2 makes the screen show
        // that shop's name.
        Store.Activity round = new Store.Activity();
        round.cactivityId = 99;
        round.cshopId = 2;
        round.total = 10;
        round.beginTime = "2024-06-01 10:00:00";
        server.store().activities.add(round);
        reload.performClick();
        until(() -> "蓝牙音箱".equals(text(detail.getWindow().getDecorView(), R.id.tv_cloudshopping_shopname)));
        // A successful load hides the empty view again.
        assertEquals(View.GONE, detail.findViewById(R.id.fl_empty_view).getVisibility());
    }

    @Test
    public void joinNowAddsOneShareOfThisRoundWhateverElseTheBillHolds() throws Exception {
        signIn(1);
        CloudShopBillVo other = new CloudShopBillVo();
        other.setCactivityId(5); // 3 shares of round 5; round 7 (cloud shop 5) has 2 shares left
        other.setShopTotal(50);
        other.setShopNum(3);
        other.setIsChecked(true);
        CloudShopBillDBUtils.saveOne(other);
        Activity detail = detail(7);
        until(() -> "运动手环".equals(text(detail.getWindow().getDecorView(), R.id.tv_cloudshopping_shopname)));
        detail.findViewById(R.id.bt_joinNow).performClick();
        // Join now adds exactly one share of this round and leaves round 5's 3 shares untouched.
        assertEquals(1, billNum(7));
        assertEquals(3, billNum(5));
        // The badge totals every bill entry: 3 of round 5 plus 1 of round 7 is 4.
        assertEquals("4", text(detail.getWindow().getDecorView(), R.id.tv_bill_sopping_num));
        assertEquals(CloudShoppingBillActivity.class, nextStarted(detail));
    }

    /** A bill row as the list's add icon saves it. */
    static void addToBill(int cactivityId, String name, int total, int saled, int num) {
        // Every row saved here is checked, so it counts toward the settle total as soon as the
        // bill screen opens.
        CloudShopBillVo bill = new CloudShopBillVo();
        bill.setCactivityId(cactivityId);
        bill.setShopName(name);
        bill.setShopTotal(total);
        bill.setShopSaled(saled);
        bill.setShopNum(num);
        bill.setIsChecked(true);
        CloudShopBillDBUtils.saveOne(bill);
    }

    static void click(View row, int id) {
        row.findViewById(id).performClick();
    }

    @Test
    public void billChecksCountsDeletesAndShowsTheEmptyView() {
        signIn(1);
        addToBill(3, "智能手机 64G", 20, 5, 2);
        addToBill(4, "蓝牙音箱", 10, 4, 1);
        ActivityController<CloudShoppingBillActivity> controller = Robolectric.buildActivity(CloudShoppingBillActivity.class).setup();
        Activity bill = controller.get();
        View root = bill.getWindow().getDecorView();
        until(() -> rowCount(root) == 2);
        assertEquals("智能手机 64G", text(row(root, 0), R.id.tv_cloudshop_bill_name));
        // The row shows shares remaining: total 20 minus 5 sold is 15.
        assertEquals("15", text(row(root, 0), R.id.tv_cloudshop_bill_saled));
        // Three shares are checked (2 of round 3 and 1 of round 4), so the total is ￥3.0 at ￥1 a
        // share and the settle button reads 3.
        assertEquals("合计:￥3.0", text(root, R.id.tv_cloudshopping_bill_total));
        assertEquals("结算(3)", text(root, R.id.btn_cloudshopping_bill_settlement));
        CheckBox all = (CheckBox) bill.findViewById(R.id.cb_cloudshopping_bill_choose_all);
        // Unchecking row 1 removes its 1 share, leaving 2, and clears the select-all box.
        click(row(root, 1), R.id.cb_cloudshop_bill_choose);
        assertFalse(all.isChecked());
        assertEquals("结算(2)", text(root, R.id.btn_cloudshopping_bill_settlement));
        all.performClick();
        assertTrue(((CheckBox) row(root, 1).findViewById(R.id.cb_cloudshop_bill_choose)).isChecked());
        assertEquals("结算(3)", text(root, R.id.btn_cloudshopping_bill_settlement));
        // The second tap unchecks all rows, which disables settling; the third tap checks them all
        // again.
        all.performClick();
        assertFalse(bill.findViewById(R.id.btn_cloudshopping_bill_settlement).isEnabled());
        all.performClick();
        // the count of the edited row is saved, the other rows keep theirs
        click(row(root, 0), R.id.btn_commodity_count_plus);
        assertEquals(3, billNum(3));
        assertEquals(1, billNum(4));
        assertEquals("合计:￥4.0", text(root, R.id.tv_cloudshopping_bill_total));
        // Deleting row 1 asks for confirmation; after the positive button the row and its bill
        // entry are gone and the settle count falls back to round 3's 3.
        click(row(root, 1), R.id.iv_cloudshop_bill_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(50);
        assertEquals(1, rowCount(root));
        assertEquals(0, billNum(4));
        assertEquals("结算(3)", text(root, R.id.btn_cloudshopping_bill_settlement));
        click(row(root, 0), R.id.iv_cloudshop_bill_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(50);
        assertTrue(CloudShopBillDBUtils.findAll().isEmpty());
        // With the bill empty, the bottom bar with total and settle is hidden.
        assertEquals(View.GONE, bill.findViewById(R.id.rl_cloudshopping_bill_bottom).getVisibility());
        controller.pause().resume(); // back on the bill: it is read again from the local bill
        View empty = list(root).getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("你的清单空空如也", text(empty, R.id.tv_empty_view_hint));
        // The empty view's shopping button closes the bill screen.
        click(empty, R.id.btn_empty_view_to_shopping);
        assertTrue(bill.isFinishing());
    }

    @Test
    public void selectAllCountsTheRowsOffTheScreen() {
        signIn(1);
        // Eleven checked rows of one share each, round ids 101 to 111, followed by one unchecked
        // row for round 112.
        for (int i = 1; i <= 11; i++) addToBill(100 + i, "商品" + i, 10, 0, 1);
        CloudShopBillVo last = new CloudShopBillVo(); // the last row is not checked
        last.setCactivityId(112);
        last.setShopTotal(10);
        last.setShopNum(1);
        last.setIsChecked(false);
        CloudShopBillDBUtils.saveOne(last);
        Activity bill = Robolectric.buildActivity(CloudShoppingBillActivity.class).setup().get();
        View root = bill.getWindow().getDecorView();
        until(() -> rowCount(root) == 12);
        assertEquals("结算(11)", text(root, R.id.btn_cloudshopping_bill_settlement));
        // Row 11 is not laid out, as the null view holder shows, so select-all has to count it
        // from the data rather than from the visible rows.
        assertEquals(null, list(root).mRecyclerView.findViewHolderForAdapterPosition(11));
        bill.findViewById(R.id.cb_cloudshopping_bill_choose_all).performClick();
        // After select-all all 12 rows are checked: 12 shares at ￥1 give ￥12.0.
        assertEquals("结算(12)", text(root, R.id.btn_cloudshopping_bill_settlement));
        assertEquals("合计:￥12.0", text(root, R.id.tv_cloudshopping_bill_total));
    }

    @Test
    public void settleByBalanceCreatesAndPaysTheOrderAndEmptiesTheBill() throws Exception {
        signIn(1);
        addToBill(4, "蓝牙音箱", 10, 4, 2);
        addToBill(7, "运动手环", 8, 6, 2);
        Activity bill = Robolectric.buildActivity(CloudShoppingBillActivity.class).setup().get();
        until(() -> rowCount(bill.getWindow().getDecorView()) == 2);
        View settle = bill.findViewById(R.id.btn_cloudshopping_bill_settlement);
        settle.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 银联支付: not offered
        assertEquals("暂未开通银联支付，请重新选择支付方式", ShadowToast.getTextOfLatestToast());
        // Choosing that item starts no screen.
        assertEquals(null, shadowOf(bill).getNextStartedActivity());
        settle.performClick();
        // Item 3 picks the balance payment type and opens the billing screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // 云币支付
        Activity billing = follow(bill, CloudShoppingBillingActivity.class);
        View root = billing.getWindow().getDecorView();
        assertEquals("云币支付", text(root, R.id.tv_cloudshopping_billing_pay_type));
        // The two rows hold 2 + 2 shares, so the order totals ￥4.
        assertEquals("合计:￥4", text(root, R.id.tv_cloudshopping_billing_total));
        payWithPassword(billing, "666666");
        until(billing::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(billing).getResultCode());
        assertTrue(CloudShopBillDBUtils.findAll().isEmpty());
        Store store = server.store();
        // The one order the pay step created is marked paid (status 1), and its ￥4 is taken from
        // the balance, leaving 496.0.
        assertEquals(1, store.cloudOrders.get(0).status);
        assertEquals(496.0, store.user(1).userBalance, 0.001);
        // Round 4 had 4 shares sold; this order's 2 bring it to 6.
        assertEquals(6, store.activity(4).sold);
        List<Store.PartIn> mine = store.partInsOf(1);
        // The last participation is round 7's: two shares give two numbers.
        Store.PartIn last = mine.get(mine.size() - 1);
        assertEquals(7, last.cactivityId);
        assertEquals(Arrays.asList("10000007", "10000008"), last.numbers);
        // the last shares of round 7 are sold: the winner is drawn and round 2 of its shop opens
        assertEquals(1, store.activity(7).status);
        assertEquals(2, store.currentActivity(5).periodNo);
    }

    /** Taps pay (the order is created first when there is none) and answers the pay password dialog. */
    static void payWithPassword(Activity billing, String password) {
        // Waits for the dialog that has the password field, because the pay-type or another alert
        // dialog may still be the latest one.
        billing.findViewById(R.id.btn_cloudshopping_billing_pay).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_pay_pwd) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_pay_pwd)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The billing screen as the bill's settle button opens it, for all rows of the local bill. */
    static Activity billing(String payType) {
        // Passes every row of the local bill, checked or not, together with the payment type
        // string the billing screen expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudShoppingBillingActivity.class)
                .putParcelableArrayListExtra("CloudShopBill", new ArrayList<>(CloudShopBillDBUtils.findAll()))
                .putExtra("CloudShopPayType", payType);
        return Robolectric.buildActivity(CloudShoppingBillingActivity.class, intent).setup().get();
    }

    @Test
    public void balancePaymentRefusesAWrongPayPasswordAndTooLittleBalance() {
        signIn(1);
        addToBill(4, "蓝牙音箱", 10, 4, 2);
        Activity billing = billing("balance");
        payWithPassword(billing, "123456");
        // A wrong password is refused by the server; the balance is then cut to 1, below the
        // order's ￥2, so the correct password is refused too.
        until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        server.store().setBalance(1, 1);
        payWithPassword(billing, "666666");
        until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(billing.isFinishing());
        // After both refusals the screen stays open, pay is enabled again and the bill keeps its 2
        // shares.
        assertTrue(billing.findViewById(R.id.btn_cloudshopping_billing_pay).isEnabled());
        assertEquals(2, billNum(4));
        // Both attempts used a single order, which stays unpaid (status 0), while the balance and
        // the shares sold are unchanged.
        assertEquals(1, server.store().cloudOrders.size());
        assertEquals(0, server.store().cloudOrders.get(0).status);
        assertEquals(1.0, server.store().user(1).userBalance, 0.001);
        assertEquals(4, server.store().activity(4).sold);
    }

    @Test
    public void alipayAndWechatStandInsAnswerUnpaidAndTheBillStays() {
        signIn(1);
        addToBill(4, "蓝牙音箱", 10, 4, 1);
        Activity alipay = billing("aliPay");
        // Each billing screen creates its own order on pay, so two orders exist afterwards and
        // both stay unpaid.
        alipay.findViewById(R.id.btn_cloudshopping_billing_pay).performClick();
        until(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        Activity wechat = billing("weChat");
        wechat.findViewById(R.id.btn_cloudshopping_billing_pay).performClick();
        until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(alipay.isFinishing() || wechat.isFinishing());
        // Neither answer counts as paid, so the bill keeps its one share of round 4.
        assertEquals(1, billNum(4));
        assertEquals(2, server.store().cloudOrders.size());
        for (Store.CloudOrder order : server.store().cloudOrders) assertEquals(0, order.status);
    }
}
