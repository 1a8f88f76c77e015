/*
 * Shows one day cell of a week strip, with a date and a weekday label, styled by whether the day
 * is selected and whether it is today. Only a single-argument constructor exists, so the view is
 * created in code; setData fills and restyles it.
 */
package com.belnofen.gold.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnofen.gold.R;
import com.belnofen.gold.model.WeekItemInfo;
import com.belnofen.gold.util.DateHelper;

public class WeekItemView extends LinearLayout {

    private LinearLayout container;
    private TextView dateTv, weekTv;

    private Context mContext;

    public WeekItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.view_week_item_layout, this);
        container = (LinearLayout) view.findViewById(R.id.container);
        dateTv = (TextView) view.findViewById(R.id.date_tv);
        weekTv = (TextView) view.findViewById(R.id.week_tv);
    }

    public void setData(WeekItemInfo itemInfo) {
        // A null item leaves the cell as it was.
        if (itemInfo != null) {
            dateTv.setText(itemInfo.getDateStr());
            weekTv.setText(itemInfo.getWeek());

            // Today is found by comparing DateHelper.getCurrentDate() with the item date formatted
            // by DateHelper.getDateStr, so both must use the same format.
            if (itemInfo.isSelect()) {
                // 当前日期的特殊样式
                if (DateHelper.getCurrentDate().equals(DateHelper.getDateStr(itemInfo.getDate()))) {
                    container.setBackgroundResource(R.drawable.week_item_red_bg);
                } else {
                    container.setBackgroundResource(R.drawable.week_item_gray_bg);
                }
                dateTv.setTextColor(mContext.getResources().getColor(R.color.txt_white));
                weekTv.setTextColor(mContext.getResources().getColor(R.color.txt_white));
            } else {
                // Resource 0 removes any background left from an earlier selected state, so a cell
                // that was selected before loses its highlight when set again.
                container.setBackgroundResource(0);
                if (DateHelper.getCurrentDate().equals(DateHelper.getDateStr(itemInfo.getDate()))) {
                    dateTv.setTextColor(mContext.getResources().getColor(R.color.txt_red));
                    weekTv.setTextColor(mContext.getResources().getColor(R.color.txt_red));
                } else {
                    dateTv.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
                    weekTv.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
                }
            }
        }
    }
}
