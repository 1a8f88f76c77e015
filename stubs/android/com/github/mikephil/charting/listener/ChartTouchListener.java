// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.listener;

/** Holds the gesture kinds a chart reports to OnChartGestureListener. */
public class ChartTouchListener {
    public enum ChartGesture {
        /**
         * Lacks the library's zoom and ROTATE kinds.
         */
        NONE, DRAG, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }
}
