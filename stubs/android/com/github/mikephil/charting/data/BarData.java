// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.data;

import java.util.Collections;

public class BarData extends ChartData<BarDataSet> {
    public BarData(String[] xVals, BarDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }
}
