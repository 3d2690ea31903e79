/*
 * Turns a list of index-page modules into rows of tappable images, with one row layout for each
 * module type. getItemType reads each module's type, onCreateViewHolderItem inflates the matching
 * layout and holder, and that holder's initItemView sizes the image slots from the screen width.
 * onBindDataForItem then casts the holder back to the same class and fills its slots in list
 * order. Each filled slot gets an ItemClickListener that opens the commodity detail screen for
 * that item's shop id. The display metrics and context given to the constructor are shared by
 * every holder and listener.
 */
package com.seldevo.mhsb.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.CommodityDetailActivity;
import com.seldevo.mhsb.adapter.base.BaseAdapter;
import com.seldevo.mhsb.adapter.base.BaseViewHolder;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.index.bean.vo.IndexMoudleContentVo;
import com.seldevo.mhsb.bean.index.bean.vo.IndexMoudleVo;
import com.seldevo.mhsb.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the index page modules; each module type uses its own image layout.
 */
public class MallIndexAdapter extends BaseAdapter<IndexMoudleVo> {

    /**
     * Module type codes, compared with getMoudleType. The same value picks the layout in
     * onCreateViewHolderItem and the holder cast in onBindDataForItem, so a new type needs a case
     * in both switches.
     */
    public static final int HORIZONTAL_FONT = 0;
    public static final int T_FONT_LEFT = 1;
    public static final int FIELD_FONT = 2;
    public static final int T_FONT_RIGHT = 3;
    public static final int T_FONT_TOP = 4;
    public static final int T_FONT_BOTTOM = 5;
    public static final int T_FONT_HOUR = 6;

    /**
     * Used only for sizing. Every slot size below is a fraction of widthPixels, so rows scale with
     * screen width rather than with density.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Converts the 5 dp gaps to pixels in the holders and starts the detail activity from
     * ItemClickListener.
     */
    private Context context;

    /**
     * The list goes to the base adapter, which exposes it as data. Metrics and context are kept
     * for holders that are created later, when rows are inflated.
     */
    public MallIndexAdapter(List<IndexMoudleVo> data, DisplayMetrics displayMetrics, Context context) {
        super(data);
        this.displayMetrics = displayMetrics;
        this.context = context;
    }

