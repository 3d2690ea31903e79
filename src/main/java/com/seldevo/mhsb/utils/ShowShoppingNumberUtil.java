/*
 * Pushes item counts from the local database into on-screen badges through static view fields and
 * static methods of the list and detail screens, so callers need no view reference. The cart count
 * is only logged.
 */
package com.seldevo.mhsb.utils;

import android.view.View;

import com.seldevo.mhsb.activity.CloudShoppingDetailActivity;
import com.seldevo.mhsb.activity.CloudShoppingListActivity;
import com.seldevo.mhsb.db.CloudShopBillDBUtils;
import com.seldevo.mhsb.db.ShoppingCartDBUtils;

/**
 * 刷新清单、购物车的数量角标
 */
public class ShowShoppingNumberUtil {

    /**
     * 云购清单角标：清单中所有商品的数量之和（与详情页 showBillNum 用同一个数）
     */
    public static void showCloudNumber() {
        int num = CloudShopBillDBUtils.shoppingNumber();
        // The list screen's badge field is static and may be null when that screen isn't built.
        // The badge is then skipped, but the detail screen still gets the count.
        if (CloudShoppingListActivity.iv_cloud_shopping_order_num != null) {
            if (num > 0) {
                CloudShoppingListActivity.iv_cloud_shopping_order_num.setVisibility(View.VISIBLE);
                // Counts of 100 or more show as "99+": 150 gives "99+" and 42 gives "42".
                CloudShoppingListActivity.iv_cloud_shopping_order_num.setText(num < 100 ? num + "" : "99+");
            } else {
                CloudShoppingListActivity.iv_cloud_shopping_order_num.setVisibility(View.GONE);
            }
        }
        try {
            CloudShoppingDetailActivity.showBillNum(num);
        } catch (NullPointerException e) {
            // 详情页的角标控件在其页面建好之前和关闭之后为 null（例如只打开了列表页）
        }
    }

    /**
     * 购物车数量：当前没有显示它的角标控件，只记录一下
     */
    public static void showNumber() {
        LogUtils.d("shopping cart number: " + ShoppingCartDBUtils.shoppingNumber());
    }
}
