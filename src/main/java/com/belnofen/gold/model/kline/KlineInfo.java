/*
 * Holds one candlestick bar as parsed data and turns it into the chart's KLineEntity through
 * toKLineEntity, which copies each price, the volume, pc and key, and builds a Date from the
 * stored time. The time is kept in seconds and converted to milliseconds only when read, so
 * setDated and getDated work in different units.
 */
package com.belnofen.gold.model.kline;

import com.belnofen.gold.ui.quotes.chart.KLineEntity;

import java.util.Date;

public class KlineInfo {
    /**
     * Raw seconds as passed to setDated. Read it through getDated, which multiplies by 1000 to
     * give milliseconds.
     */
    private long dated;
    private float maxl;
    private float minl;
    private float sl;
    private float el;
    private double v;
    private float pc;
    private String key;

    public float getPc() {
        return pc;
    }

    public void setPc(float pc) {
        this.pc = pc;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public float getMaxl() {
        return maxl;
    }

    public void setMaxl(float maxl) {
        this.maxl = maxl;
    }

    public float getMinl() {
        return minl;
    }

    public void setMinl(float minl) {
        this.minl = minl;
    }

    public float getSl() {
        return sl;
    }

    public void setSl(float sl) {
        this.sl = sl;
    }

    public float getEl() {
        return el;
    }

    public void setEl(float el) {
        this.el = el;
    }

    public double getV() {
        return v;
    }

    public void setV(double v) {
        this.v = v;
    }

    /**
     * The int overload widens the value into the same double field, so setV(5) and setV(5.0) store
     * the same value.
     */
    public void setV(int v) {
        this.v = v;
    }

    // stored in seconds, returned in milliseconds
    public long getDated() {
        return dated * 1000L;
    }

    public void setDated(int dated) {
        this.dated = dated;
    }

    /**
     * Maps sl to Open, el to Close, maxl to High and minl to Low. The volume is narrowed here from
     * double to float. The Date comes from getDated, so a dated of 60 gives a Date 60000 ms after
     * the epoch.
     */
    public KLineEntity toKLineEntity() {
        KLineEntity kLineEntity = new KLineEntity();
        kLineEntity.Open = sl;
        kLineEntity.Close = el;
        kLineEntity.High = maxl;
        kLineEntity.Low = minl;
        kLineEntity.Volume = (float) v;
        kLineEntity.pc = pc;
        kLineEntity.key = key;
        kLineEntity.Date = new Date(getDated());
        return kLineEntity;
    }
}
