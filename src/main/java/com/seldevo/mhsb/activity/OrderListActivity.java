/*
 * Shows an order screen titled from the "currentItem" extra. It sets RESULT_OK up front, so any
 * way of closing it reports that result.
 */
package com.seldevo.mhsb.activity;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;

/**
 * 订单列表：标题为 int "currentItem" 对应的订单状态。关闭时返回 RESULT_OK（个人中心据此回到首页）
 */
public class OrderListActivity extends BaseActivity {

    private static final String[] ORDER_STATES = {"待付款", "待发货", "待收货", "待评价", "已完成"};

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_list);
    }

    @Override
    protected void initView() {
        int currentItem = getInt("currentItem", 0);
        // Indexes 0–4 map to the state names: for example, 2 gives "待收货", and -1 or 5 give "我的订单".
        setTitleText(currentItem >= 0 && currentItem < ORDER_STATES.length ? ORDER_STATES[currentItem] : "我的订单");
        // 返回键和标题栏返回都会带着这个结果关闭
        setResult(RESULT_OK);
    }

    @Override
    protected void initData() {
    }
}
