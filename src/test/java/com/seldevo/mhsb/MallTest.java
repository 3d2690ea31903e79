/*
 * Checks the mall screens against the stub Store: the index fragment's module rows and their image
 * slots, commodity detail and its stock limit, the shopping cart's checks, counts, deletes and
 * price totals, and the good, medium and bad comment tabs. fragment finds an attached fragment by
 * type, and rows collects a list's laid-out rows without its load-more view. overlay reaches the
 * loading and failure view placed over a screen's content. Images are checked by identity: the
 * bitmap on an ImageView must be the one held in Universal Image Loader's memory cache for that
 * URL. Cart assertions read the local cart through ShoppingCartDBUtils.
 */
package com.seldevo.mhsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.seldevo.mhsb.activity.CommodityCommentActivity;
import com.seldevo.mhsb.activity.CommodityDetailActivity;
import com.seldevo.mhsb.activity.ShoppingCartActivity;
import com.seldevo.mhsb.activity.MallIndexActivity;
import com.seldevo.mhsb.adapter.MallIndexAdapter;
import com.seldevo.mhsb.bean.cart.bean.vo.ShoppingCartVo;
import com.seldevo.mhsb.db.ShoppingCartDBUtils;
import com.seldevo.mhsb.fragment.CommodityCommentBadFragment;
import com.seldevo.mhsb.fragment.CommodityCommentGoodFragment;
import com.seldevo.mhsb.fragment.CommodityCommentMediumFragment;
import com.seldevo.mhsb.fragment.MallIndexFragment;
import com.seldevo.mhsb.fragment.ShoppingCartFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

public class MallTest extends ShopTestBase {

    /** Image slots of each module type (MallIndexAdapter's constants 0-6), in the order items fill them. */
    private static final int[][] SLOTS = {
            {R.id.iv_horizontal_font_left, R.id.iv_horizontal_font_mid, R.id.iv_horizontal_font_right},
            {R.id.iv_tfont_left, R.id.iv_tfont_right_top, R.id.iv_tfont_right_bottom},
            {R.id.iv_field_font_top_left, R.id.iv_field_font_top_right, R.id.iv_field_font_bottom_left, R.id.iv_field_font_bottom_right},
            {R.id.iv_tfont_left_top, R.id.iv_tfont_left_bottom, R.id.iv_tfont_right},
            {R.id.iv_tfont_top, R.id.iv_tfont_bottom_left, R.id.iv_tfont_bottom_right},
            {R.id.iv_tfont_top_left, R.id.iv_tfont_top_right, R.id.iv_tfont_bottom},
            {R.id.iv_tfont_hour}};

