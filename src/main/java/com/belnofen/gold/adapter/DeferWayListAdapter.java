/*
 * Binds one row per TransDeferItemInfo: the defer date, then the AUTD, AGTD and MAUTD columns.
 * Each column's text is colored green for "多付空" and red for "空付多". Any other text keeps whatever
 * color the view already had.
 */
package com.belnofen.gold.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.gold.R;
import com.belnofen.gold.model.TransDeferItemInfo;
import com.belnofen.gold.util.DateHelper;

import java.util.List;

public class DeferWayListAdapter extends BaseQuickAdapter<TransDeferItemInfo,BaseViewHolder> {

    public DeferWayListAdapter(@LayoutRes int layoutResId, @Nullable List<TransDeferItemInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TransDeferItemInfo itemInfo) {
        // The date comes in as yyyy-MM-dd and is shown with dots, as yyyy.MM.dd.
        holder.setText(R.id.date_tv, DateHelper.format("yyyy-MM-dd","yyyy.MM.dd",itemInfo.getDeferDate()));
        holder.setText(R.id.au_tv,itemInfo.getAUTD());
        if("多付空".equals(itemInfo.getAUTD())){
            // mContext is the context kept by BaseQuickAdapter, and the colors are looked up from
            // resources on every bind.
            holder.setTextColor(R.id.au_tv,mContext.getResources().getColor(R.color.txt_green));
        } else if("空付多".equals(itemInfo.getAUTD())){
            holder.setTextColor(R.id.au_tv,mContext.getResources().getColor(R.color.txt_red));
        }
        // The AGTD column, and then the MAUTD column, repeat the text and color rule of the AUTD
        // column.
        holder.setText(R.id.ag_tv,itemInfo.getAGTD());
        if("多付空".equals(itemInfo.getAGTD())){
            holder.setTextColor(R.id.ag_tv,mContext.getResources().getColor(R.color.txt_green));
        } else if("空付多".equals(itemInfo.getAGTD())){
            holder.setTextColor(R.id.ag_tv,mContext.getResources().getColor(R.color.txt_red));
        }
        holder.setText(R.id.am_tv,itemInfo.getMAUTD());
        if("多付空".equals(itemInfo.getMAUTD())){
            holder.setTextColor(R.id.am_tv,mContext.getResources().getColor(R.color.txt_green));
        } else if("空付多".equals(itemInfo.getMAUTD())){
            holder.setTextColor(R.id.am_tv,mContext.getResources().getColor(R.color.txt_red));
        }
    }
}
