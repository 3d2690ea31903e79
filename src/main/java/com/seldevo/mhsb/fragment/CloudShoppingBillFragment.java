/*
 * Shows the cloud-shopping bill stored in the local database as a list where each row can be
 * checked, have its count edited, be deleted, or be opened in its detail screen. The bottom bar
 * shows the selected quantity and total and a settlement button that offers a choice of payment
 * method. Every checkbox, count or delete change writes the item's flag or number into its model
 * object first. It then calls countCommodityTotal, setTotalAndCount and isEnableButton in that
 * order, because each step reads fields the previous one sets. initData reloads everything from
 * the database on first display and again on every resume.
 */
package com.seldevo.mhsb.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.CloudShoppingBillingActivity;
import com.seldevo.mhsb.activity.CloudShoppingDetailActivity;
import com.seldevo.mhsb.adapter.base.BaseViewHolder;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopBillVo;
import com.seldevo.mhsb.db.CloudShopBillDBUtils;
import com.seldevo.mhsb.fragment.base.BaseListFragment;
import com.seldevo.mhsb.utils.ActivityCollector;
import com.seldevo.mhsb.utils.DialogUtil;
import com.seldevo.mhsb.utils.ShowShoppingNumberUtil;
import com.seldevo.mhsb.view.CommodityCountEditText;
import com.seldevo.mhsb.view.MyTitleView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 云购清单列表
 */
public class CloudShoppingBillFragment extends BaseListFragment implements View.OnClickListener {

    /**
     * Bottom bar holding the select-all box, the total and the settlement button; isEnableButton
     * hides it while the list is empty.
     */
    private RelativeLayout rlCloudShoppingBillBottom;
    private CheckBox cbCloudShoppingBillChooseAll;
    private TextView tvCloudShoppingBillTotal;//合计
    private Button btnCloudShoppingBillSettlement;//结算

    /**
     * 是否全选
     */
    private boolean isAllChoose = true;
    /**
     * 选中商品的合计数量
     */
    private double total;
    /**
     * 选中商品数量
     */
    private int checkedCount;
    /**
     * Every row checkbox created by a ViewHolder is appended here and never removed, so chooseAll
     * can reach boxes of rows created so far.
     */
    private List<CheckBox> checkCommodities=new ArrayList<CheckBox>();
    /**
     * Reassigned on each bind, so it only ever refers to the most recently bound row.
     */
    private ViewHolder viewHolder;
    /**
     * Must run before initData, which registers listeners on these views.
     */
    private void assignViews(View parentView) {
        rlCloudShoppingBillBottom = (RelativeLayout) parentView.findViewById(R.id.rl_cloudshopping_bill_bottom);
        cbCloudShoppingBillChooseAll = (CheckBox) parentView.findViewById(R.id.cb_cloudshopping_bill_choose_all);
        tvCloudShoppingBillTotal = (TextView) parentView.findViewById(R.id.tv_cloudshopping_bill_total);
        btnCloudShoppingBillSettlement = (Button) parentView.findViewById(R.id.btn_cloudshopping_bill_settlement);
    }

