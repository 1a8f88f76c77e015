/*
 * Sets up candle drawing once at construction and keeps a date formatter chosen by the period
 * unit. The library's date labels go through formatDateTime, which uses that formatter when one is
 * set and otherwise defers to the base view. Call setDataFormat whenever the period changes, so
 * the labels match the unit of the points shown.
 */
package com.belnofen.gold.ui.quotes.chart;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.github.zaldavex.kchartlib.chart.BaseKChartView;
import com.github.zaldavex.kchartlib.chart.draw.MainDraw;
import com.github.zaldavex.kchartlib.utils.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The quote screen's k-line chart: candles drawn by MainDraw, dates formatted for the period.
 */
public class KChartView extends BaseKChartView {
    /**
     * Null until a known unit is set; while null, the base class formats the dates.
     */
    private SimpleDateFormat mDateFormat;

    public KChartView(Context context) {
        this(context, null);
    }

    public KChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMainDraw(new MainDraw(context));
    }

    /**
     * Full screen (landscape) spaces the candles wider than portrait.
     */
    public void setOrientation(int orientation) {
        // The width is converted from dp, so it scales with screen density: 8 dp in landscape and
        // 6 dp for any other orientation value.
        setPointWidth(ViewUtil.Dp2Px(getContext(), orientation == Configuration.ORIENTATION_LANDSCAPE ? 8 : 6));
    }

    /**
     * Period unit of the points: "日" (day) and "月" (month) show dates, "分" (minute) and "时"
     * (hour) show day and time. Other units fall back to the date-time formatter.
     */
    public void setDataFormat(String unit) {
        if ("日".equals(unit)) {
            mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        } else if ("月".equals(unit)) {
            mDateFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        } else if ("分".equals(unit) || "时".equals(unit)) {
            mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        } else {
            mDateFormat = null;
        }
        // Redraws so that labels already on screen switch to the new format.
        invalidate();
    }

    @Override
    public String formatDateTime(Date date) {
        // A missing formatter and a null date both go to the base class's own formatting.
        if (mDateFormat == null || date == null) {
            return super.formatDateTime(date);
        }
        return mDateFormat.format(date);
    }
}
