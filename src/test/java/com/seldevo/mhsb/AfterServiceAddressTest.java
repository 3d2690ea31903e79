/*
 * Covers the after-service list and detail screens, two area pickers and the delivery address
 * list, each run against the stub shop server. Most tests change the server's store before
 * building an activity, then poll with waitFor until the asynchronous loads land. They read rows
 * by view id through helpers shared from MallTest. Pickers are judged by their result code and the
 * area string in the result intent. One test stops the server to reach the failure view and
 * restarts it on the same port before returning.
 */
package com.seldevo.mhsb;

import static com.seldevo.mhsb.MallTest.fragment;
import static com.seldevo.mhsb.MallTest.overlay;
import static com.seldevo.mhsb.MallTest.rows;
import static com.seldevo.mhsb.MallTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.seldevo.mhsb.activity.AfterServiceBarGoodsExchangActivity;
import com.seldevo.mhsb.activity.AfterServiceListActivity;
import com.seldevo.mhsb.activity.ChooseAddressActivity;
import com.seldevo.mhsb.activity.ChooseAddressActivityTow;
import com.seldevo.mhsb.activity.DeliveryAddressListActivity;
import com.seldevo.mhsb.activity.MallIndexActivity;
import com.seldevo.mhsb.fragment.AfterListExchangGoodsFragment;
import com.seldevo.mhsb.fragment.UserCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.ShopServer;
import stubserver.Store;

public class AfterServiceAddressTest extends ShopTestBase {

