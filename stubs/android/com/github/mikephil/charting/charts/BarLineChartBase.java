// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Base of LineChart and BarChart: a plain view that holds the data, axes, marker, listeners and
 * offsets, draws axes, data, highlights and the marker in onDraw, and turns touches into
 * highlights (reported to OnChartValueSelectedListener) and gesture callbacks. Each x value is one
 * slot of equal width; no zooming or panning.
 */
public abstract class BarLineChartBase<D extends IDataSet> extends View {
    protected ChartData<D> mData;
    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The legend is stored and returned but never drawn, unlike MPAndroidChart, which draws it by
     * default.
     */
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPort = new ViewPortHandler();
    private final GestureDetector mDetector;
    private String mDescription = "Description";
    private String mNoDataText = "No chart data available.";
    private boolean mDrawBorders;
    private float mBorderWidth = 1f;
    private int mBorderColor = Color.BLACK;
    private boolean mScaleEnabled = true;
    /** Pixels left, top, right, bottom; null means computed from labels plus the extra offsets. */
    private float[] mCustomOffsets;
    private float mExtraLeft, mExtraTop, mExtraRight;
    private MarkerView mMarker;
    private Highlight[] mHighlights;
    private OnChartValueSelectedListener mSelectionListener;
    private OnChartGestureListener mGestureListener;
    private ChartGesture mLastGesture = ChartGesture.NONE;
    private boolean mLongPressed;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(Utils.convertDpToPixel(10f));
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mLastGesture = ChartGesture.SINGLE_TAP;
                selectAt(e.getX());
                if (mGestureListener != null) {
                    mGestureListener.onChartSingleTapped(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mLastGesture = ChartGesture.DOUBLE_TAP;
                if (mGestureListener != null) {
                    mGestureListener.onChartDoubleTapped(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mLongPressed = true;
                mLastGesture = ChartGesture.LONG_PRESS;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                selectAt(e.getX());
                if (mGestureListener != null) {
                    mGestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                mLastGesture = ChartGesture.DRAG;
                if (mGestureListener != null) {
                    mGestureListener.onChartTranslate(e2, -dx, -dy);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                mLastGesture = ChartGesture.FLING;
                if (mGestureListener != null) {
                    mGestureListener.onChartFling(e1, e2, vx, vy);
                }
                return true;
            }
        });
    }

    public void setData(ChartData<D> data) {
        mData = data;
        mHighlights = null;
        invalidate();
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** In dp. */
    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    /**
     * Nothing reads this flag. In MPAndroidChart it turns pinch zooming on or off. This chart
     * never zooms or pans, and a double tap is only reported to the gesture listener rather than
     * zooming in.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setMarkerView(MarkerView marker) {
        mMarker = marker;
    }

    /** Highlights without calling the selection listener; null clears. */
    public void highlightValue(Highlight highlight) {
        highlightValues(highlight == null ? null : new Highlight[]{highlight});
    }

    public void highlightValues(Highlight[] highlights) {
        mHighlights = highlights;
        invalidate();
    }

    /** In pixels; replaces the computed offsets. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    /** In dp, added to the computed offsets. */
    public void setExtraLeftOffset(float offset) {
        mExtraLeft = offset;
        invalidate();
    }

    public void setExtraRightOffset(float offset) {
        mExtraRight = offset;
        invalidate();
    }

    public void setExtraTopOffset(float offset) {
        mExtraTop = offset;
        invalidate();
    }

    public ViewPortHandler getViewPortHandler() {
        calcOffsets();
        return mViewPort;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    protected RectF getContentRect() {
        return mViewPort.getContentRect();
    }

    /** Centre of the slot of an x index. */
    protected float getPixelX(int xIndex) {
        RectF r = getContentRect();
        return r.left + (xIndex + 0.5f) * r.width() / Math.max(1, mData.getXVals().length);
    }

    protected float getPixelY(float value, YAxis.AxisDependency dependency) {
        YAxis a = dependency == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
        RectF r = getContentRect();
        float min = a.getAxisMinimum();
        return r.bottom - (value - min) / (a.getAxisMaximum() - min) * r.height();
    }

    /** The shared paint, reset to a colour, a stroke width in dp and a style. */
    protected Paint paint(int color, float widthDp, Paint.Style style) {
        mPaint.setColor(color);
        mPaint.setStrokeWidth(Utils.convertDpToPixel(widthDp));
        mPaint.setStyle(style);
        mPaint.setPathEffect(null);
        return mPaint;
    }

    protected abstract void drawData(Canvas canvas);

    private void calcOffsets() {
        calcAxis(mAxisLeft, YAxis.AxisDependency.LEFT);
        calcAxis(mAxisRight, YAxis.AxisDependency.RIGHT);
        float[] o = mCustomOffsets;
        if (o == null) {
            float text = mPaint.getFontSpacing() + Utils.convertDpToPixel(4f);
            boolean labels = mXAxis.isDrawLabelsEnabled();
            boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            o = new float[]{Utils.convertDpToPixel(mExtraLeft) + outsideWidth(mAxisLeft),
                    Utils.convertDpToPixel(mExtraTop) + (labels && !bottom ? text : 0),
                    Utils.convertDpToPixel(mExtraRight) + outsideWidth(mAxisRight),
                    labels && bottom ? text : 0};
        }
        mViewPort.set(getWidth(), getHeight(), o[0], o[1], o[2], o[3]);
    }

    private float outsideWidth(YAxis axis) {
        if (mData == null || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0;
        }
        return mPaint.measureText(axis.getFormattedValue(axis.getAxisMaximum())) + Utils.convertDpToPixel(4f);
    }

    private void calcAxis(YAxis axis, YAxis.AxisDependency dependency) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        if (mData != null) {
            for (D set : mData.getDataSets()) {
                if (set.getAxisDependency() != dependency) {
                    continue;
                }
                for (Entry e : set.getEntries()) {
                    if (!Float.isNaN(e.getVal())) {
                        min = Math.min(min, e.getVal());
                        max = Math.max(max, e.getVal());
                    }
                }
            }
        }
        if (min > max) {
            min = 0;
            max = 0;
        }
        axis.calculate(min, max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                Paint p = paint(Color.rgb(247, 189, 51), 0, Paint.Style.FILL);
                canvas.drawText(mNoDataText, (getWidth() - p.measureText(mNoDataText)) / 2, getHeight() / 2f, p);
            }
            return;
        }
        calcOffsets();
        RectF r = getContentRect();
        drawYAxis(canvas, mAxisLeft, true, false);
        drawYAxis(canvas, mAxisRight, false, false);
        canvas.save();
        canvas.clipRect(r);
        drawData(canvas);
        canvas.restore();
        drawYAxis(canvas, mAxisLeft, true, true);
        drawYAxis(canvas, mAxisRight, false, true);
        drawXAxis(canvas);
        if (mDrawBorders) {
            canvas.drawRect(r, paint(mBorderColor, mBorderWidth, Paint.Style.STROKE));
        }
        if (!TextUtils.isEmpty(mDescription)) {
            Paint p = paint(Color.BLACK, 0, Paint.Style.FILL);
            canvas.drawText(mDescription, r.right - p.measureText(mDescription), r.bottom - p.descent(), p);
        }
        drawHighlights(canvas);
    }

    /** First pass: limit and grid lines under the data; second pass: axis line and labels. */
    private void drawYAxis(Canvas c, YAxis a, boolean left, boolean labels) {
        RectF r = getContentRect();
        YAxis.AxisDependency dep = left ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT;
        int n = a.isShowOnlyMinMaxEnabled() ? 2 : a.getLabelCount();
        float min = a.getAxisMinimum(), step = (a.getAxisMaximum() - min) / (n - 1);
        if (!labels) {
            for (LimitLine l : a.getLimitLines()) {
                float y = getPixelY(l.getLimit(), dep);
                Paint p = paint(l.getLineColor(), l.getLineWidth(), Paint.Style.STROKE);
                p.setPathEffect(l.getDashPathEffect());
                c.drawLine(r.left, y, r.right, y, p);
            }
            for (int i = 0; a.isDrawGridLinesEnabled() && i < n; i++) {
                float y = getPixelY(min + step * i, dep);
                c.drawLine(r.left, y, r.right, y, paint(a.getGridColor(), 1f, Paint.Style.STROKE));
            }
            return;
        }
        if (a.isDrawAxisLineEnabled()) {
            float x = left ? r.left : r.right;
            c.drawLine(x, r.top, x, r.bottom, paint(a.getAxisLineColor(), a.getAxisLineWidth(), Paint.Style.STROKE));
        }
        if (!a.isDrawLabelsEnabled()) {
            return;
        }
        Paint p = paint(a.getTextColor(), 0, Paint.Style.FILL);
        Paint.FontMetrics fm = p.getFontMetrics();
        float pad = Utils.convertDpToPixel(2f);
        boolean inside = a.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        for (int i = 0; i < n; i++) {
            String s = a.getFormattedValue(min + step * i);
            float w = p.measureText(s);
            float x = left ? (inside ? r.left + pad : r.left - pad - w) : (inside ? r.right - pad - w : r.right + pad);
            float y = getPixelY(min + step * i, dep) - (fm.ascent + fm.descent) / 2;
            c.drawText(s, x, Math.max(r.top - fm.ascent, Math.min(r.bottom - fm.descent, y)), p);
        }
    }

    /**
     * Vertical grid lines are never drawn here, even when the x axis enables them, unlike
     * MPAndroidChart.
     */
    private void drawXAxis(Canvas c) {
        RectF r = getContentRect();
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (mXAxis.isDrawAxisLineEnabled()) {
            float y = bottom ? r.bottom : r.top;
            c.drawLine(r.left, y, r.right, y, paint(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth(), Paint.Style.STROKE));
        }
        if (mXAxis.isDrawLabelsEnabled()) {
            Paint p = paint(mXAxis.getTextColor(), 0, Paint.Style.FILL);
            float pad = Utils.convertDpToPixel(2f);
            drawXLabels(c, bottom ? r.bottom + pad - p.ascent() : r.top - pad - p.descent());
        }
    }

    /** Draws the non-null x values at their slots, baseline y. */
    protected void drawXLabels(Canvas c, float y) {
        // Every non-null label is drawn. MPAndroidChart instead skips labels at a computed
        // interval so that they do not overlap.
        String[] xVals = mData.getXVals();
        for (int i = 0; i < xVals.length; i++) {
            if (xVals[i] != null) {
                drawXLabel(c, xVals[i], i, y);
            }
        }
    }

    /** A label centred on its slot, kept inside the view. */
    protected void drawXLabel(Canvas c, String label, int xIndex, float y) {
        float w = mPaint.measureText(label);
        c.drawText(label, Math.max(0, Math.min(getWidth() - w, getPixelX(xIndex) - w / 2)), y, mPaint);
    }

    private void drawHighlights(Canvas c) {
        if (mHighlights == null) {
            return;
        }
        for (Highlight h : mHighlights) {
            if (h == null || h.getDataSetIndex() >= mData.getDataSets().size()) {
                continue;
            }
            D set = mData.getDataSets().get(h.getDataSetIndex());
            Entry e = entryFor(set, h.getXIndex());
            if (e == null || !set.isHighlightEnabled()) {
                continue;
            }
            float x = getPixelX(e.getXIndex()), y = getPixelY(e.getVal(), set.getAxisDependency());
            drawHighlight(c, set, x, y);
            if (mMarker != null) {
                drawMarker(c, h, e, x, y);
            }
        }
    }

    /** A vertical line through the highlighted slot. */
    protected void drawHighlight(Canvas c, D set, float x, float y) {
        RectF r = getContentRect();
        c.drawLine(x, r.top, x, r.bottom, paint(set.getHighLightColor(), 1f, Paint.Style.STROKE));
    }

    protected void drawMarker(Canvas c, Highlight h, Entry e, float x, float y) {
        MarkerView m = prepareMarker(e, h);
        drawMarkerView(c, m, x + m.getXOffset(x), y + m.getYOffset(y));
    }

    /** Refreshes the marker for the entry and lays it out at its wrapped size. */
    protected MarkerView prepareMarker(Entry e, Highlight h) {
        mMarker.refreshContent(e, h);
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mMarker.measure(spec, spec);
        mMarker.layout(0, 0, mMarker.getMeasuredWidth(), mMarker.getMeasuredHeight());
        return mMarker;
    }

    protected void drawMarkerView(Canvas c, MarkerView marker, float x, float y) {
        c.save();
        c.translate(x, y);
        marker.draw(c);
        c.restore();
    }

    /** The entry at an x index, or null when missing or NaN. */
    private Entry entryFor(IDataSet set, int xIndex) {
        for (Entry e : set.getEntries()) {
            if (e.getXIndex() == xIndex) {
                return Float.isNaN(e.getVal()) ? null : e;
            }
        }
        return null;
    }

    /** Highlights the first highlightable data set at the touched slot and tells the listener. */
    private void selectAt(float x) {
        RectF r = getContentRect();
        int count = Math.max(1, mData.getXVals().length);
        int xIndex = Math.max(0, Math.min(count - 1, (int) ((x - r.left) / r.width() * count)));
        List<D> sets = mData.getDataSets();
        Highlight h = null;
        Entry e = null;
        for (int i = 0; i < sets.size() && h == null; i++) {
            e = sets.get(i).isHighlightEnabled() ? entryFor(sets.get(i), xIndex) : null;
            h = e == null ? null : new Highlight(xIndex, i);
        }
        highlightValue(h);
        if (mSelectionListener != null) {
            if (h == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, h.getDataSetIndex(), h);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mLastGesture = ChartGesture.NONE;
            mLongPressed = false;
            if (mGestureListener != null) {
                mGestureListener.onChartGestureStart(event, mLastGesture);
            }
        } else if (action == MotionEvent.ACTION_MOVE && mLongPressed) {
            selectAt(event.getX());
        }
        mDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLongPressed = false;
            if (mGestureListener != null) {
                mGestureListener.onChartGestureEnd(event, mLastGesture);
            }
        }
        return true;
    }
}
