/*
 * Builds each subclass's view in code: a title bar hidden until a title method runs, then a
 * content area holding the subclass layout with the empty/loading view above it. onCreateView sets
 * parentActivity and imageLoader, builds this tree, then calls initView and initData in that
 * order. Network results arrive through EventBus, which is registered from onCreate to onDestroy,
 * and are passed to the onRequest hooks.
 */
package com.seldevo.mhsb.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.UserLoginActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseComplete;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.http.request.Requester;
import com.seldevo.mhsb.view.EmptyViewHolder;
import com.seldevo.mhsb.view.MyTitleView;

import de.greenrobot.event.EventBus;

/**
 * Fragment的基类：标题栏（调用标题方法后才显示）、空/加载视图、网络请求与结果分发
 */
public abstract class BaseFragment extends Fragment {

    public ImageLoader imageLoader;
    /**
     * Set in onCreateView, so helpers that use it, such as startActivity(Class) and
     * showShortToast, need the view to have been created.
     */
    public Activity parentActivity;
    protected MyTitleView toolbar;
    protected EmptyViewHolder emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so responses are received between those
        // two callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentActivity = getActivity();
        imageLoader = ImageLoader.getInstance();
        LinearLayout layout = new LinearLayout(parentActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        toolbar = new MyTitleView(parentActivity);
        toolbar.setVisibility(View.GONE);
        layout.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(parentActivity);
        // attachToRoot true adds the subclass layout to content directly.
        inflater.inflate(getFragmentLayoutId(), content, true);
        // Inflated with content as parent for its layout params but not attached. It is added
        // after the subclass layout, so it is drawn over it.
        emptyView = new EmptyViewHolder(inflater.inflate(R.layout.layout_empty_view, content, false));
        content.addView(emptyView.getView());
        // Height 0 with weight 1 gives the content all the height left below the title bar.
        layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // initView runs before initData, so subclasses find their views in initView and may use
        // them in initData. Both run again whenever the view is recreated.
        initView(layout);
        initData();
        return layout;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected abstract int getFragmentLayoutId();

    protected void initView(View root) {
    }

    protected void initData() {
    }

    // ---------------- 标题栏 ----------------

    public void setTitleMode(MyTitleView.TitleMode mode) {
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitleMode(mode);
    }

    public void setTitleText(String title) {
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitleText(title);
    }

    public void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    /**
     * Does not change visibility, so a title method must also be called for the options image to
     * show.
     */
    public void setOptionsImageResource(int resId) {
        toolbar.setOptionsImageResource(resId);
    }

    public void setOptionsClickListener(View.OnClickListener listener) {
        toolbar.setOptionsClickListener(listener);
    }

    // ---------------- 网络请求 ----------------

    public void sendPostRequest(RequestAction action) {
        Requester.getInstance().sendPostRequest(action);
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread. Each
     * registered fragment gets every ResponseSuccess, so subclasses filter by request action.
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

    public void emptyLoadFailure(String message, String buttonText) {
        emptyView.failure(message, buttonText);
    }

    /**
     * methodName names a method on target; subclasses pass this and "reLoad" so the failure button
     * reruns their load.
     */
    public void clickReloadButton(Object target, String methodName) {
        emptyView.setReloadTarget(target, methodName);
    }

    /**
     * Empty default that subclasses override with their load and pass to clickReloadButton.
     */
    public void reLoad() {
    }

    // ---------------- 工具方法 ----------------

    public boolean isLogin() {
        // Returns true while MallApplication.user is set. Otherwise it opens the login screen and
        // returns false, so callers only need to act on true.
        if (MallApplication.user != null) {
            return true;
        }
        startActivity(UserLoginActivity.class);
        return false;
    }

    public void showShortToast(String text) {
        Toast.makeText(parentActivity, text, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(parentActivity, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        // putExtras copies the bundle's entries into the intent.
        startActivity(new Intent(parentActivity, cls).putExtras(bundle));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(parentActivity, cls), requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(new Intent(parentActivity, cls).putExtras(bundle), requestCode);
    }

    public String getResourceString(int resId) {
        return getResources().getString(resId);
    }

    public String[] getResourceStringArray(int resId) {
        return getResources().getStringArray(resId);
    }
}
