/*
 * Binds headline news items to rows: title, channel label shortened to eight characters, an image
 * loaded by Glide and a time that drops the date for items created today. Clicking a row logs a
 * statistics event with the row position and title, then opens the item's link in
 * GbankerWapActivity when one is present.
 */
package com.belnofen.gold.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.gold.R;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.model.HomeYaowenItemInfo;
import com.belnofen.gold.ui.webview.GbankerWapActivity;

import java.text.SimpleDateFormat;
import java.util.List;

public class HomeYaowenAdapter extends BaseQuickAdapter<HomeYaowenItemInfo, BaseViewHolder> {
    private Context context;
    public HomeYaowenAdapter(Context context, int layoutResId, @Nullable List<HomeYaowenItemInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeYaowenItemInfo item) {
        // Position is read at bind time and used later in the statistics label, e.g. "要闻-3" for
        // the fourth row.
        final int position = helper.getAdapterPosition();
        String channelInfo = item.getChannelInfo();
        // Labels over eight characters keep their first eight plus "...", so a ten-character label
        // shows eight characters and the ellipsis.
        if(channelInfo.length() > 8){
            channelInfo = channelInfo.substring(0,8) + "...";
        }
        helper.setText(R.id.tv_dailyTitle,item.getDailyTitle());
        helper.setText(R.id.tv_channelInfo,channelInfo);
        ImageView imageView = helper.getView(R.id.iv_yaowen_icon);

        // Today's date is formatted as "MM-dd" and compared with the item's date string, matching
        // only when that string uses the same form; a match shows just the time, otherwise date
        // and time separated by two spaces.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd");
        String curTime = df.format(System.currentTimeMillis());
        String getTime = item.getSysCreateDateStr();
        if(curTime.equals(getTime)){
            helper.setText(R.id.tv_time, item.getSysCreateTimeStr());
        }else {
            helper.setText(R.id.tv_time, item.getSysCreateDateStr() + "  " + item.getSysCreateTimeStr());
        }

        // When the image fails to load, yaowen_default is shown instead.
        Glide.with(context).load(item.getImageUrl()).error(R.drawable.yaowen_default).into(imageView);

        helper.setOnClickListener(R.id.ll_yaowen_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GbankerStatistics.functionClick("首页", "要闻","要闻-" + position, item.getDailyTitle());//日志
                // Items without a link still log the click but open nothing.
                if(!TextUtils.isEmpty(item.getDailyUrl())) {
                    GbankerWapActivity.startActivity(context, item.getDailyUrl());
                }
            }
        });
    }
}
