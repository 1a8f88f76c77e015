/*
 * Binds the popup's layout views to CaledarPopupWindow fields and routes clicks on the today label
 * and both side containers to its click method; reset clears the same five fields.
 */
package com.belnofen.gold.ui.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class CaledarPopupWindow$$ViewInjector{
    /**
     * Each lookup uses findRequiredView, whose description string names the field in the error
     * raised when the id is absent from source; the casts assume the layout's view types match.
     */
    public static void inject(ButterKnife.Finder finder,final CaledarPopupWindow target,Object source){
        View view;
        view=finder.findRequiredView(source,R.id.caledar_view,"field 'mCaledarView'");
        target.mCaledarView=(CalendarDateView)view;
        view=finder.findRequiredView(source,R.id.month_tv,"field 'mMonthTv'");
        target.mMonthTv=(TextView)view;
        view=finder.findRequiredView(source,R.id.backto_today_tv,"field 'mBackTodayTv' and method 'click'");
        target.mBackTodayTv=(TextView)view;
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                target.click(view);
            }
        });
        view=finder.findRequiredView(source,R.id.left_container,"field 'mLeftContainer' and method 'click'");
        target.mLeftContainer=(ViewGroup)view;
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                target.click(view);
            }
        });
        view=finder.findRequiredView(source,R.id.right_container,"field 'mRightContainer' and method 'click'");
        target.mRightContainer=(ViewGroup)view;
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                target.click(view);
            }
        });
    }

    /**
     * Nulls only the field references; the click listeners installed by inject stay attached to
     * the views.
     */
    public static void reset(CaledarPopupWindow target){
        target.mCaledarView=null;
        target.mMonthTv=null;
        target.mBackTodayTv=null;
        target.mLeftContainer=null;
        target.mRightContainer=null;
    }
}
