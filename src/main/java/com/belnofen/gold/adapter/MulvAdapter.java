/*
 * Binds a video directory list where each item is a live stream or a recorded video and may be the
 * selected one. convert picks title color, state icon, duration visibility, live or video marker
 * and row height from the isLiving and isClick flags. A click stores the clicked position and a
 * clicked flag in ShareHelper and posts a MulvClickEvent with the position and video URL over
 * EventBus, leaving the actual switching to subscribers.
 */
package com.belnofen.gold.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.gold.R;
import com.belnofen.gold.event.MulvClickEvent;
import com.belnofen.gold.model.im.MulvItemInfo;
import com.belnofen.gold.util.DoubleClickUtils;
import com.belnofen.gold.util.Dp2PxHelper;
import com.belnofen.gold.util.LogUtil;
import com.belnofen.gold.util.ShareHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MulvAdapter extends BaseQuickAdapter<MulvItemInfo, BaseViewHolder> {
    private Activity activity;
    private boolean isLoad;

    public MulvAdapter(Activity activity, int layoutResId, @Nullable List<MulvItemInfo> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, MulvItemInfo mulvItemInfo) {

        // A null item returns before any view is touched, leaving the row as it was last bound.
        if (mulvItemInfo == null) return;

        final BaseViewHolder viewHolder = holder;
        final MulvItemInfo item = mulvItemInfo;
        // Row container whose height is reset in every branch below, since recycled rows may carry
        // another state's height.
        LinearLayout mulvItem = holder.getView(R.id.item_mulv);
        TextView titleTv = holder.getView(R.id.tv_live_title);


        holder.setText(R.id.tv_live_title, item.getVideoTitle());

        // Four states from isLiving and isClick; this one is the selected live stream: red title,
        // living icon, duration hidden, live marker shown.
        if (item.isLiving() && item.isClick()) {
            holder.setTextColor(R.id.tv_live_title, activity.getResources().getColor(R.color.txt_red));
            holder.setBackgroundRes(R.id.iv_live_state, R.drawable.mulv_living);
            holder.setVisible(R.id.tv_duration, false);
            holder.setTextColor(R.id.tv_duration, activity.getResources().getColor(R.color.txt_red));
            holder.setVisible(R.id.view_live, true);
            holder.setVisible(R.id.view_video, false);
            // One-line titles get a 40.5 dp row and longer ones 50.5 dp, converted to pixels by
            // Dp2PxHelper.
            if(titleTv.getLineCount() == 1){
                mulvItem.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Dp2PxHelper.dip2px(activity, 40.5f)
                ));
            }else{
                mulvItem.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Dp2PxHelper.dip2px(activity, 50.5f)
                ));
            }


        } else if (item.isLiving() && !item.isClick()) {
            // Live stream not selected: black title and duration, duration visible, home-live
            // icon, same line-count height rule.
            holder.setVisible(R.id.tv_duration, true);
            holder.setTextColor(R.id.tv_live_title, activity.getResources().getColor(R.color.txt_black));
            holder.setTextColor(R.id.tv_duration, activity.getResources().getColor(R.color.txt_black));

            holder.setBackgroundRes(R.id.iv_live_state, R.drawable.icon_home_live);
            holder.setVisible(R.id.view_live, true);
            holder.setVisible(R.id.view_video, false);
            if(titleTv.getLineCount() == 1){
                mulvItem.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Dp2PxHelper.dip2px(activity, 40.5f)
                ));
            }else{
                mulvItem.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Dp2PxHelper.dip2px(activity, 50.5f)
                ));
            }
        } else if (!item.isLiving() && item.isClick()) {

            // Recorded video selected: red title and duration, video marker shown, fixed 50.5 dp
            // height.
            holder.setVisible(R.id.tv_duration, true);
            holder.setTextColor(R.id.tv_live_title, activity.getResources().getColor(R.color.txt_red));
            holder.setBackgroundRes(R.id.iv_live_state, R.drawable.live_select);
            holder.setTextColor(R.id.tv_duration, activity.getResources().getColor(R.color.txt_red));

            holder.setVisible(R.id.view_live, false);
            holder.setVisible(R.id.view_video, true);

            mulvItem.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Dp2PxHelper.dip2px(activity, 50.5f)
            ));


        } else {
            // Recorded video not selected: black text, unselected icon, video marker, fixed 50.5
            // dp height.
            holder.setVisible(R.id.tv_duration, true);
            holder.setTextColor(R.id.tv_live_title, activity.getResources().getColor(R.color.txt_black));
            holder.setTextColor(R.id.tv_duration, activity.getResources().getColor(R.color.txt_black));
            holder.setBackgroundRes(R.id.iv_live_state, R.drawable.live_unselected);
            holder.setVisible(R.id.view_live, false);
            holder.setVisible(R.id.view_video, true);
            mulvItem.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Dp2PxHelper.dip2px(activity, 50.5f)
            ));
        }
        //视频放长度
        holder.setText(R.id.tv_duration, item.getDuration());


        // Clicks within 1000 ms of the previous one are dropped by DoubleClickUtils.
        mulvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DoubleClickUtils.isFastDoubleClick(1000)) {
                    // The position is read at click time, not bind time, so it reflects where the
                    // row sits now; holder and viewHolder are the same object.
                    LogUtil.e("-------------MulvAdapter切换getPosition()------------" + holder.getAdapterPosition());
                    ShareHelper.setMulvClickPosition(holder.getAdapterPosition());

                    // Position and clicked flag are saved before the event is posted, so a
                    // subscriber that reads ShareHelper during delivery sees them.
                    ShareHelper.setMulvClick(true);
                    EventBus.getDefault().post(new MulvClickEvent(viewHolder.getAdapterPosition(), item.getVideoUrl()));
                }
            }
        });

    }

}
