/*
 * Shows one product whose id comes from the "shopInfo.shopId" extra, with buttons for comments,
 * the cart, and adding one unit to the cart. reLoad requests GET_COMMODITY_DETAILS, and the
 * response fills the views and is kept in shopInfo. addToShoppingCart needs shopInfo, so adding
 * does nothing until a load succeeds. Adding saves a ShoppingCartVo with count 1 to the local cart
 * after the stock checks, then calls ShowShoppingNumberUtil.showNumber.
 */
package com.seldevo.mhsb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.cart.bean.vo.ShoppingCartVo;
import com.seldevo.mhsb.bean.shop.bean.vo.ShopInfoVo;
import com.seldevo.mhsb.db.ShoppingCartDBUtils;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.ShowShoppingNumberUtil;
import com.seldevo.mhsb.utils.SignUtils;

import java.util.Map;

/**
 * 商品详情：int "shopInfo.shopId"。可加入购物车（不超过库存）、去购物车、看评价
 */
public class CommodityDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivCommodityDetailImage;
    private TextView tvCommodityDetailName;
    private TextView tvCommodityDetailPrice;
    private TextView tvCommodityDetailStock;
    private Button btnCommodityDetailComment;
    private Button btnCommodityDetailCart;
    private Button btnCommodityDetailAddCart;

    private int shopId;
    /**
     * Null until a load succeeds; a later response with no content sets it back to null.
     */
    private ShopInfoVo shopInfo;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_commodity_detail);
    }

    @Override
    protected void initView() {
        setTitleText("商品详情");
        // Defaults to 0 when the extra is missing and is sent unchanged.
        shopId = getInt("shopInfo.shopId", 0);
        ivCommodityDetailImage = (ImageView) findViewById(R.id.iv_commodity_detail_image);
        tvCommodityDetailName = (TextView) findViewById(R.id.tv_commodity_detail_name);
        tvCommodityDetailPrice = (TextView) findViewById(R.id.tv_commodity_detail_price);
        tvCommodityDetailStock = (TextView) findViewById(R.id.tv_commodity_detail_stock);
        btnCommodityDetailComment = (Button) findViewById(R.id.btn_commodity_detail_comment);
        btnCommodityDetailCart = (Button) findViewById(R.id.btn_commodity_detail_cart);
        btnCommodityDetailAddCart = (Button) findViewById(R.id.btn_commodity_detail_add_cart);
    }

    @Override
    protected void initData() {
        // Listeners are set before loading, so clicks can arrive mid-load; addToShoppingCart
        // guards against that with its shopInfo check.
        btnCommodityDetailComment.setOnClickListener(this);
        btnCommodityDetailCart.setOnClickListener(this);
        btnCommodityDetailAddCart.setOnClickListener(this);
        reLoad();
    }

    @Override
    public void reLoad() {
        emptyLoading();
        Map<String, Object> params = SignUtils.getParameters();
        params.put("shopInfo.shopId", shopId);
        RequestAction.GET_COMMODITY_DETAILS.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_COMMODITY_DETAILS);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_COMMODITY_DETAILS:
                // Assigned before the null check, so an empty response also clears any earlier
                // product.
                shopInfo = (ShopInfoVo) success.getResultContent();
                if (shopInfo != null) {
                    emptyLoadSuccess();
                    tvCommodityDetailName.setText(shopInfo.getShopName());
                    tvCommodityDetailPrice.setText("￥" + shopInfo.getPrice());
                    tvCommodityDetailStock.setText("库存：" + shopInfo.getShopStock());
                    imageLoader.displayImage(shopInfo.getShopImg(), ivCommodityDetailImage, MallApplication.options);
                } else {
                    clickReloadButton(this, "reLoad");
                    emptyLoadFailure(success.getMessage(), "重新加载");
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case GET_COMMODITY_DETAILS:
                clickReloadButton(this, "reLoad");
                emptyLoadFailure(failure.getMessage(), "重新加载");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commodity_detail_comment:
                Bundle bundle = new Bundle();
                // The same key passes the product id on to the comment screen.
                bundle.putInt("shopInfo.shopId", shopId);
                startActivity(CommodityCommentActivity.class, bundle);
                break;
            case R.id.btn_commodity_detail_cart:
                startActivity(ShoppingCartActivity.class);
                break;
            case R.id.btn_commodity_detail_add_cart:
                addToShoppingCart();
                break;
        }
    }

    /**
     * 加入购物车：购物车中的数量已达到库存时不再加入
     */
    private void addToShoppingCart() {
        if (shopInfo == null) {
            return;
        }
        // Stock below 1 fails at once without checking the cart; otherwise the cart's isBelowStock
        // decides.
        if (shopInfo.getShopStock() < 1 || !ShoppingCartDBUtils.isBelowStock(shopInfo)) {
            showShortToast("库存不足");
            return;
        }
        ShoppingCartVo shoppingCart = new ShoppingCartVo();
        shoppingCart.setShopId(shopInfo.getShopId());
        // Each click adds exactly one unit; whether it merges with an existing entry depends on
        // saveOne.
        shoppingCart.setShopNum(1);
        shoppingCart.setShopIcon(shopInfo.getShopImg());
        shoppingCart.setShopName(shopInfo.getShopName());
        shoppingCart.setSpecName(shopInfo.getSpecName());
        shoppingCart.setDiKouPrice(shopInfo.getDiKouPrice());
        shoppingCart.setIsSpec(shopInfo.getIsGuige());
        shoppingCart.setSpecId(shopInfo.getSpecId());
        shoppingCart.setPrice(shopInfo.getPrice());
        // The stock figure is stored in the cart entry along with price and spec.
        shoppingCart.setShopStock(shopInfo.getShopStock());
        ShoppingCartDBUtils.saveOne(shoppingCart);
        ShowShoppingNumberUtil.showNumber();
        showShortToast("已加入购物车");
    }
}
