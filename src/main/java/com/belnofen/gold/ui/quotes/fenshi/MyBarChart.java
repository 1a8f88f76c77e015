/*
 * Swaps in its own axis types at construction and narrows the axis getters to them, so callers can
 * set per-index x labels without casts. setMarker wires the marker and keeps the minute data.
 * drawMarker looks up the highlighted index in that data, hands the minute to the marker and draws
 * the marker along the bottom edge. drawXLabels draws only the labels the custom x axis holds.
 */
package com.belnofen.gold.ui.quotes.fenshi;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Minute volume chart: MyXAxis / MyYAxis axes, x labels by minute offset, and the time of the
 * highlighted minute at the bottom edge.
 */
public class MyBarChart extends BarChart {
    private MyBottomMarkerView mMarker;
    private FenShiDataParse mData;

    public MyBarChart(Context context) {
        super(context);
        init();
    }

    public MyBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs after the super constructor, so it replaces the axes the base chart created. The
     * narrowing casts in the getters depend on these custom types.
     */
    private void init() {
        mXAxis = new MyXAxis();
        mAxisLeft = new MyYAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new MyYAxis(YAxis.AxisDependency.RIGHT);
    }

    @Override
    public MyXAxis getXAxis() {
        return (MyXAxis) mXAxis;
    }

    @Override
    public MyYAxis getAxisLeft() {
        return (MyYAxis) mAxisLeft;
    }

    @Override
    public MyYAxis getAxisRight() {
        return (MyYAxis) mAxisRight;
    }

    public void setMarker(MyBottomMarkerView marker, FenShiDataParse data) {
        mMarker = marker;
        mData = data;
        setMarkerView(marker);
    }

    @Override
    protected void drawMarker(Canvas c, Highlight h, Entry e, float x, float y) {
        int index = h.getXIndex();
        // Nothing is drawn without data, when the highlighted index is past the end of the list,
        // or when it points at a missing minute.
        if (mData == null || index >= mData.getDatas().size() || mData.getDatas().get(index) == null) {
            return;
        }
        mMarker.setData(mData.getDatas().get(index));
        MarkerView marker = prepareMarker(e, h);
        // Centred on x through the marker's offset, then clamped inside the chart's width. With a
        // 100 px marker at x = 30, the left edge would be 30 - 50 = -20, so it is pulled to 0.
        float left = Math.max(0, Math.min(getWidth() - marker.getWidth(), x + marker.getXOffset(x)));
        drawMarkerView(c, marker, left, getHeight() - marker.getHeight());
    }

    @Override
    protected void drawXLabels(Canvas c, float y) {
        SparseArray<String> labels = getXAxis().getXLabels();
        if (labels == null) {
            super.drawXLabels(c, y);
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            // keyAt is the x index the label belongs to, so only the minutes that have an entry
            // get a label.
            drawXLabel(c, labels.valueAt(i), labels.keyAt(i), y);
        }
    }
}
