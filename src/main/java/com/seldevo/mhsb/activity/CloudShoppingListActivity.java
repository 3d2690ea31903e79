/*
 * Shows a paged list of cloud shopping activities, two to a row, fetched from the server with a
 * sort key chosen by four tabs. A tab click highlights that tab, stores its sort key in
 * currentSort and reloads from page 1. Load-more raises currentPageNum and asks for the next page,
 * while pull-to-refresh resets to page 1. onRequestSuccess clears the list only for page 1 and
 * then appends the new items, and onRequestCompleted redraws the list and ends the refresh. Each
 * row binds the items at 2*position and 2*position+1, and an item's order icon saves a bill entry
 * locally, posts it on EventBus and updates the title badge.
 */
package com.seldevo.mhsb.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseListActivity;
import com.seldevo.mhsb.adapter.base.BaseViewHolder;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopBillVo;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShoppingCommodityVo;
import com.seldevo.mhsb.db.CloudShopBillDBUtils;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseComplete;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.DensityUtil;
import com.seldevo.mhsb.utils.ShowShoppingNumberUtil;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.view.MyTitleView;
import com.seldevo.mhsb.view.TintableImageView;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the title's bill icon, the four sort tabs and, through
 * OnItemClick, each half of a row; the checked-change callback does nothing.
 */
