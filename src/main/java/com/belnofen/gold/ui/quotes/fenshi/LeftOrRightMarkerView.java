/*
 * A chart marker that shows the details of one minute quote: time, price, average price, volume,
 * and the change from the reference price as an amount and a percent. The quote comes from setData
 * and the number format from setProductName, so both must be set before the chart calls
 * refreshContent. The Entry and Highlight arguments are not read. Values at or above the close are
 * tinted red and values below it green.
 */
package com.belnofen.gold.ui.quotes.fenshi;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.belnofen.gold.R;
import com.belnofen.gold.util.DateHelper;

import java.text.DecimalFormat;

public class LeftOrRightMarkerView extends MarkerView {

    private boolean isDayK;
    TextView mTvDate;
    TextView mTvEl;
    TextView mTvVol;
    TextView mTvMeanline;
    TextView mTvUpsLimit;
    TextView mTvUpsRange;
    Minutes minutes;
    private String mProductName;

    /**
     * Zero offsets draw the marker at the highlighted position without shifting it.
     */
    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }


    public LeftOrRightMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvEl = (TextView) findViewById(R.id.tv_el);
        mTvVol = (TextView) findViewById(R.id.tv_vol);
        mTvMeanline = (TextView) findViewById(R.id.tv_el_meanline);
        mTvUpsLimit = (TextView) findViewById(R.id.tv_ups_limit);
        mTvUpsRange = (TextView) findViewById(R.id.tv_ups_range);


    }

    public void setData(Minutes min) {
        this.minutes = min;

    }

    public void setProductName(String productName) {
        mProductName = productName;
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Any comparison with a NaN close price is false, so values show green while no close is
        // set.
        if (minutes.getEl() >= minutes.getClosePrice()) {
            mTvEl.setTextColor(Color.parseColor("#fe5f5f"));
            mTvEl.setText(getFormattedPrice(minutes.getEl()));
        } else {
            mTvEl.setTextColor(Color.parseColor("#30c296"));
            mTvEl.setText(getFormattedPrice(minutes.getEl()));
        }

        if (minutes.getEl_meanline() >= minutes.getClosePrice()) {
            mTvMeanline.setTextColor(Color.parseColor("#fe5f5f"));
            mTvMeanline.setText(getFormattedPrice(minutes.getEl_meanline()));
        } else {
            mTvMeanline.setTextColor(Color.parseColor("#30c296"));
            mTvMeanline.setText(getFormattedPrice(minutes.getEl_meanline()));

        }
        mTvVol.setText(getFormattedValue(minutes.getV()));
        mTvDate.setText(DateHelper.transferLongToDate("MM-dd HH:mm", minutes.getDated()));

        // Only a positive change gets a "+" prefix; zero falls into the green branch and shows
        // unsigned.
        if (minutes.getUD() > 0) {
            mTvUpsRange.setTextColor(Color.parseColor("#fe5f5f"));
            mTvUpsLimit.setTextColor(Color.parseColor("#fe5f5f"));
            mTvUpsRange.setText(minutes.getUDLimit());
            mTvUpsLimit.setText("+" + getFormattedPrice(minutes.getUD()) );

        } else {
            mTvUpsRange.setTextColor(Color.parseColor("#30c296"));
            mTvUpsLimit.setTextColor(Color.parseColor("#30c296"));
            mTvUpsRange.setText(minutes.getUDLimit());

            mTvUpsLimit.setText(getFormattedPrice(minutes.getUD()));

        }


    }

    /**
     * Picks the unit from the decimal order of magnitude: 12345 gives 4 and 万手, 123456789 gives 8
     * and 亿手. For zero, log10 is negative infinity and the cast yields Integer.MIN_VALUE, so the
     * plain unit is chosen.
     */
    public String getVolUnit(double d) {
        int a = (int) Math.floor(Math.log10(d));
        String unit = "";
        if (a >= 8) {
            unit = "亿手";
        } else if (a >= 4) {
            unit = "万手";
        } else {
            unit = "手";
        }
        return unit;
    }


    /**
     * Divides the volume by the unit's power of ten and shows two decimals for scaled units.
     * Example: 25000 becomes 2.50万手 and 800 becomes 800手. A volume of zero returns an empty
     * string.
     */
    public String getFormattedValue(double d) {
        String unit = getVolUnit(d);
        int a = 0;
        if ("万手".equals(unit)) {
            a = 4;
        } else if ("亿手".equals(unit)) {
            a = 8;
        }
        int n = (int) Math.pow(10, a);
        DecimalFormat format = new DecimalFormat("#0");
        if (n == 1) {
            format = new DecimalFormat("#0");
        } else {
            format = new DecimalFormat("#0.00");

        }

        double temp = (double) (d / n);
        String str = "";
        if (temp == 0) {
            return "";
        } else {
            str = format.format(temp);
        }
        return str + unit;
    }


    public String getFormattedPrice(float price) {
        String str;
        DecimalFormat dformat = null;

        // A switch on a String throws NullPointerException if no product name was set. The yen
        // crosses and the silver codes get three decimals, the listed dollar pairs get four, and
        // all others get two.
        switch (mProductName) {

            case "EURJPY":
            case "AUDJPY":
            case "USDJPY":
            case "XAGUSD":
            case "CME_CMXSIL":

                dformat = new DecimalFormat("#0.000");
                str = dformat.format(price);

                break;

            case "USDCHF":
            case "EURUSD":
            case "GBPUSD":
            case "AUDUSD":
                dformat = new DecimalFormat("#0.0000");
                str = dformat.format(price);

                break;
            default:
                dformat = new DecimalFormat("#0.00");
                str = dformat.format(price);
                break;


        }


        return str;
    }

}
