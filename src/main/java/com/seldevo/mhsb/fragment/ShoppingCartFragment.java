/*
 * Shows the cart stored in the local database and keeps the bottom total in step with it. initData
 * reads all rows into the list. Each bound row ties its checkbox to uncheckedKeys, its count box
 * to a CountChangeListener that writes the new count back, and its delete icon to a confirm
 * dialog. After each such change countTotal sums the checked rows, and count or delete changes
 * also refresh the shown cart number through ShowShoppingNumberUtil.
 */
package com.seldevo.mhsb.fragment;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.adapter.base.BaseViewHolder;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.cart.bean.vo.ShoppingCartVo;
import com.seldevo.mhsb.db.ShoppingCartDBUtils;
import com.seldevo.mhsb.fragment.base.BaseListFragment;
import com.seldevo.mhsb.utils.ActivityCollector;
import com.seldevo.mhsb.utils.DialogUtil;
import com.seldevo.mhsb.utils.ShowShoppingNumberUtil;
import com.seldevo.mhsb.view.CommodityCountEditText;
import com.seldevo.mhsb.view.MyTitleView;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

/**
 * 购物车：商品来自本地数据库。每行可勾选、改数量（保存到数据库）、删除；底部为勾选商品的价格合计
 */
public class ShoppingCartFragment extends BaseListFragment {

