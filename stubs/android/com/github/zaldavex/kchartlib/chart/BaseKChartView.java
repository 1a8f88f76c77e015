// Stand-in for kchartlib (com.github.zaldavex.kchartlib, a KChartView-style library module; only
// chart/draw/MainDraw.java is in the tree), written from the calls of MainDraw and the quote screen.
package com.github.zaldavex.kchartlib.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.zaldavex.kchartlib.R;
import com.github.zaldavex.kchartlib.chart.EntityImpl.CandleImpl;
import com.github.zaldavex.kchartlib.chart.EntityImpl.KLineImpl;
import com.github.zaldavex.kchartlib.chart.draw.BaseDraw;
import com.github.zaldavex.kchartlib.chart.formatter.DateFormatter;
import com.github.zaldavex.kchartlib.chart.impl.IKChartView;
import com.github.zaldavex.kchartlib.utils.ViewUtil;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * A scrollable candle chart. The adapter's points sit one point width apart with the newest at the
 * right edge; the main draw paints them over a grid, with the visible price range and dates. A drag
 * scrolls; a tap or a long press (then moving) selects a point, reported to the
 * OnSelectedChangedListener, and during a long press the draw shows its selection box.
 */
public class BaseKChartView extends View implements IKChartView {
    private BaseKChartAdapter mAdapter;
    private BaseDraw<CandleImpl> mMainDraw;
    private DateFormatter mDateTimeFormatter;
    private OnSelectedChangedListener mListener;
    private int mGridRows = 4, mGridColumns = 4;
    private float mOverScrollRange;
    private float mPointWidth;
    /** Pixels scrolled back from the newest point. */
    private float mScroll;
    private float mMainMax = 1f, mMainMin;
    private final RectF mMainRect = new RectF();
    private boolean mLongPress;
    private int mSelectedIndex = -1;
    /** Share of the visible points drawn, run from 0 to 1 by startAnimation. */
    private float mAnimation = 1f;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();
    private final GestureDetector mDetector;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mScroll = 0;
            mSelectedIndex = -1;
            invalidate();
        }
    };

    public BaseKChartView(Context context) {
        this(context, null);
    }

    public BaseKChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(getResources().getColor(R.color.chart_text));
        mTextPaint.setTextSize(getResources().getDimension(R.dimen.chart_text_size));
        mGridPaint.setColor(getResources().getColor(R.color.chart_text));
        mGridPaint.setAlpha(80);
        mPointWidth = ViewUtil.Dp2Px(context, 6);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                select(e.getX());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mLongPress = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                select(e.getX());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (Math.abs(dx) > Math.abs(dy) && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float max = Math.max(0, getCount() * mPointWidth - getWidth()) + mOverScrollRange;
                mScroll = Math.max(-mOverScrollRange, Math.min(max, mScroll - dx));
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(BaseKChartAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        mObserver.onChanged();
    }

    @Override
    public BaseKChartAdapter getAdapter() {
        return mAdapter;
    }

    public void setMainDraw(BaseDraw<CandleImpl> draw) {
        mMainDraw = draw;
        setPointWidth(mPointWidth);
    }

    /** Spacing of the points; candles take 70% of it. */
    protected void setPointWidth(float width) {
        mPointWidth = width;
        if (mMainDraw != null) {
            mMainDraw.setCandleWidth((int) (width * 0.7f));
        }
        invalidate();
    }

    public void setDateTimeFormatter(DateFormatter formatter) {
        mDateTimeFormatter = formatter;
    }

    @Override
    public String formatDateTime(Date date) {
        return mDateTimeFormatter != null ? mDateTimeFormatter.format(date) : String.valueOf(date);
    }

    public void setGridRows(int rows) {
        mGridRows = Math.max(1, rows);
        invalidate();
    }

    public void setGridColumns(int columns) {
        mGridColumns = Math.max(1, columns);
        invalidate();
    }

    /** How far, in pixels, the chart may be dragged past its first or last point. */
    public void setOverScrollRange(float range) {
        mOverScrollRange = range;
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        mListener = listener;
    }

    /** Shows the newest points and reveals the visible candles from left to right. */
    public void startAnimation() {
        mScroll = 0;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimation = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private float getTranslate() {
        return Math.min(0, getWidth() - getCount() * mPointWidth) + mScroll;
    }

    private int indexAt(float screenX) {
        return Math.max(0, Math.min(getCount() - 1, (int) ((screenX - getTranslate()) / mPointWidth)));
    }

    private void select(float screenX) {
        if (getCount() == 0) {
            return;
        }
        int index = indexAt(screenX);
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            if (mListener != null) {
                mListener.onSelectedChanged(this, getItem(index), index);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && mLongPress) {
            select(event.getX());
        }
        mDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLongPress = false;
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float pad = ViewUtil.Dp2Px(getContext(), 4);
        mMainRect.set(0, pad, getWidth(), getHeight() - (fm.descent - fm.ascent) - 2 * pad);
        for (int i = 0; i <= mGridRows; i++) {
            float y = mMainRect.top + mMainRect.height() * i / mGridRows;
            canvas.drawLine(0, y, getWidth(), y, mGridPaint);
        }
        for (int i = 0; i <= mGridColumns; i++) {
            float x = (getWidth() - 1) * i / (float) mGridColumns;
            canvas.drawLine(x, 0, x, mMainRect.bottom, mGridPaint);
        }
        int count = getCount();
        if (mMainDraw == null || count == 0) {
            return;
        }
        float translate = getTranslate();
        int start = Math.max(0, (int) (-translate / mPointWidth));
        int stop = Math.min(count - 1, (int) ((getWidth() - translate) / mPointWidth));
        stop = start + (int) ((stop - start) * mAnimation);
        mMainMax = -Float.MAX_VALUE;
        mMainMin = Float.MAX_VALUE;
        for (int i = start; i <= stop; i++) {
            mMainMax = Math.max(mMainMax, mMainDraw.getMaxValue((CandleImpl) getItem(i)));
            mMainMin = Math.min(mMainMin, mMainDraw.getMinValue((CandleImpl) getItem(i)));
        }
        if (mMainMax <= mMainMin) {
            mMainMax = mMainMin + 1;
        }
        canvas.save();
        canvas.translate(translate, 0);
        for (int i = start; i <= stop; i++) {
            mMainDraw.drawTranslated(i == 0 ? null : (CandleImpl) getItem(i - 1), (CandleImpl) getItem(i),
                    getX(i - 1), getX(i), canvas, this, i);
        }
        canvas.restore();

        Object first = getItem(start);
        DecimalFormat format = new DecimalFormat(first instanceof KLineImpl ? ((KLineImpl) first).getFormat() : "#0.00");
        String max = format.format(mMainMax), min = format.format(mMainMin);
        canvas.drawText(max, getWidth() - mTextPaint.measureText(max) - pad, mMainRect.top - fm.ascent, mTextPaint);
        canvas.drawText(min, getWidth() - mTextPaint.measureText(min) - pad, mMainRect.bottom - fm.descent, mTextPaint);
        for (int i = 0; i <= mGridColumns; i++) {
            float x = getWidth() * i / (float) mGridColumns;
            String date = formatDateTime(mAdapter.getDate(indexAt(x)));
            float w = mTextPaint.measureText(date);
            canvas.drawText(date, Math.max(0, Math.min(getWidth() - w, x - w / 2)), getHeight() - pad - fm.descent, mTextPaint);
        }
        if (mLongPress && mSelectedIndex >= 0 && mSelectedIndex < count) {
            float x = translateXtoX(getX(mSelectedIndex));
            float y = getMainY(((CandleImpl) getItem(mSelectedIndex)).getClosePrice());
            canvas.drawLine(x, mMainRect.top, x, mMainRect.bottom, mTextPaint);
            canvas.drawLine(0, y, getWidth(), y, mTextPaint);
            mMainDraw.drawText(canvas, this, mSelectedIndex, x, y);
        }
    }

    @Override
    public float getMainY(float value) {
        return mMainRect.top + (mMainMax - value) / (mMainMax - mMainMin) * mMainRect.height();
    }

    @Override
    public boolean isLongPress() {
        return mLongPress;
    }

    @Override
    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public float translateXtoX(float x) {
        return x + getTranslate();
    }

    @Override
    public float getX(int position) {
        return position * mPointWidth + mPointWidth / 2;
    }

    @Override
    public int getChartWidth() {
        return getWidth();
    }
}
