/*
 * Full-width popup that shows a paged month calendar with a month title, a back-to-today label and
 * previous/next controls. The constructor inflates the layout, binds views through ButterKnife,
 * then seeds the pager with the chosen date, and paging updates the title through a listener.
 * Callers attach day-click, back-to-today and adapter callbacks afterwards, and clicks on the
 * controls are dispatched by view id.
 */
package com.belnofen.gold.ui.calendar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.util.DateHelper;

import java.util.Date;

public class CaledarPopupWindow extends PopupWindow{
    @InjectView(R.id.caledar_view)
    CalendarDateView mCaledarView;
    @InjectView(R.id.month_tv)
    TextView mMonthTv;
    @InjectView(R.id.backto_today_tv)
    TextView mBackTodayTv;
    @InjectView(R.id.left_container)
    ViewGroup mLeftContainer;
    @InjectView(R.id.right_container)
    ViewGroup mRightContainer;
    private BackTodayListener mBackTodayListener;
    private Context mContext;
    private View root;

    public CaledarPopupWindow(Context context, Date selectDay){
        super(context);
        initView(context,selectDay);
    }

    private void initView(Context context, Date selectDay){
        this.mContext = context;
        root = LayoutInflater.from(mContext).inflate(R.layout.caledar_popup_window,null);
        // Binding has to come before any use of mCaledarView or mMonthTv below, otherwise those
        // fields are still null.
        ButterKnife.inject(this,root);
        setOutsideTouchable(true);
        setContentView(root);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty ColorDrawable gives the window a background, which PopupWindow uses together
        // with the outside-touchable and focusable flags to handle touches outside the popup.
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.caledar_anim);
        // The first title comes from DateHelper, while later titles are built from year and month
        // by the page listener below.
        setTitle(DateHelper.getYearMonthStr(selectDay));
        mCaledarView.setSelectDate(selectDay);
        mCaledarView.setPageChangeListener(new CalendarDateView.PageChangeListener() {
            @Override
            public void onPageChange(CalendarBean calendarBean){
                // The bean passed is the day-1 entry of the newly shown page, so its year and
                // month name that page's month.
                setTitle(calendarBean.year+"年"+calendarBean.month+"月");
            }
        });
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener onItemClickListener){
        // A null listener is ignored so the pager keeps any earlier one; the pager only stores it
        // and hands it to each month page as that page is created.
        if(onItemClickListener != null){
            mCaledarView.setOnItemClickListener(onItemClickListener);
        }

    }

    public void setOnBackTodayListener(BackTodayListener listener){
        this.mBackTodayListener = listener;
    }

    public void setTitle(String month){
        mMonthTv.setText(month);
    }

    public void setAdapter(CaledarAdapter adapter){
        // The pager stores the adapter and passes it to each month page when the page is
        // instantiated, so pages built before this call keep the adapter they were given.
        mCaledarView.setAdapter(adapter);
    }

    @OnClick({R.id.backto_today_tv,R.id.left_container,R.id.right_container})
    public void click(View view){
        // The back-to-today case does nothing when no listener has been registered.
        switch(view.getId()){
            case R.id.backto_today_tv:{
                if(mBackTodayListener != null){
                    mBackTodayListener.onBackTody();
                }
            }
            break;
            case R.id.left_container:{
                mCaledarView.goLastMonth();
            }
            break;
            case R.id.right_container:{
                mCaledarView.goNextMonth();
            }
            break;
        }
    }

    public interface BackTodayListener{
        void onBackTody();
    }
}
