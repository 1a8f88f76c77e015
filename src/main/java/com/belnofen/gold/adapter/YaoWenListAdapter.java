/*
 * Lays out news timeline rows. convert decides the date header, the connector line above the row,
 * the time, the trimmed content, and the importance style (point shape plus an optional "重要"
 * flag).
 */
package com.belnofen.gold.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.gold.R;
import com.belnofen.gold.model.YaoWenItemInfo;

import java.util.List;

public class YaoWenListAdapter extends BaseQuickAdapter<YaoWenItemInfo, BaseViewHolder> {
    public YaoWenListAdapter( @LayoutRes int layoutResId, @Nullable List<YaoWenItemInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, YaoWenItemInfo itemInfo) {
        // The top connector line is hidden on date-header rows and on the row at adapter position
        // 1.
        View topIv = holder.getView(R.id.top_line_iv);

        // A row without a date hides the date header. Its connector line is shown except at
        // adapter position 1.
        if(TextUtils.isEmpty(itemInfo.getRealDate())){
            holder.setVisible(R.id.date_tv, false);
            if(holder.getAdapterPosition() == 1){
                topIv.setVisibility(View.INVISIBLE);
            }else {
                topIv.setVisibility(View.VISIBLE);
            }
        }else {
            // A row with a date shows it as a header, and its top line is hidden.
            holder.setVisible(R.id.date_tv, true);
            holder.setText(R.id.date_tv, itemInfo.getRealDate());
            topIv.setVisibility(View.INVISIBLE);
        }

        if(TextUtils.isEmpty(itemInfo.getExternalTime())){
            holder.setVisible(R.id.time_tv, false);
        }else {
            holder.setVisible(R.id.time_tv, true);
            holder.setText(R.id.time_tv, itemInfo.getExternalTime());
        }

        if(TextUtils.isEmpty(itemInfo.getContent())){
            holder.setVisible(R.id.content_tv, false);
        }else {
            holder.setVisible(R.id.content_tv, true);
            // Only one trailing newline is removed, so "abc\n\n" shows as "abc\n".
            holder.setText(R.id.content_tv, itemInfo.getContent().endsWith("\n")? itemInfo.getContent().substring(0,itemInfo.getContent().length()-1):itemInfo.getContent());
        }

        // Style 1 uses a hollow point with no flag. Styles 2 and 3 use a solid point and the "重要"
        // flag. Any other style leaves both views as they were.
        if(itemInfo.getContentStyle() == 1){
            holder.setVisible(R.id.flag_tv, false);
            holder.setImageResource(R.id.point_iv, R.drawable.red_strock_point_bg);
        }else if(itemInfo.getContentStyle() == 2 || itemInfo.getContentStyle() == 3){
            holder.setVisible(R.id.flag_tv, true);
            holder.setText(R.id.flag_tv, "重要");
            holder.setImageResource(R.id.point_iv, R.drawable.red_solid_point_bg);
        }
    }
}
