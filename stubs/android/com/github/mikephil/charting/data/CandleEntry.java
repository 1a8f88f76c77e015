// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.data;

/** A candle; its value is the middle of high and low. */
public class CandleEntry extends Entry {
    private final float mHigh, mLow, mOpen, mClose;

    public CandleEntry(int xIndex, float high, float low, float open, float close) {
        super((high + low) / 2f, xIndex);
        mHigh = high;
        mLow = low;
        mOpen = open;
        mClose = close;
    }
}
