/*
 * Lists entrust orders with a plain BaseAdapter over the given list of
 * SpotQueryEntrustGoCurrItemInfo. getView inflates item_today_entrust_order for each new row and
 * keeps a ViewHolder in the view's tag, reusing it for recycled rows. setData then writes the item
 * into that holder: the product, the hands, a colored trade-type label, a status icon and text,
 * the price, and either a revoke button or the deal container. The revoke button opens an
 * EntrustOrderAlertDialog for that order.
 */
package com.belnofen.gold.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.model.SpotQueryEntrustGoCurrItemInfo;
import com.belnofen.gold.util.StringHelper;
import com.belnofen.gold.view.dialog.EntrustOrderAlertDialog;

import java.util.List;

public class EntrustOrderAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, to read colors and to build the revoke dialog.
     */
    private Context context;

    /**
     * The list is kept as passed in, not copied, so changes to the caller's list show after
     * notifyDataSetChanged. A null list makes getCount throw.
     */
    private List<SpotQueryEntrustGoCurrItemInfo> entrustGoCurrItemInfos;

    public EntrustOrderAdapter(Context context, List<SpotQueryEntrustGoCurrItemInfo> entrustGoCurrItemInfos) {
        this.context = context;
        this.entrustGoCurrItemInfos = entrustGoCurrItemInfos;
    }

    @Override
    public int getCount() {
        return entrustGoCurrItemInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return entrustGoCurrItemInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated with no parent. The holder binds its nine views once here and is
            // found again through the tag when the row is recycled.
            convertView = View.inflate(context, R.layout.item_today_entrust_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SpotQueryEntrustGoCurrItemInfo itemInfo = entrustGoCurrItemInfos.get(position);
        setData(holder, itemInfo);

        return convertView;
    }

    /**
     * The whole bind runs in one try block that ignores any exception. Binding stops at the
     * failing step, and the views after it keep their recycled content. An agreement number with
     * no entry in AppConsts.PRODUCT_NAMES shows the agreement number itself as the product name.
     */
    public void setData(ViewHolder holder, final SpotQueryEntrustGoCurrItemInfo itemInfo) {
        try {
            holder.mProductNameTv.setText(AppConsts.PRODUCT_NAMES.get(itemInfo.getAgreementNo()) != null
                    ? AppConsts.PRODUCT_NAMES.get(itemInfo.getAgreementNo()).getAgreementName() : itemInfo.getAgreementNo());
            // Both amounts are shown as plain numbers, with no unit.
            holder.mHangNumTv.setText(String.valueOf(itemInfo.getEntrustAmount()));
            holder.mDealHandTv.setText(String.valueOf(itemInfo.getBargainAmount()));

            int buyOrSell = itemInfo.getBusinessWay(); //0多 1 空
            int evenFlag = itemInfo.getKaratEvenFlag(); //0.开仓 1平仓
            // Strong flag 0 builds a label from "做" or "平" plus "多" or "空" and colors the text,
            // not the background. Business way 0 is red and way 1 green; for example, evenFlag 0
            // with way 1 gives a green "做空". Any other evenFlag or way leaves the label empty and
            // the color as recycled.
            if(itemInfo.getStrongEvenFlag() == 0) {
                StringBuffer buffer = new StringBuffer();
                if (evenFlag == 0) {
                    buffer.append("做");
                    if (buyOrSell == 0) {
                        buffer.append("多");
                        holder.mTradeTypeTv.setTextColor(context.getResources().getColor(R.color.txt_red));

                    } else if (buyOrSell == 1) {
                        buffer.append("空");
                        holder.mTradeTypeTv.setTextColor(context.getResources().getColor(R.color.txt_green));

                    }
                } else if (evenFlag == 1) {
                    buffer.append("平");
                    if (buyOrSell == 1) {
                        buffer.append("多");
                        holder.mTradeTypeTv.setTextColor(context.getResources().getColor(R.color.txt_green));

                    } else if (buyOrSell == 0) {
                        buffer.append("空");
                        holder.mTradeTypeTv.setTextColor(context.getResources().getColor(R.color.txt_red));

                    }
                }
                holder.mTradeTypeTv.setText(buffer.toString());

                //订单状态  1等待中 2已成交
                switch (itemInfo.getBargainStatus()) {
                    // Status 1 recolors the status text to yellow and shows the wait icon; it is
                    // the only status that recolors the text. Status 2 shows the finish icon. Any
                    // other status leaves the icon and its visibility as recycled.
                    case 1:
                        holder.mEntrustStatusTv.setTextColor(context.getResources().getColor(R.color.txt_yellow));
                        holder.mStatusIv.setVisibility(View.VISIBLE);
                        holder.mStatusIv.setImageResource(R.drawable.order_wait_icon);
                        break;
                    case 2:
                        holder.mStatusIv.setVisibility(View.VISIBLE);
                        holder.mStatusIv.setImageResource(R.drawable.order_finish_icon);
                        break;
                }
                holder.mEntrustStatusTv.setText(itemInfo.getEntrustStatusDesc());
            } else if(itemInfo.getStrongEvenFlag() == 1){
                holder.mTradeTypeTv.setText("强平");
                holder.mEntrustStatusTv.setText(itemInfo.getEntrustStatusDesc());
                holder.mStatusIv.setVisibility(View.VISIBLE);
                holder.mStatusIv.setImageResource(R.drawable.order_finish_icon);

                if (evenFlag == 0) {
                    if (buyOrSell == 0) {
                        holder.mTradeTypeTv.setTextColor(context.getResources().getColor(R.color.txt_green));

                    } else if (buyOrSell == 1) {
                        holder.mTradeTypeTv.setTextColor(context.getResources().getColor(R.color.txt_red));

                    }
                } else if (evenFlag == 1) {
                    if (buyOrSell == 1) {
                        holder.mTradeTypeTv.setTextColor(context.getResources().getColor(R.color.txt_green));

                    } else if (buyOrSell == 0) {
                        holder.mTradeTypeTv.setTextColor(context.getResources().getColor(R.color.txt_red));

                    }
                }
            } else if(itemInfo.getStrongEvenFlag() == 2){
                // A forced reduction uses the same views and coloring as the forced close, with
                // the label "强制减仓". Any strong flag other than 0, 1 or 2 leaves the label, the
                // status and the icon as recycled.
                holder.mTradeTypeTv.setText("强制减仓");
                holder.mEntrustStatusTv.setText(itemInfo.getEntrustStatusDesc());
                holder.mStatusIv.setVisibility(View.VISIBLE);
                holder.mStatusIv.setImageResource(R.drawable.order_finish_icon);

                if (evenFlag == 0) {
                    if (buyOrSell == 0) {
                        holder.mTradeTypeTv.setTextColor(context.getResources().getColor(R.color.txt_green));

                    } else if (buyOrSell == 1) {
                        holder.mTradeTypeTv.setTextColor(context.getResources().getColor(R.color.txt_red));

                    }
                } else if (evenFlag == 1) {
                    if (buyOrSell == 1) {
                        holder.mTradeTypeTv.setTextColor(context.getResources().getColor(R.color.txt_green));

                    } else if (buyOrSell == 0) {
                        holder.mTradeTypeTv.setTextColor(context.getResources().getColor(R.color.txt_red));

                    }
                }
            }
            // The price goes through the three-argument StringHelper.toRmb, with both flags false.
            holder.mEntrustPriceTv.setText(StringHelper.toRmb(itemInfo.getEntrustPrice(), false, false));

            // Exactly one of the revoke button and the deal container is visible: the revoke
            // button when canRevoke is 1, the deal container for any other value.
            if (itemInfo.getCanRevoke() == 1) {
                holder.mRemoveOrderTv.setVisibility(View.VISIBLE);
                holder.mDealContainer.setVisibility(View.GONE);

            } else {
                holder.mRemoveOrderTv.setVisibility(View.GONE);
                holder.mDealContainer.setVisibility(View.VISIBLE);
            }

            // A fresh listener is set on every bind and replaces the one from the recycled row, so
            // a click always refers to the item bound last.
            holder.mRemoveOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // No dialog opens when the agreement number is empty or has no product entry.
                   if(!TextUtils.isEmpty(itemInfo.getAgreementNo())
                           && AppConsts.PRODUCT_NAMES.get(itemInfo.getAgreementNo()) != null) {
                       // The dialog gets the product abbreviation, the unfilled hands and the
                       // price divided by 100.00, so a stored 27350 is passed as 273.5. The buy
                       // type is fixed at 3, and the entrust number is passed as it is.
                       new EntrustOrderAlertDialog(context)
                               .setProductCode(AppConsts.PRODUCT_NAMES.get(itemInfo.getAgreementNo()).getAgreementAbbr())
                               .setHand(itemInfo.getNoBargainAmount())
                               .setPrice(itemInfo.getEntrustPrice() / 100.00)
                               .setBuyType(3)
                               .setEntrustNo(itemInfo.getEntrustNo())
                               .show();
                   }
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Holds one row's views. Its constructor binds all of them through ButterKnife.inject, so the
     * ids below must exist in item_today_entrust_order, the only layout this adapter inflates.
     */
    static class ViewHolder {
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
        @InjectView(R.id.deal_container)
        ViewGroup mDealContainer;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