    @Override
    public void onBindDataForItem(BaseViewHolder holder, int position) {
        // Reads data at the position as given, with no header shift; getItemType subtracts one
        // when a custom header exists.
        IndexMoudleVo indexMoudle = data.get(position);
        if (indexMoudle != null) {
            LinearLayout ll_index_product_tag = (LinearLayout) holder.itemView.findViewById(R.id.ll_index_product_tag);
            TextView tv_index_product_tag = (TextView) holder.itemView.findViewById(R.id.tv_index_product_tag);
            // A module is drawn only when its show flag is 0, its name is non-empty and its
            // content list is non-null. Otherwise the title bar is hidden and the method returns
            // before any image or listener in the holder is touched.
            if (indexMoudle.getIsShowName().intValue() == 0 && !TextUtils.isEmpty(indexMoudle.getMoudleName())
                    && indexMoudle.getIndexMoudleContentList() != null) {
                ll_index_product_tag.setVisibility(View.VISIBLE);
            } else {
                ll_index_product_tag.setVisibility(View.GONE);
                return;
            }
            List<IndexMoudleContentVo> moduleContents = indexMoudle.getIndexMoudleContentList();
            tv_index_product_tag.setText(indexMoudle.getMoudleName());
            // The holder was built from getItemType's value for this row, so each cast below
            // matches the case that chose it.
            switch (indexMoudle.getMoudleType()) {
                case HORIZONTAL_FONT:
                    HorizontalFontViewHolder horizontalFontViewHolder = (HorizontalFontViewHolder) holder;

                    if (moduleContents == null) {
                        moduleContents = new ArrayList<>();
                    }

                    // Visibility follows the item count, from 0 to 3 slots; three or more items
                    // show all three.
                    if (moduleContents.size() == 0) {
                        horizontalFontViewHolder.ivHorizontalFontLeft.setVisibility(View.GONE);
                        horizontalFontViewHolder.ivHorizontalFontMid.setVisibility(View.GONE);
                        horizontalFontViewHolder.ivHorizontalFontRight.setVisibility(View.GONE);
                    } else if (moduleContents.size() == 1) {
                        horizontalFontViewHolder.ivHorizontalFontLeft.setVisibility(View.VISIBLE);
                        horizontalFontViewHolder.ivHorizontalFontMid.setVisibility(View.GONE);
                        horizontalFontViewHolder.ivHorizontalFontRight.setVisibility(View.GONE);
                    } else if (moduleContents.size() == 2) {
                        horizontalFontViewHolder.ivHorizontalFontLeft.setVisibility(View.VISIBLE);
                        horizontalFontViewHolder.ivHorizontalFontMid.setVisibility(View.VISIBLE);
                        horizontalFontViewHolder.ivHorizontalFontRight.setVisibility(View.GONE);
                    } else if (moduleContents.size() >= 3) {
                        horizontalFontViewHolder.ivHorizontalFontLeft.setVisibility(View.VISIBLE);
                        horizontalFontViewHolder.ivHorizontalFontMid.setVisibility(View.VISIBLE);
                        horizontalFontViewHolder.ivHorizontalFontRight.setVisibility(View.VISIBLE);
                    }
                    imageLoader.displayImage("http://203.0.113.10:8080/upload/img/shopInfo/thum/1466066704202738314.png", horizontalFontViewHolder.ivHorizontalFontLeft, MallApplication.options);
                    // Item i fills slot i. For example, five items fill left, mid and right, and
                    // the fourth and fifth are never shown.
                    for (int i = 0; i < moduleContents.size(); i++) {
                        IndexMoudleContentVo moduleContent = moduleContents.get(i);
                        switch (i) {
                            case 0:
                                imageLoader.displayImage(moduleContent.getShowImg(), horizontalFontViewHolder.ivHorizontalFontLeft, MallApplication.options);
                                // The listener is replaced on every bind, so a recycled view opens
                                // the item it currently shows.
                                horizontalFontViewHolder.ivHorizontalFontLeft.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                            case 1:
                                imageLoader.displayImage(moduleContent.getShowImg(), horizontalFontViewHolder.ivHorizontalFontMid, MallApplication.options);
                                horizontalFontViewHolder.ivHorizontalFontMid.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                            case 2:
                                imageLoader.displayImage(moduleContent.getShowImg(), horizontalFontViewHolder.ivHorizontalFontRight, MallApplication.options);
                                horizontalFontViewHolder.ivHorizontalFontRight.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                        }
                    }
                    break;
                case T_FONT_LEFT:
                    LeftTFontViewHolder leftTFontViewHolder = (LeftTFontViewHolder) holder;
                    // Slot order for this layout is left, then right top, then right bottom. Items
                    // past the third have no slot.
                    for (int i = 0; i < moduleContents.size(); i++) {
                        IndexMoudleContentVo moduleContent = moduleContents.get(i);
                        switch (i) {
                            case 0:
                                imageLoader.displayImage(moduleContent.getShowImg(), leftTFontViewHolder.ivTfontLeft, MallApplication.options);
                                leftTFontViewHolder.ivTfontLeft.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                            case 1:
                                imageLoader.displayImage(moduleContent.getShowImg(), leftTFontViewHolder.ivTfontRightTop, MallApplication.options);
                                leftTFontViewHolder.ivTfontRightTop.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                            case 2:
                                imageLoader.displayImage(moduleContent.getShowImg(), leftTFontViewHolder.ivTfontRightBottom, MallApplication.options);
                                leftTFontViewHolder.ivTfontRightBottom.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                        }
                    }
                    break;
                case FIELD_FONT:
                    FieldFontViewHolder fieldFontViewHolder = (FieldFontViewHolder) holder;
                    // Four slots are filled row by row: top left, top right, bottom left, bottom
                    // right. With two items, only the top row gets images.
                    for (int i = 0; i < moduleContents.size(); i++) {
                        IndexMoudleContentVo moduleContent = moduleContents.get(i);
                        switch (i) {
                            case 0:
                                imageLoader.displayImage(moduleContent.getShowImg(), fieldFontViewHolder.ivFieldFontTopLeft, MallApplication.options);
                                fieldFontViewHolder.ivFieldFontTopLeft.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                            case 1:
                                imageLoader.displayImage(moduleContent.getShowImg(), fieldFontViewHolder.ivFieldFontTopRight, MallApplication.options);
                                fieldFontViewHolder.ivFieldFontTopRight.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                            case 2:
                                imageLoader.displayImage(moduleContent.getShowImg(), fieldFontViewHolder.ivFieldFontBottomLeft, MallApplication.options);
                                fieldFontViewHolder.ivFieldFontBottomLeft.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                            case 3:
                                imageLoader.displayImage(moduleContent.getShowImg(), fieldFontViewHolder.ivFieldFontBottomRight, MallApplication.options);
                                fieldFontViewHolder.ivFieldFontBottomRight.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                        }
                    }
                    break;
                case T_FONT_RIGHT:
                    RightTFontViewHolder rightTFontViewHolder = (RightTFontViewHolder) holder;
                    // Slot order is left top, left bottom, then right. Unlike the horizontal type,
                    // no slot is hidden when there are fewer items.
                    for (int i = 0; i < moduleContents.size(); i++) {
                        IndexMoudleContentVo moduleContent = moduleContents.get(i);
                        switch (i) {
                            case 0:
                                imageLoader.displayImage(moduleContent.getShowImg(), rightTFontViewHolder.ivTfontLeftTop, MallApplication.options);
                                rightTFontViewHolder.ivTfontLeftTop.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                            case 1:
                                imageLoader.displayImage(moduleContent.getShowImg(), rightTFontViewHolder.ivTfontLeftBottom, MallApplication.options);
                                rightTFontViewHolder.ivTfontLeftBottom.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                            case 2:
                                imageLoader.displayImage(moduleContent.getShowImg(), rightTFontViewHolder.ivTfontRight, MallApplication.options);
                                rightTFontViewHolder.ivTfontRight.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                        }
                    }
                    break;
                case T_FONT_TOP:
                    TopTFontViewHolder topTFontViewHolder = (TopTFontViewHolder) holder;
                    // Slot order is the top banner first, then bottom left and bottom right.
                    for (int i = 0; i < moduleContents.size(); i++) {
                        IndexMoudleContentVo moduleContent = moduleContents.get(i);
                        switch (i) {
                            case 0:
                                imageLoader.displayImage(moduleContent.getShowImg(), topTFontViewHolder.ivTfontTop, MallApplication.options);
                                topTFontViewHolder.ivTfontTop.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                            case 1:
                                imageLoader.displayImage(moduleContent.getShowImg(), topTFontViewHolder.ivTfontBottomLeft, MallApplication.options);
                                topTFontViewHolder.ivTfontBottomLeft.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                            case 2:
                                imageLoader.displayImage(moduleContent.getShowImg(), topTFontViewHolder.ivTfontBottomRight, MallApplication.options);
                                topTFontViewHolder.ivTfontBottomRight.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                        }
                    }
                    break;
                case T_FONT_BOTTOM:
                    BottomTFontViewHolder bottomTFontViewHolder = (BottomTFontViewHolder) holder;
                    // Slot order is the two upper images left to right, then the lower banner.
                    for (int i = 0; i < moduleContents.size(); i++) {
                        IndexMoudleContentVo moduleContent = moduleContents.get(i);
                        switch (i) {
                            case 0:
                                imageLoader.displayImage(moduleContent.getShowImg(), bottomTFontViewHolder.ivTfontTopLeft, MallApplication.options);
                                bottomTFontViewHolder.ivTfontTopLeft.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                            case 1:
                                imageLoader.displayImage(moduleContent.getShowImg(), bottomTFontViewHolder.ivTfontTopRight, MallApplication.options);
                                bottomTFontViewHolder.ivTfontTopRight.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                            case 2:
                                imageLoader.displayImage(moduleContent.getShowImg(), bottomTFontViewHolder.ivTfontBottom, MallApplication.options);
                                bottomTFontViewHolder.ivTfontBottom.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                        }
                    }
                    break;

                case T_FONT_HOUR:
                    HourFontViewHolder hourFontViewHolder = (HourFontViewHolder) holder;
                    // Only the first item has a slot. Any further items pass through the loop
                    // without effect.
                    for (int i = 0; i < moduleContents.size(); i++) {
                        IndexMoudleContentVo moduleContent = moduleContents.get(i);
                        switch (i) {
                            case 0:
                                imageLoader.displayImage(moduleContent.getShowImg(), hourFontViewHolder.ivTfontHour, MallApplication.options);
                                hourFontViewHolder.ivTfontHour.setOnClickListener(new ItemClickListener(moduleContent.getShopId()));
                                break;
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Inflates the layout for the type and wraps it in the holder class that onBindDataForItem
     * casts to. A viewType outside 0 to 6 falls through and returns null, so every module type in
     * the data must be one of the constants above.
     */
    @Override
    public BaseViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        View convertView = null;

        switch (viewType) {
            case HORIZONTAL_FONT:
                // Inflating against the parent with attachToRoot false gives the row the parent's
                // layout params without attaching it here; the list attaches it itself.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_index_product_item_horizontal_font, parent, false);
                viewHolder = new HorizontalFontViewHolder(convertView);
                break;
            case T_FONT_LEFT:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_index_product_item_tfont_left, parent, false);
                viewHolder = new LeftTFontViewHolder(convertView);
                break;
            case FIELD_FONT:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_index_product_item_field_font, parent, false);
                viewHolder = new FieldFontViewHolder(convertView);
                break;
            case T_FONT_RIGHT:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_index_product_item_tfont_right, parent, false);
                viewHolder = new RightTFontViewHolder(convertView);
                break;
            case T_FONT_TOP:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_index_product_item_tfont_top, parent, false);
                viewHolder = new TopTFontViewHolder(convertView);
                break;
            case T_FONT_BOTTOM:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_index_product_item_tfont_bottom, parent, false);
                viewHolder = new BottomTFontViewHolder(convertView);
                break;
            case T_FONT_HOUR:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_index_product_item_tfont_hour, parent, false);
                viewHolder = new HourFontViewHolder(convertView);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemType(int position) {
        // The position is reduced by one for a custom header before it indexes data; the load-more
        // view is the last row and shifts nothing.
        if (customHeaderView != null) {
            position--;
        }
        // The returned module type goes to onCreateViewHolderItem as viewType, so it must be one
        // of the constants above.
        return data.get(position).getMoudleType();
    }

