/*
 * Renders one same-day order row: the product name looked up from AppConsts.PRODUCT_NAMES by
 * agreement number, entrusted and filled lots, price, time, a direction label, and either a status
 * text or a cancel button. setData fills everything from an EntrustItemInfo. For status codes 3
 * and 6 the cancel button replaces the status text, and tapping it opens an
 * EntrustOrderAlertDialog prefilled from the same item.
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
import com.belnofen.gold.model.EntrustItemInfo;
import com.belnofen.gold.util.StringHelper;
import com.belnofen.gold.view.dialog.EntrustOrderAlertDialog;

/**
 * 当日委托单item
 */
public class HoldTabCutOrderItemView extends LinearLayout {
    private TextView product_name_tv;
    private TextView trade_type_tv;
    private TextView hang_num_tv;
    private TextView deal_hand_tv;
    private TextView deal_price_tv;
    private TextView order_time_tv;
    private TextView entrust_status_tv;


    private TextView remove_order_tv;

    public HoldTabCutOrderItemView(Context context) {
        super(context);
        initView();
    }

    public HoldTabCutOrderItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HoldTabCutOrderItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates item_today_entrust_order into this view and caches its children; every constructor
     * calls it.
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.item_today_entrust_order, this);
        product_name_tv = view.findViewById(R.id.product_name_tv);
        trade_type_tv = view.findViewById(R.id.trade_type_tv);
        hang_num_tv = view.findViewById(R.id.hang_num_tv);
        deal_hand_tv = view.findViewById(R.id.deal_hand_tv);
        deal_price_tv = view.findViewById(R.id.deal_price_tv);
        order_time_tv = view.findViewById(R.id.order_time_tv);
        entrust_status_tv = view.findViewById(R.id.entrust_status_tv);
        remove_order_tv = view.findViewById(R.id.remove_order_tv);
    }

    public void setData(final EntrustItemInfo itemInfo) {
        // An empty agreement number returns before any field is written, so a reused row keeps the
        // previous order's text. Otherwise the number must be a key in PRODUCT_NAMES for the name
        // lookup to succeed.
        if (TextUtils.isEmpty(itemInfo.getAgreementNo()))
            return;
        product_name_tv.setText(AppConsts.PRODUCT_NAMES.get(itemInfo.getAgreementNo()).getAgreementName());
        hang_num_tv.setText(itemInfo.getEntrustAmount() + "手");
        deal_hand_tv.setText(itemInfo.getBargainAmount() + "手");
        deal_price_tv.setText(StringHelper.toRmb(itemInfo.getEntrustPrice(), false, false));
        order_time_tv.setText(itemInfo.getEntrustTime());

        // Label and colour come from evenFlag and buyOrSell: open+buy gives "多" red, open+sell "空"
        // green, close+sell "平多" red, close+buy "平空" green. Other codes leave the text empty (or
        // "平" alone) and the background unchanged.
        int buyOrSell = itemInfo.getBusinessWay();
        int evenFlag = itemInfo.getKaratEvenFlag();
        StringBuffer buffer = new StringBuffer();
        if (0 == evenFlag) {// 开仓
            if (0 == buyOrSell) {//买
                buffer.append("多");
                trade_type_tv.setBackgroundResource(R.drawable.small_buy_red_bg);
            } else if (1 == buyOrSell) {//卖
                buffer.append("空");
                trade_type_tv.setBackgroundResource(R.drawable.small_sell_green_bg);
            }
        } else if (1 == evenFlag) {// 平仓
            buffer.append("平");
            if (1 == buyOrSell) {//卖
                buffer.append("多");
                trade_type_tv.setBackgroundResource(R.drawable.small_buy_red_bg);
            } else if (0 == buyOrSell) {//买
                buffer.append("空");
                trade_type_tv.setBackgroundResource(R.drawable.small_sell_green_bg);
            }
        }
        trade_type_tv.setText(buffer.toString());
        // Status 3 or 6 swaps the status text for the cancel button; any other status shows its
        // description and hides the button.
        if (itemInfo.getEntrustStatus() == 3 || itemInfo.getEntrustStatus() == 6) {
            entrust_status_tv.setVisibility(GONE);
            remove_order_tv.setVisibility(VISIBLE);
        } else {
            entrust_status_tv.setText(itemInfo.getEntrustStatusDesc());
            entrust_status_tv.setVisibility(VISIBLE);
            remove_order_tv.setVisibility(GONE);
        }

        // Bound on every setData call, even while the button is hidden, and captures this
        // itemInfo.
        remove_order_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(itemInfo.getAgreementNo())) {
                    return;
                }
                // Cancels only the unfilled lots. The price is divided by 100d, so a stored 30150
                // reaches the dialog as 301.5, and the buy type is the fixed code 3.
                new EntrustOrderAlertDialog(getContext())
                        .setProductCode(AppConsts.PRODUCT_NAMES.get(itemInfo.getAgreementNo()).getAgreementAbbr())
                        .setHand(itemInfo.getNoBargainAmount())
                        .setPrice(itemInfo.getEntrustPrice() / 100d)
                        .setBuyType(3)
                        .setEntrustNo(itemInfo.getEntrustNo())
                        .show();
            }
        });
    }
}
