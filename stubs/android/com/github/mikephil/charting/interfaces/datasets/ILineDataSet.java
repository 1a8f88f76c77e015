// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

public interface ILineDataSet extends IDataSet {
    boolean isDrawFilledEnabled();

    int getFillColor();

    /** Null for a solid highlight line. */
    DashPathEffect getDashPathEffectHighlight();
}
