// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float mCircleRadius = 8f;
    private boolean mDrawFilled;
    private int mFillColor = Color.rgb(140, 234, 255);
    private DashPathEffect mHighlightDash;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setCircleRadius(float radius) {
        // Stored in dp as given, unlike the library, which converts the radius to pixels.
        mCircleRadius = radius;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mHighlightDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    @Override
    public DashPathEffect getDashPathEffectHighlight() {
        return mHighlightDash;
    }
}
