/*
 * Shows the hour and minute of one minute record. The chart passes the record through setData
 * right before each draw, and refreshContent formats that record's timestamp.
 */
package com.belnofen.gold.ui.quotes.fenshi;

import android.content.Context;
import android.widget.TextView;

import com.belnofen.gold.R;
import com.belnofen.gold.util.DateHelper;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Time of the highlighted minute, shown under the volume chart. The layout needs a TextView
 * tv_date; setData must be called before the chart refreshes it.
 */
public class MyBottomMarkerView extends MarkerView {
    private final TextView mTvDate;
    /**
     * The record last passed to setData; it stays in place until the next call replaces it.
     */
    private Minutes minutes;

    public MyBottomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        mTvDate = (TextView) findViewById(R.id.tv_date);
    }

    public void setData(Minutes min) {
        this.minutes = min;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // getDated is read as epoch milliseconds and formatted in the device's default time zone.
        mTvDate.setText(DateHelper.transferLongToDate("HH:mm", minutes.getDated()));
    }

    /**
     * Centred on the highlighted minute.
     */
    @Override
    public int getXOffset(float xpos) {
        // Moves the marker left by half its width so that x marks its centre; MyBarChart then
        // clamps it inside the chart.
        return -getWidth() / 2;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }
}
