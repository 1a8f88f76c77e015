/*
 * Label formatter fixed at construction: it divides each value by the divisor and appends the unit
 * MyUtils derives from that same divisor. For example, div 10000 turns 25000 into "2.50万手".
 */
package com.belnofen.gold.ui.quotes.fenshi;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Volume axis labels in the unit of the divisor: 10^4 gives 万手, 10^8 亿手, 1 whole 手.
 */
public class VolFormatter implements YAxisValueFormatter {
    private final int div;
    private final DecimalFormat format;
    private final String unit;

    public VolFormatter(int div) {
        this.div = div;
        format = new DecimalFormat(div == 1 ? "#0" : "#0.00");
        unit = MyUtils.getVolUnit(div);
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return format.format(value / div) + unit;
    }
}