    /**
     * Kept between dialog uses: if a chosen label matches none of the four known strings, the
     * previous value (initially null) is sent.
     */
    private String payType;//支付方式（支付宝，微信，银联，云币）

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_cloud_shopping_bill;
    }

    /**
     * The empty-view setup here only decides what the base list shows when there are no rows;
     * initData then fills the list.
     */
    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        setTitleText("清单");
        assignViews(parentView);
        ivEmptyViewIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_shopping_cart_null));
        btnEmptyViewToShopping.setVisibility(View.VISIBLE);
        tvEmptyViewHint.setText("你的清单空空如也");
        setTitleMode(MyTitleView.TitleMode.NORMAL);
        initData();
        btnEmptyViewToShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-view button closes every activity except home, leaving the list screen
                // instead of opening a new one.
                ActivityCollector.finishAllExcludeHome();
            }
        });
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutResId(int viewType) {
        return R.layout.item_cloud_shopping_bill;
    }

    /**
     * Binds one bill item to a recycled row and installs fresh listeners bound to that item,
     * replacing those of whichever item the row showed before.
     */
    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        final CloudShopBillVo shoppingCart = (CloudShopBillVo) data.get(position);
        viewHolder = (ViewHolder) holder;
        viewHolder.tv_cloudshop_bill_name.setText(shoppingCart.getShopName());
        viewHolder.tv_cloudshop_bill_total.setText(shoppingCart.getShopTotal() + "");
        // The second figure is the remaining quantity, total minus sold; for example, 100 total
        // and 60 sold shows 40.
        viewHolder.tv_cloudshop_bill_saled.setText((shoppingCart.getShopTotal()-shoppingCart.getShopSaled()) + "");
        imageLoader.displayImage(shoppingCart.getShopIcon(), viewHolder.iv_cloudshop_bill_image, MallApplication.options);
        // The delete handler captures the item at bind time, so it removes that item even if
        // positions shift later.
        viewHolder.iv_cloudshop_bill_delete.setOnClickListener(new CommodityDelClick(position,viewHolder.cb_cloudshop_bill_choose));
        // The count editor is capped at the same remaining quantity shown above.
        viewHolder.ccet_cloudshop_bill_count.setCommodityMaxCount(shoppingCart.getShopTotal()-shoppingCart.getShopSaled());
        viewHolder.ccet_cloudshop_bill_count.setEnabled(true);
        viewHolder.ccet_cloudshop_bill_count.setInputBoxEnable(true);
        viewHolder.ccet_cloudshop_bill_count.setCommodityCount(shoppingCart.getShopNum());
        CommodityCountChangeListener countChangeListener = new CommodityCountChangeListener(shoppingCart, viewHolder.ccet_cloudshop_bill_count);
        viewHolder.ccet_cloudshop_bill_count.setTextChangedListener(countChangeListener);
        // The new checked listener is installed before setChecked. The old listener, tied to
        // another item, would otherwise fire and overwrite that item's flag with this item's
        // state.
        viewHolder.cb_cloudshop_bill_choose.setOnCheckedChangeListener(new CommodityCheckedListener(shoppingCart));
        viewHolder.cb_cloudshop_bill_choose.setChecked(shoppingCart.getIsChecked());
    }

    /**
     * Rebuilds the list from the database and refreshes the totals, the bottom bar and the cart
     * badges. Swipe refresh is turned off, so onRefresh is not normally reached.
     */
    @Override
    protected void initData() {
        clearAllData();
        setEnableSwipeRefresh(false);//取消刷新
        cbCloudShoppingBillChooseAll.setOnClickListener(this);
        btnCloudShoppingBillSettlement.setOnClickListener(this);
        List<CloudShopBillVo> list = CloudShopBillDBUtils.findAll();
        addAll(list);
        notifyDataChange();
        // Totals must be computed before setTotalAndCount, which only formats the current fields.
        countCommodityTotal();
        setTotalAndCount();
        isEnableButton();
        // Updates the cart count badges so they match what was just loaded.
        ShowShoppingNumberUtil.showNumber();
        ShowShoppingNumberUtil.showCloudNumber();
        emptyLoadSuccess();
    }

    @Override
    protected boolean isEnableLoadMore() {
        return false;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Reloads rows only; the totals and bottom bar are not recomputed here.
        clearAllData();
        addAll(CloudShopBillDBUtils.findAll());
        notifyDataChange();
    }

    /**
     * initData also runs from initView, so the first display loads the list twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * The position argument is replaced by the item view's layout position. The item's activity id
     * is passed to the detail screen under the key "caBean.cactivityId".
     */
    @Override
    protected void onItemClick(RecyclerView parent, View itemView, int position) {
        // Reads the layout position from the recycler itself rather than trusting the position the
        // base class passed in.
        position=recyclerView.getChildLayoutPosition(itemView);
            CloudShopBillVo shoppingCart = (CloudShopBillVo) data.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("caBean.cactivityId", shoppingCart.getCactivityId());
            startActivity(CloudShoppingDetailActivity.class, bundle);
    }

    /**
     * 判断是否全选
     *
     * @return 如果全选就将checkbox置于checked
     */
    private boolean isAllChoose() {
        // Returns true for an empty list, so deleting the last row leaves the select-all box
        // checked.
        boolean flag = true;
        for (Object aData : data) {
            CloudShopBillVo shoppingCart = (CloudShopBillVo) aData;
            if (!shoppingCart.getIsChecked()) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * 全选/全不选所有商品
     */
    private void chooseAll() {
        // The model flags are set first, then each tracked box follows them.
        for (Object aData : data) {
            // Sets every item's flag, including rows that currently have no view.
            CloudShopBillVo shoppingCart = (CloudShopBillVo) aData;
            shoppingCart.setIsChecked(isAllChoose);
        }
        for (int i = 0; i < checkCommodities.size(); i++) {
            CheckBox checkBox=checkCommodities.get(i);
            checkBox.setChecked(isAllChoose);
        }
        // A box already in the new state fires no listener, and a row off the screen has no box,
        // so the totals are recomputed here from the flags.
        countCommodityTotal();
        setTotalAndCount();
        isEnableButton();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_cloudshopping_bill_choose_all:
                // The box has already toggled when the click arrives, so its new state becomes the
                // value applied to every item.
                isAllChoose = cbCloudShoppingBillChooseAll.isChecked();
                chooseAll();
                break;
            case R.id.btn_cloudshopping_bill_settlement:
                // Requires login; the empty-list toast only appears if the list is empty while the
                // button is still enabled.
                if (isLogin()) {
                    if (data.size() < 1) {
                        showShortToast("请选择要结算的商品");
                    } else {
                        showPayDialog();
                    }
                }
                break;
        }
    }

    /**
     * 按钮的可用性
     */
    private void isEnableButton() {
        // Enables settlement as soon as one checked item is found, and disables it if none is.
        int dataSize = data.size();
        if (dataSize < 1) {
            rlCloudShoppingBillBottom.setVisibility(View.GONE);
        } else {
            rlCloudShoppingBillBottom.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < dataSize; i++) {
            CloudShopBillVo shoppingCart = (CloudShopBillVo) data.get(i);
            if (shoppingCart.getIsChecked()) {
                btnCloudShoppingBillSettlement.setEnabled(true);
                return;
            }
        }
        btnCloudShoppingBillSettlement.setEnabled(false);
    }

    /**
     * 设置合计与选中商品数量
     */
    private void setTotalAndCount() {
        // Rounds total half-up to two decimals before display, so whole counts 3 and 5 show as
        // "合计:￥8.0". The button shows the same count in parentheses after the label.
        btnCloudShoppingBillSettlement.setText(getResourceString(R.string.lab_account) + "(" + checkedCount + ")");
        //四舍五入保留两位小数
        total = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvCloudShoppingBillTotal.setText("合计:￥" + total);
    }

    /**
     * 遍历选中商品，计算合计
     */
    private void countCommodityTotal() {
        // Both fields add up the count of every checked item, so they hold the same sum; for
        // example, checked counts 3 and 5 give total 8 and checkedCount 8.
        total = 0;
        checkedCount = 0;
        for (Object aData : data) {
            CloudShopBillVo shoppingCart = (CloudShopBillVo) aData;
            if (shoppingCart.getIsChecked()) {
                total += shoppingCart.getShopNum();
                checkedCount += shoppingCart.getShopNum();
            }
        }
    }

    /**
     * 弹出支付对话框
     */
    private void showPayDialog() {
        // Each list entry is trimmed and compared with four resource strings to pick the payment
        // code sent to the billing screen.
        final String[] payTypes = getResourceStringArray(R.array.lab_cloudshopping_payment_methods);//支付方式
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("请选择支付方式")
                .setItems(payTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Labels are matched by text, not by index, so reordering the array does
                        // not change the mapping.
                        if (getResourceString(R.string.zhifubao).equals(payTypes[which].trim())) {
                            payType = "aliPay";
                        } else if (getResourceString(R.string.weixin).equals(payTypes[which].trim())) {
                            payType = "weChat";
                        } else if (getResourceString(R.string.yinlian).equals(payTypes[which].trim())) {
                            payType = "unionPay";
                        } else if (getResourceString(R.string.yunbi).equals(payTypes[which].trim())) {
                            payType = "balance";
                        }
                        showShortToast("去结算");
                        // Collects only checked items, in list order, as the items to bill.
                        ArrayList<CloudShopBillVo> shoppingCarts = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            CloudShopBillVo shoppingCart = (CloudShopBillVo) data.get(i);
                            if (shoppingCart.getIsChecked()) {
                                shoppingCarts.add(shoppingCart);
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("CloudShopBill", shoppingCarts);
                        bundle.putString("CloudShopPayType",payType);
                        // Union pay only shows a toast, after the "去结算" toast, and the billing
                        // screen is not opened.
                        if (!getResourceString(R.string.yinlian).equals(payTypes[which].trim())) {
                            startActivity(CloudShoppingBillingActivity.class, bundle);
                        }else{
                            showShortToast("暂未开通银联支付，请重新选择支付方式");
                        }
                    }
                });
        builder.show();
    }
    /**
     * Keeps one item's flag in step with its row box and refreshes the select-all box and the
     * totals.
     */
    class CommodityCheckedListener implements CompoundButton.OnCheckedChangeListener {

        private CloudShopBillVo shoppingCart;

        public CommodityCheckedListener(CloudShopBillVo shoppingCart) {
            this.shoppingCart = shoppingCart;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            shoppingCart.setIsChecked(isChecked);
            // setChecked does not trigger the select-all click listener, so this does not run
            // chooseAll.
            cbCloudShoppingBillChooseAll.setChecked(isAllChoose());
            countCommodityTotal();
            setTotalAndCount();
            isEnableButton();
        }
    }

    /**
     * Asks for confirmation, then removes the captured item from the list, the database and the
     * badge count.
     */
    class CommodityDelClick implements View.OnClickListener {

        private CloudShopBillVo shoppingCart;
        private CheckBox checkBox;

        /**
         * Looks the item up once at bind time from the position given then.
         */
        public CommodityDelClick(int position,CheckBox checkBox) {
            shoppingCart = (CloudShopBillVo) data.get(position);
            this.checkBox=checkBox;
        }

        @Override
        public void onClick(View v) {
            DialogUtil.showDialog(parentActivity, null, "确定要删除选择商品?", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    delOneCommodity();
                }
            }, "取消", null);
        }

        /**
         * 删除一种商品
         */
        private void delOneCommodity() {
            // Only a checked item's count is subtracted from the shown totals; unchecked items do
            // not affect them.
            if (shoppingCart.getIsChecked()) {
                if (data.size() < 1) {
                    total = 0;
                    checkedCount = 0;
                } else {
                    total -= shoppingCart.getShopNum();
                    checkedCount -= shoppingCart.getShopNum();
                }
                setTotalAndCount();
            }
            // Detaches the listener first, so the box no longer writes into the removed item if
            // its state changes while it is recycled.
            checkBox.setOnCheckedChangeListener(null);
            // Finds the current index of the item rather than using the bind-time position, which
            // may be stale.
            mGeneralAdapter.remove(data, data.indexOf(shoppingCart));
            // isAllChoose runs after removal; removing the only unchecked row checks the
            // select-all box.
            cbCloudShoppingBillChooseAll.setChecked(isAllChoose());
            isEnableButton();
            // The database row is deleted after the list update, then the badge is refreshed and
            // the removed item is posted as an event.
            CloudShopBillDBUtils.deleteOne(shoppingCart);
            ShowShoppingNumberUtil.showCloudNumber();
            postEventBus(shoppingCart);
        }
    }

    /**
     * Looks up the row's views once per created holder and registers its checkbox for chooseAll.
     */
    class ViewHolder extends BaseViewHolder {
        CheckBox cb_cloudshop_bill_choose;
        ImageView iv_cloudshop_bill_image;
        TextView tv_cloudshop_bill_name;
        TextView tv_cloudshop_bill_total;
        TextView tv_cloudshop_bill_saled;
        ImageView iv_cloudshop_bill_delete;
        CommodityCountEditText ccet_cloudshop_bill_count;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            cb_cloudshop_bill_choose = (CheckBox) itemView.findViewById(R.id.cb_cloudshop_bill_choose);
            iv_cloudshop_bill_image = (ImageView) itemView.findViewById(R.id.iv_cloudshop_bill_image);
            tv_cloudshop_bill_name = (TextView) itemView.findViewById(R.id.tv_cloudshop_bill_name);
            tv_cloudshop_bill_total = (TextView) itemView.findViewById(R.id.tv_cloudshop_bill_total);
            tv_cloudshop_bill_saled = (TextView) itemView.findViewById(R.id.tv_cloudshop_bill_saled);
            iv_cloudshop_bill_delete = (ImageView) itemView.findViewById(R.id.iv_cloudshop_bill_delete);
            ccet_cloudshop_bill_count = (CommodityCountEditText) itemView.findViewById(R.id.ccet_cloudshop_bill_count);
            // Runs once per created holder, not per bind, so the list grows with the number of
            // holders created.
            checkCommodities.add(cb_cloudshop_bill_choose);
        }
    }
    /**
     * Saves count edits for one item and refreshes the totals when that item is checked.
     */
    class CommodityCountChangeListener implements TextWatcher {
        private CloudShopBillVo shoppingCart;
        private CommodityCountEditText countEditText;
        public CommodityCountChangeListener(CloudShopBillVo shoppingCart, CommodityCountEditText countEditText) {
            this.shoppingCart = shoppingCart;
            this.countEditText = countEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Ignores empty text and any change made while the list is refreshing or scrolling.
            if (!TextUtils.isEmpty(s) && !recyclerView.mPtrFrameLayout.isRefreshing() && recyclerViewScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                // Takes the value from the widget rather than parsing the text it received, then
                // stores it in the model and the database.
                int currentCount = countEditText.getCommodityCount();
                shoppingCart.setShopNum(currentCount);
                if (shoppingCart.getIsChecked()) {
                    countCommodityTotal();
                    setTotalAndCount();
                }
                CloudShopBillDBUtils.saveShopNum(shoppingCart);
                ShowShoppingNumberUtil.showCloudNumber();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
