/*
 * Shows one quoted instrument as a row: its name, the current price coloured against the previous
 * settlement price, the change and percent change, and a one-second red or green flash when a tick
 * moves the price up or down from the prior tick. A caller first binds the instrument with
 * setAgreementInfo. While the view is attached to a window it is registered on the default
 * EventBus. Each MassInfoEvent whose InstrumentID equals the bound abbreviation updates the shared
 * mPriceInfo and re-renders it through setData. Clicking the row opens the trade screen for that
 * price and logs a statistics event tagged with the stored position.
 */
package com.belnofen.gold.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnofen.gold.R;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.event.MassInfoEvent;
import com.belnofen.gold.model.HangQingPriceInfo;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.model.common.AgreementInfo;
import com.belnofen.gold.ui.quotes.QuotesTradeActivity;
import com.belnofen.gold.util.NumberUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgreementInfoItemView extends LinearLayout {
    private TextView price_china_name_tv;
    private TextView price_tv;
    private TextView price_percent_tv;
    private TextView ups_limit_tv;
    
    private View green_bg;
    private View red_bg;
    private int position; //点击位置，用来埋点
    private AgreementInfo mAgreementInfo;

    /**
     * Holds quote state across events: each update copies the old current price into lastPrice
     * before storing the new one, so the flash in setData compares two consecutive ticks.
     */
    private HangQingPriceInfo mPriceInfo = new HangQingPriceInfo();

    public AgreementInfoItemView(Context context) {
        super(context);
        initView();
    }

    public AgreementInfoItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AgreementInfoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the child fields are set before any setter or event runs;
     * inflate attaches the layout straight into this LinearLayout.
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.item_agreement_info, this);
        price_china_name_tv = (TextView) view.findViewById(R.id.price_china_name_tv);
        price_tv = (TextView) view.findViewById(R.id.price_tv);
        price_percent_tv = (TextView) view.findViewById(R.id.price_percent_tv);
        ups_limit_tv = (TextView) view.findViewById(R.id.ups_limit_tv);
        
        green_bg = view.findViewById(R.id.green_bg);
        red_bg = view.findViewById(R.id.red_bg);
    }

    /**
     * Until one of these overloads sets mAgreementInfo, onMassinfoEvent drops every event. This
     * overload leaves position at its last value, which starts at 0.
     */
    public void setAgreementInfo(AgreementInfo info) {
        mAgreementInfo = info;
        price_china_name_tv.setText(info.getAgreementName());
    }

    public void setAgreementInfo(AgreementInfo info, int position) {
        mAgreementInfo = info;
        this.position = position;
        price_china_name_tv.setText(info.getAgreementName());
    }

    /**
     * Three independent checks: price text and colour compare current with yesterday, the flash
     * compares current with last, and the change fields compare current with yesterday again. A
     * current price of 0 means no quote, so "--" is shown.
     */
    public void setData(final HangQingPriceInfo priceInfo) {
        if (priceInfo.getCurrentPrice() == 0) {
            price_tv.setText("--");
            price_tv.setTextColor(getResources().getColor(R.color.txt_gray));
        } else { //如果昨收价为0，只显示当前价格，不区分涨跌
            if (priceInfo.getYesterdayPrice() == 0) {
                    price_tv.setText(NumberUtils.toYuanString(priceInfo.getCurrentPrice()));
                    price_tv.setTextColor(getResources().getColor(R.color.txt_gray));
            } else if (priceInfo.getCurrentPrice() - priceInfo.getYesterdayPrice() > 0) {
                price_tv.setText(NumberUtils.toYuanString(priceInfo.getCurrentPrice()));
                price_tv.setTextColor(getResources().getColor(R.color.txt_red));
            }else if (priceInfo.getCurrentPrice() -priceInfo.getYesterdayPrice() == 0) {
                price_tv.setText(NumberUtils.toYuanString(priceInfo.getCurrentPrice()));
                price_tv.setTextColor(getResources().getColor(R.color.txt_gray));
            } else if (priceInfo.getCurrentPrice() -priceInfo.getYesterdayPrice() < 0) {
                price_tv.setText(NumberUtils.toYuanString(priceInfo.getCurrentPrice()));
                price_tv.setTextColor(getResources().getColor(R.color.txt_green));
            }
        }
        
        // Flashes only when both this tick and the previous one are non-zero, so a tick with no
        // recorded prior price does not flash. Equal prices start no animation.
        if (priceInfo.getCurrentPrice() != 0 && priceInfo.getLastPrice() != 0) {
            if (priceInfo.getCurrentPrice() > priceInfo.getLastPrice()) { //当前价格与上一次价格对比
                // Alpha runs 0 → 1 → 0 over 1000 ms, so the overlay fades in and back out and ends
                // invisible.
                ObjectAnimator anim = ObjectAnimator.ofFloat(red_bg, "alpha", 0f,1.0f,0f);
                anim.setDuration(1000);
                anim.start();
            } else if (priceInfo.getCurrentPrice() < priceInfo.getLastPrice()) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(green_bg, "alpha", 0f,1.0f,0f);
                anim.setDuration(1000);
                anim.start();
            }
            
        }

        if (priceInfo.getCurrentPrice() != 0 && priceInfo.getYesterdayPrice() != 0) {
            // percent is the change as a fraction of yesterday's price, not multiplied by 100
            // here; formatting is left to NumberUtils. Its sign picks the same colour for both the
            // percent and the change fields.
            double percent = (priceInfo.getCurrentPrice() - priceInfo.getYesterdayPrice())/priceInfo.getYesterdayPrice();
            double upsLimit = priceInfo.getCurrentPrice() - priceInfo.getYesterdayPrice();
            if (percent > 0) {
                price_percent_tv.setTextColor(getResources().getColor(R.color.priceRed));
                price_percent_tv.setText(NumberUtils.toPercentSign(percent));
                ups_limit_tv.setTextColor(getResources().getColor(R.color.priceRed));
                ups_limit_tv.setText(NumberUtils.toYuanStringSign(upsLimit, true));
            } else if (percent == 0) {
                price_percent_tv.setTextColor(getResources().getColor(R.color.txt_gray));
                price_percent_tv.setText(NumberUtils.toPercentSign(percent));
                ups_limit_tv.setTextColor(getResources().getColor(R.color.txt_gray));
                ups_limit_tv.setText(NumberUtils.toYuanStringSign(upsLimit, true));
            } else if (percent < 0) {
                price_percent_tv.setTextColor(getResources().getColor(R.color.priceGreen));
                price_percent_tv.setText(NumberUtils.toPercentSign(percent));
                ups_limit_tv.setTextColor(getResources().getColor(R.color.priceGreen));
                ups_limit_tv.setText(NumberUtils.toYuanStringSign(upsLimit, true));
            }
        } else {
            // Only the percent field is reset here; ups_limit_tv keeps whatever it last showed.
            price_percent_tv.setText("--");
            price_percent_tv.setTextColor(getResources().getColor(R.color.txt_gray));
        }

        // The listener is replaced on every setData call and captures this priceInfo; position is
        // read at click time, so the latest value from setAgreementInfo is logged.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                QuotesTradeActivity.startActivity(getContext(), priceInfo.getPriceEngName());
                GbankerStatistics.functionClick("首页", "行情",  "行情-" +position, priceInfo.getPriceChinaName());
            }
        });
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, so a row that is removed stops receiving quotes;
        // unregister runs before super on detach.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * 行情回调
     *
     * @param massinfoEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMassinfoEvent(MassInfoEvent massinfoEvent) {
        // ThreadMode.MAIN delivers on the main thread, so views can be updated here directly.
        // Events for other instruments, or events with an empty ID, are ignored.
        final MassInfo item = massinfoEvent.getMassinfo();
        String instrumentID = item.InstrumentID;
        if (TextUtils.isEmpty(instrumentID) || mPriceInfo == null || mAgreementInfo == null) {
            return;
        }
        if (instrumentID.equals(mAgreementInfo.getAgreementAbbr())
                ) {
            //当前通知的合约与view保存的合约一致，刷新价格信息
            mPriceInfo.setPriceEngName(mAgreementInfo.getAgreementAbbr());
            mPriceInfo.setPriceChinaName(mAgreementInfo.getAgreementName());
            // Must run before setCurrentPrice: it saves the previous tick so setData can decide
            // between the red and green flash.
            mPriceInfo.setLastPrice(mPriceInfo.getCurrentPrice());
            //当前价格
            mPriceInfo.setCurrentPrice(item.LastPrice);
            //昨收盘
            mPriceInfo.setYesterdayPrice(item.PreSettlementPrice);

            //刷新view
            setData(mPriceInfo);
        }
    }
}
