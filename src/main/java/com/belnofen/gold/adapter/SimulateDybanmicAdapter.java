/*
 * Renders each held or closed simulated trade as a row. The trade flag and entrust way decide the
 * trade-type label and its colors. For closed trades it also shows a signed profit/loss
 * proportion. The contract name, lot count, creation time and price (formatted by
 * StringHelper.toRmb) are set on every bind.
 */
package com.belnofen.gold.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.gold.R;
import com.belnofen.gold.model.simulate.HoldDynamicInfo;
import com.belnofen.gold.util.StringHelper;

import java.util.List;

public class SimulateDybanmicAdapter extends BaseQuickAdapter<HoldDynamicInfo, BaseViewHolder> {


    private Activity activity;

    public SimulateDybanmicAdapter(Activity activity, int layoutResId, @Nullable List<HoldDynamicInfo> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    public SimulateDybanmicAdapter(int layoutResId, @Nullable List<HoldDynamicInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HoldDynamicInfo item) {

        // Entrust way 1 means the "多" side and 2 the "空" side. Any other value adds no side
        // character and sets no colors.
        int buyOrSell = item.getEntrustWay();
        int evenFlag = item.getKaratEvenFlag();
        StringBuffer buffer = new StringBuffer();
        // Flag 0 is an opening entry: the earnings views are hidden and the label starts with "做".
        // With way 1 the label is "做多" in white text on a red background. With way 2 it is "做空" in
        // white on green. If the flag is neither 0 nor 1, the label is an empty string.
        if (evenFlag == 0) {
            holder.setVisible(R.id.tv_earnings_tag, false);
            holder.setVisible(R.id.tv_earnings, false);
            buffer.append("做");
            if (buyOrSell == 1) {
                buffer.append("多");
                holder.setTextColor(R.id.trade_type_tv, holder.itemView.getResources().getColor(R.color.white));
                holder.setBackgroundColor(R.id.trade_type_tv, holder.itemView.getResources().getColor(R.color.txt_red));
            } else if (buyOrSell == 2) {
                buffer.append("空");
                holder.setTextColor(R.id.trade_type_tv, holder.itemView.getResources().getColor(R.color.white));
                holder.setBackgroundColor(R.id.trade_type_tv, holder.itemView.getResources().getColor(R.color.txt_green));
            }
        } else if (evenFlag == 1) {
            buffer.append("平");
            if (buyOrSell == 1) {
                buffer.append("多");
                holder.setTextColor(R.id.trade_type_tv, holder.itemView.getResources().getColor(R.color.txt_green));
                holder.setBackgroundRes(R.id.trade_type_tv, R.drawable.hold_pingduo_bg);
            } else if (buyOrSell == 2) {
                buffer.append("空");
                holder.setTextColor(R.id.trade_type_tv, holder.itemView.getResources().getColor(R.color.txt_red));
                holder.setBackgroundRes(R.id.trade_type_tv, R.drawable.hold_pingkong_bg);
            }
            // Earnings views are shown only for closing entries, and are hidden again in the
            // flag-0 branch so recycled rows stay correct.
            holder.setVisible(R.id.tv_earnings_tag, true);
            holder.setVisible(R.id.tv_earnings, true);
            // The earnings text is green for "-" and red for "+".
            if (item.getDirection().equals("-")) {
                holder.setTextColor(R.id.tv_earnings, holder.itemView.getResources().getColor(R.color.txt_green));
            } else if (item.getDirection().equals("+")) {
                holder.setTextColor(R.id.tv_earnings, holder.itemView.getResources().getColor(R.color.txt_red));
            }
            // The direction is prefixed as a sign. For example, "+" and a proportion of "12" give
            // "+12".
            holder.setText(R.id.tv_earnings, item.getDirection() + item.getProfitLossProportion());
        }
        // The label is built in the buffer first, so it is written once after both branches.
        holder.setText(R.id.trade_type_tv, buffer.toString());
        holder.setText(R.id.product_name_tv, item.getAgreementName());
        // The lot count gets the "手" unit, so 3 shows as "3手".
        holder.setText(R.id.hand_tv, item.getBargainNumber() + "手");

        // The time is written only when it is non-empty. Otherwise the view keeps its previous
        // text.
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            holder.setText(R.id.tv_time, item.getCreateTime().toString());
        }

        // The price is read as a long and passed to toRmb with both flags false.
        long price = item.getBargainPrice();
        holder.setText(R.id.tv_price, StringHelper.toRmb(price, false, false));


    }
}
