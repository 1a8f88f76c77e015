/*
 * The charts read these labels when drawing. While none are set (null), they fall back to the
 * library's own x labels.
 */
package com.belnofen.gold.ui.quotes.fenshi;

import android.util.SparseArray;

import com.github.mikephil.charting.components.XAxis;

/**
 * X axis whose labels are given per x index (minute offset) instead of by the data's x values.
 */
public class MyXAxis extends XAxis {
    private SparseArray<String> labels;

    public void setXLabels(SparseArray<String> labels) {
        this.labels = labels;
    }

    public SparseArray<String> getXLabels() {
        return labels;
    }
}
