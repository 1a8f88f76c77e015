/*
 * Lays out one month page of the calendar in seven equal columns. setData reuses the existing
 * child cells through the adapter, and each click moves the single selected cell and reports it.
 * onMeasure fixes the shared row height that onLayout later uses to place and centre each cell.
 */
package com.belnofen.gold.ui.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One month page of CalendarDateView: lays the CalendarBean cells out in 7 equal columns, one
 * cell view per bean built by the CaledarAdapter (existing children are passed back as
 * convertView when the page is reused). Each cell is centred in its column; a row is as high as
 * the tallest cell plus a small gap. The height ignores the parent's height spec, since the pager
 * takes its own height from this view.
 */
public class CalendarView extends ViewGroup {
    private static final int COLUMNS = 7;

    private List<CalendarBean> data;
    private CaledarAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 means no selected cell; every setData resets it.
     */
    private int selectPosition = -1;
    /**
     * Computed in onMeasure and read by onLayout, so layout depends on a prior measure.
     */
    private int rowHeight;
    private final int rowGap;

    public CalendarView(Context context) {
        super(context);
        // 8 dp in pixels; for example, density 2.0 gives 16 px.
        rowGap = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(CaledarAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<CalendarBean> getData() {
        return data;
    }

    /** Replaces the cells and clears the selection; without an adapter the page stays empty. */
    public void setData(List<CalendarBean> data) {
        this.data = data;
        selectPosition = -1;
        // A null list or a missing adapter gives count 0, so all existing cells are removed below.
        int count = (data == null || adapter == null) ? 0 : data.size();
        for (int i = 0; i < count; i++) {
            // The child at the same index is offered for reuse, so a page of 42 cells reuses all
            // 42 views.
            View convert = i < getChildCount() ? getChildAt(i) : null;
            if (convert != null) {
                // Clears the old selected look, since the selection index is reset above.
                convert.setSelected(false);
            }
            View cell = adapter.getView(convert, this, data.get(i));
            // When the adapter returns a different view, it takes the old view's place at the same
            // index.
            if (cell != convert) {
                if (convert != null) {
                    removeViewAt(i);
                }
                addView(cell, i);
            }
            final int position = i;
            // A new listener is set on every setData, so each cell reports its current position.
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(v, position);
                }
            });
        }
        // Removes leftover cells; for example, 42 old cells with 35 new beans leaves 7 to remove.
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
        requestLayout();
    }

    private void select(View cell, int position) {
        // Checked against the child count, since the previously selected cell may no longer exist.
        if (selectPosition >= 0 && selectPosition < getChildCount()) {
            getChildAt(selectPosition).setSelected(false);
        }
        selectPosition = position;
        cell.setSelected(true);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(cell, position, data.get(position));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a width of 720 with no padding gives 720 / 7 = 102 px per column; the
        // leftover 6 px stay unused.
        int cellWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        // AT_MOST lets a cell be narrower than its column but never wider.
        int cellSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST);
        // Cells choose their own height; the tallest one sets the row height.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(cellSpec, 0, lp.width),
                    getChildMeasureSpec(unspecified, 0, lp.height));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        rowHeight = maxHeight + rowGap;
        // Rounds up, so 42 cells make 6 rows and 36 cells make 6 rows as well.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        // The parent's height spec is ignored, and the width is taken as given.
        setMeasuredDimension(width, rows * rowHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Centres the cell in its column. For example, cell 9 with a 102 px column and an 80
            // px wide cell sits in column 2, row 1, with (102 - 80) / 2 = 11 px on each side.
            int left = getPaddingLeft() + (i % COLUMNS) * cellWidth + (cellWidth - w) / 2;
            int top = getPaddingTop() + (i / COLUMNS) * rowHeight + (rowHeight - h) / 2;
            child.layout(left, top, left + w, top + h);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, CalendarBean bean);
    }
}
