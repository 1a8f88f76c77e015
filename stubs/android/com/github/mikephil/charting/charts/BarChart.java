// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/** Draws each entry as a bar from the bottom of the content area, coloured by entry index. */
public class BarChart extends BarLineChartBase<BarDataSet> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas c) {
        RectF r = getContentRect();
        float half = r.width() / Math.max(1, mData.getXVals().length) * 0.35f;
        for (BarDataSet set : mData.getDataSets()) {
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                if (!Float.isNaN(e.getVal())) {
                    float x = getPixelX(e.getXIndex());
                    // Bars rise from the bottom of the content area in this stub, unlike
                    // MPAndroidChart, which draws each bar from the value zero.
                    c.drawRect(x - half, getPixelY(e.getVal(), set.getAxisDependency()), x + half, r.bottom,
                            paint(set.getColor(i), 0, Paint.Style.FILL));
                }
            }
        }
    }
}
