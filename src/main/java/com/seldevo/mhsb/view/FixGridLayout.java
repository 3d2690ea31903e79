/*
 * Lays out visible children in a grid of equal cells, filling each row left to right. Cell width
 * is the set value or, when unset, a third of the available width. Cell height is the set value
 * or, when unset, equal to the cell width. Measure and layout recompute columns and cell width
 * from the current width with the same helpers, so they agree. Children marked GONE take no cell.
 */
package com.seldevo.mhsb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 固定格子大小的网格布局：子 View 按格子宽高从左到右、从上到下排列
 */
public class FixGridLayout extends ViewGroup {

    private int mCellWidth;
    private int mCellHeight;

    public FixGridLayout(Context context) {
        super(context);
    }

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A value of 0 or less falls back to the computed default. requestLayout applies the change on
     * the next pass.
     */
    public void setmCellWidth(int mCellWidth) {
        this.mCellWidth = mCellWidth;
        requestLayout();
    }

    public void setmCellHeight(int mCellHeight) {
        this.mCellHeight = mCellHeight;
        requestLayout();
    }

    private int cellWidth(int availableWidth) {
        if (mCellWidth > 0) {
            return mCellWidth;
        }
        // For example, 300 px available gives 100 px cells; an unknown width gives 0.
        return availableWidth > 0 ? availableWidth / 3 : 0;
    }

    private int cellHeight(int cellWidth) {
        return mCellHeight > 0 ? mCellHeight : cellWidth;
    }

    /**
     * For example, width 290 and cell 100 give (290 + 50) / 100 = 3 columns, while width 240 gives
     * 2.
     */
    private int columns(int availableWidth, int cellWidth, int visibleCount) {
        if (cellWidth <= 0 || availableWidth <= 0) {
            // Without a usable width, all visible children go in one row, with at least one
            // column.
            return Math.max(1, visibleCount);
        }
        // 四舍五入：可用宽度比 3 个格子略窄时仍排 3 列（格子相应变窄）
        return Math.max(1, (availableWidth + cellWidth / 2) / cellWidth);
    }

    private static int fitCellWidth(int availableWidth, int cellWidth, int columns) {
        // Shrinks cells so the columns fit: 290 / 3 gives 96 px instead of 100. Cells are never
        // widened.
        return availableWidth > 0 ? Math.min(cellWidth, availableWidth / columns) : cellWidth;
    }

    private int visibleCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width is treated as 0, so the helpers' unknown-width fallbacks apply.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? 0
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int cellW = cellWidth(available);
        int cellH = cellHeight(cellW);
        int visible = visibleCount();
        int columns = columns(available, cellW, visible);
        cellW = fitCellWidth(available, cellW, columns);
        int cellWSpec = MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY);
        int cellHSpec = MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Each child is measured at exactly one cell, whatever its own layout params say.
                child.measure(cellWSpec, cellHSpec);
            }
        }
        // Rows round up: 7 children in 3 columns give 3 rows, and 0 children give 0 rows and just
        // the padding height.
        int rows = (visible + columns - 1) / columns;
        // Width spans only the columns in use, so 2 children in 3 columns measure 2 cells wide.
        // With no children it still reserves one cell.
        int width = Math.min(columns, Math.max(visible, 1)) * cellW + getPaddingLeft() + getPaddingRight();
        int height = rows * cellH + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size within an AT_MOST limit and takes the parent's size
        // for EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout works from the width the parent finally assigned, which can differ from the
        // measured one.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int cellW = cellWidth(available);
        int cellH = cellHeight(cellW);
        int columns = columns(available, cellW, visibleCount());
        cellW = fitCellWidth(available, cellW, columns);
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // index counts only visible children, so a GONE child leaves no gap. For example,
            // index 4 in 3 columns lands in row 1, column 1.
            int left = getPaddingLeft() + (index % columns) * cellW;
            int top = getPaddingTop() + (index / columns) * cellH;
            child.layout(left, top, left + cellW, top + cellH);
            index++;
        }
    }
}
