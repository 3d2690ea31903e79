/*
 * A RecyclerView subclass that only forwards the three standard view constructors and adds no
 * behavior, so in layouts it acts like a plain RecyclerView.
 */
package com.seldevo.mhsb.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 嵌在列表项中的 RecyclerView
 */
public class AlmightyRecyclerView extends RecyclerView {

    public AlmightyRecyclerView(Context context) {
        super(context);
    }

    public AlmightyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlmightyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
