// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Draws each data set as a polyline (broken at NaN values), optionally filled down to the bottom. */
public class LineChart extends BarLineChartBase<ILineDataSet> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas c) {
        RectF r = getContentRect();
        for (ILineDataSet set : mData.getDataSets()) {
            Path line = new Path(), fill = new Path();
            boolean open = false;
            float lastX = 0;
            for (Entry e : set.getEntries()) {
                if (Float.isNaN(e.getVal())) {
                    if (open) {
                        fill.lineTo(lastX, r.bottom);
                        fill.close();
                    }
                    open = false;
                    continue;
                }
                float x = getPixelX(e.getXIndex()), y = getPixelY(e.getVal(), set.getAxisDependency());
                if (open) {
                    line.lineTo(x, y);
                    fill.lineTo(x, y);
                } else {
                    line.moveTo(x, y);
                    fill.moveTo(x, r.bottom);
                    fill.lineTo(x, y);
                }
                lastX = x;
                open = true;
            }
            if (open) {
                fill.lineTo(lastX, r.bottom);
                fill.close();
            }
            if (set.isDrawFilledEnabled()) {
                c.drawPath(fill, paint(set.getFillColor(), 0, Paint.Style.FILL));
            }
            // No circles are drawn at the entries, unlike MPAndroidChart, which draws them by
            // default.
            c.drawPath(line, paint(set.getColor(0), 1f, Paint.Style.STROKE));
        }
    }

    /** A cross through the highlighted value, dashed when the data set asks for it. */
    @Override
    protected void drawHighlight(Canvas c, ILineDataSet set, float x, float y) {
        RectF r = getContentRect();
        Paint p = paint(set.getHighLightColor(), 1f, Paint.Style.STROKE);
        p.setPathEffect(set.getDashPathEffectHighlight());
        c.drawLine(x, r.top, x, r.bottom, p);
        c.drawLine(r.left, y, r.right, y, p);
    }
}
