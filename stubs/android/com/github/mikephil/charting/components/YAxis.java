// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** A value axis: its range (set, or taken from the data), labels and limit lines. */
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency mDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mShowOnlyMinMax;
    private int mLabelCount = 6;
    private YAxisValueFormatter mFormatter;
    private float mCustomMin = Float.NaN, mCustomMax = Float.NaN;
    private float mMin, mMax = 1f;
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        mDependency = position;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    public void setShowOnlyMinMax(boolean enabled) {
        mShowOnlyMinMax = enabled;
    }

    public boolean isShowOnlyMinMaxEnabled() {
        return mShowOnlyMinMax;
    }

    /** Labels are always spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        // Ignores force and has no upper bound; the library caps the count at 25 and spaces labels
        // evenly only when forced.
        mLabelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mFormatter = formatter;
    }

    public String getFormattedValue(float value) {
        return mFormatter != null ? mFormatter.getFormattedValue(value, this)
                : new DecimalFormat("#0.##").format(value);
    }

    public void setAxisMinValue(float min) {
        mCustomMin = min;
    }

    public void setAxisMaxValue(float max) {
        mCustomMax = max;
    }

    /** Sets the range from the data unless a minimum or maximum was set; keeps it non-empty. */
    public void calculate(float dataMin, float dataMax) {
        // Adds no space around the data range, unlike the library, whose y axis by default leaves
        // 10% above and below.
        mMin = Float.isNaN(mCustomMin) ? dataMin : mCustomMin;
        mMax = Float.isNaN(mCustomMax) ? dataMax : mCustomMax;
        if (mMax == mMin) {
            mMax += 1f;
        }
    }

    public float getAxisMinimum() {
        return mMin;
    }

    public float getAxisMaximum() {
        return mMax;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }
}
