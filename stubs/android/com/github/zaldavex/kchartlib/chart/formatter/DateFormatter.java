// Stand-in for kchartlib (com.github.zaldavex.kchartlib, a KChartView-style library module; only
// chart/draw/MainDraw.java is in the tree), written from the calls of MainDraw and the quote screen.
package com.github.zaldavex.kchartlib.chart.formatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats a point's date as yyyy/MM/dd. */
public class DateFormatter {
    public String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(date);
    }
}