    /** Label/value rows of the after-service detail screen, as "label=value". */
    private static List<String> detailRows(Activity activity) {
        // Each child of the detail container is read as one label view and one value view, so
        // callers can search the result with contains regardless of row order.
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.ll_after_service_detail);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            list.add(text(rows.getChildAt(i), R.id.tv_after_service_detail_label) + "="
                    + text(rows.getChildAt(i), R.id.tv_after_service_detail_value));
        }
        return list;
    }

    private static void scrollTo(RecyclerView list, int position) {
        // The idle after scrolling lets the RecyclerView lay out and bind the rows, so
        // findViewHolderForAdapterPosition finds a holder rather than null.
        list.scrollToPosition(position);
        idleFor(50);
    }

    @Test
    public void afterServiceListPagesUntil201AndARowOpensItsDetails() throws Exception {
        // eight older exchange records of user 1, so the list takes two pages of ten; the oldest
        // has no commodity
        for (int i = 1; i <= 8; i++) {
            Store.Service old = new Store.Service();
            old.serviceId = 100 + i;
            old.userId = 1;
            old.serviceType = 3;
            old.serviceNo = "HH-OLD-" + i;
            Store.ServiceItem item = new Store.ServiceItem();
            item.shopName = "旧商品" + i;
            if (i < 8) old.orderServiceDetailList.add(item);
            // Inserting at index 0 puts each record ahead of the store's existing services.
            server.store().services.add(0, old);
        }
        // Signing in before the activity is built means its first request already belongs to user
        // 1.
        signIn(1);
        AfterServiceListActivity activity = Robolectric.buildActivity(AfterServiceListActivity.class).setup().get();
        UltimateRecyclerView list = (UltimateRecyclerView) fragment(activity, AfterListExchangGoodsFragment.class)
                .getView().findViewById(R.id.recycler_view);
        RecyclerView rv = list.mRecyclerView;
        // Ten rows is one full first page; the other two of the twelve records arrive only after
        // scrolling to the end.
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 10);

        // newest first: one-item rows, then the two-item record 1 in the multi-item layout
        String[][] seeded = {{"完成售后", "机械键盘"}, {"驳回换货", "双肩背包"}, {"等待验货", "电动牙刷"}};
        // Each row is scrolled into view before its holder is read, since off-screen positions
        // have no holder.
        for (int i = 0; i < seeded.length; i++) {
            scrollTo(rv, i);
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(seeded[i][0], text(row, R.id.tv_order_state));
            assertEquals(seeded[i][1], text(row, R.id.tv_commodity_name));
        }
        scrollTo(rv, 3);
        // Record 1 sits at position 3. Its items are shown by a nested RecyclerView that is filled
        // separately, hence the extra wait for two children.
        View multi = rv.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("等待审核", text(multi, R.id.tv_order_state));
        assertEquals("服务编号:HH202405010001", text(multi, R.id.tv_order_number));
        RecyclerView items = (RecyclerView) multi.findViewById(R.id.arv_order_commodity_list);
        waitFor(() -> items.getChildCount() == 2);
        assertEquals("纯棉T恤", text(items.getChildAt(1), R.id.tv_after_service_commodity_name));

        // scrolling to the end fetches page 2; after the server's 201 the list stops loading
        scrollTo(rv, 10);
        // Twelve items means page 2 brought the last two records.
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 12);
        scrollTo(rv, 11);
        assertEquals("", text(rv.findViewHolderForAdapterPosition(11).itemView, R.id.tv_commodity_name));
        // Scrolling to the top and back to the last position keeps firing load-more until the list
        // turns it off; each pass idles twice, giving the 201 answer time to be handled.
        waitFor(() -> {
            scrollTo(rv, 0);
            scrollTo(rv, list.getAdapter().getItemCount() - 1);
            return !list.isLoadMoreEnabled();
        });
        // The further load attempts added no rows.
        assertEquals(12, list.getAdapter().getAdapterItemCount());

        scrollTo(rv, 2);
        // The click at position 2 puts ServiceType 2 and GoodsServiceId 2 on the intent, and the
        // detail screen is then built from that same intent.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("ServiceType", 0));
        assertEquals(2, intent.getIntExtra("GoodsServiceId", 0));
        Activity detail = Robolectric.buildActivity(AfterServiceBarGoodsExchangActivity.class, intent).setup().get();
        waitFor(() -> ((ViewGroup) detail.findViewById(R.id.ll_after_service_detail)).getChildCount() > 0);
        List<String> rows = detailRows(detail);
        // The row list is the failure message, so a mismatch shows every row that was found.
        assertTrue(rows.toString(), rows.contains("服务编号=HH202405020001"));
        assertTrue(rows.contains("服务状态=等待验货"));
        assertTrue(rows.contains("商品=电动牙刷 x1"));
        assertTrue(rows.contains("寄回快递=中通快递"));
        assertTrue(rows.contains("寄回单号=ZT2000000001"));
    }

    /**
     * Matches items with equals on a String, so only plain string items can match. An absent name
     * fails the test rather than doing nothing. The clicked view comes from getView, so the click
     * carries a real row.
     */
    private static void tap(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * Lets a whole level be compared as one string, such as the two cities of 广东省.
     */
    private static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(list.getAdapter().getItem(i));
        return items;
    }

    @Test
    public void areaPickerJoinsProvinceCityAndAreaIntoResult1000() {
        ChooseAddressActivity picker = Robolectric.buildActivity(ChooseAddressActivity.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lv_choose_address_list);
        // Three provinces are in the store before anything is added. Each tap replaces the list
        // with the next level down.
        waitFor(() -> list.getAdapter().getCount() == 3);
        tap(list, "广东省");
        waitFor(() -> items(list).toString().equals("[广州市, 深圳市]"));
        tap(list, "深圳市");
        waitFor(() -> items(list).toString().equals("[南山区, 福田区]"));
        tap(list, "福田区");
        assertTrue(picker.isFinishing());
        assertEquals(1000, shadowOf(picker).getResultCode());
        // Province, city and area names are joined with no separator: 广东省 + 深圳市 + 福田区.
        assertEquals("广东省深圳市福田区", shadowOf(picker).getResultIntent().getStringExtra("userDspt.dsptArea"));
    }

    @Test
    public void areaPickerToastsAFailedRequest() {
        // A province with no cities in the store makes the city request fail, and the picker must
        // survive that.
        Store.Province empty = new Store.Province();
        empty.provinceid = "990000";
        empty.province = "无城市省";
        server.store().provinces.add(empty);
        ChooseAddressActivity picker = Robolectric.buildActivity(ChooseAddressActivity.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lv_choose_address_list);
        // The added province brings the list to four entries.
        waitFor(() -> list.getAdapter().getCount() == 4);
        tap(list, "无城市省");
        waitFor(() -> "没有城市数据".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(picker.isFinishing());
        // the provinces are still shown and picked from
        tap(list, "广东省");
        waitFor(() -> items(list).toString().equals("[广州市, 深圳市]"));
        assertFalse(picker.isFinishing());
        // The label shows only the province whose pick succeeded, so the failed pick left no trace
        // there.
        assertEquals("广东省", text(picker.getWindow().getDecorView(), R.id.tv_choose_address));
    }

    @Test
    public void userCityPickerReturnsThePickedCity() {
        ChooseAddressActivityTow picker = Robolectric.buildActivity(ChooseAddressActivityTow.class).setup().get();
        UltimateRecyclerView list = (UltimateRecyclerView) picker.findViewById(R.id.recycler_view);
        // Four rows are counted, and 广州市 is the one at index 1.
        waitFor(() -> rows(list).size() == 4);
        // The loading overlay is gone once rows are shown.
        assertEquals(View.GONE, overlay(picker).getVisibility());
        View guangzhou = rows(list).get(1);
        assertEquals("广州市", text(guangzhou, R.id.user_city_view));
        guangzhou.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(1000, shadowOf(picker).getResultCode());
        assertEquals("广州市", shadowOf(picker).getResultIntent().getStringExtra("userDspt.dsptArea"));
    }

    @Test
    public void userCityPickerShowsEmptyListAndFailureViews() {
        // An empty city list in the store gives the screen an empty answer rather than a failed
        // request.
        server.store().userCities.clear();
        ChooseAddressActivityTow empty = Robolectric.buildActivity(ChooseAddressActivityTow.class).setup().get();
        View overlay = overlay(empty);
        // an empty answer takes the loading view away and lists nothing, without a failure
        waitFor(() -> overlay.getVisibility() == View.GONE);
        assertTrue(rows(empty.findViewById(R.id.recycler_view)).isEmpty());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // The port is read from the app's own server_url string so the restarted server is
        // reachable at the address the app uses.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
        // With the server stopped, the next request fails at the connection.
        server.stop();
        try {
            ChooseAddressActivityTow failed = Robolectric.buildActivity(ChooseAddressActivityTow.class).setup().get();
            View failure = overlay(failed);
            waitFor(() -> failure.findViewById(R.id.btn_empty_view_reload).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, failure.getVisibility());
            assertEquals("网络连接失败，请检查您的网络", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restarting in finally keeps a running server in the server field even when an
            // assertion above fails.
            server = ShopServer.start(port);
        }
    }

    @Test
    public void deliveryAddressesFromUserCenter() {
        signIn(1);
        MallIndexActivity home = Robolectric.buildActivity(MallIndexActivity.class).setup().get();
        UserCenterFragment center = (UserCenterFragment) fragment(home, UserCenterFragment.class);
        center.getView().findViewById(R.id.rl_user_center_delivery_address).performClick();
        Intent fromCenter = shadowOf(home).getNextStartedActivity();
        // The user center starts the list with a plain start, not for a result.
        assertEquals(DeliveryAddressListActivity.class.getName(), fromCenter.getComponent().getClassName());
        DeliveryAddressListActivity plain = Robolectric.buildActivity(DeliveryAddressListActivity.class, fromCenter).setup().get();
        View list = plain.findViewById(R.id.recycler_view);
        waitFor(() -> rows(list).size() == 2);
        assertEquals("张三", text(rows(list).get(0), R.id.tv_delivery_address_name));
        assertEquals("北京市北京市朝阳区 建国路88号", text(rows(list).get(1), R.id.tv_delivery_address_detail));
        rows(list).get(1).performClick();
        // Opened this way, a row click leaves the list open, unlike when the list is opened to
        // pick an address for a result.
        assertFalse(plain.isFinishing());
    }
}
