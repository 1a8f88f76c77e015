// Stand-in for KProgressHUD (com.kaopiz.kprogresshud): a modal window with a spinning arc in a dark box.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class KProgressHUD {
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog mDialog;
    private final Spinner mSpinner;

    private KProgressHUD(Context context) {
        mSpinner = new Spinner(context);
        GradientDrawable box = new GradientDrawable();
        box.setColor(0xCC000000);
        box.setCornerRadius(10 * context.getResources().getDisplayMetrics().density);
        mSpinner.setBackground(box);
        FrameLayout root = new FrameLayout(context);
        root.addView(mSpinner, new FrameLayout.LayoutParams(mSpinner.size, mSpinner.size, Gravity.CENTER));
        mDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.setContentView(root);
        mDialog.setCancelable(false);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        return this;
    }

    /** Turns per second of the arc. */
    public KProgressHUD setAnimationSpeed(int scale) {
        mSpinner.turnsPerSecond = scale;
        return this;
    }

    public KProgressHUD show() {
        mDialog.show();
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private static class Spinner extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final int size;
        float turnsPerSecond = 1;

        Spinner(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            size = (int) (80 * density);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float angle = (System.currentTimeMillis() % 100000) * 0.36f * turnsPerSecond;
            float inset = size * 0.3f;
            canvas.drawArc(new RectF(inset, inset, size - inset, size - inset), angle % 360, 270, false, paint);
            postInvalidateOnAnimation();
        }
    }
}
