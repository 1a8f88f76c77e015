/*
 * Holds one bar's date string and its open, close, high, low and volume floats, and converts the
 * bar into an MPAndroidChart CandleEntry for drawing.
 */
package com.belnofen.gold.model.quotes;

import com.github.mikephil.charting.data.CandleEntry;

public class KLineBean {

    public String date;
    public float open;
    public float close;
    public float high;
    public float low;
    public float vol;

    /**
     * idx becomes the entry's x position. Arguments go in the order high, low, open, close, as
     * CandleEntry expects. date and vol are not carried over.
     */
    public CandleEntry toCandleEntry(int idx) {
        return new CandleEntry(idx, high, low, open, close);
    }
}
