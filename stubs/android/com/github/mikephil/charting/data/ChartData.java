// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/** The x slots (one per x value, labels may be null) and the data sets drawn over them. */
public class ChartData<D extends IDataSet> {
    private final String[] mXVals;
    private final List<D> mDataSets;

    public ChartData(String[] xVals, List<D> dataSets) {
        mXVals = xVals == null ? new String[0] : xVals;
        mDataSets = dataSets;
    }

    public String[] getXVals() {
        return mXVals;
    }

    public List<D> getDataSets() {
        return mDataSets;
    }
}
