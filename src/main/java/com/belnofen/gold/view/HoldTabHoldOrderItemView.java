/*
 * Renders one open position in the holdings list: product name, long or short tag, lot count,
 * average price, latest price, and floating profit with its percentage. It also has a button that
 * opens the close-position screen for that position. Every constructor inflates the same layout
 * and caches its text views. setData then fills them from a SpotQueryGoldHoldItemInfo and can be
 * called again to rebind the view.
 */
package com.belnofen.gold.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.model.SpotQueryGoldHoldItemInfo;
import com.belnofen.gold.ui.trade.CutOrderActivity;
import com.belnofen.gold.util.NumberUtils;
import com.belnofen.gold.util.StringHelper;

/**
 * 持仓-持仓列表条目
 */
public class HoldTabHoldOrderItemView extends LinearLayout {

    private TextView product_name_tv;
    private TextView trade_type_tv;
    private TextView hang_num_tv;
    private TextView profit_loss_money_tv;
    private TextView hang_price_tv;
    private TextView new_price_tv;
    private TextView cut_order_tv;

    public HoldTabHoldOrderItemView(Context context) {
        super(context);
        initView();
    }

    public HoldTabHoldOrderItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HoldTabHoldOrderItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates with this view as parent, so the layout's children become children of this
     * LinearLayout and the lookups below search them.
     */
    private void initView() {
        View view = inflate(getContext(), R.layout.hang_tab_hang_item_layout, this);
        product_name_tv = (TextView) view.findViewById(R.id.product_name_tv);
        trade_type_tv = (TextView) view.findViewById(R.id.trade_type_tv);
        hang_num_tv = (TextView) view.findViewById(R.id.hang_num_tv);
        profit_loss_money_tv = (TextView) view.findViewById(R.id.profit_loss_money_tv);
        new_price_tv = (TextView) view.findViewById(R.id.new_price_tv);
        hang_price_tv = (TextView) view.findViewById(R.id.hang_price_tv);
        cut_order_tv = (TextView) view.findViewById(R.id.cut_order_tv);
    }

    public void setData(final SpotQueryGoldHoldItemInfo holdOrderItemInfo) {
        // With no agreement number nothing is bound, and the views keep whatever they showed
        // before.
        if (TextUtils.isEmpty(holdOrderItemInfo.getAgreementNo())) {
            return;
        }
        product_name_tv.setText(AppConsts.PRODUCT_NAMES.get(holdOrderItemInfo.getAgreementNo()).getAgreementName());

        // Business way 0 is shown as long with a red tag and 1 as short with a green tag; any
        // other value leaves the tag as it was.
        int longShort = holdOrderItemInfo.getBusinessWay();
        if(longShort == 0) {
            trade_type_tv.setText("多");
            trade_type_tv.setBackgroundResource(R.drawable.small_buy_red_bg);
        } else if(longShort == 1) {
            trade_type_tv.setText("空");
            trade_type_tv.setBackgroundResource(R.drawable.small_sell_green_bg);
        }

        hang_num_tv.setText(holdOrderItemInfo.getHoldVolume() + "手");
        hang_price_tv.setText(StringHelper.toRmb(holdOrderItemInfo.getEvenPrice(),false,false));

        // A zero latest or average price means no profit can be computed, and a zero average price
        // would also be the divisor below, so a gray placeholder is shown instead.
        if(holdOrderItemInfo.getCurrentPrice() == 0 || holdOrderItemInfo.getEvenPrice() == 0) {
            profit_loss_money_tv.setText("--");
            profit_loss_money_tv.setTextColor(getResources().getColor(R.color.txt_gray));
        } else {
            int gPerhand = 0;
            int way = 0;
            // Per-lot multiplier by agreement number; an unknown number keeps 0, which makes the
            // profit 0 and shows it gray.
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
            }

            // Direction sign: +1 for long, -1 for short, and 0 for any other value, so a price
            // drop counts as a gain on a short position.
            switch (holdOrderItemInfo.getBusinessWay()){
                case 0:
                    way = 1;
                    break;
                case 1:
                    way = -1;
                    break;
            }
            // Example: agreement 3, latest 300, average 290, 2 lots, long gives (300 - 290) * 1000
            // * 2 * 1 = 20000; the same short position gives -20000.
            long profit = (holdOrderItemInfo.getCurrentPrice() - holdOrderItemInfo.getEvenPrice()) * gPerhand * holdOrderItemInfo.getHoldVolume() * way;
            // Relative move signed like the profit; 1d forces floating-point division, so latest
            // 300 and average 290 on a long position give 10 / 290, about 0.0345.
            double profitPreceng = 1d * (holdOrderItemInfo.getCurrentPrice() - holdOrderItemInfo.getEvenPrice())/holdOrderItemInfo.getEvenPrice() * way;
            // Gains are red, zero is gray and losses are green; all three branches show the same
            // amount-and-percentage text.
            if(profit > 0){
                profit_loss_money_tv.setText(StringHelper.toRmb(profit,false,true)+"("+ NumberUtils.toPercent(profitPreceng) + ")");
                profit_loss_money_tv.setTextColor(getResources().getColor(R.color.txt_red));
            } else if(profit == 0){
                profit_loss_money_tv.setText(StringHelper.toRmb(profit,false,true)+"("+ NumberUtils.toPercent(profitPreceng) + ")");
                profit_loss_money_tv.setTextColor(getResources().getColor(R.color.txt_gray));
            } else if(profit < 0){
                profit_loss_money_tv.setText(StringHelper.toRmb(profit,false,true)+"("+ NumberUtils.toPercent(profitPreceng) + ")");
                profit_loss_money_tv.setTextColor(getResources().getColor(R.color.txt_green));
            }
        }

        if(holdOrderItemInfo.getCurrentPrice() == 0){
            new_price_tv.setText("--");
        } else {
            new_price_tv.setText(StringHelper.toRmb(holdOrderItemInfo.getCurrentPrice(),false,false));
        }

        // The listener captures this call's item, so after a rebind a tap opens the close-position
        // screen for the last bound position.
        cut_order_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CutOrderActivity.startActivity(getContext(), holdOrderItemInfo);
            }
        });
    }


}
