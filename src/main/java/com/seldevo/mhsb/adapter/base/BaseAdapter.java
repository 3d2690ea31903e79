/*
 * Provides a generic RecyclerView adapter over a list of T on top of UltimateViewAdapter, so
 * subclasses only create and fill the data rows. onCreateViewHolder sends the header and load-more
 * view types to the parent class and every other type to onCreateViewHolderItem. onBindViewHolder
 * skips those two special rows and passes a header-adjusted data index to onBindDataForItem. The
 * list is shared with the caller and grows through addOneDatum and addAllData.
 */
package com.seldevo.mhsb.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public abstract class BaseAdapter<T> extends UltimateViewAdapter<BaseViewHolder> {

    /**
     * The shared Universal Image Loader singleton; it can only load images once
     * MallApplication.onCreate has called init on it.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The list passed in is kept by reference, not copied, so it is the same list the caller
     * holds. It may be null, which getAdapterItemCount reports as zero items.
     */
    protected List<T> data;

    public BaseAdapter(List<T> data) {
        this.data = data;
    }

    public abstract void onBindDataForItem(BaseViewHolder itemViewHolder,
                                           int relPosition);

    /**
     * 创建数据行的ViewHolder，viewType为getItemType的值
     */
    public abstract BaseViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType);

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return null;
    }

    /**
     * 头部和加载更多行由父类交给getViewHolder，数据行按viewType交给onCreateViewHolderItem
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPES.HEADER || viewType == VIEW_TYPES.FOOTER) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return onCreateViewHolderItem(parent, viewType);
    }

    /**
     * The single-argument variant creates a data-row holder with view type 0, the same default
     * that getItemType returns.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return onCreateViewHolderItem(parent, 0);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Header and load-more rows are recognised by their view object rather than by position,
        // and they get no data binding here.
        if (!holder.itemView.equals(this.customLoadMoreView)
                && !holder.itemView.equals(this.customHeaderView)) {
            // shift past the header row when one is present
            int pos = position;
            if (customHeaderView != null)
                pos--;
            // For example, with a header, adapter position 3 binds data index 2; without a header
            // it binds index 3.
            onBindDataForItem(holder, pos);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder,
                                       int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // The last row, when a load-more view exists, and row 0, when a header exists, keep the
        // parent's view types so that onCreateViewHolder can route them.
        if ((position == getItemCount() - 1 && customLoadMoreView != null)
                || (position == 0 && customHeaderView != null))
            return super.getItemViewType(position);
        // getItemType receives the raw adapter position, with the header counted, not the shifted
        // data index.
        return getItemType(position);
    }

    /**
     * Override this to give data rows distinct view types. It must not return the parent's header
     * or footer codes, or onCreateViewHolder would pass those rows to the parent.
     */
    public int getItemType(int position) {
        return 0;
    }

    /**
     * 清空集合
     */
    public void clearData() {
        if (data != null)
            this.clear(data);
    }

    /**
     * Requires data to be non-null. It only appends, so the caller must notify the adapter
     * afterwards.
     */
    public void addOneDatum(T t) {
        data.add(t);
    }

    public void addAllData(List<T> dataLists) {
        data.addAll(dataLists);
    }

}
