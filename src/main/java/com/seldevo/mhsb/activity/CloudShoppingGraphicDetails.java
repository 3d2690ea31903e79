/*
 * Shows the picture-and-text description of a cloud-shopping item in a web view. initView reads
 * the item id from the launch extras and enables JavaScript, including windows opened
 * automatically by script. initData then builds the signed parameters and loads the description
 * page with those parameters appended to the URL.
 */
package com.seldevo.mhsb.activity;

import android.webkit.WebSettings;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.view.YsnowWebView;

import java.util.Map;

public class CloudShoppingGraphicDetails extends BaseActivity {


    private YsnowWebView wv_cloudshopping_graphic_detail;
    private int cloudshopId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_cloudshopping_graphic_details);
    }

    @Override
    protected void initView() {
        // The detail screen sends its shop id under this key; it is forwarded as "caShop.cshopId".
        cloudshopId = getInt("caBean.cactivityId", 0);
        wv_cloudshopping_graphic_detail = (YsnowWebView) findViewById(R.id.wv_cloudshopping_graphic_detail);
        WebSettings webSettings = wv_cloudshopping_graphic_detail.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    protected void initData() {
        Map<String, Object> parameters = SignUtils.getParameters();
        parameters.put("caShop.cshopId",cloudshopId);
        // The query string appended to the page address is produced by
        // SignUtils.createEncryptionParam from the parameter map.
        wv_cloudshopping_graphic_detail.loadUrl("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/cactivity/selectCaShopInfoDesc.action"+SignUtils.createEncryptionParam(parameters));


    }
}
