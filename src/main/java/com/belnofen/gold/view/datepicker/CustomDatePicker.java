/*
 * Shows a dialog pinned to the bottom of the screen with four scroll pickers for a start month and
 * day and an end month and day, and reports the chosen strings through ResultHandler when OK is
 * tapped. The constructor runs four steps in order, since each one uses what the one before it
 * built: it fills the 13-entry month list, builds the dialog, finds the views and attaches
 * listeners, then loads the caller's initial values. Choosing a month rebuilds that side's day
 * list to the month's length and moves its day picker back to the first entry. The four select
 * fields are shared state: the listeners write them and the OK button reads them.
 */
package com.belnofen.gold.view.datepicker;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnofen.gold.R;
import com.belnofen.gold.util.DateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomDatePicker {

    private Context context;
    private Dialog datePickerDialog;

    /**
     * Both month pickers show this one list. Its entries use the "yyyy年MM月" form that
     * getDaysByMonth parses back into a date.
     */
    private List<String> monthList = new ArrayList<>();
    /**
     * Start and end each have their own day list, which dayChange clears and refills in place
     * whenever that side's month changes.
     */
    private List<String> startDayList = new ArrayList<>();
    private List<String> endDayList = new ArrayList<>();

    private DatePickerView mStartMonthPickerView;
    private DatePickerView mStartDayPickerView;
    private DatePickerView mEndMonthPickerView;
    private DatePickerView mEndDayPickerView;
    /**
     * These hold the last value chosen on each picker. They start as the constructor arguments,
     * the select listeners overwrite them, and the OK handler passes them on as they stand.
     */
    private String selectStartMonth;
    private String selectEndMonth;
    private String selectStartDay;
    private String selectEndDay;
    private TextView mCancelTv;
    private TextView mOkTv;

    private ResultHandler handler;

    /**
     * The month arguments must be in the "yyyy年MM月" form, because dayChange parses them. overTime
     * is a "yyyyMMdd" string that moves the reference month; when it is empty the current month is
     * used.
     */
    public CustomDatePicker(Context context, String startMonthStr, String startDayStr, String endMonthStr, String endDayStr, String overTime, ResultHandler resultHandler) {
        this.context = context;
        this.handler = resultHandler;
        initDate(overTime);
        initDialog();
        initView();
        loadComponent(startMonthStr, startDayStr, endMonthStr, endDayStr);
    }

    // 从上一年的当前月到今年的当前月
    private void initDate(String overTime) {
        Calendar cal = Calendar.getInstance();
        // When overTime is empty the calendar keeps the current time. Otherwise the parsed value
        // replaces it, so the list ends at overTime's month.
        if (!TextUtils.isEmpty(overTime)) {
            long overLongTime = DateHelper.transferStringDateToLong("yyyyMMdd", overTime);
            cal.setTimeInMillis(overLongTime);
        }
        int thisYear = cal.get(Calendar.YEAR);
        int thisMonth = cal.get(Calendar.MONTH) + 1;
        int lastYear = thisYear - 1;
        int tempMonth = thisMonth;
        // If the reference month is 3, this loop adds months 03 through 12 of the year before (10
        // entries) and the next loop adds 01 through 03 of the reference year (3 entries). For any
        // month m the total is (13 − m) + m = 13, and month m appears once for each year.
        for (int i = tempMonth; i <= 12; i++) {
            monthList.add(lastYear + "年" + formatTimeUnit(i) + "月");
        }
        for (int i = 1; i <= thisMonth; i++) {
            monthList.add(thisYear + "年" + formatTimeUnit(i) + "月");
        }

    }

    private void initDialog() {

        if (datePickerDialog == null) {
            datePickerDialog = new Dialog(context, R.style.TimePickerDialog);
            datePickerDialog.setCancelable(true);
            // The window feature has to be requested before setContentView adds content, so these
            // two calls keep this order.
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePickerDialog.setContentView(R.layout.custom_date_picker);

            Window window = datePickerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);

            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(dm);

            WindowManager.LayoutParams lp = window.getAttributes();
            // Setting the window width to the display's pixel width, together with bottom gravity,
            // makes the dialog a full-width panel along the lower edge.
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
        }
    }

    private void initView() {

        mStartMonthPickerView = (DatePickerView) datePickerDialog.findViewById(R.id.start_month_pv);
        // The month pickers stop at the ends of their range, while the day pickers wrap from the
        // last day back to 01.
        mStartMonthPickerView.setIsLoop(false);
        mStartDayPickerView = (DatePickerView) datePickerDialog.findViewById(R.id.start_day_pv);
        mStartDayPickerView.setIsLoop(true);
        mEndMonthPickerView = (DatePickerView) datePickerDialog.findViewById(R.id.end_month_pv);
        mEndMonthPickerView.setIsLoop(false);
        mEndDayPickerView = (DatePickerView) datePickerDialog.findViewById(R.id.end_day_pv);
        mEndDayPickerView.setIsLoop(true);
        mCancelTv = (TextView) datePickerDialog.findViewById(R.id.cancel_tv);
        mOkTv = (TextView) datePickerDialog.findViewById(R.id.ok_tv);

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog, so the handler is never told about the
                // selections.
                datePickerDialog.dismiss();
            }
        });

        mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler receives the month and day strings exactly as the pickers display
                // them, for example a day as "05日".
                handler.handle(selectStartMonth, selectStartDay, selectEndMonth, selectEndDay);
                datePickerDialog.dismiss();
            }
        });

        addListener();
    }

    /**
     * Pads values to two digits: 7 gives "07" and 12 gives "12".
     */
    private String formatTimeUnit(int unit) {
        return unit < 10 ? "0" + String.valueOf(unit) : String.valueOf(unit);
    }

    private void loadComponent(String startMonthStr, String startDayStr, String endMonthStr, String endDayStr) {

        selectStartMonth = startMonthStr;
        selectEndMonth = endMonthStr;
        selectStartDay = startDayStr;
        selectEndDay = endDayStr;
        // The month pickers are given their data before the selection is set, so the selected
        // string can be found in the list.
        mStartMonthPickerView.setData(monthList);
        mStartMonthPickerView.setSelected(startMonthStr);
        mEndMonthPickerView.setData(monthList);
        mEndMonthPickerView.setSelected(endMonthStr);
        // dayChange moves each day picker back to index 0, so the caller's day selections must be
        // applied after it, as the next two lines do.
        dayChange(selectStartMonth, startDayList, mStartDayPickerView);
        dayChange(selectEndMonth, endDayList, mEndDayPickerView);
        mStartDayPickerView.setSelected(startDayStr);
        mEndDayPickerView.setSelected(endDayStr);

    }

    private void addListener() {
        mStartMonthPickerView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectStartMonth = text;
                // A new start month means the start day list is rebuilt for that month's length
                // and the picker jumps back to its first day.
                dayChange(selectStartMonth, startDayList, mStartDayPickerView);
            }
        });
        mStartDayPickerView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectStartDay = text;
            }
        });

        mEndMonthPickerView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectEndMonth = text;
                dayChange(selectEndMonth, endDayList, mEndDayPickerView);
            }
        });

        mEndDayPickerView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectEndDay = text;
            }
        });

    }

    /**
     * Builds "01日" up to the month's last day into dayList, then hands the list to the picker,
     * selects its first entry and plays the highlight animation.
     */
    private void dayChange(String selectMonth, List<String> dayList, DatePickerView dayPicker) {
        dayList.clear();
        Date selectDate = getDaysByMonth(selectMonth);
        int days = getDaysOfMonth(selectDate);
        for (int i = 1; i <= days; i++) {
            dayList.add(formatTimeUnit(i) + "日");
        }

        dayPicker.setData(dayList);
        dayPicker.setSelected(0);
        executeAnimator(dayPicker);
    }


    /**
     * 获取所给月份的第一天
     */
    private Date getDaysByMonth(String monthStr) {

        // The pattern matches the month entries built in initDate. If parsing fails, the stack
        // trace is printed and null is returned.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");
        Date date = null;
        try {
            date = dateFormat.parse(monthStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * 获取月份天数
     */
    private int getDaysOfMonth(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum returns the length of the given month in its own year: 31 for a 31-day
        // month, and 29 for February in a leap year.
        return calendar.getActualMaximum(Calendar.DATE);
    }

    private void executeAnimator(View view) {
        // Over 200 ms the day picker fades out and back in while it grows to 1.3 times its size
        // and returns, which signals that its list was replaced.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(200).start();
    }

    public void show() {
        datePickerDialog.show();
    }


    public interface ResultHandler {
        public void handle(String monthStart, String dayStart, String monthEnd, String dayEnd);
    }

}
