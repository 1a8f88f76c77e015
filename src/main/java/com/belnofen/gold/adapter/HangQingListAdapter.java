/*
 * Renders market price rows. For each HangQingPriceInfo, convert shows the Chinese and English
 * names, then the current price colored by comparing it with yesterday's price, then a
 * percent-change badge whose background follows the sign of the change. A price of 0 is treated as
 * missing data: the affected field shows "--" in gray.
 */
package com.belnofen.gold.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.gold.R;
import com.belnofen.gold.model.HangQingPriceInfo;
import com.belnofen.gold.util.NumberUtils;

import java.util.List;

/**
 * 行情列表
 */
public class HangQingListAdapter extends BaseQuickAdapter<HangQingPriceInfo, BaseViewHolder> {
    public HangQingListAdapter(@LayoutRes int layoutResId, @Nullable List<HangQingPriceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HangQingPriceInfo item) {
        helper.setText(R.id.price_china_name_tv, item.getPriceChinaName());
        helper.setText(R.id.price_eng_name_tv, item.getPriceEngName());
        // A current price of 0 means there is no quote, so the placeholder is shown instead of a
        // formatted price.
        if (item.getCurrentPrice() == 0) {
            helper.setText(R.id.price_tv, "--");
            helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.txt_gray));
        } else if (item.getYesterdayPrice() == 0) {
            helper.setText(R.id.price_tv, NumberUtils.toYuanString(item.getCurrentPrice()));
            helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.txt_gray));
        } else if (item.getCurrentPrice() - item.getYesterdayPrice() > 0) {
            helper.setText(R.id.price_tv, NumberUtils.toYuanString(item.getCurrentPrice()));
            helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.txt_red));
        } else if (item.getCurrentPrice() - item.getYesterdayPrice() == 0) {
            helper.setText(R.id.price_tv, NumberUtils.toYuanString(item.getCurrentPrice()));
            helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.txt_gray));
        } else if (item.getCurrentPrice() - item.getYesterdayPrice() < 0) {
            helper.setText(R.id.price_tv, NumberUtils.toYuanString(item.getCurrentPrice()));
            helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.txt_green));
        }
        // The badge needs both prices nonzero, which also keeps the division below from dividing
        // by a zero yesterday price.
        if (item.getCurrentPrice() != 0 && item.getYesterdayPrice() != 0) {
            // Change measured against yesterday's price; its sign alone picks the badge: red above
            // zero, gray at zero, green below.
            double percent = (item.getCurrentPrice() - item.getYesterdayPrice()) / item.getYesterdayPrice();
            if (percent > 0) {
                helper.setBackgroundRes(R.id.price_percent_tv, R.drawable.price_red_btn);
                helper.setText(R.id.price_percent_tv, NumberUtils.toPercentSign(percent));
            } else if (percent == 0) {
                helper.setBackgroundRes(R.id.price_percent_tv, R.drawable.price_grey_btn);
                helper.setText(R.id.price_percent_tv, NumberUtils.toPercentSign(percent));
            } else if (percent < 0) {
                helper.setBackgroundRes(R.id.price_percent_tv, R.drawable.price_green_btn);
                helper.setText(R.id.price_percent_tv, NumberUtils.toPercentSign(percent));
            }
        } else {
            // Either price missing gives a gray "--" badge.
            helper.setText(R.id.price_percent_tv,"--");
            helper.setBackgroundRes(R.id.price_percent_tv, R.drawable.price_grey_btn);
        }
    }
}
