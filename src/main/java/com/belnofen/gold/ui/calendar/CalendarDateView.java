/*
 * ViewPager that pages through months in both directions, one CalendarView per month, offset from
 * a selected date. setSelectDate installs the pager adapter and page listener and jumps to the
 * middle position, so it must run before the pager shows anything; the day-cell adapter and item
 * listener are handed to each page as it is created. Pages removed by the pager are queued and
 * reused, and a map from position to live page lets page selection report the first day of the
 * shown month.
 */
package com.belnofen.gold.ui.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CalendarDateView extends ViewPager {
    private CaledarAdapter mAdapter;
    private CalendarView.OnItemClickListener onItemClickListener;
    /**
     * Live pages keyed by pager position; read in onPageSelected to find the newly selected page.
     */
    private HashMap<Integer, CalendarView> views = new HashMap<>();
    /**
     * Detached pages waiting to be reused by instantiateItem, so paging recycles views instead of
     * creating new ones.
     */
    private LinkedList<CalendarView> cache = new LinkedList<>();
    private PageChangeListener mPageChangeListener;

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CalendarDateView(Context context) {
        this(context, null);
    }

    /**
     * Overloads ViewPager.setAdapter by parameter type; it stores only the day-cell adapter and
     * leaves the pager adapter unchanged.
     */
    public void setAdapter(CaledarAdapter mAdapter){
        this.mAdapter = mAdapter;
    }
    private void initView(Date selectDate) {
        final int[] dateArr = CalendarUtil.getYMD(selectDate);

        setAdapter(new PagerAdapter() {
            //无限循环
            @Override
            public int getCount() {
                // Integer.MAX_VALUE pages with the start placed at the middle let the user page
                // either way practically without end.
                return Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                CalendarView calendar;
                if(!cache.isEmpty()) {
                    calendar = cache.remove();
                } else {
                    calendar = new CalendarView(container.getContext());
                }
                calendar.setOnItemClickListener(onItemClickListener);
                calendar.setAdapter(mAdapter);
                // Position Integer.MAX_VALUE / 2 maps to the selected month and each step away
                // adds or subtracts one month, e.g. the page at middle + 1 gets selected month +
                // 1; the month argument can fall outside 1 to 12 and is passed on as is.
                calendar.setData(CalendarFactory.getMonthOfDayList(dateArr[0], dateArr[1] + position - Integer.MAX_VALUE / 2));
                container.addView(calendar);
                views.put(position, calendar);
                return calendar;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((CalendarView) object);
                cache.add((CalendarView) object);
                views.remove(position);
            }
        });

        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (mPageChangeListener != null){
                    // The first bean whose day is 1 is taken as the start of the page's month and
                    // is the only one reported.
                    CalendarView currentView = views.get(position);
                    List<CalendarBean> currentDateList = currentView.getData();
                    if (currentDateList != null && currentDateList.size() > 0){
                        for (CalendarBean bean:currentDateList){
                            if(bean.day == 1){
                                mPageChangeListener.onPageChange(bean);
                                break;
                            }
                        }
                    }
                }
            }

        });

        // Jumps without animation to the middle position, whose page shows the selected month.
        setCurrentItem(Integer.MAX_VALUE / 2, false);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the normal measure the height is replaced by the first child page's measured
        // height, so the pager wraps one month's grid; with no pager adapter or no child yet the
        // height is forced to 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //重写onMeasure方法，调用super.onMeasure(widthMeasureSpec, heightMeasureSpec)方法，
        // 计算出需要的宽，高，然后再对宽高进行修改
        int height = 0;
        if (getAdapter() != null) {
            CalendarView child = (CalendarView) getChildAt(0);
            if (child != null) {
                height = child.getMeasuredHeight();
            }
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectDate(Date selectDay) {
        initView(selectDay);
    }

    public void goLastMonth() {
        // Moves one page with the default smooth scroll; onPageSelected then reports the new month
        // to the listener.
        setCurrentItem(getCurrentItem() - 1);
    }

    public void goNextMonth() {
        setCurrentItem(getCurrentItem() + 1);
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener){
        mPageChangeListener = pageChangeListener;
    }

    public interface PageChangeListener{
        void onPageChange(CalendarBean bean);
    }
}
