/*
 * Base class for every screen. onCreate registers the screen with ActivityCollector and EventBus,
 * creates the shared helpers, then calls the subclass hooks in a fixed order: setContentView(),
 * title setup, initView(), initData(). The overridden setContentView(int) wraps each layout in a
 * vertical LinearLayout. It puts an optional MyTitleView on top and a FrameLayout below holding
 * the content plus an empty/loading/failure view. Requests go through the shared Requester.
 * Responses posted on EventBus reach each registered screen through the onEventMainThread methods,
 * which forward them to the overridable onRequest hooks, so subclasses switch on the
 * RequestAction.
 */
package com.seldevo.mhsb.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.UserLoginActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseComplete;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.http.request.Requester;
import com.seldevo.mhsb.http.request.interfaces.IRequester;
import com.seldevo.mhsb.service.PayService;
import com.seldevo.mhsb.utils.ActivityCollector;
import com.seldevo.mhsb.utils.SharedPreferencesUtils;
import com.seldevo.mhsb.view.EmptyViewHolder;
import com.seldevo.mhsb.view.MyTitleView;

import de.greenrobot.event.EventBus;

/**
 * 所有界面的基类：标题栏、空/加载/失败视图、网络请求与结果分发、常用工具方法
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * These are set in onCreate before any subclass hook runs, so initView and initData can use
     * them.
     */
    public ImageLoader imageLoader;
    public PayService payService;
    public LocalBroadcastManager lbm;
    public SharedPreferencesUtils sharedPreferencesUtils;
    /** 网络请求 */
    protected IRequester helper;
    /** 整个界面的根视图 */
    protected View root;

    /**
     * Null when isEnableToolBar() returns false. Every title method checks for null, so on such
     * screens they do nothing.
     */
    private MyTitleView toolbar;
    /**
     * Created only by setContentView(int). The empty-view methods below use it without a check, so
     * they need that call to have happened first.
     */
    private EmptyViewHolder emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        imageLoader = ImageLoader.getInstance();
        payService = new PayService();
        lbm = LocalBroadcastManager.getInstance(this);
        sharedPreferencesUtils = new SharedPreferencesUtils(this);
        helper = Requester.getInstance();
        // Registering before the subclass hooks means a request sent from initView or initData
        // already has a receiver for its response.
        EventBus.getDefault().register(this);
        setContentView();
        // The toolbar exists only if the subclass's setContentView() called setContentView(int)
        // with the title bar enabled.
        if (toolbar != null) {
            setTitleMode(MyTitleView.TitleMode.NORMAL);
            onCreateCustomToolBar(toolbar);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from calling response hooks on a destroyed screen.
        EventBus.getDefault().unregister(this);
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    protected abstract void setContentView();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 在内容外包上标题栏和空视图
     */
    @Override
    public void setContentView(int layoutResID) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // This is read during setContentView, before initView runs, so an override must not depend
        // on state set up in initView.
        if (isEnableToolBar()) {
            toolbar = new MyTitleView(this);
            layout.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout content = new FrameLayout(this);
        getLayoutInflater().inflate(layoutResID, content, true);
        // The empty view is inflated with the content frame as parent for its layout params but
        // not attached there. It is then added last so it sits above the screen's own layout.
        emptyView = new EmptyViewHolder(getLayoutInflater().inflate(R.layout.layout_empty_view, content, false));
        content.addView(emptyView.getView());
        // A height of 0 with weight 1 makes the content take all the space left under the title
        // bar.
        layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root = layout;
        super.setContentView(layout);
    }

    protected boolean isEnableToolBar() {
        return true;
    }

    public void onCreateCustomToolBar(MyTitleView toolbar) {
    }

    protected void setTitleMode(MyTitleView.TitleMode mode) {
        if (toolbar != null) toolbar.setTitleMode(mode);
    }

    public void setTitleText(String title) {
        if (toolbar != null) toolbar.setTitleText(title);
    }

    public void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Routes the standard title call to the custom title bar as well, so either way of setting
        // a title shows on screen.
        super.setTitle(title);
        setTitleText(String.valueOf(title));
    }

    public void setEditButtonText(String text) {
        if (toolbar != null) toolbar.setEditButtonText(text);
    }

    public void setEditButtonClickListener(View.OnClickListener listener) {
        if (toolbar != null) toolbar.setEditButtonClickListener(listener);
    }

    /**
     * 侧滑返回开关：本应用的界面没有侧滑返回，保留给调用方
     */
    public void setSwipeBackEnable(boolean enable) {
    }

    // ---------------- 网络请求 ----------------

    public void sendPostRequest(RequestAction action) {
        helper.sendPostRequest(action);
    }

    public void sendPostRequest(RequestParams params, RequestAction action) {
        helper.sendPostRequest(params, action);
    }

    public void setTimeOut(int timeOut) {
        helper.setTimeOut(timeOut);
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread, so the onRequest hooks can
     * update views directly.
     */
    public void onEventMainThread(ResponseSuccess success) {
        onRequestSuccess(success);
    }

    public void onEventMainThread(ResponseFailure failure) {
        onRequestFailure(failure);
    }

    public void onEventMainThread(ResponseComplete complete) {
        onRequestCompleted(complete);
    }

    /**
     * The hooks are empty by default, so a screen overrides only the outcomes it cares about.
     */
    public void onRequestSuccess(ResponseSuccess success) {
    }

    public void onRequestFailure(ResponseFailure failure) {
    }

    public void onRequestCompleted(ResponseComplete complete) {
    }

    public void postEventBus(Object event) {
        EventBus.getDefault().post(event);
    }

    // ---------------- 空视图 ----------------

    public void emptyLoading() {
        emptyView.loading();
    }

    public void emptyLoadSuccess() {
        emptyView.hide();
    }

    public void emptyLoadFailure() {
        emptyView.failure(getString(R.string.lab_load_failure), getString(R.string.lab_reload));
    }

    public void emptyLoadFailure(String message, String buttonText) {
        emptyView.failure(message, buttonText);
    }

    /**
     * 重新加载按钮调用 target 的 methodName 方法
     */
    public void clickReloadButton(Object target, String methodName) {
        emptyView.setReloadTarget(target, methodName);
    }

    public void reLoad() {
    }

    // ---------------- 工具方法 ----------------

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns defValue when the intent has no such int extra.
     */
    public int getInt(String key, int defValue) {
        return getIntent().getIntExtra(key, defValue);
    }

    public String getString(String key, String defValue) {
        // getStringExtra gives null when the key is absent or not a String, and both cases return
        // defValue.
        String value = getIntent().getStringExtra(key);
        return value == null ? defValue : value;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(new Intent(this, cls).putExtras(bundle), requestCode);
    }

    public String getResourceString(int resId) {
        return getResources().getString(resId);
    }

    public int getResourceColor(int resId) {
        return getResources().getColor(resId);
    }

    public String[] getResourceStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public View inflate(int layoutResId, ViewGroup parent, boolean attachToRoot) {
        return getLayoutInflater().inflate(layoutResId, parent, attachToRoot);
    }

    /**
     * Full display height in pixels, from the default display's metrics.
     */
    public int getWindowHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 已登录返回true，未登录则打开登录界面
     */
    public boolean isLogin() {
        // This has a side effect: when it returns false the login screen has already been opened,
        // so callers only need to stop.
        if (MallApplication.user != null) {
            return true;
        }
        startActivity(UserLoginActivity.class);
        return false;
    }

    public void hideSoftInputFromWindow(View view) {
        // Hides the soft keyboard for the window that holds the given view.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
