/*
 * Line chart counterpart of MyBarChart, with the same custom axes and per-index x labels. Its
 * detail marker is placed at the top of the content area, on the half opposite the highlighted
 * point, so it does not cover the line near the touch. setMarker must supply the minute data
 * before any highlight can show a marker.
 */
package com.belnofen.gold.ui.quotes.fenshi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Minute price chart: MyXAxis / MyYAxis axes, x labels by minute offset, and a detail marker put at
 * the top on the side away from the highlighted minute.
 */
public class MyLineChart extends LineChart {
    private LeftOrRightMarkerView mMarker;
    private FenShiDataParse mData;

    public MyLineChart(Context context) {
        super(context);
        init();
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Replaces the axes the super constructor created; the getters cast to these custom types.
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

    public void setMarker(LeftOrRightMarkerView marker, FenShiDataParse data) {
        mMarker = marker;
        mData = data;
        setMarkerView(marker);
    }

    /**
     * Extra space above the chart, in dp.
     */
    public void setViewPortTopOffsets(float offset) {
        // Passed straight to the base chart's extra top offset, which takes space from the top of
        // the chart's content.
        setExtraTopOffset(offset);
    }

    @Override
    protected void drawMarker(Canvas c, Highlight h, Entry e, float x, float y) {
        int index = h.getXIndex();
        // Nothing is drawn without data, when the index is past the end of the list, or when it
        // points at a missing minute.
        if (mData == null || index >= mData.getDatas().size() || mData.getDatas().get(index) == null) {
            return;
        }
        mMarker.setData(mData.getDatas().get(index));
        MarkerView marker = prepareMarker(e, h);
        RectF r = getContentRect();
        // A touch right of the centre puts the marker flush with the left edge; any other touch
        // puts its right side on the right edge. With content from 0 to 400 and x = 300, it is
        // drawn at left 0, top of content.
        drawMarkerView(c, marker, x > r.centerX() ? r.left : r.right - marker.getWidth(), r.top);
    }

    @Override
    protected void drawXLabels(Canvas c, float y) {
        SparseArray<String> labels = getXAxis().getXLabels();
        if (labels == null) {
            super.drawXLabels(c, y);
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            // keyAt is the x index each label belongs to.
            drawXLabel(c, labels.valueAt(i), labels.keyAt(i), y);
        }
    }
}
