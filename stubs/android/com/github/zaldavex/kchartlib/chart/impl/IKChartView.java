// Stand-in for kchartlib (com.github.zaldavex.kchartlib, a KChartView-style library module; only
// chart/draw/MainDraw.java is in the tree), written from the calls of MainDraw and the quote screen.
package com.github.zaldavex.kchartlib.chart.impl;

import com.github.zaldavex.kchartlib.chart.BaseKChartAdapter;

import java.util.Date;

/** What a draw reads from the chart view. */
public interface IKChartView {
    /** Screen y of a price in the main (candle) area. */
    float getMainY(float value);

    float getScaleX();

    boolean isLongPress();

    int getSelectedIndex();

    Object getItem(int position);

    BaseKChartAdapter getAdapter();

    String formatDateTime(Date date);

    /** Screen x of an x in chart coordinates (as given by getX). */
    float translateXtoX(float x);

    /** Chart x of the centre of a point. */
    float getX(int position);

    int getChartWidth();

    interface OnSelectedChangedListener {
        void onSelectedChanged(IKChartView view, Object point, int index);
    }
}
