/*
 * Adapter over a list of Object that leaves every decision to abstract hooks: row layout per view
 * type, holder creation, binding, row count, row type and clicks. onCreateViewHolderItem inflates
 * the layout and passes the view to the two-argument getViewHolder. onBindDataForItem binds the
 * row and then attaches a click listener that reports the position the row was bound at.
 */
package com.seldevo.mhsb.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 列表基类(BaseListActivity/BaseListFragment)使用的适配器：行的布局、ViewHolder、数据填充、行数和点击都交给列表界面
 */
public abstract class GeneralAdapter extends BaseAdapter<Object> {

    public GeneralAdapter(List<Object> data) {
        super(data);
    }

    protected abstract int getItemLayoutResId(int type);

    protected abstract BaseViewHolder getViewHolder(View itemView, int type);

    protected abstract void initItemData(BaseViewHolder holder, int position);

    protected abstract int getCount();

    protected abstract int getDataItemType(int position);

    protected abstract void onItemClick(View itemView, int position);

    @Override
    public BaseViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutResId(viewType), parent, false);
        return getViewHolder(itemView, viewType);
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new BaseViewHolder(view) {
            @Override
            public void initItemView(View itemView) {
            }
        };
    }

    @Override
    public void onBindDataForItem(BaseViewHolder holder, final int position) {
        initItemData(holder, position);
        // The listener is replaced at every bind so a recycled row reports its current position,
        // captured as final here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, position);
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return getCount();
    }

    @Override
    public int getItemType(int position) {
        // With a custom header, row 0 is the header, so data positions shift down by one: adapter
        // position 3 asks for the type of data index 2.
        return getDataItemType(customHeaderView != null ? position - 1 : position);
    }
}
