/*
 * Shows a paged list of the participation records for one cloud-shopping activity, each row with
 * an avatar, a user name, a count and a time. initView reads the activity id from the launch
 * extras and adds a thin divider. initData and reLoad show the loading state and request page 1,
 * while load-more raises the page number and requests the next page. onRequestSuccess clears the
 * list only for page 1 before appending rows, and onRequestFailure steps the page number back, so
 * currentPageNum is the state that links each request to how its result is handled.
 */
package com.seldevo.mhsb.activity;

import android.view.View;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseListActivity;
import com.seldevo.mhsb.adapter.base.BaseViewHolder;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopCurrentRecordVo;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseComplete;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.view.CircularImageView;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.Map;

public class CloudShoppingCurrentRecordActivity extends BaseListActivity {

    /**
     * Page number sent with every list request; a successful response for page 1 replaces the
     * rows, any higher page appends to them.
     */
    private int currentPageNum = 1;
    private View itemView;

    /**
     * Activity id from the "cactivityId" extra (0 when absent), sent unchanged as the request
     * filter.
     */
    private int shopID=0;

      private HorizontalDividerItemDecoration ModeDriver;
      /**
       * Thickness value passed to the divider builder in initView.
       */
      private int diverHeightMode =2;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_cloudshopping_past);
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int type) {
        return new CloudShopCurrentRecordHolder(itemView);
    }

    @Override
    protected void initItemData(BaseViewHolder baseViewHolder, int position) {
        // Overwritten on every bind, so it only ever refers to the most recently bound row.
        itemView = baseViewHolder.itemView;
        CloudShopCurrentRecordHolder cloudShopCurrentRecordHolder = (CloudShopCurrentRecordHolder) baseViewHolder;
        // The data list is filled only by addAll in onRequestSuccess with CloudShopCurrentRecordVo
        // items, which is what makes this cast hold.
        CloudShopCurrentRecordVo cloudShopCurrentRecordVo = (CloudShopCurrentRecordVo) data.get(position);
        imageLoader.displayImage(cloudShopCurrentRecordVo.getUserAvatar(), cloudShopCurrentRecordHolder.iv_cloudshop_record_imgurl, MallApplication.options);
        cloudShopCurrentRecordHolder.tv_cloudshop_record_name.setText(cloudShopCurrentRecordVo.getUserName());
        // Concatenating with "" makes a String, so setText shows the count instead of reading a
        // number as a string resource id.
        cloudShopCurrentRecordHolder.tv_cloudshop_record_sum.setText(cloudShopCurrentRecordVo.getInNum()+"");
        cloudShopCurrentRecordHolder.tv_cloudshop_record_time.setText(cloudShopCurrentRecordVo.getMondify_time());
    }

    @Override
    protected int getItemLayoutResId(int type) {
        return R.layout.item_cloud_shop_current_record;
    }

    @Override
    protected void initData() {
        reLoad();
    }

    @Override
    protected void initView() {
        super.initView();
        // The detail screen puts the activity id under this same key when it opens this screen.
        shopID = getInt("cactivityId",0);

        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(this);
        ModeDriver = builder.color(getResourceColor(R.color.light_gray)).size(diverHeightMode).build();
        addItemDecoration(ModeDriver);


    }

    @Override
    public void reLoad() {
        emptyLoading();
        requestData();
    }

    @Override
    public void onRequestCompleted(ResponseComplete requestComplete) {
        switch (requestComplete.getRequestAction()) {
            case GET_CLOUDSHOPPING_CURRENT_RECORD:
                // Runs after either outcome of the list request, so the adapter is refreshed even
                // when a page fails.
                notifyDataChange();
                break;
            default:
                break;
        }
    }

    /**
     * 查询本期参与记录列表
     */
    private void getCloudShopCurrentRecordList() {
        Map<String, Object> parameters = SignUtils.getParameters();
            parameters.put("cactivityId",shopID);
        parameters.put("pageNum",currentPageNum);
        RequestAction.GET_CLOUDSHOPPING_CURRENT_RECORD.parameter.setParameters(parameters);
        sendPostRequest(RequestAction.GET_CLOUDSHOPPING_CURRENT_RECORD);
    }

    @Override
    public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        super.onLoadMore(itemsCount, maxLastVisiblePosition);
        // Raised before the request is sent; onRequestFailure lowers it again if this page fails.
        currentPageNum++;
        getCloudShopCurrentRecordList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // requestData resets the page to 1, so a pull-to-refresh reloads the list from the start.
        requestData();
    }

    /**
     * 初始化数据请求参数
     */
    private void requestData() {
        // Resetting to 1 is what makes the success handler clear the old rows before adding the
        // new ones.
        this.currentPageNum = 1;
        getCloudShopCurrentRecordList();
    }

    @Override
    public void onRequestSuccess(ResponseSuccess responseSuccess) {
        switch (responseSuccess.getRequestAction()) {
            case GET_CLOUDSHOPPING_CURRENT_RECORD:
                emptyLoadSuccess();
                // For example, a refresh returns page 1, so old rows are dropped first; a
                // load-more that returns page 3 appends to pages 1 and 2.
                if(currentPageNum == 1) {
                    clearAllData();
                }
                List<CloudShopCurrentRecordVo> cloudshopCurrent = (List<CloudShopCurrentRecordVo>)responseSuccess.getResultContent();
                addAll(cloudshopCurrent);
                notifyDataChange();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure responseFailure) {
        switch (responseFailure.getRequestAction()) {
            case GET_CLOUDSHOPPING_CURRENT_RECORD:
                // The loading state ends, and the page that failed is asked for again by the next
                // load-more.
                emptyLoadSuccess();
                // The guard keeps the page at 1 or above; a failed request for page 3 leaves the
                // value at 2, and the next increment asks for 3 again.
                if (currentPageNum > 1) {
                    currentPageNum--;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Row holder whose view fields are set in initItemView and read by initItemData when a row is
     * bound.
     */
    class CloudShopCurrentRecordHolder extends BaseViewHolder {


        CircularImageView iv_cloudshop_record_imgurl;
        TextView tv_cloudshop_record_name;
        TextView tv_cloudshop_record_sum;
        TextView tv_cloudshop_record_time;

        public CloudShopCurrentRecordHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            iv_cloudshop_record_imgurl = (CircularImageView) itemView.findViewById(R.id.iv_cloudshop_record_imgurl);
            tv_cloudshop_record_name = (TextView) itemView.findViewById(R.id.tv_cloudshop_record_name);
            tv_cloudshop_record_sum = (TextView) itemView.findViewById(R.id.tv_cloudshop_record_sum);
            tv_cloudshop_record_time = (TextView) itemView.findViewById(R.id.tv_cloudshop_record_time);
        }

    }

}
