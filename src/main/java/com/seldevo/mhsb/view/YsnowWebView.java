/*
 * A WebView subclass that each of its three constructors sets up the same way through init. Every
 * call to the one-argument loadUrl first goes through Requester.localUrl, then to the platform.
 */
package com.seldevo.mhsb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldevo.mhsb.http.request.Requester;

/**
 * 网页控件：开启 JavaScript，地址经 Requester.localUrl 换成设置的服务器
 */
public class YsnowWebView extends WebView {

    public YsnowWebView(Context context) {
        super(context);
        init();
    }

    public YsnowWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YsnowWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // JavaScript has to be on before any page loads, which is why init runs in every
        // constructor right after super.
        getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本控件中打开
        setWebViewClient(new WebViewClient());
    }

    @Override
    public void loadUrl(String url) {
        // The mapped address goes to super, because calling this.loadUrl here would recurse into
        // this override without end.
        super.loadUrl(Requester.localUrl(url));
    }
}
