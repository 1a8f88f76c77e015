// Stand-in for kchartlib (com.github.zaldavex.kchartlib, a KChartView-style library module; only
// chart/draw/MainDraw.java is in the tree), written from the calls of MainDraw and the quote screen.
package com.github.zaldavex.kchartlib.chart.EntityImpl;

/** Prices of one candle. */
public interface CandleImpl {
    float getOpenPrice();

    float getClosePrice();

    float getHighPrice();

    float getLowPrice();

    float getMA20Price();
}
