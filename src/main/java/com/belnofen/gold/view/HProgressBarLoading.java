/*
 * Thin bar whose filled width follows mProgress, a value from 0 to 100. Both setters clamp their
 * input and first cancel any running animation. The animated path starts from the current value,
 * so a new run continues from where the bar was. Detaching the view cancels the animation, so no
 * updates reach a view that is gone.
 */
package com.belnofen.gold.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belnofen.gold.R;

/**
 * 网页加载进度条：从左边画到 progress% 的宽度
 * setNormalProgress jumps to a value; setCurProgress runs to it over a duration and then calls
 * the listener. A newer call cancels a running one, whose listener is then not called.
 */
public class HProgressBarLoading extends View {
    private final Paint mPaint = new Paint();
    private int mProgress;
    private ValueAnimator mAnimator;

    public interface OnEndListener {
        void onEnd();
    }

    public HProgressBarLoading(Context context) {
        this(context, null);
    }

    public HProgressBarLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.colorAccent));
    }

    public void setNormalProgress(int progress) {
        cancelAnimator();
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setCurProgress(int progress, long duration, final OnEndListener listener) {
        cancelAnimator();
        // Example: at 30, a call with 150 and 500ms clamps the target to 100 and runs from 30 to
        // 100 over half a second.
        ValueAnimator animator = ValueAnimator.ofInt(mProgress, Math.max(0, Math.min(100, progress)));
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // cancel also leads to onAnimationEnd, and this flag, set in onAnimationCancel, is
            // what stops a cancelled run from calling the listener.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled && listener != null) {
                    listener.onEnd();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            // Cleared before cancel, so the field never points at an animator that has been
            // cancelled.
            mAnimator = null;
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: on a 400px wide view at 25, the bar fills 100px. Float division keeps partial
        // pixels.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
