/*
 * Renders one entrust order row, from either a simulated-trading record or a real-trading record.
 * The layout is inflated and bound once at construction, and each setData overload then fills the
 * product name, entrusted and dealt quantities, a colored trade-type label, the status text and
 * icon, and the price. It then shows either the cancel button or the deal area. Tapping cancel
 * opens an EntrustOrderAlertDialog preloaded with the product abbreviation, quantity, price
 * divided by 100 and order number. Branches only touch some views, so a reused row keeps whatever
 * colors, icons and visibilities an earlier call left in views the current branch skips.
 */
package com.belnofen.gold.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.model.SpotQueryEntrustGoCurrItemInfo;
import com.belnofen.gold.model.simulate.SimulateTodayEntrustInfo;
import com.belnofen.gold.util.StringHelper;
import com.belnofen.gold.view.dialog.EntrustOrderAlertDialog;

/**
 * 已买入交易委托Item
 */
public class OpenTabHoldOrderItemView extends LinearLayout {

    /**
     * Filled by ButterKnife.inject in initView, so these fields are ready before any setData call.
     */
    @InjectView(R.id.trade_type_tv)
    TextView mTradeTypeTv;
    @InjectView(R.id.status_iv)
    ImageView mStatusIv;
    @InjectView(R.id.entrust_status_tv)
    TextView mEntrustStatusTv;
    @InjectView(R.id.product_name_tv)
    TextView mProductNameTv;
    @InjectView(R.id.entrust_price_tv)
    TextView mEntrustPriceTv;
    @InjectView(R.id.hang_num_tv)
    TextView mHangNumTv;
    @InjectView(R.id.deal_hand_tv)
    TextView mDealHandTv;
    @InjectView(R.id.remove_order_tv)
    TextView mRemoveOrderTv;

    /**
     * Holds the deal area, which is visible exactly when the cancel button is hidden.
     */
    @InjectView(R.id.deal_container)
    ViewGroup mDealContainer;

    public OpenTabHoldOrderItemView(Context context) {
        super(context);
        initView();
    }

