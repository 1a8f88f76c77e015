/*
 * Formats gold weight detail records as list rows. BaseQuickAdapter calls convert once for each
 * row it shows, with that row's item. convert writes the signed weight in milligrams, colors it by
 * direction, and fills in the trade date and name. The Activity is kept only so color resources
 * can be looked up.
 */
package com.belnofen.gold.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.gold.R;
import com.belnofen.gold.model.mygold.MyGoldDetailsInfo;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<MyGoldDetailsInfo, BaseViewHolder>{

    /**
     * Used only to resolve color resources inside convert.
     */
    private Activity activity;

    public RecordAdapter(Activity activity, int layoutResId, @Nullable List<MyGoldDetailsInfo> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyGoldDetailsInfo item) {

        // A direction of "+" gives red text with a leading plus, so a weight of 120 shows as
        // "+120mg". A direction of "-" gives green text with a leading minus. Any other direction
        // sets neither text nor color, so the row keeps whatever the recycled view last showed.
        if ("+".equals(item.getDirection())){
            holder.setText(R.id.tv_goldWeight, "+" + item.getGoldWeight() + "mg");
            holder.setTextColor(R.id.tv_goldWeight, activity.getResources().getColor(R.color.txt_red));
        }else if ("-".equals(item.getDirection())) {
            holder.setText(R.id.tv_goldWeight, "-" + item.getGoldWeight() + "mg");
            holder.setTextColor(R.id.tv_goldWeight, activity.getResources().getColor(R.color.txt_green));
        }
        // The date and name are set on every bind, whatever the direction.
        holder.setText(R.id.tv_tradeDate,item.getTradeDate());
        holder.setText(R.id.tv_tradeName,item.getTradeName());

    }
}
