/*
 * Shows the user's open holdings in a ListView through a classic BaseAdapter with a ViewHolder
 * cache. getView binds each holding's product name, direction, volume and even price, and computes
 * a floating profit from current price, even price, a per-hand multiplier chosen by agreement
 * number and a direction sign. Tapping a row's cut-order area opens CutOrderActivity for that
 * holding.
 */
package com.belnofen.gold.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.model.SpotQueryGoldHoldItemInfo;
import com.belnofen.gold.ui.trade.CutOrderActivity;
import com.belnofen.gold.util.StringHelper;

import java.util.List;

public class HoldOrderAdapter extends BaseAdapter {
    private List<SpotQueryGoldHoldItemInfo> holdItemInfoList;
    private Context context;
    /**
     * Scratch values written during getView for each row's profit; because they are fields,
     * gPerhand and way keep an earlier row's value when a later row's agreement number or business
     * way matches no case below.
     */
    private long profit = 0;
    private int gPerhand = 0;
    private int way = 0;
    private boolean isSimulate;

    public HoldOrderAdapter(Context context, List<SpotQueryGoldHoldItemInfo> holdItemInfoList) {
        this.context = context;
        this.holdItemInfoList = holdItemInfoList;
    }

    @Override
    public int getCount() {
        return holdItemInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return holdItemInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, final ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A null convertView means nothing to recycle: inflate the row and cache its child views
        // in a ViewHolder stored as the view's tag; recycled views reuse that holder.
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.hang_tab_list_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.product_name_tv = (TextView) convertView.findViewById(R.id.product_name_tv);
            viewHolder.trade_type_tv = (TextView) convertView.findViewById(R.id.trade_type_tv);
            viewHolder.hang_num_tv = (TextView) convertView.findViewById(R.id.hang_num_tv);
            viewHolder.profit_loss_money_tv = (TextView) convertView.findViewById(R.id.profit_loss_money_tv);
            viewHolder.hang_price_tv = (TextView) convertView.findViewById(R.id.hang_price_tv);
            viewHolder.cut_order_tv = (TextView) convertView.findViewById(R.id.cut_order_tv);
            viewHolder.cut_order_layout = (ViewGroup) convertView.findViewById(R.id.cut_order_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SpotQueryGoldHoldItemInfo holdOrderItemInfo = holdItemInfoList.get(i);
        // Only rows with an agreement number are bound; otherwise the view is returned as inflated
        // or as it was last bound.
        if (!TextUtils.isEmpty(holdOrderItemInfo.getAgreementNo())) {
            // Product name comes from the AppConsts.PRODUCT_NAMES lookup keyed by agreement
            // number.
            viewHolder.product_name_tv.setText(AppConsts.PRODUCT_NAMES.get(holdOrderItemInfo.getAgreementNo()).getAgreementName());
            int longShort = holdOrderItemInfo.getBusinessWay();
            // Business way 0 is shown as "多" in red and 1 as "空" in green.
            if (longShort == 0) {
                viewHolder.trade_type_tv.setText("多");
                viewHolder.trade_type_tv.setTextColor(context.getResources().getColor(R.color.chart_red));
            } else if (longShort == 1) {
                viewHolder.trade_type_tv.setText("空");
                viewHolder.trade_type_tv.setTextColor(context.getResources().getColor(R.color.light_green));
            }
            viewHolder.hang_num_tv.setText(holdOrderItemInfo.getHoldVolume() + "手");
            viewHolder.hang_price_tv.setText(StringHelper.toRmb(holdOrderItemInfo.getEvenPrice(), false, false));
            // Profit is computed only when both current and even price are nonzero; otherwise a
            // gray "--" is shown.
            if (holdOrderItemInfo.getCurrentPrice() != 0 && holdOrderItemInfo.getEvenPrice() != 0) {
                // Multiplier per hand by agreement number: "3" gives 1000, "9" gives 100, "7"
                // gives 1.
                switch (holdOrderItemInfo.getAgreementNo()) {
                    case "3":
                        gPerhand = 1000;
                        break;
                    case "9":
                        gPerhand = 100;

                        break;
                    case "7":
                        gPerhand = 1;
                        break;
                    default:
                        break;

                }
                // Direction sign: way 0 gives +1 and way 1 gives -1, so a price rise is a gain for
                // one direction and a loss for the other.
                switch (holdOrderItemInfo.getBusinessWay()) {
                    case 0:
                        way = 1;
                        break;
                    case 1:
                        way = -1;
                        break;
                    default:
                        break;

                }
                // Example: agreement "9", business way 1, current minus even price 5, volume 2
                // gives 5 * 100 * 2 * -1 = -1000, shown in green.
                profit = (holdOrderItemInfo.getCurrentPrice() - holdOrderItemInfo.getEvenPrice()) * gPerhand * holdOrderItemInfo.getHoldVolume() * way;

                viewHolder.profit_loss_money_tv.setText(StringHelper.toRmb(profit, false, true));
                // Zero profit is colored red like a gain.
                if (profit >= 0) {
                    viewHolder.profit_loss_money_tv.setTextColor(context.getResources().getColor(R.color.txt_red));
                } else {
                    viewHolder.profit_loss_money_tv.setTextColor(context.getResources().getColor(R.color.txt_green));

                }
            } else {
                viewHolder.profit_loss_money_tv.setText("--");
                viewHolder.profit_loss_money_tv.setTextColor(context.getResources().getColor(R.color.txt_gray));
            }

            // The listener is set again on every bind, so a recycled view opens the holding of the
            // row it now shows.
            viewHolder.cut_order_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CutOrderActivity.startActivity(context, holdOrderItemInfo);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView product_name_tv;
        TextView trade_type_tv;
        TextView hang_num_tv;
        TextView profit_loss_money_tv;
        TextView hang_price_tv;
        TextView cut_order_tv;
        ViewGroup cut_order_layout;
    }
}
