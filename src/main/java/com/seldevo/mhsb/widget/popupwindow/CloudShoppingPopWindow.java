/*
 * Shows a full-screen popup where the user picks a quantity of one cloud shopping item, then
 * either joins now or adds it to the bill. The constructor inflates the layout, caps the quantity
 * at the remaining stock and builds a bill record from the item. The five-argument showAtLocation
 * must be used to choose which action button is visible. A click on either button copies the
 * chosen count into that record, saves it, posts it on EventBus and refreshes the shopping
 * counters before dismissing.
 */
package com.seldevo.mhsb.widget.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.CloudShoppingBillActivity;
import com.seldevo.mhsb.activity.CloudShoppingDetailActivity;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopBillVo;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShoppingCommodityVo;
import com.seldevo.mhsb.db.CloudShopBillDBUtils;
import com.seldevo.mhsb.utils.ShowShoppingNumberUtil;
import com.seldevo.mhsb.view.CommodityCountEditText;

import de.greenrobot.event.EventBus;

public class CloudShoppingPopWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View popView;
    private Button bt_joinNow_pop, bt_addshopBill_pop;
    /**
     * Set on each showing by the five-argument showAtLocation: 0 shows the join-now button, any
     * other value shows the add-to-bill button. It stays 0 until that method is called.
     */
    private int action;
    private CloudShoppingCommodityVo shopInfo;
    /**
     * Built once in the constructor and reused for every click, so each click saves the same
     * object again with its count and checked flag overwritten.
     */
    private CloudShopBillVo shopBill;

    private void assignViews(View popView) {
        bt_joinNow_pop = (Button) popView.findViewById(R.id.bt_joinNow_pop);
        bt_addshopBill_pop = (Button) popView.findViewById(R.id.bt_addshopBill_pop);

        initSpec();
    }

    private void initSpec() {

    }

    private CommodityCountEditText ccet_cloudshopping_count_change;

    /**
     * Exactly one of the two buttons is visible afterwards; for example, action 1 hides join-now
     * and shows add-to-bill.
     */
    private void isBuy() {
        if (action == 0) {
            bt_joinNow_pop.setVisibility(View.VISIBLE);
            bt_addshopBill_pop.setVisibility(View.GONE);
        } else {
            bt_addshopBill_pop.setVisibility(View.VISIBLE);
            bt_joinNow_pop.setVisibility(View.GONE);
        }
    }

    /**
     * Copies only the activity id, icon, name and sold and total figures; the quantity and checked
     * state are filled in when a button is clicked.
     */
    private void initShopBill(CloudShoppingCommodityVo shopInfo) {
        shopBill = new CloudShopBillVo();
        shopBill.setCactivityId(shopInfo.getCactivityId());
        shopBill.setShopIcon(shopInfo.getCshopIcon());
        shopBill.setShopName(shopInfo.getCactivityShopName());
        shopBill.setShopSaled(shopInfo.getCactivitySaled());
        shopBill.setShopTotal(shopInfo.getCactivityTotal());
    }

    public CloudShoppingPopWindow(Context context, CloudShoppingCommodityVo shopInfoVo) {
        super(context);
        this.context = context;
        shopInfo = shopInfoVo;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        popView = View.inflate(context, R.layout.layout_cloudshopping_detail_popview, null);
        assignViews(popView);
        bt_joinNow_pop.setOnClickListener(this);
        bt_addshopBill_pop.setOnClickListener(this);
        FrameLayout fl_commodity_pop_parent = (FrameLayout) popView.findViewById(R.id.fl_cloudshopping_pop_parent);
        // A tap anywhere on the full-screen parent frame dismisses the popup, so that frame acts
        // as the outside area.
        fl_commodity_pop_parent.setOnClickListener(this);
        ccet_cloudshopping_count_change = (CommodityCountEditText) popView.findViewById(R.id.ccet_cloudshopping_count_change);
        ccet_cloudshopping_count_change.setCommodityCount(1);
        // The limit is the stock left; for example, total 100 with 37 sold allows at most 63.
        ccet_cloudshopping_count_change.setCommodityMaxCount(shopInfoVo.getCactivityTotal() - shopInfoVo.getCactivitySaled());
        ccet_cloudshopping_count_change.setInputBoxEnable(true);
        ccet_cloudshopping_count_change.setEnabled(true);
        setFocusable(true);
        setAnimationStyle(R.style.AnimationPreviewForCommodityPop);
        // The color int has a zero alpha byte, so the background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        setContentView(popView);
        setOutsideTouchable(true);
        initShopBill(shopInfoVo);
        update();
    }

    private Handler handler = new Handler();

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 10);
    }

    /**
     * Stores the action only after the popup is shown, then resets the count to 1 and recomputes
     * the limit, so a quantity from an earlier showing does not carry over.
     */
    public void showAtLocation(View parent, int gravity, int x, int y, int action) {
        showAtLocation(parent, gravity, x, y);
        this.action = action;
        ccet_cloudshopping_count_change.setCommodityCount(1);
        ccet_cloudshopping_count_change.setCommodityMaxCount(shopInfo.getCactivityTotal() - shopInfo.getCactivitySaled());
        isBuy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cloudshopping_icon_popclose:
            case R.id.fl_cloudshopping_pop_parent:
                dismiss();
                break;
            case R.id.bt_joinNow_pop:
            case R.id.bt_addshopBill_pop:
                // Both buttons record the current count and mark the entry checked before it is
                // saved.
                shopBill.setShopNum(ccet_cloudshopping_count_change.getCommodityCount());
                shopBill.setIsChecked(true);
                CloudShopBillDBUtils.saveOne(shopBill);
                EventBus.getDefault().post(shopBill);
                // The badge count is read from the database after the save, so it includes this
                // entry.
                CloudShoppingDetailActivity.showBillNum(CloudShopBillDBUtils.shoppingNumber());
                ShowShoppingNumberUtil.showCloudNumber();
                dismiss();
                // Join now goes on to the bill, as the detail screen's join-now button does.
                if (v.getId() == R.id.bt_joinNow_pop) {
                    context.startActivity(new Intent(context, CloudShoppingBillActivity.class));
                }
                break;
        }
    }
}
