/*
 * Renders one open position in the holdings pop-up list, either simulated (SimulateHoldInfo) or
 * real (SpotQueryGoldHoldItemInfo), and links it to the matching close-position screen. Both
 * setData overloads fill the same inflated views and write the computed floating profit into the
 * profit field, which getProfit exposes. The per-lot multiplier and direction sign are also kept
 * in fields across calls. For real positions, call setHoldOrderType before the close area is
 * tapped so the analytics event matches the screen hosting the item.
 */
package com.belnofen.gold.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.model.SpotQueryGoldHoldItemInfo;
import com.belnofen.gold.model.simulate.SimulateHoldInfo;
import com.belnofen.gold.ui.trade.CutOrderActivity;
import com.belnofen.gold.ui.trade.CutOrderSimluateActivity;
import com.belnofen.gold.util.StringHelper;

import java.math.BigDecimal;

/**
 * 持仓-持仓弹出列表条目
 */
public class HoldTabHoldOrderListItemView extends LinearLayout {
    private TextView product_name_tv;
    private TextView trade_type_tv;
    private TextView hang_num_tv;
    private TextView profit_loss_money_tv;
    private TextView hang_price_tv;
    private TextView cut_order_tv;

    private boolean isSimulate;
    /**
     * Last computed profit. It stays 0 until a profit is computed and keeps its old value when
     * setData returns early or shows the placeholder.
     */
    private long profit = 0;
    /**
     * The multiplier and sign are fields, so when a product or direction matches no case they keep
     * the value from the previous setData call, starting at 0.
     */
    private int gPerhand = 0;
    private int way = 0;

    //0-持仓界面（持仓Fragment），1-平多弹框，2-平空弹框
    private int holdOrderType = -1;
    private ViewGroup cut_order_layout;

    public HoldTabHoldOrderListItemView(Context context) {
        super(context);
        initView();
    }

    public HoldTabHoldOrderListItemView(Context context, boolean isSimulate) {
        super(context);
        this.isSimulate = isSimulate;
        initView();
    }

    public HoldTabHoldOrderListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public HoldTabHoldOrderListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns the profit stored by the most recent setData call that computed one.
     */
    public long getProfit() {
        return profit;
    }

