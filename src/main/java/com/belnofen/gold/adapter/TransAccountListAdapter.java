/*
 * Binds account transfer records to rows. The string codes in access_way and in_account_flag are
 * mapped to direction and status labels, and the date and amount are copied as they are.
 */
package com.belnofen.gold.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.gold.R;
import com.belnofen.gold.model.TransAccountItemInfo;

import java.util.List;

public class TransAccountListAdapter extends BaseQuickAdapter<TransAccountItemInfo, BaseViewHolder> {

    public TransAccountListAdapter(@LayoutRes int layoutResId, @Nullable List<TransAccountItemInfo> data){
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TransAccountItemInfo transAccountItemInfo) {
        // Code "1" is shown as "转入" and "2" as "转出". Any other code leaves the previous text.
        if("1".equals(transAccountItemInfo.access_way)){
            holder.setText(R.id.trans_type_tv, "转入");
        }else if("2".equals(transAccountItemInfo.access_way)){
            holder.setText(R.id.trans_type_tv, "转出");
        }
        // Both values are plain strings, shown without formatting.
        holder.setText(R.id.order_time_tv, transAccountItemInfo.exch_date);
        holder.setText(R.id.trans_money_tv, transAccountItemInfo.exch_bal);
        // Flag "1" shows "成功" and "2" shows "失败". Other values leave the status view unchanged.
        if("1".equals(transAccountItemInfo.in_account_flag)){
            holder.setText(R.id.trans_status_tv, "成功");
        }else if("2".equals(transAccountItemInfo.in_account_flag)){
            holder.setText(R.id.trans_status_tv, "失败");
        }
    }
}
