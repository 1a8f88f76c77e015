/*
 * Plain point record that the chart library reads through the KLineImpl getters. The average and
 * format fields are package-private, so only code in this package can set them. Until it does, the
 * average reads 0 and the format gives two decimals.
 */
package com.belnofen.gold.ui.quotes.chart;

import com.github.zaldavex.kchartlib.chart.EntityImpl.KLineImpl;

import java.util.Date;
import java.util.Locale;

/**
 * One k-line point. The public fields are written by KlineInfo.toKLineEntity; DataHelper adds the
 * moving average and the price format.
 */
public class KLineEntity implements KLineImpl {
    public Date Date;
    public float Open;
    public float High;
    public float Low;
    public float Close;
    public float Volume;
    /** Previous close, the base of the change. */
    public float pc;
    public String key;
    float MA20Price;
    String format = "#0.00";

    @Override
    public float getOpenPrice() {
        return Open;
    }

    @Override
    public float getClosePrice() {
        return Close;
    }

    @Override
    public float getHighPrice() {
        return High;
    }

    @Override
    public float getLowPrice() {
        return Low;
    }

    @Override
    public float getMA20Price() {
        return MA20Price;
    }

    @Override
    public String getFormat() {
        return format;
    }

    /**
     * Change against the previous close as a signed percent: 103 against 100 gives "+3.00%". Without
     * a previous close it is "--".
     */
    @Override
    public String getUD() {
        // A previous close of zero would divide by zero, so it is treated as unknown.
        if (pc == 0) {
            return "--";
        }
        float range = 100 * (Close - pc) / pc;
        // Locale.US keeps the decimal separator a dot. The plus sign is added by hand for zero and
        // for gains, while a negative value brings its own minus: 97 against 100 gives "-3.00%".
        return String.format(Locale.US, range >= 0 ? "+%.2f%%" : "%.2f%%", range);
    }

    @Override
    public float getVol() {
        return Volume;
    }
}
