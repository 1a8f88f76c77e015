/*
 * Shows one quote row: Chinese and English names, current price and change percentage against
 * yesterday's close, with a brief flash when the price moves from the previous quote. initView
 * inflates item_price into this layout once per constructor and caches its children. setPosition
 * stores the list type and index that the click handler later reports. setData fills the row and
 * replaces the click listener each time it is called.
 */
package com.belnofen.gold.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnofen.gold.R;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.model.HangQingPriceInfo;
import com.belnofen.gold.ui.quotes.QuotesTradeActivity;
import com.belnofen.gold.util.NumberUtils;

public class PriceItemView extends LinearLayout {

    private TextView price_china_name_tv, price_eng_name_tv;
    private TextView price_tv, price_percent_tv;
    private View green_bg, red_bg;

    /**
     * Read only by the click listener, at click time, so calling setPosition after setData still
     * changes what is reported.
     */
    private int position = 0;
    private String hangQingType = "";

    public PriceItemView(Context context) {
        super(context);
        initView();
    }

    public PriceItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PriceItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates with this as the root, so the layout's views become children of this row and the
     * lookups below search them.
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.item_price, this);
        price_china_name_tv = (TextView) view.findViewById(R.id.price_china_name_tv);
        price_eng_name_tv = (TextView) view.findViewById(R.id.price_eng_name_tv);
        price_tv = (TextView) view.findViewById(R.id.price_tv);
        price_percent_tv = (TextView) view.findViewById(R.id.price_percent_tv);
        green_bg = view.findViewById(R.id.green_bg);
        red_bg = view.findViewById(R.id.red_bg);
    }

    public void setPosition(String hangQingType, int position) {
        this.position = position;
        this.hangQingType = hangQingType;
    }

    /**
     * The price text colour compares the current price with yesterday's close: for example 281.5
     * against 280 gives a difference of 1.5, so txt_red. A zero current price shows a dash, and a
     * zero close shows the price in light gray.
     */
    public void setData(final HangQingPriceInfo priceInfo) {
        price_china_name_tv.setText(priceInfo.getPriceChinaName());
        price_eng_name_tv.setText(priceInfo.getPriceEngName());

        // 实时行情
        if (priceInfo.getCurrentPrice() == 0) { // 市价为0，涨跌都显示灰色
            price_tv.setText("——");
            price_tv.setTextColor(getResources().getColor(R.color.light_gray));
        } else if (priceInfo.getYesterdayPrice() == 0) { // 市价非0，昨收为0，涨跌都显示市价的金额
            price_tv.setText(priceInfo.getCurrentPrice() + "");
            price_tv.setTextColor(getResources().getColor(R.color.light_gray));
        } else if (priceInfo.getCurrentPrice() - priceInfo.getYesterdayPrice() > 0) {
            price_tv.setText(priceInfo.getCurrentPrice() + "");
            price_tv.setTextColor(getResources().getColor(R.color.txt_red));
        } else if (priceInfo.getCurrentPrice() - priceInfo.getYesterdayPrice() == 0) {
            price_tv.setText(priceInfo.getCurrentPrice() + "");
            price_tv.setTextColor(getResources().getColor(R.color.light_gray));
        } else if (priceInfo.getCurrentPrice() - priceInfo.getYesterdayPrice() < 0) {
            price_tv.setText(priceInfo.getCurrentPrice() + "");
            price_tv.setTextColor(getResources().getColor(R.color.txt_green));
        }

        // 最新行情和上一次行情做对比
        if (priceInfo.getCurrentPrice() != 0 && priceInfo.getLastPrice() != 0) {
            if (priceInfo.getCurrentPrice() > priceInfo.getLastPrice()) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(red_bg, "alpha", 0f, 1f, 0f);
                anim.setDuration(1000);
                anim.start();
            } else if (priceInfo.getCurrentPrice() < priceInfo.getLastPrice()) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(green_bg, "alpha", 0f, 1f, 0f);
                anim.setDuration(1000);
                anim.start();
            }
        }

        // Fractional change from yesterday's close: with current 281.5 and close 280 this is 1.5 /
        // 280, about 0.00536, which NumberUtils.toPercentSign formats. Only the background
        // drawable, not the text colour, marks the direction.
        if (priceInfo.getCurrentPrice() != 0 && priceInfo.getYesterdayPrice() != 0) {
            double percent = (priceInfo.getCurrentPrice() - priceInfo.getYesterdayPrice()) / priceInfo.getYesterdayPrice();
            if (percent > 0) {
                price_percent_tv.setBackgroundResource(R.drawable.price_red_btn);
                price_percent_tv.setText(NumberUtils.toPercentSign(percent));
            } else if (percent == 0) {
                price_percent_tv.setBackgroundResource(R.drawable.price_grey_btn);
                price_percent_tv.setText(NumberUtils.toPercentSign(percent));
            } else if (percent < 0) {
                price_percent_tv.setBackgroundResource(R.drawable.price_green_btn);
                price_percent_tv.setText(NumberUtils.toPercentSign(percent));
            }
        } else {
            price_percent_tv.setText("——");
            price_percent_tv.setBackgroundResource(R.drawable.price_light_gray);
        }

        // A new listener captures this call's priceInfo, so a click reports and opens the product
        // last bound to the row.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GbankerStatistics.functionClick("行情", hangQingType, hangQingType + "-" + position, priceInfo.getPriceChinaName());
                QuotesTradeActivity.startActivity(getContext(), priceInfo.getPriceEngName());
            }
        });
    }
}
