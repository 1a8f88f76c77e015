/*
 * A YAxis for the chart library that draws its labels inside the chart area and carries a base
 * value along with a unit string.
 */
package com.belnofen.gold.ui.quotes.fenshi;

import com.github.mikephil.charting.components.YAxis;

public class MyYAxis extends YAxis {
    /**
     * NaN marks that no base value has been set.
     */
    private float baseValue = Float.NaN;
    private String minValue;

    public MyYAxis() {
        super();
        init();
    }

    public MyYAxis(AxisDependency position) {
        super(position);
        init();
    }

    private void init() {
        setPosition(YAxisLabelPosition.INSIDE_CHART);
    }

    /**
     * Turns off min-and-max-only labelling and keeps the unit text in minValue.
     */
    public void setShowMaxAndUnit(String unit) {
        setShowOnlyMinMax(false);
        minValue = unit;
    }

    public float getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }

    public String getMinValue() {
        return "";
    }
}