    /**
     * Wraps a view supplied from outside the module list. The holder binds nothing, because its
     * initItemView is empty.
     */
    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    class HeaderViewHolder extends BaseViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {

        }
    }

    /**
     * Two-by-two grid of squares, each half the screen width; on a 1080-pixel-wide screen each is
     * 540 by 540. The left column shares one params object with no margin. The right column shares
     * another that has a 5 dp left margin.
     */
    class FieldFontViewHolder extends BaseViewHolder {
        ImageView ivFieldFontTopLeft;
        ImageView ivFieldFontTopRight;
        ImageView ivFieldFontBottomLeft;
        ImageView ivFieldFontBottomRight;

        public FieldFontViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            // These ids must exist in the field-font layout inflated for FIELD_FONT, or the casts
            // below see null and setLayoutParams fails.
            ivFieldFontTopLeft = (ImageView) itemView.findViewById(R.id.iv_field_font_top_left);
            ivFieldFontTopRight = (ImageView) itemView.findViewById(R.id.iv_field_font_top_right);
            ivFieldFontBottomLeft = (ImageView) itemView.findViewById(R.id.iv_field_font_bottom_left);
            ivFieldFontBottomRight = (ImageView) itemView.findViewById(R.id.iv_field_font_bottom_right);

            // Two separate params objects are needed, because the margin set on params1 must not
            // reach the left-hand images.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displayMetrics.widthPixels / 2, displayMetrics.widthPixels / 2);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(displayMetrics.widthPixels / 2, displayMetrics.widthPixels / 2);
            params1.leftMargin = DensityUtil.dip2px(context, 5);
            ivFieldFontTopLeft.setLayoutParams(params);
            ivFieldFontTopRight.setLayoutParams(params1);
            ivFieldFontBottomLeft.setLayoutParams(params);
            ivFieldFontBottomRight.setLayoutParams(params1);
        }
    }

    /**
     * One banner over two squares. The banner fills the parent's width and is a third of the
     * screen width tall: 360 pixels on a 1080-wide screen. The lower pair are half-width squares,
     * and the right one is offset by 5 dp.
     */
    class TopTFontViewHolder extends BaseViewHolder {
        ImageView ivTfontTop;
        ImageView ivTfontBottomLeft;
        ImageView ivTfontBottomRight;

        public TopTFontViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            ivTfontTop = (ImageView) itemView.findViewById(R.id.iv_tfont_top);
            ivTfontBottomLeft = (ImageView) itemView.findViewById(R.id.iv_tfont_bottom_left);
            ivTfontBottomRight = (ImageView) itemView.findViewById(R.id.iv_tfont_bottom_right);


            // The two square params are separate objects, so the 5 dp left margin applies only to
            // the bottom-right image.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displayMetrics.widthPixels / 2, displayMetrics.widthPixels / 2);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(displayMetrics.widthPixels / 2, displayMetrics.widthPixels / 2);
            params2.leftMargin = DensityUtil.dip2px(context, 5);
            ivTfontBottomLeft.setLayoutParams(params);
            ivTfontBottomRight.setLayoutParams(params2);

            // MATCH_PARENT takes the row's width, so only the height comes from the metrics.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayMetrics.widthPixels / 3);
            ivTfontTop.setLayoutParams(params1);
        }
    }

    /**
     * Two half-width squares over a full-width banner that is a third of the screen width tall.
     * The banner alone carries a 5 dp top margin, which separates it from the squares.
     */
    class BottomTFontViewHolder extends BaseViewHolder {
        ImageView ivTfontTopLeft;
        ImageView ivTfontTopRight;
        ImageView ivTfontBottom;

        public BottomTFontViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            ivTfontTopLeft = (ImageView) itemView.findViewById(R.id.iv_tfont_top_left);
            ivTfontTopRight = (ImageView) itemView.findViewById(R.id.iv_tfont_top_right);
            ivTfontBottom = (ImageView) itemView.findViewById(R.id.iv_tfont_bottom);

            // Both upper squares share this one params object, so any margin added to it would
            // apply to both.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displayMetrics.widthPixels / 2, displayMetrics.widthPixels / 2);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayMetrics.widthPixels / 3);
            params1.topMargin = DensityUtil.dip2px(context, 5);
            ivTfontTopLeft.setLayoutParams(params);
            ivTfontTopRight.setLayoutParams(params);
            ivTfontBottom.setLayoutParams(params1);
        }
    }

    /**
     * Two stacked images beside one half-width square. Each stacked image is half the width and a
     * quarter of it tall: 540 by 270 on a 1080-wide screen. The lower one has a 5 dp top margin,
     * which separates it from the upper one.
     */
    class RightTFontViewHolder extends BaseViewHolder {
        ImageView ivTfontLeftTop;
        ImageView ivTfontLeftBottom;
        ImageView ivTfontRight;

        public RightTFontViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            ivTfontLeftTop = (ImageView) itemView.findViewById(R.id.iv_tfont_left_top);
            ivTfontLeftBottom = (ImageView) itemView.findViewById(R.id.iv_tfont_left_bottom);
            ivTfontRight = (ImageView) itemView.findViewById(R.id.iv_tfont_right);

            // params and params2 have the same size but are separate objects, so the top margin on
            // params2 stays on the lower image.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displayMetrics.widthPixels / 2, displayMetrics.widthPixels / 4);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(displayMetrics.widthPixels / 2, displayMetrics.widthPixels / 2);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(displayMetrics.widthPixels / 2, displayMetrics.widthPixels / 4);
            params2.topMargin = DensityUtil.dip2px(context, 5);
            ivTfontLeftTop.setLayoutParams(params);
            ivTfontLeftBottom.setLayoutParams(params2);
            ivTfontRight.setLayoutParams(params1);
        }
    }

    /**
     * A half-width square on the left with two images beside it. The upper right image uses the
     * full parent width at a quarter of the screen width tall. The lower right image is half the
     * width by a quarter, with a 5 dp top margin.
     */
    class LeftTFontViewHolder extends BaseViewHolder {
        ImageView ivTfontLeft;
        ImageView ivTfontRightTop;
        ImageView ivTfontRightBottom;

        public LeftTFontViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            ivTfontLeft = (ImageView) itemView.findViewById(R.id.iv_tfont_left);
            ivTfontRightTop = (ImageView) itemView.findViewById(R.id.iv_tfont_right_top);
            ivTfontRightBottom = (ImageView) itemView.findViewById(R.id.iv_tfont_right_bottom);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayMetrics.widthPixels / 4);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(displayMetrics.widthPixels / 2, displayMetrics.widthPixels / 2);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(displayMetrics.widthPixels / 2, displayMetrics.widthPixels / 4);
            params2.topMargin = DensityUtil.dip2px(context, 5);
            // The views get params in a different order from their declaration. The left image
            // takes the square params1.
            ivTfontRightTop.setLayoutParams(params);
            ivTfontRightBottom.setLayoutParams(params2);
            ivTfontLeft.setLayoutParams(params1);
        }
    }


    /**
     * A single image that fills the row's width and is a third of the screen width tall: 360
     * pixels on a 1080-wide screen.
     */
    class HourFontViewHolder extends BaseViewHolder {
        ImageView ivTfontHour;

        public HourFontViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            ivTfontHour = (ImageView) itemView.findViewById(R.id.iv_tfont_hour);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayMetrics .widthPixels / 3);
            ivTfontHour.setLayoutParams(params);
        }
    }
    /**
     * Three squares in a row, each a third of the screen width: 360 by 360 on a 1080-wide screen.
     * Left and middle share params2 with a 5 dp right margin as the gap. The right image takes the
     * margin-free params.
     */
    class HorizontalFontViewHolder extends BaseViewHolder {
        ImageView ivHorizontalFontLeft;
        ImageView ivHorizontalFontMid;
        ImageView ivHorizontalFontRight;

        public HorizontalFontViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            ivHorizontalFontLeft = (ImageView) itemView.findViewById(R.id.iv_horizontal_font_left);
            ivHorizontalFontMid = (ImageView) itemView.findViewById(R.id.iv_horizontal_font_mid);
            ivHorizontalFontRight = (ImageView) itemView.findViewById(R.id.iv_horizontal_font_right);

            // A separate margin-free params object is needed for the right image, since params2
            // carries the right margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displayMetrics.widthPixels / 3, displayMetrics.widthPixels / 3);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(displayMetrics.widthPixels / 3, displayMetrics.widthPixels / 3);
            params2.rightMargin = DensityUtil.dip2px(context, 5);
            ivHorizontalFontLeft.setLayoutParams(params2);
            ivHorizontalFontMid.setLayoutParams(params2);
            ivHorizontalFontRight.setLayoutParams(params);
        }
    }

    /**
     * Carries the id given at bind time, which is the item's shop id, for one image slot. A tap
     * starts CommodityDetailActivity with that id as an int extra under the key shopInfo.shopId.
     * The detail screen must read it under the same key.
     */
    class ItemClickListener implements View.OnClickListener {

        private int commodityId;

        public ItemClickListener(int commodityId) {
            this.commodityId = commodityId;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // The id is wrapped in a Bundle and attached with putExtras, so it arrives as an int
            // extra under this key.
            bundle.putInt("shopInfo.shopId", commodityId);
            Intent intent = new Intent(context, CommodityDetailActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
