// Stand-in for kchartlib (com.github.zaldavex.kchartlib, a KChartView-style library module; only
// chart/draw/MainDraw.java is in the tree), written from the calls of MainDraw and the quote screen.
package com.github.zaldavex.kchartlib.chart;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.util.Date;

/** Points of a k-line chart; the view redraws on notifyDataSetChanged. */
public abstract class BaseKChartAdapter {
    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract Date getDate(int position);

    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
