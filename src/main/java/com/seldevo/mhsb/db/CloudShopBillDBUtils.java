/*
 * Keeps the cloud-shop cart in the local LitePal table for CloudShopBillVo, keyed by cactivityId,
 * with the quantity held in shopnum. saveOne either merges an incoming item into the row for its
 * activity, adding the quantities while stock remains, or inserts it as a new row. saveShopNum
 * overwrites the quantity, and deleteOne and isSaved match on the same key. isBelowStock checks a
 * commodity's cart quantity against its remaining stock. The methods are static and share only the
 * database, and each lookup closes its raw SQL cursor before returning.
 */
package com.seldevo.mhsb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopBillVo;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShoppingCommodityVo;

import java.util.List;

import org.litepal.crud.DataSupport;

public class CloudShopBillDBUtils {
    /**
     * 购物车商品数量
     *
     * @return
     */

    public static int shoppingNumber() {
        // Sums shopNum over all rows instead of counting rows, so rows holding 2 and 3 give 5; an
        // empty table gives 0.
        int shoppingNumber = 0;
        int shoppingNum;
        List<CloudShopBillVo> shoppingList = findAll();
        for (CloudShopBillVo shopping : shoppingList) {
            shoppingNum = shopping.getShopNum();
            shoppingNumber += shoppingNum;
        }
        return shoppingNumber;
    }

    /**
     * 查询所有的数据
     *
     * @return
     */
    public static List<CloudShopBillVo> findAll() {
        return DataSupport.findAll(CloudShopBillVo.class);
    }

    /**
     * 保存一条数据
     * 如果有该商品则修改该商品的数量，如果没有则保存数据
     *
     * @param shoppingCart 购物车商品
     * @return
     */
    public static boolean saveOne(CloudShopBillVo shoppingCart) {
        boolean result = false;
        if (shoppingCart != null) {
            // Remaining stock is total minus sold, e.g. 10 total and 4 sold leave 6.
            int remainingStock = shoppingCart.getShopTotal() - shoppingCart.getShopSaled();
            int cactivityId = shoppingCart.getCactivityId();
            Cursor cursor = DataSupport.findBySQL(
                    "select * from CloudShopBillVo where cactivityId=?", "" + cactivityId);
            // An existing row for this activity is merged into; with no row the item is saved as a
            // new one and the result is that save's outcome.
            if (cursor.moveToNext()) {
                ContentValues contentValues = new ContentValues();
                //更新的话
                int shopNum = cursor.getInt(cursor.getColumnIndex("shopnum"));//得到当前商品的数量
                // Merging happens only while the stored quantity is below remaining stock: with 6
                // left, a stored 5 becomes 5 plus the incoming quantity and returns true, while a
                // stored 6 changes nothing and returns false.
                if (remainingStock > shopNum) {
                    int newShopNum = shoppingCart.getShopNum();

                    // Besides the summed quantity, the row's display, price and stock fields are
                    // refreshed from the incoming item.
                    contentValues.put("cactivityId", cactivityId);
                    contentValues.put("shopnum", shopNum + newShopNum);//数量递增
                    contentValues.put("shopicon", shoppingCart.getShopIcon());
                    contentValues.put("shopname", shoppingCart.getShopName());
                    contentValues.put("diKouprice", shoppingCart.getDiKouPrice());
                    contentValues.put("shopSaled", shoppingCart.getShopSaled());
                    contentValues.put("shopTotal", shoppingCart.getShopTotal());

                    // updateAll matches by cactivityId, so every row with that id gets these
                    // values; the count is only logged.
                    int updateCount = DataSupport.updateAll(CloudShopBillVo.class, contentValues, "cactivityId=?", "" + cactivityId);
                    Log.i("updateCount", "" + updateCount);
                    result = true;
                }
            } else {
                result = shoppingCart.save();
            }
            cursor.close();
        }
        return result;
    }

    /**
     * 修改购物车商品数量
     *
     * @param shoppingCart
     * @return
     */
    public static boolean saveShopNum(CloudShopBillVo shoppingCart) {
        boolean result = false;
        if (shoppingCart != null) {
            int cactivityId = shoppingCart.getCactivityId();
            Cursor cursor = DataSupport.findBySQL(
                    "select * from CloudShopBillVo where cactivityId=?", "" + cactivityId);
            if (cursor.moveToNext()) {
                ContentValues contentValues = new ContentValues();
                // Sets the quantity outright instead of adding to it; an item not stored yet is
                // inserted with its own quantity.
                contentValues.put("shopnum", shoppingCart.getShopNum());
                DataSupport.updateAll(CloudShopBillVo.class, contentValues, "cactivityId=?", "" + cactivityId);
                result = true;
            } else {
                result = shoppingCart.save();
            }
            cursor.close();
        }
        return result;
    }

    /**
     * 删除一条或多条数据
     *
     * @param shoppingCart 购物车商品
     * @return
     */
    public static int deleteOne(CloudShopBillVo shoppingCart) {
        int result = 0;
        if (shoppingCart != null) {
            // Removes every row with the item's cactivityId and returns how many were deleted; a
            // null item returns 0.
            result = DataSupport.deleteAll(CloudShopBillVo.class,
                    "cactivityId=?", "" + shoppingCart.getCactivityId());
        }
        return result;
    }

    /**
     * 该商品是否已保存（购物车）
     *
     * @param shoppingCart 购物车商品
     * @return
     */
    public static boolean isSaved(CloudShopBillVo shoppingCart) {
        boolean result = false;
        if (shoppingCart != null) {
            Cursor cursor = DataSupport.findBySQL(
                    "select * from CloudShopBillVo where cactivityId=?", "" + shoppingCart.getCactivityId());
            // True when at least one row with this cactivityId exists; null input gives false.
            result = cursor.moveToNext();
            cursor.close();
        }
        return result;
    }

    /**
     * 判断商品库存和购物车中的数量做比较
     *
     * @param shopInfoVo 商品
     * @return 如果购物车中没有该商品或数量小于剩余库存则返回true，否则false
     */
    public static boolean isBelowStock(CloudShoppingCommodityVo shopInfoVo) {
        boolean result = false;
        if (shopInfoVo != null) {
            Cursor cursor = DataSupport.findBySQL(
                    "select * from CloudShopBillVo where cactivityId=?", "" + shopInfoVo.getCactivityId());
            int shopnum = 0;
            // With no stored row the quantity stays 0, which counts as below stock.
            if (cursor.moveToFirst()) {
                shopnum = cursor.getInt(cursor.getColumnIndex("shopnum"));//得到当前商品的数量
            }
            cursor.close();
            // Example: total 10 and sold 7 leave 3, so a cart quantity of 2 gives true and a
            // quantity of 3 gives false.
            if (shopnum == 0)
                result = true;
            else if (shopnum < shopInfoVo.getCactivityTotal() - shopInfoVo.getCactivitySaled())
                result = true;
            else
                result = false;
        }
        return result;
    }
}
