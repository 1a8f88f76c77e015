/*
 * Builds the k-line chart's point list from server bars. Each bar is converted, the list is put in
 * time order, and one pass then fills in the moving average and the price format that KLineEntity
 * hands to the chart. A null input gives an empty list, never null.
 */
package com.belnofen.gold.ui.quotes.chart;

import com.belnofen.gold.model.kline.KlineInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Turns server k-line bars into chart points.
 */
public class DataHelper {

    /**
     * Converts the bars, sorts them by time and sets each point's price format (from the product)
     * and its 20-point moving average of the close; the first 19 points average what is there.
     */
    public static List<KLineEntity> calculate(List<KlineInfo> data, String productName) {
        List<KLineEntity> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        for (KlineInfo info : data) {
            list.add(info.toKLineEntity());
        }
        // The sort must come before the average pass, because the window runs over neighbouring
        // points in time order. Every converted point must carry a Date for the comparison.
        Collections.sort(list, new Comparator<KLineEntity>() {
            @Override
            public int compare(KLineEntity o1, KLineEntity o2) {
                return o1.Date.compareTo(o2.Date);
            }
        });
        String format = getFormat(productName);
        // Running sum of the last 20 closes at most: each step adds the new close and, from index
        // 20 on, subtracts the close that has just left the window.
        float sum = 0;
        for (int i = 0; i < list.size(); i++) {
            KLineEntity point = list.get(i);
            sum += point.Close;
            if (i >= 20) {
                sum -= list.get(i - 20).Close;
            }
            // The divisor grows with the point count until it reaches 20. At i = 2 it is 3, the
            // mean of three closes. At i = 25 it is 20, and the sum covers indices 6 to 25,
            // because indices 0 to 5 were subtracted at i = 20 to 25.
            point.MA20Price = sum / Math.min(i + 1, 20);
            point.format = format;
        }
        return list;
    }

    /**
     * Decimal places by product, as on the minute chart's price axis: the listed dollar pairs 4,
     * yen pairs, XAGUSD and CME_CMXSIL 3, Ag(T+D) and CME_CMXGLD 1, anything else 2.
     */
    private static String getFormat(String productName) {
        if (productName == null) {
            return "#0.00";
        }
        switch (productName) {
            case "USDCHF":
            case "EURUSD":
            case "GBPUSD":
            case "AUDUSD":
                return "#0.0000";
            case "USDJPY":
            case "EURJPY":
            case "AUDJPY":
            case "XAGUSD":
            case "CME_CMXSIL":
                return "#0.000";
            case "Ag(T+D)":
            case "CME_CMXGLD":
                return "#0.0";
            default:
                return "#0.00";
        }
    }
}
