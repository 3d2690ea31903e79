/*
 * Detail screen for one cloud-shopping activity: it requests the details on start, then fills a
 * square image carousel, the name and number, a progress bar toward the total, and the user's own
 * participation numbers. The activity id comes from the launch extras; the details response
 * provides shopInfo and the shop id that later clicks pass to other screens. When the user holds
 * more than nine participation numbers, a second request fetches the full list into numbers, which
 * the query dialog shows. The join button can save a one-unit bill entry, post it on EventBus and
 * open the bill screen, while the static showBillNum sets the cart badge.
 */
package com.seldevo.mhsb.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopBillVo;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopImgVo;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShoppingCommodityVo;
import com.seldevo.mhsb.db.CloudShopBillDBUtils;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.ShowShoppingNumberUtil;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.view.MyScrollView;
import com.seldevo.mhsb.view.MyTitleView;
import com.seldevo.mhsb.widget.popupwindow.CloudShoppingPopWindow;
import com.bigkoo.convenientbanner.CBPageAdapter;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudShoppingDetailActivity extends BaseActivity implements View.OnClickListener {


    private ConvenientBanner cb_cloudshopping_picture_carousel;
    private MyScrollView sv_cloudshopping_detail;
    /**
     * Activity id from the "caBean.cactivityId" extra; sent with the details and number requests
     * and passed on to the record screen.
     */
    private int cloudshopId;
    private TextView tv_cloudshopping_shopname;
    private TextView tv_cloudshopping_no;
    private ProgressBar layout_cloudshopping_detail_pb;
    private TextView tv_cloudshopping_detail_total;
    private TextView tv_cloudshopping_detail_saled;
    private Button bt_joinNow;
    private Button bt_addShopCart;
    private RelativeLayout rl_cloudshop_graphic_detail;
    private RelativeLayout rl_cloudshop_past;

    private RelativeLayout rl_cyjl_layout;

    private CloudShoppingPopWindow popupWindow;
    /**
     * Static so showBillNum can be called without an instance; it is only set between initView and
     * onDestroy, so calls outside that window find it null.
     */
    private static TextView tv_bill_sopping_num;
    private RelativeLayout cart_icon_wrapper;
    private TextView tv_cloudshopping_detail_time;
    private TextView tv_canyu_num;
    private TextView tv_query;
    /**
     * Every number from the full-list request, each followed by two spaces; it is appended to and
     * never cleared.
     */
    private String numbers = "";
    /**
     * Stays null until the details request succeeds; the join and add-to-cart clicks read it.
     */
    private CloudShoppingCommodityVo shopInfo;
    /**
     * Shop id taken from the details response, separate from cloudshopId; it stays 0 until the
     * details arrive and is passed to the description and past-results screens.
     */
    private int shopId;
    /**
     * URLs of the carousel images, handed to the full-screen image viewer together with the tapped
     * position.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private AlertDialog alertDialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_cloudshopping_details);
    }

    @Override
    protected void initData() {
        requestCloudShoppingDetails();
    }

    @Override
    public void onCreateCustomToolBar(MyTitleView toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Inflated without a parent, because the toolbar attaches it through setCustomTitle.
        View search_title = getLayoutInflater().inflate(R.layout.layout_cloud_shopping_detail_title, null);
        ImageView iv_help = (ImageView) search_title.findViewById(R.id.iv_help);
        iv_help.setOnClickListener(this);
        toolbar.setCustomTitle(search_title);
        // Updates the cart count as soon as the toolbar is built, before any details have loaded.
        ShowShoppingNumberUtil.showCloudNumber();
    }

    @Override
    protected void initView() {


        cloudshopId = getInt("caBean.cactivityId", 0);

        sv_cloudshopping_detail = (MyScrollView) findViewById(R.id.sv_cloudshopping_detail);

        cb_cloudshopping_picture_carousel = (ConvenientBanner) findViewById(R.id.cb_cloudshopping_picture_carousel);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // 轮播图高度与屏幕宽度相同
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) cb_cloudshopping_picture_carousel.getLayoutParams();
        linearParams.height = width;
        cb_cloudshopping_picture_carousel.setLayoutParams(linearParams);

        tv_cloudshopping_shopname = (TextView) findViewById(R.id.tv_cloudshopping_shopname);
        tv_cloudshopping_no = (TextView) findViewById(R.id.tv_cloudshopping_no);
        tv_canyu_num = (TextView) findViewById(R.id.tv_canyu_num);
        tv_query = (TextView) findViewById(R.id.tv_query);


        layout_cloudshopping_detail_pb = (ProgressBar) findViewById(R.id.layout_cloudshopping_detail_pb);

        tv_cloudshopping_detail_total = (TextView) findViewById(R.id.tv_cloudshopping_detail_total);
        tv_cloudshopping_detail_saled = (TextView) findViewById(R.id.tv_cloudshopping_detail_saled);
        tv_cloudshopping_detail_time = (TextView) findViewById(R.id.tv_cloudshopping_detail_time);

        rl_cloudshop_graphic_detail = (RelativeLayout) findViewById(R.id.rl_cloudshop_graphic_detail);
        rl_cloudshop_past = (RelativeLayout) findViewById(R.id.rl_cloudshop_past);
        rl_cyjl_layout = (RelativeLayout) findViewById(R.id.rl_cyjl_layout);

        tv_bill_sopping_num = (TextView) findViewById(R.id.tv_bill_sopping_num);
        bt_joinNow = (Button) findViewById(R.id.bt_joinNow);
        bt_addShopCart = (Button) findViewById(R.id.bt_addShopCart);
        cart_icon_wrapper = (RelativeLayout) findViewById(R.id.cart_icon_wrapper);


        rl_cloudshop_graphic_detail.setOnClickListener(this);
        rl_cloudshop_past.setOnClickListener(this);
        rl_cyjl_layout.setOnClickListener(this);
        tv_query.setOnClickListener(this);
        bt_joinNow.setOnClickListener(this);
        bt_addShopCart.setOnClickListener(this);
        cart_icon_wrapper.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess responseSuccess) {
        switch (responseSuccess.getRequestAction()) {
            case GET_CLOUDSHOPPING_DETAILS:
                emptyLoadSuccess();
                // The same object is kept in shopInfo for the button handlers and used to fill the
                // views.
                shopInfo = (CloudShoppingCommodityVo) responseSuccess.getResultContent();
                loadCommodityDetails(shopInfo);
                shopId = shopInfo.getCactivityShopId();
                break;
            case GET_CLOUDSHOPPING_MY_NUMBER:
                List<String> nums = (List<String>) responseSuccess.getResultContent();
                // For example, ["1001", "1002"] turns numbers into "1001  1002  ".
                for (String num : nums) {
                    numbers += num + "  ";
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure responseFailure) {
        switch (responseFailure.getRequestAction()) {
            case GET_CLOUDSHOPPING_DETAILS:
                // Sets the reload button to call reLoad by name, which sends the details request
                // again.
                clickReloadButton(this, "reLoad");
                emptyLoadFailure(responseFailure.getMessage(), "请重试");
                showShortToast(responseFailure.getMessage());
                break;
            default:
                break;
        }
    }

    private void getCloudShopNumberList(int cactivityId) {
        Map<String, Object> parameters = SignUtils.getParameters();
        parameters.put("caBean.cactivityId",cactivityId);
        parameters.put("caBean.userId",MallApplication.user.getUserId());
        // Page 1 with a page size of 9999 fetches the whole list in a single response.
        parameters.put("pageNum",1);
        parameters.put("numPerPage",9999);
        RequestAction.GET_CLOUDSHOPPING_MY_NUMBER.parameter.setParameters(parameters);
        sendPostRequest(RequestAction.GET_CLOUDSHOPPING_MY_NUMBER);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_help:
                startActivity(CloudShoppingHelpActivity.class);
                break;

            case R.id.tv_query:
                // A new dialog is built on every tap; show() runs first so the dialog's window is
                // set up before its content is replaced with the custom layout.
                alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.show();
                Window window = alertDialog.getWindow();
                window.setContentView(R.layout.dialog_cloudshop_number);
                TextView tv_cloudshop_nums = (TextView) window.findViewById(R.id.tv_cloudshop_nums);
                ImageView iv_close_dialog = (ImageView) window.findViewById(R.id.iv_close_dialog);
                // Shows an empty text if the full-list request has not returned yet.
                tv_cloudshop_nums.setText(numbers);
                iv_close_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                break;

            case R.id.rl_cloudshop_graphic_detail:
                Bundle bundle = new Bundle();
                // CloudShoppingGraphicDetails reads this key, but the value placed here is the
                // shop id, not the activity id.
                bundle.putInt("caBean.cactivityId", shopId);
                startActivity(CloudShoppingGraphicDetails.class, bundle);
                break;
            case R.id.rl_cloudshop_past:
                Bundle bun = new Bundle();
                bun.putInt("cshopId", shopId);
                startActivity(CloudShoppingPastAnnouncedActivity.class, bun);
                break;
            case R.id.rl_cyjl_layout:
                Bundle bun2 = new Bundle();
                // Key read by CloudShoppingCurrentRecordActivity, carrying the activity id.
                bun2.putInt("cactivityId", cloudshopId);
                startActivity(CloudShoppingCurrentRecordActivity.class, bun2);
                break;
            case R.id.bt_joinNow:
                // The entry is saved only when CloudShopBillDBUtils.isBelowStock returns true; in
                // every case the bill screen opens afterwards.
                if (CloudShopBillDBUtils.isBelowStock(shopInfo)) {
                    CloudShopBillVo cloudShopBill = new CloudShopBillVo();
                    cloudShopBill.setCactivityId(shopInfo.getCactivityId());
                    cloudShopBill.setShopIcon(shopInfo.getCshopIcon());
                    cloudShopBill.setShopName(shopInfo.getCactivityShopName());
                    cloudShopBill.setShopSaled(shopInfo.getCactivitySaled());
                    cloudShopBill.setShopTotal(shopInfo.getCactivityTotal());
                    // A new entry starts at quantity 1 and checked, so it is counted in the bill.
                    cloudShopBill.setShopNum(1);
                    cloudShopBill.setIsChecked(true);
                    CloudShopBillDBUtils.saveOne(cloudShopBill);
                    // Delivered to every EventBus subscriber for CloudShopBillVo, then the cart
                    // count is shown again.
                    EventBus.getDefault().post(cloudShopBill);
                    ShowShoppingNumberUtil.showCloudNumber();
                }
                startActivity(CloudShoppingBillActivity.class);
                break;
            case R.id.bt_addShopCart:
                // The popup is created only in loadCommodityDetails, so both checks mean the
                // details have arrived.
                if (shopInfo != null && popupWindow != null) {
                    popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, getWindowHeight(), 1);
                }
                break;

            case R.id.cart_icon_wrapper:
                startActivity(CloudShoppingBillActivity.class);
                break;
            default:
                break;

        }
    }

    /**
     * For example, 5 shows "5", 150 shows "99+", and 0 writes "0" but does not hide a badge that
     * is already visible.
     */
    public static void showBillNum(int num) {
        if (num > 0) {
            tv_bill_sopping_num.setVisibility(View.VISIBLE);
        }
        if (num < 100) {
            tv_bill_sopping_num.setText(num + "");
        } else {
            tv_bill_sopping_num.setText("99+");
        }
    }


    private void loadCommodityDetails(CloudShoppingCommodityVo shopInfo) {
        if (shopInfo != null) {
            // A new popup is built for every details response that carries data.
            popupWindow = new CloudShoppingPopWindow(this, shopInfo);
            List<CloudShopImgVo> imageUrlBeenList = shopInfo.getListImg();
            if (imageUrlBeenList != null) {
                for (CloudShopImgVo cloudShopImgVo : imageUrlBeenList) {
                    // URLs are appended without clearing, so a second details load adds a second
                    // set.
                    imageUrls.add(cloudShopImgVo.getImgUrl());
                }
                // Each carousel page is drawn by CloudShopImageViewHolder from the matching
                // CloudShopImgVo in the list.
                cb_cloudshopping_picture_carousel.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new CloudShopImageViewHolder();
                    }
                }, imageUrlBeenList)
                        .setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected})
                        .setPageTransformer(ConvenientBanner.Transformer.DepthPageTransformer);
            }
            // For example, 3 numbers are all shown inline; 12 are also all shown inline, and in
            // addition the query link appears and the full list is requested for the dialog.
            if (shopInfo.getDicPartInList() != null && shopInfo.getDicPartInList().length > 0) {
                String myNum = "";
                for (int i = 0; i < shopInfo.getDicPartInList().length; i++) {
                    myNum += shopInfo.getDicPartInList()[i] + " ";
                }
                if (shopInfo.getDicPartInList().length > 9) {
                    tv_query.setVisibility(View.VISIBLE);
                    getCloudShopNumberList(cloudshopId);
                }
                tv_canyu_num.setText(myNum);
            }

            // Reads the bill count from local storage so the badge matches the saved entries.
            showBillNum(CloudShopBillDBUtils.shoppingNumber());

            tv_cloudshopping_shopname.setText(shopInfo.getCactivityName());
            tv_cloudshopping_no.setText(shopInfo.getCactivityNo());
            layout_cloudshopping_detail_pb.setMax(shopInfo.getCactivityTotal());
            layout_cloudshopping_detail_pb.setProgress(shopInfo.getCactivitySaled());
            tv_cloudshopping_detail_total.setText("总需" + shopInfo.getCactivityTotal() + "人次");
            // Remaining is total minus sold; with a total of 100 and 37 sold it shows "剩余63".
            tv_cloudshopping_detail_saled.setText("剩余" + (shopInfo.getCactivityTotal() - shopInfo.getCactivitySaled()));
            tv_cloudshopping_detail_time.setText("(自" + shopInfo.getBegin_time() + "开始)");
        }
    }

    @Override
    public void reLoad() {
        requestCloudShoppingDetails();
    }

    /**
     * Shows the loading state, then sends the request; both this and the number request read
     * MallApplication.user, so a user must be set.
     */
    private void requestCloudShoppingDetails() {
        emptyLoading();
        Map<String, Object> parameters = SignUtils.getParameters();
        parameters.put("caBean.cactivityId", cloudshopId);
        parameters.put("caBean.userId", MallApplication.user.getUserId());
        RequestAction.GET_CLOUDSHOPPING_DETAILS.parameter.setParameters(parameters);
        sendPostRequest(RequestAction.GET_CLOUDSHOPPING_DETAILS);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static badge would keep this screen in memory after it is gone.
        tv_bill_sopping_num = null;
    }


    /**
     * Builds one ImageView per carousel page and loads the image for the page that is being bound.
     */
    class CloudShopImageViewHolder implements CBPageAdapter.Holder<CloudShopImgVo> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, CloudShopImgVo data) {
            imageLoader.displayImage(data.getImgUrl(), imageView, MallApplication.options);
            // The listener keeps the bound position, so the viewer opens on the image that was
            // tapped.
            imageView.setOnClickListener(new ImageClickListener(position));
        }


        class ImageClickListener implements View.OnClickListener {
            private int position;

            public ImageClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("imgUrls", imageUrls);
                bundle.putInt("imgPosition", position);
                startActivity(LookImageActivity.class, bundle);
            }
        }


    }


}
