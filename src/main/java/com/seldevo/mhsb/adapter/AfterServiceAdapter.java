/*
 * Shows a list of after-service items in a RecyclerView, one item_after_service_commodity row
 * each, with the item image loaded through the Universal Image Loader singleton and the item name
 * as text. The ViewHolder looks up both child views once when the row is created, and
 * onBindViewHolder only fills them. The list is held as passed in, and a null list counts as zero
 * rows.
 */
package com.seldevo.mhsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevo.mhsb.R;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.after.service.bean.vo.OrderServiceListVo;

import java.util.List;

/**
 * 售后记录中多件商品的横向列表：每项一张小图和商品名
 */
public class AfterServiceAdapter extends RecyclerView.Adapter<AfterServiceAdapter.ViewHolder> {

    private Context context;
    private List<OrderServiceListVo> data;
    /**
     * The shared loader singleton; it must already be initialized by the application before the
     * first row is bound.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public AfterServiceAdapter(Context context, List<OrderServiceListVo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_after_service_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderServiceListVo orderService = data.get(position);
        // getShopImg returns the path with the server prefix already added, and the app-wide
        // options control caching and placeholders.
        imageLoader.displayImage(orderService.getShopImg(), holder.ivAfterServiceCommodityIcon, MallApplication.options);
        holder.tvAfterServiceCommodityName.setText(orderService.getShopName());
    }

    @Override
    public int getItemCount() {
        // A null list yields 0, so onBindViewHolder is never called and data.get cannot run on
        // null.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAfterServiceCommodityIcon;
        TextView tvAfterServiceCommodityName;

        ViewHolder(View itemView) {
            super(itemView);
            ivAfterServiceCommodityIcon = (ImageView) itemView.findViewById(R.id.iv_after_service_commodity_icon);
            tvAfterServiceCommodityName = (TextView) itemView.findViewById(R.id.tv_after_service_commodity_name);
        }
    }
}