public class CloudShoppingListActivity extends BaseListActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView tvCloudShoppingListTabNew;
    private TextView tvCloudshoppingListTabHot;
    private TextView tvCloudshoppingListTabFast;
    private LinearLayout llCloudshoppingListTabTotal;
    private ImageView ivCloudshoppingTotalMark;

    /**
     * These values are sent to the server as the caBean.index parameter, and currentSort always
     * holds one of them.
     */
    public static final String SORT_CLOUDSHOPING_NEW = "new";
    public static final String SORT_CLOUDSHOPING_HOT = "hot";
    public static final String SORT_CLOUDSHOPING_FAST = "fast";
    public static final String SORT_CLOUDSHOPING_TOTAL_ASC = "total";
    public static final String SORT_CLOUDSHOPING_TOTAL_DESC = "total";

    /**
     * One-based page of the next request. requestData resets it to 1, onLoadMore raises it, and a
     * failed request lowers it again when above 1. onRequestSuccess reads it to decide whether to
     * replace or extend the list.
     */
    private int currentPageNum = 1;
    /**
     * The default matches the tab that assignViews marks selected, so the first request and the
     * highlighted tab agree.
     */
    private String currentSort = SORT_CLOUDSHOPING_NEW;
    /**
     * Divider height in pixels, converted from 3dp in initView and used to build modeDriver.
     */
    private int diverHeightMode;
    private HorizontalDividerItemDecoration modeDriver;

    public static TextView iv_cloud_shopping_order_num;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_cloudshopping_list);
    }


    /**
     * Replaces the toolbar title with a layout that holds the bill icon and its count badge;
     * clicks on the icon reach onClick and open the bill screen.
     */
    @Override
    public void onCreateCustomToolBar(MyTitleView toolbar) {
        super.onCreateCustomToolBar(toolbar);
        View search_title = getLayoutInflater().inflate(R.layout.layout_cloud_shopping_list_title, null);
        TintableImageView iv_cloud_shopping_order = (TintableImageView) search_title.findViewById(R.id.iv_cloud_shopping_order);
        // Kept in a static field so the bill count badge can be reached outside this instance; it
        // is reassigned each time the title is built and cleared when the screen is destroyed.
        iv_cloud_shopping_order_num = (TextView) search_title.findViewById(R.id.iv_cloud_shopping_order_num);
        iv_cloud_shopping_order.setOnClickListener(this);
        toolbar.setCustomTitle(search_title);
        // Runs after the static badge field has been reassigned, so it comes after the badge of
        // this title is in place.
        ShowShoppingNumberUtil.showCloudNumber();
    }

    @Override
    protected void initData() {
        // The first load uses the initial state: sort "new" and page 1.
        getCloudShopingList();
    }

    @Override
    protected void initView() {
        super.initView();
        assignViews();
        //设置分割线的高度和颜色
        diverHeightMode = DensityUtil.dip2px(this, 3);
        // A light gray horizontal divider of diverHeightMode pixels separates the rows.
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(this);
        modeDriver = builder.color(getResourceColor(R.color.light_gray)).size(diverHeightMode).build();
        addItemDecoration(modeDriver);
    }

    @Override
    protected int getItemLayoutResId(int type) {
        return R.layout.layout_cloud_shopping_item;
    }


    /**
     * 获取云购商品列表数据
     */
    private void getCloudShopingList() {
        // Sort key and page number are added to the base parameter map, and the map is stored on
        // the GET_CLOUDSHOPPING_LIST action constant before that action is posted. The same
        // constant serves every request for this list.
        Map<String, Object> params = SignUtils.getParameters();
        params.put("caBean.index", currentSort);
        params.put("pageNum", currentPageNum);
        RequestAction.GET_CLOUDSHOPPING_LIST.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_CLOUDSHOPPING_LIST);
    }

    /**
     * Looks up the four tab views, routes their clicks to onClick and starts with the "new" tab
     * selected to match currentSort.
     */
    private void assignViews() {
        tvCloudShoppingListTabNew = (TextView) findViewById(R.id.tv_cloudshopping_list_tab_new_volume);
        tvCloudshoppingListTabHot = (TextView) findViewById(R.id.tv_cloudshopping_list_tab_hot);
        tvCloudshoppingListTabFast = (TextView) findViewById(R.id.tv_cloudshopping_list_tab_fast);
        llCloudshoppingListTabTotal = (LinearLayout) findViewById(R.id.ll_cloudshopping_list_tab_total);
        ivCloudshoppingTotalMark = (ImageView) findViewById(R.id.iv_cloudshopping_total_mark);

        tvCloudShoppingListTabNew.setOnClickListener(this);
        tvCloudshoppingListTabHot.setOnClickListener(this);
        tvCloudshoppingListTabFast.setOnClickListener(this);
        llCloudshoppingListTabTotal.setOnClickListener(this);

        tvCloudShoppingListTabNew.setSelected(true);
    }

    /**
     * Returns the number of rows, not items, because each row shows two items, rounded up.
     * Example: 5 items give 5 / 2 + 1 = 3 rows, 4 items give 2, and an empty list gives 0.
     */
    @Override
    protected int getCount() {
        int count = data.size();
        return count % 2 == 0 ? count / 2 : count / 2 + 1;
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // Runs for every click, including the bill icon; that id matches no tab, so the highlight
        // stays as it was.
        setTabSelected(viewId);
        switch (viewId) {
            case R.id.iv_cloud_shopping_order:
                startActivity(CloudShoppingBillActivity.class); //前往云购清单界面
                break;

            case R.id.tv_cloudshopping_list_tab_new_volume:
                currentSort = SORT_CLOUDSHOPING_NEW;
                // Each tab stores its sort key and restarts from page 1, so the old results are
                // cleared when the first page of the new sort arrives.
                reLoad();
                break;

            case R.id.tv_cloudshopping_list_tab_hot:
                currentSort = SORT_CLOUDSHOPING_HOT;
                reLoad();
                break;

            case R.id.tv_cloudshopping_list_tab_fast:
                currentSort = SORT_CLOUDSHOPING_FAST;
                reLoad();
                break;

            case R.id.ll_cloudshopping_list_tab_total:
                currentSort = SORT_CLOUDSHOPING_TOTAL_DESC;
                reLoad();
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View clickedView, int position) {

    }

    /**
     * The page number is raised before the request; onRequestFailure lowers it again if that page
     * cannot be loaded.
     */
    @Override
    public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        super.onLoadMore(itemsCount, maxLastVisiblePosition);
        currentPageNum++;
        getCloudShopingList();
    }

    /**
     * Restarts at page 1 without the empty-view loading state that reLoad shows.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        requestData();
    }

    /**
     * 请求完成之后
     *
     * @param complete
     */
    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        // For the list request this redraws the list and ends the pull-to-refresh animation.
        switch (complete.getRequestAction()) {
            case GET_CLOUDSHOPPING_LIST:
                notifyDataChange();
                break;
        }
    }

    private int currentPosition;
    private View itemView;

    /**
     * position is a row index, so the left item is data[2*position] and the right item is the next
     * one. Example: with 5 items, row 2 puts index 4 on the left, and since 4 + 1 equals the size,
     * the right half is hidden.
     */
    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        currentPosition = position;
        itemView = holder.itemView;
        int newPosition = position * 2;
        CloudShoppingCommodityVo cloudshopping_left = (CloudShoppingCommodityVo) data.get(newPosition);
        CloudShopViewHolder ViewHolder = (CloudShopViewHolder) holder;
        imageLoader.displayImage(cloudshopping_left.getCshopIcon(), ViewHolder.ivCloudShoppingIconLeft, MallApplication.options);
        ViewHolder.tvCloudShoppingNameLeft.setText(cloudshopping_left.getCactivityName());
        ViewHolder.tvCloudShoppingSumLeft.setText(cloudshopping_left.getCactivityTotal() + "");
        // The bar's maximum is the activity total and its progress is the sold count. The
        // remaining count is total minus sold, so a total of 100 with 37 sold shows 63.
        ViewHolder.pbCloudShoppingScheduleLeft.setMax(cloudshopping_left.getCactivityTotal());
        ViewHolder.pbCloudShoppingScheduleLeft.setProgress(cloudshopping_left.getCactivitySaled());
        ViewHolder.tvCloudShoppingCountLeft.setText(cloudshopping_left.getCactivitySaled() + "");
        ViewHolder.tvCloudShoppingSurplusLeft.setText((cloudshopping_left.getCactivityTotal() - cloudshopping_left.getCactivitySaled()) + "");
        // Tapping the whole half opens the detail screen, while the order icon uses mode 1 and
        // adds the item to the bill.
        ViewHolder.ll_CloudShopping_item_left.setOnClickListener(new OnItemClick(cloudshopping_left));
        ViewHolder.ivCloudShoppingOrderLeft.setOnClickListener(new OnItemClick(cloudshopping_left, 1));
        // Holders are reused, so the right half is hidden only for a last row with one item, and
        // the else branch sets it visible again for full rows.
        if ((newPosition + 1) == data.size()) {
            ViewHolder.ll_CloudShopping_item_right.setVisibility(View.GONE);
        } else {
            ViewHolder.ll_CloudShopping_item_right.setVisibility(View.VISIBLE);
            CloudShoppingCommodityVo commodity_right = (CloudShoppingCommodityVo) data.get(newPosition + 1);
            imageLoader.displayImage(commodity_right.getCshopIcon(), ViewHolder.ivCloudShoppingIconRight, MallApplication.options);
            ViewHolder.tvCloudShoppingNameRight.setText(commodity_right.getCactivityName());
            ViewHolder.tvCloudShoppingSumRight.setText(commodity_right.getCactivityTotal() + "");
            ViewHolder.pbCloudShoppingScheduleRight.setMax(commodity_right.getCactivityTotal());
            ViewHolder.pbCloudShoppingScheduleRight.setProgress(commodity_right.getCactivitySaled());
            ViewHolder.tvCloudShoppingCountRight.setText(commodity_right.getCactivitySaled() + "");
            ViewHolder.tvCloudShoppingSurplusRight.setText((commodity_right.getCactivityTotal() - commodity_right.getCactivitySaled()) + "");
            ViewHolder.ll_CloudShopping_item_right.setOnClickListener(new OnItemClick(commodity_right));
            ViewHolder.ivCloudShoppingOrderRight.setOnClickListener(new OnItemClick(commodity_right, 1));
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int type) {
        return new CloudShopViewHolder(itemView);
    }

    /**
     * The empty view is shown or hidden from the adapter's item count, the pull-to-refresh frame
     * is told the load is finished, and then the adapter redraws.
     */
    @Override
    protected void notifyDataChange() {
        if (mGeneralAdapter.getItemCount() > 0) {
            recyclerView.hideEmptyView();
        } else {
            recyclerView.showEmptyView();
        }
        recyclerView.mPtrFrameLayout.refreshComplete();
        mGeneralAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the list in its loading state and then fetches page 1 with the current sort; the tab
     * clicks use this path.
     */
    @Override
    public void reLoad() {
        emptyLoading();
        requestData();
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Resetting to page 1 makes onRequestSuccess replace the list instead of appending to it.
        currentPageNum = 1;
        getCloudShopingList();
    }

    /**
     * 请求成功
     *
     * @param success
     */
    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_CLOUDSHOPPING_LIST:
                emptyLoadSuccess();
                // Page 1 means a new sort, refresh or reload, so the old items are dropped. Later
                // pages from load-more are appended after the existing items.
                if (currentPageNum == 1) {
                    clearAllData();
                }
                List<CloudShoppingCommodityVo> cloudshop = (List<CloudShoppingCommodityVo>) success.getResultContent();
                addAll(cloudshop);
                break;
        }
    }

    /**
     * 请求失败
     *
     * @param failure
     */
    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case GET_CLOUDSHOPPING_LIST:
                // The loading state ends, and the page that failed is asked for again by the next
                // load-more.
                emptyLoadSuccess();
                // Page 1 is never lowered, so the counter stays at 1 or above. Example: if page 3
                // fails, it goes back to 2 and the next load-more asks for page 3 again.
                if (currentPageNum > 1) {
                    currentPageNum--;
                }
                break;
        }
    }

    /**
     * 点击tab栏切换tab栏样式
     *
     * @param viewId
     */
    private void setTabSelected( int viewId) {
        if (viewId == R.id.tv_cloudshopping_list_tab_new_volume) {
            tvCloudShoppingListTabNew.setSelected(true);
            tvCloudshoppingListTabHot.setSelected(false);
            tvCloudshoppingListTabFast.setSelected(false);
            llCloudshoppingListTabTotal.setSelected(false);
        }

        if (viewId == R.id.tv_cloudshopping_list_tab_hot) {
            tvCloudShoppingListTabNew.setSelected(false);
            tvCloudshoppingListTabHot.setSelected(true);
            tvCloudshoppingListTabFast.setSelected(false);
            llCloudshoppingListTabTotal.setSelected(false);
        }

        if (viewId == R.id.tv_cloudshopping_list_tab_fast) {
            tvCloudShoppingListTabNew.setSelected(false);
            tvCloudshoppingListTabHot.setSelected(false);
            tvCloudshoppingListTabFast.setSelected(true);
            llCloudshoppingListTabTotal.setSelected(false);
        }

        if (viewId == R.id.ll_cloudshopping_list_tab_total) {
            tvCloudShoppingListTabNew.setSelected(false);
            tvCloudshoppingListTabHot.setSelected(false);
            tvCloudshoppingListTabFast.setSelected(false);
            llCloudshoppingListTabTotal.setSelected(true);
        }
    }

    /**
     * Function:点击item选项进入商品详情界面
     *
     * @param id
     * @param coverImgPath
     */
    private void jumpToCommodityDetail(int id, String coverImgPath) {
        Bundle bundle = new Bundle();
        bundle.putInt("caBean.cactivityId", id);
        startActivity(CloudShoppingDetailActivity.class, bundle);
    }

    /**
     * Holds the views of both halves of one two-item row; the left and right sets are looked up in
     * initItemView by matching ids.
     */
    class CloudShopViewHolder extends BaseViewHolder {
        ImageView ivCloudShoppingIconLeft;
        TextView tvCloudShoppingNameLeft;
        TextView tvCloudShoppingSumLeft;
        ProgressBar pbCloudShoppingScheduleLeft;
        TextView tvCloudShoppingCountLeft;
        TextView tvCloudShoppingSurplusLeft;
        ImageView ivCloudShoppingOrderLeft;

        ImageView ivCloudShoppingIconRight;
        TextView tvCloudShoppingNameRight;
        TextView tvCloudShoppingSumRight;
        ProgressBar pbCloudShoppingScheduleRight;
        TextView tvCloudShoppingCountRight;
        TextView tvCloudShoppingSurplusRight;
        ImageView ivCloudShoppingOrderRight;

        LinearLayout ll_CloudShopping_item_left;
        LinearLayout ll_CloudShopping_item_right;

        public CloudShopViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            ivCloudShoppingIconLeft = (ImageView) itemView.findViewById(R.id.iv_cloud_shopping_icon_left);
            tvCloudShoppingNameLeft = (TextView) itemView.findViewById(R.id.tv_cloud_shopping_name_left);
            tvCloudShoppingSumLeft = (TextView) itemView.findViewById(R.id.tv_cloud_shopping_sum_left);
            pbCloudShoppingScheduleLeft = (ProgressBar) itemView.findViewById(R.id.pb_cloud_shopping_schedule_left);
            tvCloudShoppingCountLeft = (TextView) itemView.findViewById(R.id.tv_cloud_shopping_count_left);
            tvCloudShoppingSurplusLeft = (TextView) itemView.findViewById(R.id.tv_cloud_shopping_surplus_left);
            ivCloudShoppingOrderLeft = (ImageView) itemView.findViewById(R.id.iv_cloud_shopping_order_left);

            ivCloudShoppingIconRight = (ImageView) itemView.findViewById(R.id.iv_cloud_shopping_icon_right);
            tvCloudShoppingNameRight = (TextView) itemView.findViewById(R.id.tv_cloud_shopping_name_right);
            tvCloudShoppingSumRight = (TextView) itemView.findViewById(R.id.tv_cloud_shopping_sum_right);
            pbCloudShoppingScheduleRight = (ProgressBar) itemView.findViewById(R.id.pb_cloud_shopping_schedule_right);
            tvCloudShoppingCountRight = (TextView) itemView.findViewById(R.id.tv_cloud_shopping_count_right);
            tvCloudShoppingSurplusRight = (TextView) itemView.findViewById(R.id.tv_cloud_shopping_surplus_right);
            ivCloudShoppingOrderRight = (ImageView) itemView.findViewById(R.id.iv_cloud_shopping_order_right);

            ll_CloudShopping_item_left = (LinearLayout) itemView.findViewById(R.id.ll_cloud_shopping_item_left);
            ll_CloudShopping_item_right = (LinearLayout) itemView.findViewById(R.id.ll_cloud_shopping_item_right);
        }
    }

    /**
     * Click handler bound to one commodity. Mode 0, the default of the one-argument constructor,
     * opens the detail screen, and any other value adds the commodity to the local bill.
     */
    class OnItemClick implements View.OnClickListener {

        private CloudShoppingCommodityVo cloudshopping;
        private int go_to = 0;

        public OnItemClick(CloudShoppingCommodityVo cloudshopping) {
            this.cloudshopping = cloudshopping;
        }

        public OnItemClick(CloudShoppingCommodityVo cloudshopping, int go_to) {
            this.cloudshopping = cloudshopping;
            this.go_to = go_to;
        }

        @Override
        public void onClick(View v) {
            if (go_to == 0) {
                //整个item点击事件
                jumpToCommodityDetail(cloudshopping.getCactivityId(), cloudshopping.getshopIcon());
            } else {
                //清单添加点击事件
                CloudShopBillVo shopBill = new CloudShopBillVo();
                shopBill.setCactivityId(cloudshopping.getCactivityId());
                shopBill.setShopIcon(cloudshopping.getCshopIcon());
                shopBill.setShopName(cloudshopping.getCactivityShopName());
                shopBill.setShopSaled(cloudshopping.getCactivitySaled());
                shopBill.setShopTotal(cloudshopping.getCactivityTotal());
                shopBill.setShopNum(1);
                shopBill.setIsChecked(true);
                // saveOne returning false shows the message that this item has reached its
                // purchase limit. On success the entry is posted on EventBus for its subscribers,
                // and the title badge count is refreshed.
                if (CloudShopBillDBUtils.saveOne(shopBill)) {
                    EventBus.getDefault().post(shopBill);
                    showShortToast("商品已添加至清单");
                    ShowShoppingNumberUtil.showCloudNumber();
                } else {
                    showShortToast("该商品云购数量已达上限");
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static badge would keep this screen in memory after it is gone.
        iv_cloud_shopping_order_num = null;
    }
}