    /**
     * @param holdOrderType 0-持仓界面（持仓Fragment），1-平多弹框，2-平空弹框
     */
    public void setHoldOrderType(int holdOrderType) {
        this.holdOrderType = holdOrderType;
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.hang_tab_list_item_layout, this);
        product_name_tv = (TextView) view.findViewById(R.id.product_name_tv);
        trade_type_tv = (TextView) view.findViewById(R.id.trade_type_tv);
        hang_num_tv = (TextView) view.findViewById(R.id.hang_num_tv);
        profit_loss_money_tv = (TextView) view.findViewById(R.id.profit_loss_money_tv);
        hang_price_tv = (TextView) view.findViewById(R.id.hang_price_tv);
        cut_order_tv = (TextView) view.findViewById(R.id.cut_order_tv);
        cut_order_layout = (ViewGroup) view.findViewById(R.id.cut_order_layout);
    }

    /**
     * Binds a simulated position keyed by product codes such as Au(T+D), with entrust way 1 as
     * long and 2 as short; it always computes a profit and has no zero-price placeholder.
     */
    public void setData(final SimulateHoldInfo simulateHoldInfo) {
        if (TextUtils.isEmpty(simulateHoldInfo.getAgreementNo())) {
            return;
        }
        product_name_tv.setText(AppConsts.PRODUCT_NAMES.get(simulateHoldInfo.getAgreementNo()).getAgreementName());

        int longShort = simulateHoldInfo.getEntrustWay();
        if (longShort == 1) {
            trade_type_tv.setText("多");
            trade_type_tv.setTextColor(getResources().getColor(R.color.chart_red));
        } else if (longShort == 2) {
            trade_type_tv.setText("空");
            trade_type_tv.setTextColor(getResources().getColor(R.color.light_green));
        }
        hang_num_tv.setText(simulateHoldInfo.getTotalNumber() + "手");
        hang_price_tv.setText(StringHelper.toRmb(simulateHoldInfo.getHoldAvgPrice(), false, false));

        switch (simulateHoldInfo.getAgreementNo()) {
            case "Au(T+D)":
                gPerhand = 1000;
                break;
            case "mAu(T+D)":
                gPerhand = 100;
                break;
            case "Ag(T+D)":
                gPerhand = 1;
                break;
        }

        switch (simulateHoldInfo.getEntrustWay()) {
            case 1:
                way = 1;
                break;
            case 2:
                way = -1;
                break;
        }
        // The difference goes through its string form into BigDecimal so the product is exact,
        // then longValue drops any fraction. Example: Au(T+D), latest 300, average 290, 3 lots,
        // short gives 10 * (1000 * 3 * -1) = -30000.
        BigDecimal priceBigDecimal = new BigDecimal(String.valueOf(simulateHoldInfo.getCurrentPrice() - simulateHoldInfo.getHoldAvgPrice()));//现价与均价的差值
        profit = priceBigDecimal.multiply(new BigDecimal(String.valueOf(gPerhand * simulateHoldInfo.getTotalNumber() * way))).longValue();
        profit_loss_money_tv.setText(StringHelper.toRmb(profit, false, true));
        // Zero counts as a gain here and is shown red, unlike the gray used for zero in the
        // holdings list item.
        if (profit >= 0) {
            profit_loss_money_tv.setTextColor(getResources().getColor(R.color.txt_red));
        } else {
            profit_loss_money_tv.setTextColor(getResources().getColor(R.color.txt_green));
        }

        // Tapping the whole close area, not just its text, opens the simulated close screen for
        // this position.
        cut_order_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                CutOrderSimluateActivity.startActivity(getContext(), simulateHoldInfo);
            }
        });
    }

    /**
     * Binds a real position keyed by agreement numbers 3, 9 and 7, with business way 0 as long and
     * 1 as short.
     */
    public void setData(final SpotQueryGoldHoldItemInfo holdOrderItemInfo) {
        if (TextUtils.isEmpty(holdOrderItemInfo.getAgreementNo())) {
            return;
        }
        product_name_tv.setText(AppConsts.PRODUCT_NAMES.get(holdOrderItemInfo.getAgreementNo()).getAgreementName());

        final int longShort = holdOrderItemInfo.getBusinessWay();
        if (longShort == 0) {
            trade_type_tv.setText("多");
            trade_type_tv.setTextColor(getResources().getColor(R.color.chart_red));
        } else if (longShort == 1) {
            trade_type_tv.setText("空");
            trade_type_tv.setTextColor(getResources().getColor(R.color.light_green));
        }
        hang_num_tv.setText(holdOrderItemInfo.getHoldVolume() + "手");
        hang_price_tv.setText(StringHelper.toRmb(holdOrderItemInfo.getEvenPrice(), false, false));

        // Without both a latest and an average price no profit is computed, so a gray placeholder
        // is shown and the profit field is left unchanged.
        if (holdOrderItemInfo.getCurrentPrice() == 0L || holdOrderItemInfo.getEvenPrice() == 0L) {
            profit_loss_money_tv.setText("--");
            profit_loss_money_tv.setTextColor(getResources().getColor(R.color.txt_gray));
        } else {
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
            switch (holdOrderItemInfo.getBusinessWay()) {
                case 0:
                    way = 1;
                    break;
                case 1:
                    way = -1;
                    break;
            }
            BigDecimal priceBigDecimal = new BigDecimal(String.valueOf(holdOrderItemInfo.getCurrentPrice() - holdOrderItemInfo.getEvenPrice()));//现价与均价的差值
            // Example: agreement 9, latest 305, average 300, 4 lots, long gives 5 * (100 * 4 * 1)
            // = 2000, shown red.
            profit = priceBigDecimal.multiply(new BigDecimal(String.valueOf(gPerhand * holdOrderItemInfo.getHoldVolume() * way))).longValue();
            profit_loss_money_tv.setText(StringHelper.toRmb(profit, false, true));
            if (profit >= 0) {
                profit_loss_money_tv.setTextColor(getResources().getColor(R.color.txt_red));
            } else {
                profit_loss_money_tv.setTextColor(getResources().getColor(R.color.txt_green));
            }
        }
        cut_order_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event depends on the hosting screen set through setHoldOrderType;
                // with the default -1 no event is sent, but the close screen still opens. For the
                // two pop-ups the label also names the captured direction, treating anything but 0
                // as short.
                switch (holdOrderType) {
                    case 0:
                        GbankerStatistics.functionClick("持仓", "持仓列表", "平仓", "平仓");
                        break;
                    case 1:
                        GbankerStatistics.functionClick("做多", "平仓", "平仓-" + (longShort == 0 ? "平多" : "平空"), "平仓");
                        break;
                    case 2:
                        GbankerStatistics.functionClick("做空", "平仓", "平仓-" + (longShort == 0 ? "平多" : "平空"), "平仓");
                        break;
                }
                CutOrderActivity.startActivity(getContext(), holdOrderItemInfo);
            }
        });
    }
}
