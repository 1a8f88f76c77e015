// Stand-in for kchartlib (com.github.zaldavex.kchartlib, a KChartView-style library module; only
// chart/draw/MainDraw.java is in the tree), written from the calls of MainDraw and the quote screen.
package com.github.zaldavex.kchartlib.chart.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.zaldavex.kchartlib.R;
import com.github.zaldavex.kchartlib.chart.impl.IKChartView;
import com.github.zaldavex.kchartlib.utils.ViewUtil;

/**
 * Draws one kind of point: the chart view calls drawTranslated for each visible point (canvas
 * shifted to chart coordinates) and drawText once on the untranslated canvas, and takes the value
 * range from getMaxValue / getMinValue.
 */
public abstract class BaseDraw<T> {
    private final Context mContext;
    /** Body width and line width of a candle, in pixels. */
    protected int mCandleWidth;
    protected int mCandleLineWidth;
    protected Paint redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseDraw(Context context) {
        mContext = context;
        redPaint.setColor(context.getResources().getColor(R.color.priceRed));
        greenPaint.setColor(context.getResources().getColor(R.color.priceGreen));
        mCandleLineWidth = Math.max(2, (int) ViewUtil.Dp2Px(context, 1));
        setCandleWidth((int) ViewUtil.Dp2Px(context, 4));
    }

    public Context getContext() {
        return mContext;
    }

    public void setCandleWidth(int width) {
        mCandleWidth = Math.max(width, mCandleLineWidth);
    }

    public abstract void drawTranslated(T lastPoint, T curPoint, float lastX, float curX, Canvas canvas,
                                        IKChartView view, int position);

    public abstract void drawText(Canvas canvas, IKChartView view, int position, float x, float y);

    public abstract float getMaxValue(T point);

    public abstract float getMinValue(T point);
}
