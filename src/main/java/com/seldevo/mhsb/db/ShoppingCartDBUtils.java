/*
 * Keeps the regular shopping cart in the local LitePal table for ShoppingCartVo, one row per
 * product or product spec, with the quantity in shopnum. A row is found by shopid alone when
 * isSpec is -1 and by shopid plus specid otherwise. saveOne, saveShopNum, isSaved and isBelowStock
 * build their queries on this rule, while deleteOne matches spec items by specid alone. saveOne
 * adds to a stored quantity, saveShopNum replaces it, and isBelowStock compares it with a
 * product's stock. Each cursor opened is closed before the method returns.
 */
package com.seldevo.mhsb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.seldevo.mhsb.bean.cart.bean.vo.ShoppingCartVo;
import com.seldevo.mhsb.bean.shop.bean.vo.ShopInfoVo;

import java.util.List;

import org.litepal.crud.DataSupport;

public class ShoppingCartDBUtils {
    /**
     * 购物车商品数量
     *
     * @return
     */

    public static int shoppingNumber() {
        // Totals the quantities of all rows, so rows holding 1 and 4 give 5; an empty cart gives
        // 0.
        int shoppingNumber = 0;
        int shoppingNum;
        List<ShoppingCartVo> shoppingList = findAll();
        for (ShoppingCartVo shopping : shoppingList) {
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
    public static List<ShoppingCartVo> findAll() {
        return DataSupport.findAll(ShoppingCartVo.class);
    }

    /**
     * 保存一条数据
     * 如果有该商品则修改该商品的数量，如果没有则保存数据
     *
     * @param shoppingCart 购物车商品
     * @return
     */
    public static boolean saveOne(ShoppingCartVo shoppingCart) {
        boolean result = false;
        if (shoppingCart != null) {
            int specId = shoppingCart.getSpecId();
            int isSpec = shoppingCart.getIsSpec();
            int shopId = shoppingCart.getShopId();
            Cursor cursor = null;
            // An isSpec of -1 marks an item without a spec, found by shopid alone; any other value
            // also needs the spec id to match, so two specs of one product keep separate rows.
            if (isSpec == -1) {
                cursor = DataSupport.findBySQL(
                        "select * from ShoppingCartVo where shopid=?", "" + shopId);
            } else {
                cursor = DataSupport.findBySQL(
                        "select * from ShoppingCartVo where shopid=? and specid=?", "" + shopId, "" + specId);
            }

            // A match is merged by adding quantities, e.g. a stored 2 plus an incoming 3 becomes
            // 5, with no stock check here; with no match the item is inserted.
            if (cursor.moveToNext()) {
                ContentValues contentValues = new ContentValues();
                //更新的话
                int shopNum = cursor.getInt(cursor.getColumnIndex("shopnum"));//得到当前商品的数量
                int newShopNum = shoppingCart.getShopNum();
                // All other columns are overwritten from the incoming item, including price, spec
                // name and stock.
                contentValues.put("shopid", shopId);
                contentValues.put("shopnum", shopNum + newShopNum);//数量递增
                contentValues.put("shopicon", shoppingCart.getShopIcon());
                contentValues.put("shopname", shoppingCart.getShopName());
                contentValues.put("specname", shoppingCart.getSpecName());
                contentValues.put("diKouprice", shoppingCart.getDiKouPrice());
                contentValues.put("isspec", isSpec);
                contentValues.put("specid", specId);
                contentValues.put("price", shoppingCart.getPrice());
                contentValues.put("shopstock", shoppingCart.getShopStock());

                int updateCount = 0;
                // The update uses the same key as the lookup, so only the matched row or rows
                // change.
                if (shoppingCart.getIsSpec() == -1)
                    updateCount = DataSupport.updateAll(ShoppingCartVo.class, contentValues, "shopid=?", "" + shopId);
                else
                    updateCount = DataSupport.updateAll(ShoppingCartVo.class, contentValues, "shopid=? and specid=?", "" + shopId, "" + specId);
                Log.i("updateCount", "" + updateCount);
            } else {
                // Only this insert path sets the result; the merge branch returns false even after
                // updating.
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
    public static boolean saveShopNum(ShoppingCartVo shoppingCart) {
        boolean result = false;
        if (shoppingCart != null) {
            int specId = shoppingCart.getSpecId();
            int shopId = shoppingCart.getShopId();
            Cursor cursor = null;
            if (shoppingCart.getIsSpec() == -1)
                cursor = DataSupport.findBySQL(
                        "select * from ShoppingCartVo where shopid=?", "" + shopId);
            else
                cursor = DataSupport.findBySQL(
                        "select * from ShoppingCartVo where shopid=? and specid=?", "" + shopId, "" + specId);

            if (cursor.moveToNext()) {
                ContentValues contentValues = new ContentValues();
                // Replaces the stored quantity instead of adding to it, e.g. a stored 5 and an
                // incoming 2 leave 2.
                contentValues.put("shopnum", shoppingCart.getShopNum());
                int updateCount = 0;
                if (shoppingCart.getIsSpec() == -1)
                    updateCount = DataSupport.updateAll(ShoppingCartVo.class, contentValues, "shopid=?", "" + shopId);
                else
                    updateCount = DataSupport.updateAll(ShoppingCartVo.class, contentValues, "shopid=? and specid=?", "" + shopId, "" + specId);
                // The update count is only logged; the result stays false on this path and is the
                // save outcome only when the item was not stored yet.
                Log.d("saveShopNum", "specId=" + specId + ",shopId=" + shopId + ",updateCount=" + updateCount);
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
    public static int deleteOne(ShoppingCartVo shoppingCart) {
        int result = 0;
        if (shoppingCart != null) {
            // LitePal's deleteAll takes the where clause first and its arguments after it, in one
            // varargs array.
            String[] conditions = null;
            // A no-spec item is deleted by shopid, a spec item by specid only, without the shopid,
            // so every row with that spec id is removed; the delete count is returned, 0 for null
            // input.
            if (shoppingCart.getIsSpec() == -1)
                conditions = new String[]{"shopid=?", "" + shoppingCart.getShopId()};
            else
                conditions = new String[]{"specid=?", "" + shoppingCart.getSpecId()};

            result = DataSupport.deleteAll(ShoppingCartVo.class, conditions);
        }
        return result;
    }

    /**
     * 该商品是否已保存（购物车）
     *
     * @param shoppingCart 购物车商品
     * @return
     */
    public static boolean isSaved(ShoppingCartVo shoppingCart) {
        boolean result = false;
        if (shoppingCart != null) {
            Cursor cursor = null;

            int specId = shoppingCart.getSpecId();

            if (shoppingCart.getIsSpec() == -1)
                cursor = DataSupport.findBySQL(
                        "select * from ShoppingCartVo where shopid=?", "" + shoppingCart.getShopId());
            else
                cursor = DataSupport.findBySQL(
                        "select * from ShoppingCartVo where shopid=? and specid=?", "" + shoppingCart.getShopId(), "" + specId);

            // True when a row exists under the same key saveOne uses; null input gives false.
            result = cursor.moveToNext();
            cursor.close();
        }
        return result;
    }

    /**
     * 判断商品库存和购物车中的数量做比较
     *
     * @param shopInfoVo 商品
     * @return 如果购物车中没有该商品或数量小于库存则返回true，否则false
     */
    public static boolean isBelowStock(ShopInfoVo shopInfoVo) {
        boolean result = false;
        if (shopInfoVo != null) {
            Cursor cursor = null;
            // -1 means no spec, so the lookup is by shopid alone; otherwise by shopid and spec id,
            // as saveOne stores the row.
            if (shopInfoVo.getIsGuige() == -1)
                cursor = DataSupport.findBySQL(
                        "select * from ShoppingCartVo where shopid=?", "" + shopInfoVo.getShopId());
            else
                cursor = DataSupport.findBySQL(
                        "select * from ShoppingCartVo where shopid=? and specid=?", "" + shopInfoVo.getShopId(),
                        "" + shopInfoVo.getSpecId());
            int shopnum = 0;
            // With no stored row the quantity stays 0, which counts as below stock.
            if (cursor.moveToFirst()) {
                shopnum = cursor.getInt(cursor.getColumnIndex("shopnum"));//得到当前商品的数量
            }
            cursor.close();

            // Example: a stock of 3 gives true for a stored 2 and false for a stored 3. The spec
            // flag here comes from getIsGuige and the stock from the product passed in, not from
            // the cart row.
            if (shopnum == 0)
                result = true;
            else if (shopnum < shopInfoVo.getShopStock())
                result = true;
            else
                result = false;
        }
        return result;
    }
}
