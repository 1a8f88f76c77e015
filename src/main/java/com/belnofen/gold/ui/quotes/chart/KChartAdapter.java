/*
 * Holds the chart's current points and answers the library's count, item and date queries from
 * them. addData swaps in a new list and tells the chart to redraw.
 */
package com.belnofen.gold.ui.quotes.chart;

import com.github.zaldavex.kchartlib.chart.BaseKChartAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The points of the k-line chart. One adapter serves every period, so addData replaces what was
 * shown before.
 */
public class KChartAdapter extends BaseKChartAdapter {
    /**
     * Owned list: addData copies the caller's elements into it, so later changes to the caller's
     * list do not reach the chart.
     */
    private final List<KLineEntity> datas = new ArrayList<>();

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public Date getDate(int position) {
        return datas.get(position).Date;
    }

    public void addData(List<KLineEntity> data) {
        datas.clear();
        // A null list leaves the chart empty rather than keeping the previous points.
        if (data != null) {
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }
}