    public OpenTabHoldOrderItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public OpenTabHoldOrderItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With this as parent, the layout is attached under this LinearLayout and this view is
        // returned, so the injection searches this view's own hierarchy.
        View root = inflate(getContext(), R.layout.item_today_entrust_order, this);
        ButterKnife.inject(this, root);
    }


    /**
     * The product name comes from AppConsts.PRODUCT_NAMES keyed by the record's agreement number.
     * Unlike the real-trading overload, nothing here catches an exception thrown along the way.
     */
    public void setData(final SimulateTodayEntrustInfo itemInfo) {

        mProductNameTv.setText(AppConsts.PRODUCT_NAMES.get(itemInfo.getAgreementNo()).getAgreementName());
        mHangNumTv.setText(String.valueOf(itemInfo.getEntrustNumber()));
        mDealHandTv.setText(String.valueOf(itemInfo.getBargainNumber()));

        int buyOrSell = itemInfo.getEntrustWay();//1	买，2卖
        int evenFlag = itemInfo.getKaratEvenFlag();//0	开仓 1 平仓
        StringBuffer buffer = new StringBuffer();

        // Opening long and closing short are red, while opening short and closing long are green.
        // Example: evenFlag 1 with buyOrSell 2 appends the characters for close and short, and the
        // label is drawn in red. A flag outside 0 and 1 leaves the label empty and its color
        // unchanged.
        if (evenFlag == 0) {//开仓
            buffer.append("做");
            if (buyOrSell == 1) {//多
                buffer.append("多");
                mTradeTypeTv.setTextColor(getResources().getColor(R.color.txt_red));
            } else if (buyOrSell == 2) {//空
                buffer.append("空");
                mTradeTypeTv.setTextColor(getResources().getColor(R.color.txt_green));
            }
        } else if (evenFlag == 1) {//平仓
            buffer.append("平");
            if (buyOrSell == 1) {
                buffer.append("多");
                mTradeTypeTv.setTextColor(getResources().getColor(R.color.txt_green));
            } else if (buyOrSell == 2) {
                buffer.append("空");
                mTradeTypeTv.setTextColor(getResources().getColor(R.color.txt_red));
            }
        }
        mTradeTypeTv.setText(buffer.toString());

        // Statuses 1 and 2 show an icon. Status 3 overwrites the dealt count set above with 0, and
        // any other value shows the record's own status text. Status 3 and the default case never
        // touch the icon, so it keeps its previous visibility.
        switch (itemInfo.getStatus()) {
            case 1://等待成交
                mEntrustStatusTv.setText("等待成交");
                mStatusIv.setVisibility(View.VISIBLE);
                mStatusIv.setImageResource(R.drawable.order_wait_icon);
                break;
            case 2:
                mStatusIv.setVisibility(View.VISIBLE);
                mStatusIv.setImageResource(R.drawable.order_finish_icon);
                mEntrustStatusTv.setText("全部成交");
                break;
            case 3:
                mEntrustStatusTv.setText("全部撤销");
                mDealHandTv.setText("0");
                break;
            default:
                mEntrustStatusTv.setText(itemInfo.getStatusStr());
                break;
        }
        // Here the raw price goes to StringHelper.toRmb unscaled, while the dialog below receives
        // it divided by 100.
        mEntrustPriceTv.setText(StringHelper.toRmb(itemInfo.getEntrustPrice(), false, false));
        // Only a waiting order (status 1) offers cancellation, and then the deal area is hidden.
        if (itemInfo.getStatus() == 1) {
            mRemoveOrderTv.setVisibility(View.VISIBLE);
            mDealContainer.setVisibility(View.GONE);
        } else {
            mRemoveOrderTv.setVisibility(View.GONE);
            mDealContainer.setVisibility(View.VISIBLE);
        }

        // The listener captures itemInfo, so each setData call replaces it with one bound to the
        // latest record.
        mRemoveOrderTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an agreement number there is no product to look up, so the tap does
                // nothing.
                if (TextUtils.isEmpty(itemInfo.getAgreementNo())) {
                    return;
                }
                // The quantity passed is the full entrusted number, and the constructor gets true
                // only on this simulated path. Example: an entrust price of 123456 is passed as
                // 1234.56.
                new EntrustOrderAlertDialog(getContext(), true)
                        .setProductCode(AppConsts.PRODUCT_NAMES.get(itemInfo.getAgreementNo()).getAgreementAbbr())
                        .setHand(itemInfo.getEntrustNumber()) //委托克数
                        .setPrice((double) itemInfo.getEntrustPrice() / 100) //委托价格
                        .setBuyType(3) //1系统自动 2强制减仓 3用户撤单
                        .setEntrustNo(itemInfo.getOrderNo())
                        .show();
            }
        });

    }

    /**
     * 实盘
     *
     * @param itemInfo
     */
    public void setData(final SpotQueryEntrustGoCurrItemInfo itemInfo) {

        // The whole body sits in a try with an empty catch. Any exception, such as a lookup that
        // yields no product entry, stops filling the row part-way without any message.
        try {
            mProductNameTv.setText(AppConsts.PRODUCT_NAMES.get(itemInfo.getAgreementNo()).getAgreementName());
            mHangNumTv.setText(String.valueOf(itemInfo.getEntrustAmount()));
            mDealHandTv.setText(String.valueOf(itemInfo.getBargainAmount()));

            // This record codes buy and sell as 0 and 1, not the 1 and 2 of the simulated record.
            // The value is final because the click listener reads it.
            final int buyOrSell = itemInfo.getBusinessWay();//0 买 1 卖
            int evenFlag = itemInfo.getKaratEvenFlag();//0	开仓 1 平仓

            // Flag 0 gets the ordinary label and color rules, and 1 or 2 replace the label with
            // fixed text and always show the finished icon and text. Any other value leaves the
            // label, the status text and the icon as they were.
            if (itemInfo.getStrongEvenFlag() == 0) { //1强平2强减
                //开仓 平仓
                StringBuffer buffer = new StringBuffer();

                if (evenFlag == 0) {//开仓
                    buffer.append("做");
                    if (buyOrSell == 0) {//多
                        buffer.append("多");
                        mTradeTypeTv.setTextColor(getResources().getColor(R.color.txt_red));
                    } else if (buyOrSell == 1) {//空
                        buffer.append("空");
                        mTradeTypeTv.setTextColor(getResources().getColor(R.color.txt_green));
                    }
                } else if (evenFlag == 1) {//平仓
                    buffer.append("平");
                    if (buyOrSell == 1) {
                        buffer.append("多");
                        mTradeTypeTv.setTextColor(getResources().getColor(R.color.txt_green));
                    } else if (buyOrSell == 0) {
                        buffer.append("空");
                        mTradeTypeTv.setTextColor(getResources().getColor(R.color.txt_red));
                    }
                }
                mTradeTypeTv.setText(buffer.toString());
                // The status text always comes from the record's description, and the switch below
                // only adds a color and an icon.
                mEntrustStatusTv.setText(itemInfo.getEntrustStatusDesc());

                // Bargain status 3 and unknown values leave the icon and the status text color
                // untouched.
                switch (itemInfo.getBargainStatus()) { //成交状态 1 未成交 2 已经成交 3已撤单
                    case 1://等待成交

                        // Only the waiting status sets a text color; status 2 does not reset it,
                        // so a reused row can keep the yellow.
                        mEntrustStatusTv.setTextColor(getResources().getColor(R.color.txt_yellow));
                        mStatusIv.setVisibility(View.VISIBLE);
                        mStatusIv.setImageResource(R.drawable.order_wait_icon);
                        break;
                    case 2:
                        mStatusIv.setVisibility(View.VISIBLE);
                        mStatusIv.setImageResource(R.drawable.order_finish_icon);
                        break;
                }
            } else if (itemInfo.getStrongEvenFlag() == 1) {
                //强平
                mTradeTypeTv.setText("强平");
                mEntrustStatusTv.setText("全部成交");
                mStatusIv.setVisibility(View.VISIBLE);
                mStatusIv.setImageResource(R.drawable.order_finish_icon);
                // For opening orders the colors are the reverse of the ordinary branch, while
                // closing orders match it. Example: evenFlag 0 with buyOrSell 0 is green here but
                // red in the ordinary branch.
                if (evenFlag == 0) {
                    if (buyOrSell == 0) {//多
                        mTradeTypeTv.setTextColor(getResources().getColor(R.color.txt_green));
                    } else if (buyOrSell == 1) {
                        mTradeTypeTv.setTextColor(getResources().getColor(R.color.txt_red));
                    }
                } else if (evenFlag == 1) {
                    if (buyOrSell == 1) {
                        mTradeTypeTv.setTextColor(getResources().getColor(R.color.txt_green));
                    } else if (buyOrSell == 0) {
                        mTradeTypeTv.setTextColor(getResources().getColor(R.color.txt_red));
                    }
                }

            } else if (itemInfo.getStrongEvenFlag() == 2) {
                //强减
                mTradeTypeTv.setText("强制减仓");
                mEntrustStatusTv.setText("全部成交");
                mStatusIv.setVisibility(View.VISIBLE);
                mStatusIv.setImageResource(R.drawable.order_finish_icon);
                // Uses the same color rule as the forced-close branch above.
                if (evenFlag == 0) {
                    if (buyOrSell == 0) {//多
                        mTradeTypeTv.setTextColor(getResources().getColor(R.color.txt_green));
                    } else if (buyOrSell == 1) {
                        mTradeTypeTv.setTextColor(getResources().getColor(R.color.txt_red));
                    }
                } else if (evenFlag == 1) {
                    if (buyOrSell == 1) {
                        mTradeTypeTv.setTextColor(getResources().getColor(R.color.txt_green));
                    } else if (buyOrSell == 0) {
                        mTradeTypeTv.setTextColor(getResources().getColor(R.color.txt_red));
                    }
                }
            }

            mEntrustPriceTv.setText(StringHelper.toRmb(itemInfo.getEntrustPrice(), false, false));

            // Here the record's canRevoke flag decides between the cancel button and the deal
            // area, not its status.
            if (itemInfo.getCanRevoke() == 1) {//是否可以撤单：0否 1是
                mRemoveOrderTv.setVisibility(View.VISIBLE);
                mDealContainer.setVisibility(View.GONE);
            } else {
                mRemoveOrderTv.setVisibility(View.GONE);
                mDealContainer.setVisibility(View.VISIBLE);
            }
            mRemoveOrderTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(itemInfo.getAgreementNo())) {
                        return;
                    }
                    // The statistics labels depend only on buyOrSell: 0 gives the long names and
                    // any other value the short names.
                    GbankerStatistics.functionClick(buyOrSell == 0 ? "做多" : "做空", "撤单", "撤单-" +
                            (buyOrSell == 0 ? "平多" : "平空"), "撤单");

                    // The quantity here is the not-yet-dealt amount rather than the full entrusted
                    // amount, and the order number comes from getEntrustNo.
                    new EntrustOrderAlertDialog(getContext())
                            .setProductCode(AppConsts.PRODUCT_NAMES.get(itemInfo.getAgreementNo()).getAgreementAbbr())
                            .setHand(itemInfo.getNoBargainAmount()) //委托克数
                            .setPrice((double) itemInfo.getEntrustPrice() / 100) //委托价格
                            .setBuyType(3) //1系统自动 2强制减仓 3用户撤单
                            .setEntrustNo(itemInfo.getEntrustNo())
                            .show();
                }
            });
        } catch (Exception e) {
        }
    }
}
