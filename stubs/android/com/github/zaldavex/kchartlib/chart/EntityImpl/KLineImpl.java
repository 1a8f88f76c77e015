// Stand-in for kchartlib (com.github.zaldavex.kchartlib, a KChartView-style library module; only
// chart/draw/MainDraw.java is in the tree), written from the calls of MainDraw and the quote screen.
package com.github.zaldavex.kchartlib.chart.EntityImpl;

/** A candle with what the selection box shows. */
public interface KLineImpl extends CandleImpl {
    /** DecimalFormat pattern for the prices. */
    String getFormat();

    /** Signed change text; a "+" marks a rise. */
    String getUD();

    float getVol();
}
