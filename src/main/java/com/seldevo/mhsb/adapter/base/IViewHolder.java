/*
 * Declares the two calls an item holder implements: one taking its View and one taking a position.
 */
package com.seldevo.mhsb.adapter.base;

import android.view.View;

public interface IViewHolder {
    void initItemView(View view);
    void initItemData(int position);
}
