// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart size and the content rectangle inside its offsets, in pixels. */
public class ViewPortHandler {
    private final RectF mContent = new RectF();
    private float mRight, mBottom;

    public void set(float width, float height, float left, float top, float right, float bottom) {
        mRight = right;
        mBottom = bottom;
        mContent.set(left, top, Math.max(left, width - right), Math.max(top, height - bottom));
    }

    public RectF getContentRect() {
        return mContent;
    }

    public float offsetLeft() {
        return mContent.left;
    }

    public float offsetRight() {
        return mRight;
    }

    public float offsetBottom() {
        return mBottom;
    }
}
