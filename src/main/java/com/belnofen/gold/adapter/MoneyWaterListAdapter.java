/*
 * Binds fund-flow records to rows: transaction type description, remaining balance, date and time,
 * and the signed transaction amount.
 */
package com.belnofen.gold.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.gold.R;
import com.belnofen.gold.model.acount.SpotAmountHistory;
import com.belnofen.gold.util.StringHelper;

import java.util.List;

/**
 * 资金流水
 */
public class MoneyWaterListAdapter extends BaseQuickAdapter<SpotAmountHistory.ResultListBean, BaseViewHolder> {
    public MoneyWaterListAdapter(@LayoutRes int layoutResId, @Nullable List<SpotAmountHistory.ResultListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpotAmountHistory.ResultListBean moneyWaterItemInfo) {
        helper.setText(R.id.dyf_title_tv, moneyWaterItemInfo.getTransTypeDesc());
        // Balance after the transaction, formatted with the one-argument toRmb.
        helper.setText(R.id.float_profit_content_tv, StringHelper.toRmb(moneyWaterItemInfo.getLeaveBalance()));
        helper.setText(R.id.order_time_tv, moneyWaterItemInfo.getTransDate() + " " + moneyWaterItemInfo.getTransTime());
        // The amount is colored just below: strictly positive amounts red, zero or negative
        // amounts green.
        helper.setText(R.id.dyf_content_tv, StringHelper.toRmb(moneyWaterItemInfo.getTransAmount(), false, true));
        //交易金额（精确到分,正数表示收入，负数表示支出）

        helper.setTextColor(R.id.dyf_content_tv, moneyWaterItemInfo.getTransAmount() > 0 ?
                mContext.getResources().getColor(R.color.txt_red) : mContext.getResources().getColor(R.color.txt_green));
    }
}
