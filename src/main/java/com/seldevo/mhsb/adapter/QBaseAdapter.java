/*
 * Base ListView adapter whose rows live in the public datas list. Count and item come from that
 * list, and the item id is the position. getView forwards to the subclass's
 * getAdapterViewAtPosition.
 */
package com.seldevo.mhsb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类，数据放在 datas 中
 */
public abstract class QBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater mInflater;
    /**
     * Public and mutable, so callers may edit it directly but must call notifyDataSetChanged
     * afterwards.
     */
    public List<T> datas = new ArrayList<>();

    public QBaseAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 添加一条数据（不刷新，调用方自行 notifyDataSetChanged）
     */
    public void addOneData(T data) {
        datas.add(data);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getAdapterViewAtPosition(position, convertView, parent);
    }

    /**
     * convertView is a recycled row or null; reuse it when not null.
     */
    public abstract View getAdapterViewAtPosition(int position, View convertView, ViewGroup parent);
}