    private RelativeLayout rlShoppingCartBottom;
    private TextView tvShoppingCartTotal;
    /**
     * 取消勾选的商品（按商品id和规格id记），其余商品都算勾选
     */
    private Set<String> uncheckedKeys = new HashSet<>();

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        setTitleMode(MyTitleView.TitleMode.NORMAL);
        setTitleText("购物车");
        rlShoppingCartBottom = (RelativeLayout) parentView.findViewById(R.id.rl_shopping_cart_bottom);
        tvShoppingCartTotal = (TextView) parentView.findViewById(R.id.tv_shopping_cart_total);
        ivEmptyViewIcon.setImageResource(R.drawable.ic_shopping_cart_null);
        tvEmptyViewHint.setText("购物车空空如也");
        btnEmptyViewToShopping.setVisibility(View.VISIBLE);
        btnEmptyViewToShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回到首页
                ActivityCollector.finishAllExcludeHome();
            }
        });
        // Pull-to-refresh is off, yet onRefresh still rereads the database when it is called.
        setEnableSwipeRefresh(false);
    }

    @Override
    protected void initData() {
        // Clears and refills from the database and notifies the list, and only then recomputes the
        // total, which reads data.
        clearAllData();
        addAll(ShoppingCartDBUtils.findAll());
        notifyDataChange();
        countTotal();
        emptyLoadSuccess();
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    protected boolean isEnableLoadMore() {
        // 全部商品一次从数据库读出
        return false;
    }

    private static String keyOf(ShoppingCartVo shoppingCart) {
        // Example: shopId 12 with specId 3 gives "12_3".
        return shoppingCart.getShopId() + "_" + shoppingCart.getSpecId();
    }

    /**
     * 合计勾选商品的价格 × 数量，列表为空时隐藏底栏
     */
    private void countTotal() {
        // BigDecimal.valueOf(double) goes through the double's shortest decimal text, so 19.9 × 2
        // sums as exactly 39.8 and prints as "39.80".
        BigDecimal total = BigDecimal.ZERO;
        for (Object o : data) {
            ShoppingCartVo shoppingCart = (ShoppingCartVo) o;
            // Rows absent from uncheckedKeys count as checked, so a newly added item is included
            // by default.
            if (!uncheckedKeys.contains(keyOf(shoppingCart))) {
                total = total.add(BigDecimal.valueOf(shoppingCart.getPrice()).multiply(BigDecimal.valueOf(shoppingCart.getShopNum())));
            }
        }
        // Rounds HALF_UP to two places: a sum of 10.005 shows as "10.01".
        tvShoppingCartTotal.setText("合计:￥" + total.setScale(2, BigDecimal.ROUND_HALF_UP));
        // The bar is hidden only when the list is empty; if every row is unchecked it stays
        // visible and shows 0.00.
        rlShoppingCartBottom.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int type) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutResId(int type) {
        return R.layout.item_shopping_cart;
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        // final so the listeners below act on this row's item, not on whatever the recycled view
        // shows later.
        final ShoppingCartVo shoppingCart = (ShoppingCartVo) data.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_shopping_cart_name.setText(shoppingCart.getShopName());
        viewHolder.tv_shopping_cart_spec.setText(shoppingCart.getSpecName());
        viewHolder.tv_shopping_cart_price.setText("￥" + shoppingCart.getPrice());
        // Uses the image URL as stored in the cart row, with the application's shared display
        // options.
        imageLoader.displayImage(shoppingCart.getShopIcon(), viewHolder.iv_shopping_cart_image, MallApplication.options);
        // 先去掉旧监听再设置状态，复用的行不会改到别的商品
        viewHolder.cb_shopping_cart_choose.setOnCheckedChangeListener(null);
        viewHolder.cb_shopping_cart_choose.setChecked(!uncheckedKeys.contains(keyOf(shoppingCart)));
        viewHolder.cb_shopping_cart_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    uncheckedKeys.remove(keyOf(shoppingCart));
                } else {
                    uncheckedKeys.add(keyOf(shoppingCart));
                }
                countTotal();
            }
        });
        // A stock of 0 or below still gives a maximum of 1; for example, stock 0 gives max 1.
        viewHolder.ccet_shopping_cart_count.setCommodityMaxCount(Math.max(1, shoppingCart.getShopStock()));
        viewHolder.ccet_shopping_cart_count.setCommodityCount(shoppingCart.getShopNum());
        viewHolder.ccet_shopping_cart_count.setTextChangedListener(new CountChangeListener(shoppingCart, viewHolder.ccet_shopping_cart_count));
        viewHolder.iv_shopping_cart_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing changes until the user confirms; "取消" passes no listener.
                DialogUtil.showDialog(parentActivity, null, "确定要删除该商品?", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the database row first, then the in-memory item, its unchecked
                        // key and the list view, so the total and cart number reflect the
                        // deletion.
                        ShoppingCartDBUtils.deleteOne(shoppingCart);
                        data.remove(shoppingCart);
                        uncheckedKeys.remove(keyOf(shoppingCart));
                        notifyDataChange();
                        countTotal();
                        ShowShoppingNumberUtil.showNumber();
                    }
                }, "取消", null);
            }
        });
    }

    /**
     * 数量改变：保存到数据库并重新合计（用本行自己的数量框）
     */
    class CountChangeListener implements TextWatcher {
        /**
         * Both are fixed per bound row, so one listener only ever writes its own item.
         */
        private ShoppingCartVo shoppingCart;
        private CommodityCountEditText countEditText;

        CountChangeListener(ShoppingCartVo shoppingCart, CommodityCountEditText countEditText) {
            this.shoppingCart = shoppingCart;
            this.countEditText = countEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text is skipped, so clearing the box never saves a count. Changes made while
            // the list is not idle, such as when a row is rebound during a scroll, are skipped
            // too.
            if (!TextUtils.isEmpty(s) && recyclerViewScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                // Reads the parsed count from the box rather than the raw text s.
                shoppingCart.setShopNum(countEditText.getCommodityCount());
                ShoppingCartDBUtils.saveShopNum(shoppingCart);
                countTotal();
                ShowShoppingNumberUtil.showNumber();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * initItemView looks up each view of item_shopping_cart by id.
     */
    class ViewHolder extends BaseViewHolder {
        CheckBox cb_shopping_cart_choose;
        ImageView iv_shopping_cart_image;
        TextView tv_shopping_cart_name;
        TextView tv_shopping_cart_spec;
        TextView tv_shopping_cart_price;
        CommodityCountEditText ccet_shopping_cart_count;
        ImageView iv_shopping_cart_delete;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            cb_shopping_cart_choose = (CheckBox) itemView.findViewById(R.id.cb_shopping_cart_choose);
            iv_shopping_cart_image = (ImageView) itemView.findViewById(R.id.iv_shopping_cart_image);
            tv_shopping_cart_name = (TextView) itemView.findViewById(R.id.tv_shopping_cart_name);
            tv_shopping_cart_spec = (TextView) itemView.findViewById(R.id.tv_shopping_cart_spec);
            tv_shopping_cart_price = (TextView) itemView.findViewById(R.id.tv_shopping_cart_price);
            ccet_shopping_cart_count = (CommodityCountEditText) itemView.findViewById(R.id.ccet_shopping_cart_count);
            iv_shopping_cart_delete = (ImageView) itemView.findViewById(R.id.iv_shopping_cart_delete);
        }
    }
}
