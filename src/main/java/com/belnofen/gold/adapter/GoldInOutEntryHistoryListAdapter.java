/*
 * Binds gold in/out history records to list rows through BaseQuickAdapter, which calls convert
 * once per row with that row's record. Each row shows the amount type description, the transaction
 * date and time joined by one space, and the amount formatted by StringHelper.toRmb.
 */
package com.belnofen.gold.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.gold.R;
import com.belnofen.gold.model.acount.GoldInOutEntryHistory;
import com.belnofen.gold.util.StringHelper;

import java.util.List;

public class GoldInOutEntryHistoryListAdapter extends BaseQuickAdapter<GoldInOutEntryHistory.ResultListBean, BaseViewHolder> {
    public GoldInOutEntryHistoryListAdapter(@LayoutRes int layoutResId, @Nullable List<GoldInOutEntryHistory.ResultListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoldInOutEntryHistory.ResultListBean resultListBean) {
        helper.setText(R.id.trans_type_tv, resultListBean.getAmountTypeDesc());
        // Date and time are plain string concatenation, so a date "2-1" and time "9:30" would show
        // as "2-1 9:30".
        helper.setText(R.id.order_time_tv, resultListBean.getTransDate() + " " + resultListBean.getTransTime());
        helper.setText(R.id.trans_money_tv, StringHelper.toRmb(resultListBean.getTransAmount()));
    }
}
