// Stand-in for WheelPicker (com.aigestudio.wheelpicker): a vertical wheel of items, dragged and snapped to one.
package com.aigestudio.wheelpicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Five rows are visible; the middle one, between the two lines, is the current item. */
public class WheelPicker extends View {
    /**
     * Fixed at five rows here, while WheelPicker reads the visible count from its wheel
     * attributes. No attribute in attrs is read by this stub.
     */
    private static final int VISIBLE = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mItemHeight;
    private List<?> mData = new ArrayList<>();
    private int mCurrent;
    private float mScrollY, mLastY;
    private ValueAnimator mSnap;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = mPaint.getTextSize() * 2.2f;
    }

    public void setData(List data) {
        mData = data == null ? new ArrayList<>() : data;
        // The position is always reset to 0 here, and setting new data scrolls back to the first
        // item.
        mCurrent = 0;
        mScrollY = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItemPosition() {
        return mCurrent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (mItemHeight * VISIBLE), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mPaint);
        float baseline = (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < mData.size(); i++) {
            float y = centerY + i * mItemHeight - mScrollY;
            float distance = Math.abs(y - centerY) / mItemHeight;
            if (distance > VISIBLE / 2f + 1) {
                continue;
            }
            mPaint.setColor(distance < 0.5f ? 0xFF333333 : 0xFF999999);
            mPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (VISIBLE / 2f + 1))));
            canvas.drawText(String.valueOf(mData.get(i)), centerX, y - baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mSnap != null) {
                    mSnap.cancel();
                }
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollY += mLastY - event.getY();
                mLastY = event.getY();
                mScrollY = Math.max(0, Math.min(mScrollY, (mData.size() - 1) * mItemHeight));
                invalidate();
                return true;
            // Release snaps to the nearest row without any fling. The real WheelPicker flings with
            // the release speed and reports the selection to an OnItemSelectedListener, which this
            // stub lacks.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCurrent = Math.round(mScrollY / mItemHeight);
                mSnap = ValueAnimator.ofFloat(mScrollY, mCurrent * mItemHeight).setDuration(150);
                mSnap.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mScrollY = (Float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                mSnap.start();
                return true;
            default:
                return true;
        }
    }
}
