/*
 * Fills each row of the filled-deal list from a SpotDeal.ResultListBean: the product name from
 * AppConsts.PRODUCT_NAMES, the deal date and time, a trade-type label with a colored background,
 * and the hands, price, amount and fee. The fee title is chosen from the account channel that
 * ShareHelper reports. Rows whose agreement number is empty get no binding at all.
 */
package com.belnofen.gold.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.model.acount.SpotDeal;
import com.belnofen.gold.util.DateHelper;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.StringHelper;

import java.util.List;

public class DealOrderListAdapter extends BaseQuickAdapter<SpotDeal.ResultListBean,BaseViewHolder> {

    public DealOrderListAdapter(@LayoutRes int layoutResId, @Nullable List<SpotDeal.ResultListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder,  SpotDeal.ResultListBean dealOrderItemInfo) {
           // With an empty agreement number nothing is set, so a recycled row keeps the previous
           // deal's text and colors.
           if(!TextUtils.isEmpty(dealOrderItemInfo.getAgreementNo())) {
               holder.setText(R.id.product_name_tv, AppConsts.PRODUCT_NAMES.get(dealOrderItemInfo.getAgreementNo()).getAgreementName());
               // The bargain date arrives as yyyyMMdd and is shown as yyyy-MM-dd, followed by a
               // space and the time as given.
               holder.setText(R.id.order_time_tv, DateHelper.format("yyyyMMdd", "yyyy-MM-dd", dealOrderItemInfo.getBargainDate()) + " " + dealOrderItemInfo.getBargainTime());
               // Strong flag 0 is an ordinary trade, and the label joins "做" or "平" with "多" or
               // "空". Business way 0 gets the red background and way 1 the green one; for example,
               // evenFlag 1 with way 1 gives "平多" on green. Any other evenFlag or way leaves the
               // label empty and the background as recycled.
               if(dealOrderItemInfo.getStrongEvenFlag() == 0) {
                   int buyOrSell = dealOrderItemInfo.getBusinessWay(); //0多 1 空
                   int evenFlag = dealOrderItemInfo.getKaratEvenFlag(); //0.开仓 1平仓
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
               } else if(dealOrderItemInfo.getStrongEvenFlag() == 1){
                   holder.setText(R.id.trade_type_tv, "强平");
                   holder.setBackgroundRes(R.id.trade_type_tv,R.drawable.small_sell_green_bg);
               } else if(dealOrderItemInfo.getStrongEvenFlag() == 2){
                   holder.setText(R.id.trade_type_tv, "强制减仓");
                   holder.setBackgroundRes(R.id.trade_type_tv,R.drawable.small_sell_green_bg);
               }
               // Hands get the suffix "手", so a bargain amount of 5 reads "5手". The money values
               // go through StringHelper.toRmb.
               holder.setText(R.id.trade_deal_hand_tv, dealOrderItemInfo.getBargainAmount() + "手");
               holder.setText(R.id.trade_deal_price_tv, StringHelper.toRmb(dealOrderItemInfo.getBargainPrice()));
               holder.setText(R.id.deal_money_tv, StringHelper.toRmb(dealOrderItemInfo.getBargainMoney()));
               holder.setText(R.id.fee_tv, StringHelper.toRmb(dealOrderItemInfo.getCharge()));
               // The channel is read from ShareHelper on every bind, so a change shows the next
               // time a row is bound.
               int openAccountChannel = ShareHelper.getOpenAccountChannel();
               // channel 0 leaves the fee title as it is
               if (openAccountChannel != 0) {
                   // Only channel 3 gets a different title, "银行手续费". Channels 1 and 2 and any
                   // other non-zero value all show "手续费".
                   switch (openAccountChannel){
                       case 1:
                           holder.setText(R.id.fee_title_tv,"手续费");
                           break;
                       case 2:
                           holder.setText(R.id.fee_title_tv,"手续费");
                           break;
                       case 3:
                           holder.setText(R.id.fee_title_tv,"银行手续费");
                           break;
                       default:
                           holder.setText(R.id.fee_title_tv,"手续费");
                           break;
                   }
               }
           }
    }


}
