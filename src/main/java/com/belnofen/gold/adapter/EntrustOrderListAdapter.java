/*
 * Fills each row of the entrust-order list from a SpotEntrust.ResultListBean: the product name,
 * the entrust date and time, a trade-type label on a red or green background, the entrusted and
 * filled hands, the price and the status text. Rows with an empty agreement number are left
 * unbound. Any exception while binding clears the row instead.
 */
package com.belnofen.gold.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.model.acount.SpotEntrust;
import com.belnofen.gold.util.DateHelper;
import com.belnofen.gold.util.StringHelper;

import java.util.List;

public class EntrustOrderListAdapter extends BaseQuickAdapter<SpotEntrust.ResultListBean,BaseViewHolder> {

    public EntrustOrderListAdapter(@LayoutRes int layoutResId, @Nullable List<SpotEntrust.ResultListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder,  SpotEntrust.ResultListBean entrustItemInfo) {
        // Exceptions are printed and the row's views are cleared, so none of them keeps what the
        // recycled row last showed.
        try {
            // An empty agreement number skips the binding without throwing, so the row keeps its
            // recycled content, unlike on the failure path.
            if(!TextUtils.isEmpty(entrustItemInfo.getAgreementNo())) {
                // An agreement number missing from AppConsts.PRODUCT_NAMES yields null here. The
                // call on that null throws, which lands in the catch and blanks the row.
                holder.setText(R.id.product_name_tv, AppConsts.PRODUCT_NAMES.get(entrustItemInfo.getAgreementNo()).getAgreementName());
                // The entrust date goes from yyyyMMdd to yyyy-MM-dd, with the time appended after
                // a space as given.
                holder.setText(R.id.order_time_tv, DateHelper.format("yyyyMMdd", "yyyy-MM-dd", entrustItemInfo.getEntrustDate()) + " " + entrustItemInfo.getEntrustTime());

                int buyOrSell = entrustItemInfo.getBusinessWay(); //0多 1 空
                int evenFlag = entrustItemInfo.getKaratEvenFlag(); //0.开仓 1平仓
                // In all three strong-flag branches the background follows the business way alone,
                // as long as evenFlag is 0 or 1: way 0 is red and way 1 green. Only strong flag 0
                // builds its label from parts; for example, evenFlag 1 with way 0 gives "平空" on
                // red.
                if(entrustItemInfo.getStrongEvenFlag() == 0) {
                    StringBuffer buffer = new StringBuffer();
                    if (evenFlag == 0) {
                        buffer.append("做");
                        if (buyOrSell == 0) {
                            buffer.append("多");
                            holder.setBackgroundRes(R.id.trade_type_tv,R.drawable.small_buy_red_bg);
                        } else if (buyOrSell == 1) {
                            buffer.append("空");
                            holder.setBackgroundRes(R.id.trade_type_tv,R.drawable.small_sell_green_bg);
                        }
                    } else if (evenFlag == 1) {
                        buffer.append("平");
                        if (buyOrSell == 1) {
                            buffer.append("多");
                            holder.setBackgroundRes(R.id.trade_type_tv,R.drawable.small_sell_green_bg);
                        } else if (buyOrSell == 0) {
                            buffer.append("空");
                            holder.setBackgroundRes(R.id.trade_type_tv,R.drawable.small_buy_red_bg);
                        }
                    }
                    holder.setText(R.id.trade_type_tv, buffer.toString());
                } else if(entrustItemInfo.getStrongEvenFlag() == 1){
                    holder.setText(R.id.trade_type_tv, "强平");
                    if (evenFlag == 0) {
                        if (buyOrSell == 0) {
                            holder.setBackgroundRes(R.id.trade_type_tv,R.drawable.small_buy_red_bg);
                        } else if (buyOrSell == 1) {
                            holder.setBackgroundRes(R.id.trade_type_tv,R.drawable.small_sell_green_bg);
                        }
                    } else if (evenFlag == 1) {
                        if (buyOrSell == 1) {
                            holder.setBackgroundRes(R.id.trade_type_tv,R.drawable.small_sell_green_bg);
                        } else if (buyOrSell == 0) {
                            holder.setBackgroundRes(R.id.trade_type_tv,R.drawable.small_buy_red_bg);
                        }
                    }
                } else if(entrustItemInfo.getStrongEvenFlag() == 2){
                    // Uses the same coloring as the "强平" branch, with the label "强制减仓". Other
                    // strong flag values set no label or background.
                    holder.setText(R.id.trade_type_tv, "强制减仓");
                    if (evenFlag == 0) {
                        if (buyOrSell == 0) {
                            holder.setBackgroundRes(R.id.trade_type_tv,R.drawable.small_buy_red_bg);
                        } else if (buyOrSell == 1) {
                            holder.setBackgroundRes(R.id.trade_type_tv,R.drawable.small_sell_green_bg);
                        }
                    } else if (evenFlag == 1) {
                        if (buyOrSell == 1) {
                            holder.setBackgroundRes(R.id.trade_type_tv,R.drawable.small_sell_green_bg);
                        } else if (buyOrSell == 0) {
                            holder.setBackgroundRes(R.id.trade_type_tv,R.drawable.small_buy_red_bg);
                        }
                    }
                }

                // Both hand counts get the suffix "手", so an entrust amount of 3 reads "3手".
                holder.setText(R.id.trade_entrust_hand_tv, entrustItemInfo.getEntrustAmount() + "手");
                holder.setText(R.id.trade_deal_hand_tv, entrustItemInfo.getBargainAmount() + "手");
                // Here the price goes through the one-argument StringHelper.toRmb.
                holder.setText(R.id.entrust_price_tv, StringHelper.toRmb(entrustItemInfo.getEntrustPrice()));
                holder.setText(R.id.status_tv, entrustItemInfo.getEntrustStatusDesc());
            }
        }catch (Exception e){
            e.printStackTrace();
            holder.setText(R.id.product_name_tv, "");
            holder.setText(R.id.order_time_tv, "");
            holder.setText(R.id.trade_type_tv, "");
            // Resource 0 removes the background drawable, so no red or green from an earlier order
            // is left.
            holder.setBackgroundRes(R.id.trade_type_tv, 0);
            holder.setText(R.id.trade_entrust_hand_tv, "");
            holder.setText(R.id.trade_deal_hand_tv, "");
            holder.setText(R.id.entrust_price_tv, "");
            holder.setText(R.id.status_tv, "");
        }
    }



}
