/*
 * A RecyclerView holder that calls the subclass's initItemView from its constructor, so child
 * views are looked up once at creation.
 */
package com.seldevo.mhsb.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项的ViewHolder：构造时由initItemView查找子控件
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // This runs before subclass field initializers, so a field that initItemView assigns must
        // not have an initializer, or the initializer would overwrite it.
        initItemView(itemView);
    }

    public abstract void initItemView(View itemView);
}
