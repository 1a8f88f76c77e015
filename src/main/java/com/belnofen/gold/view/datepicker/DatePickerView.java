/*
 * Scrolling wheel that draws a list of strings around a selected index and a pixel offset. setData
 * and setSelected reset the offset. Touch moves go through drag, which shifts the offset and moves
 * the selection one item at a time. Releasing starts settle, which animates the offset back to
 * zero and then reports the selection. Drawing reads only mSelected, mOffset and isLoop, so each
 * change just needs an invalidate.
 */
package com.belnofen.gold.view.datepicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：选中项在中间，上下各显示两项，越远越小越淡
 * Dragging moves the wheel; on release it settles on the nearest item and reports it through
 * onSelectListener. With loop on, the list wraps around at both ends.
 */
public class DatePickerView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> mDataList = new ArrayList<>();
    private int mSelected;
    /** Distance in px the wheel is dragged from the selected item's rest position. */
    private float mOffset;
    private float mLastY;
    private boolean isLoop = true;
    private onSelectListener mSelectListener;
    private ValueAnimator mSettleAnimator;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface onSelectListener {
        void onSelect(String text);
    }

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xFF333333);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /**
     * The list is copied, so the caller may reuse its own list. The first item is selected.
     */
    public void setData(List<String> datas) {
        mDataList.clear();
        if (datas != null) {
            mDataList.addAll(datas);
        }
        mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        if (selected >= 0 && selected < mDataList.size()) {
            mSelected = selected;
            mOffset = 0;
            invalidate();
        }
    }

    /**
     * Selects the first item equal to the text; an unknown text changes nothing.
     */
    public void setSelected(String text) {
        setSelected(mDataList.indexOf(text));
    }

    private float itemHeight() {
        // Example: a 250px tall view gives 50px rows, with the selected row centred at 125.
        return getHeight() / (float) VISIBLE_ITEMS;
    }

    /** Index step away from the selected item, or -1 when there is none there. */
    private int indexAt(int step) {
        int size = mDataList.size();
        int index = mSelected + step;
        if (isLoop && size > 0) {
            // The double modulo keeps negative steps in range. Example: with 7 items, index -2
            // becomes 5 and index 8 becomes 1.
            return ((index % size) + size) % size;
        }
        return index >= 0 && index < size ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float maxSize = itemHeight * 0.55f;
        float centerY = getHeight() / 2f;
        // One more row than the two visible on each side, so a row that is partly scrolled in at
        // the edge is also drawn. The steps run from -3 to 3.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int step = -half; step <= half; step++) {
            int index = indexAt(step);
            // Example: with 5 looping items, steps -2 to 2 already show all five, and step 3 would
            // repeat one of them, so the check 3*2 >= 6 skips it.
            if (index < 0 || (isLoop && Math.abs(step) * 2 >= mDataList.size() + 1)) {
                // Off the list, or a wrapped copy of an item already drawn on the other side.
                continue;
            }
            float distance = step * itemHeight + mOffset;
            // Scale falls from 1 at the centre to 0 half a row beyond the edge. Example: on a
            // 250px view, the next row gives 1 - 50/150, about 0.67, so its text is drawn at about
            // 0.87 of full size with alpha at 0.75.
            float scale = Math.max(0f, 1f - Math.abs(distance) / (centerY + itemHeight / 2f));
            mPaint.setTextSize(maxSize * (0.6f + 0.4f * scale));
            mPaint.setAlpha((int) (255 * (0.25f + 0.75f * scale)));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs on the row position
            // instead of sitting their baseline on it.
            float baseline = centerY + distance - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mDataList.get(index), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mSettleAnimator != null) {
                    // Finishes a running settle first, so its item is reported.
                    mSettleAnimator.end();
                }
                // Stops scrolling parents from taking over the drag once the wheel has received
                // the down event.
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                drag(event.getY() - mLastY);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        // Consuming every event while the wheel has data keeps the later move and up events coming
        // to this view.
        return true;
    }

    private void drag(float dy) {
        float itemHeight = itemHeight();
        mOffset += dy;
        // Dragging down by more than half an item brings the previous item to the middle.
        while (mOffset > itemHeight / 2f && indexAt(-1) >= 0) {
            mSelected = indexAt(-1);
            // Example: with 50px rows, a 60px drag down selects the previous item and leaves an
            // offset of 10.
            mOffset -= itemHeight;
        }
        while (mOffset < -itemHeight / 2f && indexAt(1) >= 0) {
            mSelected = indexAt(1);
            mOffset += itemHeight;
        }
        // At a fixed end the wheel stops half an item past the last entry.
        mOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, mOffset));
        invalidate();
    }

    private void settle() {
        // Starts from wherever the drag left the offset, which is at most half a row either way,
        // and ends at the rest position.
        mSettleAnimator = ValueAnimator.ofFloat(mOffset, 0f);
        mSettleAnimator.setDuration(150);
        mSettleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSettleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Pinned to 0 even when a new touch calls end() and cuts the animation short.
                mOffset = 0;
                if (mSelectListener != null && mSelected < mDataList.size()) {
                    mSelectListener.onSelect(mDataList.get(mSelected));
                }
            }
        });
        mSettleAnimator.start();
    }
}
