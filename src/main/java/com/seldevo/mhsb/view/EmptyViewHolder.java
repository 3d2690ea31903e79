/*
 * Finds the parts of an inflated empty-state layout and switches them between loading, failure and
 * empty-data states. Once a target is set, the reload button calls a no-argument method on it by
 * reflection; the method is named reLoad by default.
 */
package com.seldevo.mhsb.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldevo.mhsb.R;

/**
 * layout_empty_view 的控制：加载中、加载失败（重新加载）、空数据
 */
public class EmptyViewHolder {

    private View view;
    public ProgressBar pbLoading;
    public ImageView ivIcon;
    public TextView tvHint;
    public Button btnReload;
    public Button btnToShopping;
    private Object reloadTarget;
    /**
     * Must name a public method with no parameters, since getMethod only finds public ones,
     * inherited ones included.
     */
    private String reloadMethod = "reLoad";

    public EmptyViewHolder(View view) {
        this.view = view;
        pbLoading = (ProgressBar) view.findViewById(R.id.pb_empty_view_loading);
        ivIcon = (ImageView) view.findViewById(R.id.iv_empty_view_icon);
        tvHint = (TextView) view.findViewById(R.id.tv_empty_view_hint);
        btnReload = (Button) view.findViewById(R.id.btn_empty_view_reload);
        btnToShopping = (Button) view.findViewById(R.id.btn_empty_view_to_shopping);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    public View getView() {
        return view;
    }

    /**
     * Shows the container and spinner and hides the hint and reload button; the icon is left as it
     * is.
     */
    public void loading() {
        view.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.GONE);
        btnReload.setVisibility(View.GONE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void failure(String message, String buttonText) {
        view.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.GONE);
        tvHint.setVisibility(View.VISIBLE);
        tvHint.setText(message);
        btnReload.setVisibility(View.VISIBLE);
        // The caller supplies the button caption.
        btnReload.setText(buttonText);
    }

    /**
     * 空数据视图（列表用）：只显示图标和提示
     */
    public void asEmptyData(String hint) {
        // This doesn't change the container's visibility, so after hide it stays hidden.
        pbLoading.setVisibility(View.GONE);
        btnReload.setVisibility(View.GONE);
        tvHint.setVisibility(View.VISIBLE);
        tvHint.setText(hint);
    }

    public void setReloadTarget(Object target, String methodName) {
        reloadTarget = target;
        reloadMethod = methodName;
    }

    private void reload() {
        // With no target set, a tap does nothing.
        if (reloadTarget == null) {
            return;
        }
        try {
            reloadTarget.getClass().getMethod(reloadMethod).invoke(reloadTarget);
        } catch (ReflectiveOperationException e) {
            // A missing method, an access error or an exception thrown by the method is rethrown
            // unchecked, so it surfaces from the click instead of being ignored.
            throw new IllegalStateException(e);
        }
    }
}
