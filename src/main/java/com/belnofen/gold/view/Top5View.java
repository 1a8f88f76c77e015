/*
 * Shows a five-level order book: five ask rows above five bid rows, each with a price and a
 * volume, and reports the price of a tapped row. initView inflates top5_layout, caches ten row
 * containers and twenty text views, and registers this view as the click listener of every
 * container. setData stores the MassInfo and fills each row through setTop5MoneyView and
 * setTop5HandView. onClick reads prices from the stored MassInfo, so clicks do nothing until
 * setData has received a non-null value and a listener has been set.
 */
package com.belnofen.gold.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnofen.gold.R;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.util.NumberUtils;

public class Top5View extends LinearLayout implements View.OnClickListener {

    /**
     * Row containers, ordered top to bottom as sell 5 down to sell 1, then buy 1 down to buy 5;
     * each is a click target.
     */
    private ViewGroup sell_5_container;
    private ViewGroup sell_4_container;
    private ViewGroup sell_3_container;
    private ViewGroup sell_2_container;
    private ViewGroup sell_1_container;
    private ViewGroup buy_1_container;
    private ViewGroup buy_2_container;
    private ViewGroup buy_3_container;
    private ViewGroup buy_4_container;
    private ViewGroup buy_5_container;
    /**
     * Price text of each row, coloured against the previous settlement price.
     */
    private TextView sell_5_money_tv;
    private TextView sell_4_money_tv;
    private TextView sell_3_money_tv;
    private TextView sell_2_money_tv;
    private TextView sell_1_money_tv;
    private TextView buy_1_money_tv;
    private TextView buy_2_money_tv;
    private TextView buy_3_money_tv;
    private TextView buy_4_money_tv;
    private TextView buy_5_money_tv;
    /**
     * Volume text of each row, shown as a plain integer.
     */
    private TextView sell_5_hand_tv;
    private TextView sell_4_hand_tv;
    private TextView sell_3_hand_tv;
    private TextView sell_2_hand_tv;
    private TextView sell_1_hand_tv;
    private TextView buy_1_hand_tv;
    private TextView buy_2_hand_tv;
    private TextView buy_3_hand_tv;
    private TextView buy_4_hand_tv;
    private TextView buy_5_hand_tv;

    /**
     * Last non-null data passed to setData; read by setTop5MoneyView for the comparison price and
     * by onClick for the price to report.
     */
    private MassInfo productInfo;

    /**
     * Optional receiver of row clicks; while null, onClick does nothing.
     */
    private OnItemClickListener mListener;

    /**
     * Replaces any earlier listener; passing null turns off click reporting.
     */
    public void setListener( OnItemClickListener listener) {
        mListener = listener;
    }


    public Top5View(Context context) {
        super(context);
        initView();
    }