    static Fragment fragment(android.support.v4.app.FragmentActivity activity, Class<?> type) {
        // Returns the first attached fragment of the type and fails the test with an
        // AssertionError when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The screen's loading/failure overlay (BaseActivity puts it last over the content). */
    static View overlay(android.app.Activity activity) {
        // The loading and failure view is the last child of the last child of the content's first
        // child.
        ViewGroup wrapper = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup content = (ViewGroup) wrapper.getChildAt(wrapper.getChildCount() - 1);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static Bitmap shown(ImageView view) {
        // Returns null when the view shows no BitmapDrawable, so a missing image never matches a
        // cached bitmap.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    private static Bitmap cached(String url) {
        // Returns the first cached bitmap for the URI, or null when the memory cache has none yet.
        List<Bitmap> list = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
        return list.isEmpty() ? null : list.get(0);
    }

    @Test
    public void indexModulesBindTheirLayoutsImagesAndOpenCommodityDetail() throws Exception {
        // a module whose name is hidden, after the seed's modules of types 0-6
        Store.IndexModule hidden = new Store.IndexModule();
        // isShowName 1 hides the module's name row, and per the slot checks below also leaves its
        // images without click listeners; its one content points at shop 2.
        hidden.moudleName = "隐藏";
        hidden.isShowName = 1;
        hidden.moudleType = MallIndexAdapter.T_FONT_HOUR;
        Store.IndexContent content = new Store.IndexContent();
        content.shopId = 2;
        content.showImg = "upload/img/index/hidden.png";
        hidden.indexMoudleContentList.add(content);
        List<Store.IndexModule> modules = server.store().indexModules;
        modules.add(hidden);

        MallIndexActivity home = Robolectric.buildActivity(MallIndexActivity.class).setup().get();
        MallIndexFragment index = (MallIndexFragment) fragment(home, MallIndexFragment.class);
        RecyclerView list = (RecyclerView) index.getView().findViewById(R.id.rv_mall_index);
        MallIndexAdapter adapter = (MallIndexAdapter) list.getAdapter();
        // The adapter counts the hidden module as well, so loading is done when the counts match.
        waitFor(() -> adapter.getAdapterItemCount() == modules.size());
        // the library lets an adapter carry a load-more row after the modules
        adapter.setCustomLoadMoreView(new View(home));
        // tall enough for every row to stay laid out
        list.setLayoutParams(new LinearLayout.LayoutParams(480, 30000));
        // One laid-out child per module plus the load-more row.
        waitFor(() -> list.getChildCount() == modules.size() + 1);

        for (int i = 0; i < modules.size(); i++) {
            Store.IndexModule module = modules.get(i);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // isShowName 0 shows the name row; any other value hides it.
            boolean shown = module.isShowName == 0;
            assertEquals(shown ? View.VISIBLE : View.GONE, row.findViewById(R.id.ll_index_product_tag).getVisibility());
            // Stops at the smaller of the module's contents and its type's slots, so contents with
            // no slot are not checked.
            for (int j = 0; j < module.indexMoudleContentList.size() && j < SLOTS[module.moudleType].length; j++) {
                ImageView slot = (ImageView) row.findViewById(SLOTS[module.moudleType][j]);
                int shopId = module.indexMoudleContentList.get(j).shopId;
                // the address the bean makes of the path; the app's image downloader fetches it from the stub server
                String url = Store.HOST + module.indexMoudleContentList.get(j).showImg;
                if (!shown) {
                    assertFalse(slot.hasOnClickListeners());
                    continue;
                }
                assertEquals(module.moudleName, ((TextView) row.findViewById(R.id.tv_index_product_tag)).getText().toString());
                // Reference equality with the cached bitmap proves the slot shows the image for
                // its own URL, not just any loaded image.
                waitFor(() -> cached(url) != null && shown(slot) == cached(url));
                assertTrue(slot.performClick());
                Intent detail = shadowOf(home).getNextStartedActivity();
                assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
                // Tapping a slot opens the detail screen for that content's shop, passed as
                // "shopInfo.shopId".
                assertEquals(shopId, detail.getIntExtra("shopInfo.shopId", 0));
            }
        }
    }

    private static <T extends android.app.Activity> T open(Class<T> type, String key, int value) {
        // Starts the screen with a single int extra through setup, so it is created, started and
        // resumed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The data rows a list shows (its load-more footer left out). */
    static List<View> rows(View list) {
        RecyclerView rv = ((UltimateRecyclerView) list).mRecyclerView;
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            // The load-more view is told apart by reference, so every other child counts as a data
            // row.
            if (child != ((UltimateRecyclerView) list).getAdapter().getCustomLoadMoreView()) rows.add(child);
        }
        return rows;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void commodityDetailAddsToCartUpToStockAndLinksToCartAndComments() throws Exception {
        // 纯棉T恤: stock 3, with a spec (spec id 21, spec flag 1)
        CommodityDetailActivity detail = open(CommodityDetailActivity.class, "shopInfo.shopId", 2);
        View screen = detail.getWindow().getDecorView();
        waitFor(() -> text(screen, R.id.tv_commodity_detail_name).length() > 0);
        assertEquals("纯棉T恤", text(screen, R.id.tv_commodity_detail_name));
        assertEquals("￥79.0", text(screen, R.id.tv_commodity_detail_price));
        assertEquals("库存：3", text(screen, R.id.tv_commodity_detail_stock));
        View add = detail.findViewById(R.id.btn_commodity_detail_add_cart);
        // Three taps on the same commodity keep one cart row and raise its count to 1, 2, then 3,
        // the stock.
        for (int i = 1; i <= 3; i++) {
            add.performClick();
            assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
            List<ShoppingCartVo> rows = ShoppingCartDBUtils.findAll();
            assertEquals(1, rows.size());
            assertEquals(i, rows.get(0).getShopNum());
        }
        // The fourth tap is refused and the count stays at the stock of 3.
        add.performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShoppingCartDBUtils.findAll().get(0).getShopNum());

        detail.findViewById(R.id.btn_commodity_detail_comment).performClick();
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommodityCommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen gets the same shop id as the detail.
        assertEquals(2, comments.getIntExtra("shopInfo.shopId", 0));
        detail.findViewById(R.id.btn_commodity_detail_cart).performClick();
        assertEquals(ShoppingCartActivity.class, nextStarted(detail));
    }

    @Test
    public void shoppingCartChecksCountsDeletesAndTotalsByPrice() {
        // Both rows are checked by the cart: 199.0 × 1 + 129.0 × 2 = 457.00.
        ShoppingCartDBUtils.saveOne(cartRow(1, 199.0, 1, 50));
        ShoppingCartDBUtils.saveOne(cartRow(4, 129.0, 2, 20));
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ShoppingCartFragment fragment = (ShoppingCartFragment) fragment(cart, ShoppingCartFragment.class);
        View root = fragment.getView();
        View list = root.findViewById(R.id.recycler_view);
        waitFor(() -> rows(list).size() == 2);
        assertEquals("合计:￥457.00", text(root, R.id.tv_shopping_cart_total));

        View first = rows(list).get(0);
        View second = rows(list).get(1);
        assertEquals("无线蓝牙耳机", text(first, R.id.tv_shopping_cart_name));
        ((CheckBox) first.findViewById(R.id.cb_shopping_cart_choose)).performClick();
        assertEquals("合计:￥258.00", text(root, R.id.tv_shopping_cart_total));
        // Plus on the second row saves 3 in the local cart, giving 129.0 × 3 = 387.00.
        second.findViewById(R.id.btn_commodity_count_plus).performClick();
        assertEquals(3, countOf(4));
        assertEquals("合计:￥387.00", text(root, R.id.tv_shopping_cart_total));

        second.findViewById(R.id.iv_shopping_cart_delete).performClick();
        confirm();
        // After the confirmed delete, countOf returns -1 because no row for shop 4 is left.
        assertEquals(-1, countOf(4));
        waitFor(() -> rows(list).size() == 1);
        // The only row left is the unchecked one, so the total falls to 0.00.
        assertEquals("合计:￥0.00", text(root, R.id.tv_shopping_cart_total));
        rows(list).get(0).findViewById(R.id.iv_shopping_cart_delete).performClick();
        confirm();
        assertTrue(ShoppingCartDBUtils.findAll().isEmpty());
        waitFor(() -> rows(list).isEmpty());
        View empty = ((UltimateRecyclerView) list).getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("购物车空空如也", text(empty, R.id.tv_empty_view_hint));
        // With the cart empty, its empty view shows and the bottom bar is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.rl_shopping_cart_bottom).getVisibility());
    }

    private static ShoppingCartVo cartRow(int shopId, double price, int num, int stock) {
        ShoppingCartVo row = new ShoppingCartVo();
        row.setShopId(shopId);
        // Names follow the shop id: 1 gives the headphones, any other id the toothbrush; isSpec -1
        // for both.
        row.setShopName(shopId == 1 ? "无线蓝牙耳机" : "电动牙刷");
        row.setPrice(price);
        row.setShopNum(num);
        row.setShopStock(stock);
        row.setIsSpec(-1);
        return row;
    }

    private static int countOf(int shopId) {
        // Returns -1 when the commodity is not in the cart, which no saved count can equal.
        for (ShoppingCartVo row : ShoppingCartDBUtils.findAll()) {
            if (row.getShopId() == shopId) return row.getShopNum();
        }
        return -1;
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Taps the latest alert dialog's positive button, then idles so the delete and the
        // refreshed list take effect before the next check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
    }

    @Test
    public void commentTabsListTheirLevelOfTheCommodity() {
        CommodityCommentActivity activity = open(CommodityCommentActivity.class, "shopInfo.shopId", 1);
        View good = fragment(activity, CommodityCommentGoodFragment.class).getView().findViewById(R.id.recycler_view);
        View medium = fragment(activity, CommodityCommentMediumFragment.class).getView().findViewById(R.id.recycler_view);
        View bad = fragment(activity, CommodityCommentBadFragment.class).getView().findViewById(R.id.recycler_view);
        // Waits for all three tabs to fill; the good tab only needs some rows laid out, since its
        // page holds more than fit on screen.
        waitFor(() -> rows(good).size() > 0 && rows(medium).size() == 2 && rows(bad).size() == 1);
        // The good tab's first page holds 10 comments even though fewer rows are laid out.
        assertEquals(10, ((UltimateRecyclerView) good).getAdapter().getAdapterItemCount());
        assertEquals("客服态度好", text(rows(good).get(0), R.id.tv_commodity_comment_content));
        assertEquals("还行，连接偶尔断", text(rows(medium).get(0), R.id.tv_commodity_comment_content));
        assertEquals("一般般，低音弱", text(rows(medium).get(1), R.id.tv_commodity_comment_content));
        assertEquals("用了一周就坏了", text(rows(bad).get(0), R.id.tv_commodity_comment_content));
    }

    @Test
    public void unknownOrSoldOutCommodityAndEmptyCommentTabs() {
        // Shop 99 is not in the Store: the overlay stays with its reload button and the server's
        // message as hint.
        CommodityDetailActivity unknown = open(CommodityDetailActivity.class, "shopInfo.shopId", 99);
        View failure = overlay(unknown);
        waitFor(() -> failure.findViewById(R.id.btn_empty_view_reload).getVisibility() == View.VISIBLE);
        assertEquals("商品不存在", text(failure, R.id.tv_empty_view_hint));

        // 保温杯: stock 0
        CommodityDetailActivity soldOut = open(CommodityDetailActivity.class, "shopInfo.shopId", 3);
        // The overlay hides once the commodity has loaded, so the add tap meets a loaded detail
        // with stock 0.
        waitFor(() -> overlay(soldOut).getVisibility() == View.GONE);
        soldOut.findViewById(R.id.btn_commodity_detail_add_cart).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // The refused add leaves the local cart empty.
        assertTrue(ShoppingCartDBUtils.findAll().isEmpty());

        // 纯棉T恤 has one good comment only: the other tabs say there is none
        CommodityCommentActivity comments = open(CommodityCommentActivity.class, "shopInfo.shopId", 2);
        View good = fragment(comments, CommodityCommentGoodFragment.class).getView().findViewById(R.id.recycler_view);
        View bad = fragment(comments, CommodityCommentBadFragment.class).getView().findViewById(R.id.recycler_view);
        View badEmpty = ((UltimateRecyclerView) bad).getEmptyView();
        // The bad tab's empty view shows because that commodity has no bad comments, while the
        // good tab has one row and keeps its empty view hidden.
        waitFor(() -> rows(good).size() == 1 && badEmpty.getVisibility() == View.VISIBLE);
        assertEquals("暂无评价", text(badEmpty, R.id.tv_empty_view_hint));
        assertEquals(View.GONE, ((UltimateRecyclerView) good).getEmptyView().getVisibility());
    }
}
