/*
 * Fills one calendar row from each RiLiItemInfo. convert runs for each visible row and sets every
 * view, or hides it, depending on the item. A row can show time, a region logo and name, content,
 * previous, expected and actual values, an importance star count, an influence tag, and a clock
 * icon for future data events. Clicks on the clock are passed, with the row's current position, to
 * an optional ClockClickListener set through setClockClickListener.
 */
package com.belnofen.gold.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.gold.R;
import com.belnofen.gold.model.RiLiItemInfo;
import com.belnofen.gold.util.ImageUtils;

import java.util.List;

public class RiLiListAdapter extends BaseQuickAdapter<RiLiItemInfo, BaseViewHolder> {
    /**
     * Needed to load logo images and resolve colors.
     */
    private Context mContext;
    public RiLiListAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<RiLiItemInfo> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final RiLiItemInfo itemInfo) {
        // Every branch sets visibility explicitly, because a recycled row could otherwise keep the
        // previous item's visible time.
        if(TextUtils.isEmpty(itemInfo.getExternalTime())){
            holder.setVisible(R.id.time_tv, false);
        }else {
            holder.setVisible(R.id.time_tv, true);
            holder.setText(R.id.time_tv, itemInfo.getExternalTime());
        }

        // A non-empty logo is loaded through ImageUtils. Otherwise resource 0 clears the image, so
        // a recycled row does not keep an old logo.
        final ImageView countryIv = holder.getView(R.id.country_iv);
        if(!TextUtils.isEmpty(itemInfo.getLogo())){
            ImageUtils.showImage(mContext, itemInfo.getLogo(), countryIv);
        }else {
            holder.setImageResource(R.id.country_iv, 0);
        }

        if(!TextUtils.isEmpty(itemInfo.getAreaName())){
            holder.setVisible(R.id.country_tv, true);
            holder.setText(R.id.country_tv, itemInfo.getAreaName());
        }else {
            holder.setVisible(R.id.country_tv, false);
        }

        if(!TextUtils.isEmpty(itemInfo.getContent())){
            holder.setText(R.id.content_tv, itemInfo.getContent());
        }else {
            // Setting an empty string clears content left over from a reused row.
            holder.setText(R.id.content_tv, "");
        }

        // Only data type 1 shows the data container. Other types hide both the container and the
        // clock icon.
        if(itemInfo.getDataType() == 1){
            holder.setVisible(R.id.data_container, true);
            // The timestamp is in seconds and is scaled to milliseconds. Because 1000L is a long,
            // the arithmetic is done in long: 3,000,000 s becomes 3,000,000,000 ms, which is above
            // the int limit of 2,147,483,647. The clock shows only while the event is still in the
            // future.
            if(System.currentTimeMillis() < itemInfo.getTimestamp() * 1000L){
                holder.setVisible(R.id.clock_iv, true);
                // A red clock means the item is already marked as added to the calendar; a gray
                // clock means it is not.
                if(itemInfo.isHasAddCalendar()){
                    holder.setImageResource(R.id.clock_iv, R.drawable.clock_red_icon);
                }else {
                    holder.setImageResource(R.id.clock_iv, R.drawable.clock_gray_icon);
                }
            }else {
                holder.setVisible(R.id.clock_iv, false);
            }
        }else {
            holder.setVisible(R.id.data_container, false);
            holder.setVisible(R.id.clock_iv, false);
        }

        // Empty values show the dash placeholder "——".
        if(!TextUtils.isEmpty(itemInfo.getBeforeValue())){
            holder.setText(R.id.qianzhi_tv, itemInfo.getBeforeValue());
        }else {
            holder.setText(R.id.qianzhi_tv, "——");
        }

        if(!TextUtils.isEmpty(itemInfo.getExpectValue())){
            holder.setText(R.id.yuqi_tv, itemInfo.getExpectValue());
        }else {
            holder.setText(R.id.yuqi_tv, "——");
        }

        // The actual value is colored by direction: "+" is red, "-" is green, and anything else is
        // gray. A missing value shows "——" in gray.
        if (!TextUtils.isEmpty(itemInfo.getRealValue())) {
            holder.setText(R.id.gongbu_tv, itemInfo.getRealValue());
            if("+".equals(itemInfo.getDirection())){
                holder.setTextColor(R.id.gongbu_tv, mContext.getResources().getColor(R.color.txt_red));
            }else if("-".equals(itemInfo.getDirection())){
                holder.setTextColor(R.id.gongbu_tv, mContext.getResources().getColor(R.color.txt_green));
            }else {
                holder.setTextColor(R.id.gongbu_tv, mContext.getResources().getColor(R.color.txt_gray));
            }
        }else {
            holder.setText(R.id.gongbu_tv, "——");
            holder.setTextColor(R.id.gongbu_tv, mContext.getResources().getColor(R.color.txt_gray));
        }

        // The listener is reattached on every bind, so it captures the current item.
        holder.setOnClickListener(R.id.clock_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClockClickListener != null){
                    // The position is read when the click happens, not when the row is bound, so
                    // it follows later inserts or removals. RecyclerView can report NO_POSITION
                    // (-1) for a row that is detached.
                    mClockClickListener.onClickClock(itemInfo, holder.getAdapterPosition());
                }
            }
        });

        // An empty level gives three gray stars. "高" gives three red stars, "中" two, and "低" one.
        // Any other value leaves the star images as they were.
        if (TextUtils.isEmpty(itemInfo.getLevel())){
            holder.setImageResource(R.id.star1_iv, R.drawable.gray_star);
            holder.setImageResource(R.id.star2_iv, R.drawable.gray_star);
            holder.setImageResource(R.id.star3_iv, R.drawable.gray_star);
        }else if("高".equals(itemInfo.getLevel())){
            holder.setImageResource(R.id.star1_iv, R.drawable.red_star);
            holder.setImageResource(R.id.star2_iv, R.drawable.red_star);
            holder.setImageResource(R.id.star3_iv, R.drawable.red_star);
        }else if("中".equals(itemInfo.getLevel())){
            holder.setImageResource(R.id.star1_iv, R.drawable.red_star);
            holder.setImageResource(R.id.star2_iv, R.drawable.red_star);
            holder.setImageResource(R.id.star3_iv, R.drawable.gray_star);
        }else if("低".equals(itemInfo.getLevel())){
            holder.setImageResource(R.id.star1_iv, R.drawable.red_star);
            holder.setImageResource(R.id.star2_iv, R.drawable.gray_star);
            holder.setImageResource(R.id.star3_iv, R.drawable.gray_star);
        }

        // An empty influence hides all three tags. Each known value shows exactly one tag and
        // hides the other two. An unknown non-empty value changes nothing.
        if(TextUtils.isEmpty(itemInfo.getInfluence())){
            holder.setVisible(R.id.influence_1_tv, false);
            holder.setVisible(R.id.influence_2_tv, false);
            holder.setVisible(R.id.influence_3_tv, false);
        }else {
            if("利空金银".equals(itemInfo.getInfluence())){
                holder.setVisible(R.id.influence_1_tv, true);
                holder.setVisible(R.id.influence_2_tv, false);
                holder.setVisible(R.id.influence_3_tv, false);
            }else if("利多金银".equals(itemInfo.getInfluence())){
                holder.setVisible(R.id.influence_2_tv, true);
                holder.setVisible(R.id.influence_1_tv, false);
                holder.setVisible(R.id.influence_3_tv, false);
            }else if("未公布".equals(itemInfo.getInfluence())){
                holder.setVisible(R.id.influence_3_tv, true);
                holder.setVisible(R.id.influence_1_tv, false);
                holder.setVisible(R.id.influence_2_tv, false);
            }
        }
    }

    /**
     * Optional. When it is null, clock clicks are ignored.
     */
    private ClockClickListener mClockClickListener;
    public void setClockClickListener(ClockClickListener clockClickListener) {
        mClockClickListener = clockClickListener;
    }
    /**
     * Receives the clicked item and its adapter position at click time.
     */
    public interface ClockClickListener{
        void onClickClock(RiLiItemInfo itemInfo, int pos);
    }
}