    public Top5View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Top5View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates with this view as root, so the layout's rows become this LinearLayout's children
     * and the lookups below search them.
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.top5_layout, this);
        sell_5_container = (ViewGroup) view.findViewById(R.id.sell_5_container);
        sell_4_container = (ViewGroup) view.findViewById(R.id.sell_4_container);
        sell_3_container = (ViewGroup) view.findViewById(R.id.sell_3_container);
        sell_2_container = (ViewGroup) view.findViewById(R.id.sell_2_container);
        sell_1_container = (ViewGroup) view.findViewById(R.id.sell_1_container);
        buy_1_container = (ViewGroup) view.findViewById(R.id.buy_1_container);
        buy_2_container = (ViewGroup) view.findViewById(R.id.buy_2_container);
        buy_3_container = (ViewGroup) view.findViewById(R.id.buy_3_container);
        buy_4_container = (ViewGroup) view.findViewById(R.id.buy_4_container);
        buy_5_container = (ViewGroup) view.findViewById(R.id.buy_5_container);
        sell_5_money_tv = (TextView) view.findViewById(R.id.sell_5_money_tv);
        sell_4_money_tv = (TextView) view.findViewById(R.id.sell_4_money_tv);
        sell_3_money_tv = (TextView) view.findViewById(R.id.sell_3_money_tv);
        sell_2_money_tv = (TextView) view.findViewById(R.id.sell_2_money_tv);
        sell_1_money_tv = (TextView) view.findViewById(R.id.sell_1_money_tv);
        buy_1_money_tv = (TextView) view.findViewById(R.id.buy_1_money_tv);
        buy_2_money_tv = (TextView) view.findViewById(R.id.buy_2_money_tv);
        buy_3_money_tv = (TextView) view.findViewById(R.id.buy_3_money_tv);
        buy_4_money_tv = (TextView) view.findViewById(R.id.buy_4_money_tv);
        buy_5_money_tv = (TextView) view.findViewById(R.id.buy_5_money_tv);
        sell_5_hand_tv = (TextView) view.findViewById(R.id.sell_5_hand_tv);
        sell_4_hand_tv = (TextView) view.findViewById(R.id.sell_4_hand_tv);
        sell_3_hand_tv = (TextView) view.findViewById(R.id.sell_3_hand_tv);
        sell_2_hand_tv = (TextView) view.findViewById(R.id.sell_2_hand_tv);
        sell_1_hand_tv = (TextView) view.findViewById(R.id.sell_1_hand_tv);
        buy_1_hand_tv = (TextView) view.findViewById(R.id.buy_1_hand_tv);
        buy_2_hand_tv = (TextView) view.findViewById(R.id.buy_2_hand_tv);
        buy_3_hand_tv = (TextView) view.findViewById(R.id.buy_3_hand_tv);
        buy_4_hand_tv = (TextView) view.findViewById(R.id.buy_4_hand_tv);
        buy_5_hand_tv = (TextView) view.findViewById(R.id.buy_5_hand_tv);

        // Every container shares this handler, which tells rows apart by view id.
        sell_5_container.setOnClickListener(this);
        sell_4_container.setOnClickListener(this);
        sell_3_container.setOnClickListener(this);
        sell_2_container.setOnClickListener(this);
        sell_1_container.setOnClickListener(this);
        buy_1_container.setOnClickListener(this);
        buy_2_container.setOnClickListener(this);
        buy_3_container.setOnClickListener(this);
        buy_4_container.setOnClickListener(this);
        buy_5_container.setOnClickListener(this);
    }

    /**
     * A null argument is ignored, leaving the previous numbers and the stored data in place.
     */
    public void setData(MassInfo productInfo) {
        if(null != productInfo) {

            // Must be stored before the calls below, because setTop5MoneyView compares each price
            // with this object's PreSettlementPrice and does nothing while it is null.
            this.productInfo = productInfo;

            // Ask level 5 fills the top row and level 1 the row just above bid level 1, matching
            // the container order.
            setTop5MoneyView(sell_5_money_tv, productInfo.AskPrice5);
            setTop5HandView(sell_5_hand_tv, productInfo.AskVolume5);


            setTop5MoneyView(sell_4_money_tv, productInfo.AskPrice4);
            setTop5HandView(sell_4_hand_tv, productInfo.AskVolume4);

            setTop5MoneyView(sell_3_money_tv, productInfo.AskPrice3);
            setTop5HandView(sell_3_hand_tv, productInfo.AskVolume3);

            setTop5MoneyView(sell_2_money_tv, productInfo.AskPrice2);
            setTop5HandView(sell_2_hand_tv, productInfo.AskVolume2);

            setTop5MoneyView(sell_1_money_tv, productInfo.AskPrice1);
            setTop5HandView(sell_1_hand_tv, productInfo.AskVolume1);

            setTop5MoneyView(buy_1_money_tv, productInfo.BidPrice1);
            setTop5HandView(buy_1_hand_tv, productInfo.BidVolume1);

            setTop5MoneyView(buy_2_money_tv, productInfo.BidPrice2);
            setTop5HandView(buy_2_hand_tv, productInfo.BidVolume2);

            setTop5MoneyView(buy_3_money_tv, productInfo.BidPrice3);
            setTop5HandView(buy_3_hand_tv, productInfo.BidVolume3);

            setTop5MoneyView(buy_4_money_tv, productInfo.BidPrice4);
            setTop5HandView(buy_4_hand_tv, productInfo.BidVolume4);

            setTop5MoneyView(buy_5_money_tv, productInfo.BidPrice5);
            setTop5HandView(buy_5_hand_tv, productInfo.BidVolume5);
        }
    }

    /**
     * A volume of 0 is shown as "--", so an empty level reads as missing rather than as zero.
     */
    private void setTop5HandView(TextView handView, long hand) {
        if(hand == 0) {
            handView.setText("--");
        } else {
            handView.setText(String.valueOf(hand));
        }
    }

    /**
     * Chooses text and colour from the price: 0 shows "--" in txt_gray. Otherwise
     * NumberUtils.toYuanString formats it and the colour compares it with PreSettlementPrice, so
     * with a settlement of 280 a price of 281.5 is txt_red, 280 is txt_gray and 279 is txt_green.
     */
    private void setTop5MoneyView(TextView moneyView, double money) {
        // Guards against being called before any data has been stored; in that case the view keeps
        // its text.
        if(null != productInfo) {
            if (money == 0) {
                moneyView.setText("--");
                moneyView.setTextColor(getResources().getColor(R.color.txt_gray));
            } else if (money > productInfo.PreSettlementPrice) {
                moneyView.setText(NumberUtils.toYuanString(money));
                moneyView.setTextColor(getResources().getColor(R.color.txt_red));
            } else if (money == productInfo.PreSettlementPrice) {
                moneyView.setText(NumberUtils.toYuanString(money));
                moneyView.setTextColor(getResources().getColor(R.color.txt_gray));
            } else if (money < productInfo.PreSettlementPrice) {
                moneyView.setText(NumberUtils.toYuanString(money));
                moneyView.setTextColor(getResources().getColor(R.color.txt_green));
            }
        }
    }

    /**
     * Receives the raw price of the tapped row as stored in MassInfo, unformatted.
     */
    public interface OnItemClickListener {
        void onClick(double price);
    }

    @Override
    public void onClick(View view) {
        // A tapped level whose price is 0, shown as "--", still reports 0; any id not listed is
        // ignored.
        if(null != mListener && null != productInfo) {
            switch(view.getId()) {
                // Buy rows report bid prices and sell rows report ask prices of the same level
                // number.
                case R.id.buy_1_container:
                    mListener.onClick(productInfo.BidPrice1);
                    break;

                case R.id.buy_2_container:
                    mListener.onClick(productInfo.BidPrice2);
                    break;

                case R.id.buy_3_container:
                    mListener.onClick(productInfo.BidPrice3);
                    break;

                case R.id.buy_4_container:
                    mListener.onClick(productInfo.BidPrice4);
                    break;

                case R.id.buy_5_container:
                    mListener.onClick(productInfo.BidPrice5);
                    break;

                case R.id.sell_1_container:
                    mListener.onClick(productInfo.AskPrice1);
                    break;

                case R.id.sell_2_container:
                    mListener.onClick(productInfo.AskPrice2);
                    break;

                case R.id.sell_3_container:
                    mListener.onClick(productInfo.AskPrice3);
                    break;

                case R.id.sell_4_container:
                    mListener.onClick(productInfo.AskPrice4);
                    break;

                case R.id.sell_5_container:
                    mListener.onClick(productInfo.AskPrice5);
                    break;
            }
        }
    }
}
