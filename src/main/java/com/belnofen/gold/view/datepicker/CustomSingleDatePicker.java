/*
 * Shows a bottom dialog with a month picker and a day picker for choosing one date within the last
 * 13 months, and passes the chosen month and day strings to ResultHandler when OK is tapped. The
 * constructor fills the month list, builds the dialog, finds the views and attaches listeners,
 * then loads the initial values, in that order. Choosing a month rebuilds the day list. When that
 * month is the current one, the list stops at today, so future days cannot be picked. The two
 * select fields are set by the listeners and read by the OK button.
 */
package com.belnofen.gold.view.datepicker;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnofen.gold.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 单个日期选择控件
 */
public class CustomSingleDatePicker {

    private Context context;
    private Dialog datePickerDialog;

    /**
     * The month picker uses this list of "yyyy年MM月" strings, and dayChange also compares entries
     * against the current month built in the same form.
     */
    private List<String> monthList = new ArrayList<>();
    private List<String> startDayList = new ArrayList<>();

    private DatePickerView mStartMonthPickerView;
    private DatePickerView mStartDayPickerView;
    /**
     * These hold the last chosen month and day. They start as the constructor arguments and are
     * overwritten by the select listeners.
     */
    private String selectStartMonth;
    private String selectStartDay;
    private TextView mCancelTv;
    private TextView mOkTv;

    private ResultHandler handler;

    /**
     * currentMonth must be in the "yyyy年MM月" form, because dayChange parses it and compares it
     * with the current month.
     */
    public CustomSingleDatePicker(Context context, String currentMonth, String currentDay, ResultHandler resultHandler) {
        this.context = context;
        this.handler = resultHandler;
        initDate();
        initDialog();
        initView();
        loadComponent(currentMonth, currentDay);
    }

    // 从上一年的当前月到今年的当前月
    private void initDate() {
        // The range always ends at the real current month; no other reference date is accepted.
        Calendar cal = Calendar.getInstance();
        int thisYear = cal.get(Calendar.YEAR);
        int thisMonth = cal.get(Calendar.MONTH) + 1;
        int lastYear = thisYear - 1;
        int tempMonth = thisMonth;
        // For the current month m, this loop lists months m through 12 of last year and the next
        // loop lists 01 through m of this year. That makes 13 entries, and month m appears once
        // for each year.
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
            // The title feature has to be requested before setContentView, so these calls stay in
            // this order.
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePickerDialog.setContentView(R.layout.custom_single_date_picker);

            Window window = datePickerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);

            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(dm);

            WindowManager.LayoutParams lp = window.getAttributes();
            // Full display width combined with bottom gravity lays the dialog out as a panel along
            // the lower edge.
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
        }
    }

    private void initView() {

        mStartMonthPickerView = (DatePickerView) datePickerDialog.findViewById(R.id.start_month_pv);
        mStartMonthPickerView.setIsLoop(false);
        mStartDayPickerView = (DatePickerView) datePickerDialog.findViewById(R.id.start_day_pv);
        // The month picker stops at its ends, while the day picker wraps around.
        mStartDayPickerView.setIsLoop(true);

        mCancelTv = (TextView) datePickerDialog.findViewById(R.id.cancel_tv);
        mOkTv = (TextView) datePickerDialog.findViewById(R.id.ok_tv);

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing through Cancel never calls the handler.
                datePickerDialog.dismiss();
            }
        });

        mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler receives the displayed strings, for example a month in "yyyy年MM月"
                // form and a day like "05日".
                handler.handle(selectStartMonth, selectStartDay);
                datePickerDialog.dismiss();
            }
        });

        addListener();
    }

    private String formatTimeUnit(int unit) {
        return unit < 10 ? "0" + String.valueOf(unit) : String.valueOf(unit);
    }

    private void loadComponent(String currentMonth, String currentDay) {

        selectStartMonth = currentMonth;
        selectStartDay = currentDay;
        mStartMonthPickerView.setData(monthList);
        mStartMonthPickerView.setSelected(currentMonth);
        // dayChange selects index 0, so currentDay is applied only after it runs.
        dayChange(selectStartMonth, startDayList, mStartDayPickerView);
        mStartDayPickerView.setSelected(currentDay);
    }

    private void addListener() {
        mStartMonthPickerView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectStartMonth = text;
                // Choosing another month rebuilds the day list and puts the day picker back on its
                // first entry.
                dayChange(selectStartMonth, startDayList, mStartDayPickerView);
            }
        });
        mStartDayPickerView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectStartDay = text;
            }
        });
    }

    // 当前月只列出到今天为止的日期
    private void dayChange(String selectMonth, List<String> dayList, DatePickerView dayPicker) {
        dayList.clear();
        Date selectDate = getDaysByMonth(selectMonth);
        int days = getDaysOfMonth(selectDate);
        Calendar cal = Calendar.getInstance();
        int thisYear = cal.get(Calendar.YEAR);
        int thisMonth = cal.get(Calendar.MONTH) + 1;
        int thisDate = cal.get(Calendar.DAY_OF_MONTH);
        // The match is on the exact string. If today is the 5th and the current month is chosen,
        // the list is "01日" to "05日"; any other month gets all of its days, up to
        // getActualMaximum.
        if (selectMonth.equals(thisYear + "年" + formatTimeUnit(thisMonth) + "月")) {
            for (int i = 1; i <= thisDate; i++) {
                dayList.add(formatTimeUnit(i) + "日");
            }
        } else {
            for (int i = 1; i <= days; i++) {
                dayList.add(formatTimeUnit(i) + "日");
            }
        }
        dayPicker.setData(dayList);
        dayPicker.setSelected(0);
        executeAnimator(dayPicker);
    }


    /**
     * 获取所给月份的第一天
     */
    private Date getDaysByMonth(String monthStr) {

        // The pattern matches the month list entries. On a parse failure the trace is printed and
        // null is returned.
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
        // Returns the month's real length, for example 28 or 29 for February depending on the
        // year.
        return calendar.getActualMaximum(Calendar.DATE);
    }

    private void executeAnimator(View view) {
        // Runs a 200 ms fade-and-grow pulse (opacity 1 to 0 to 1, scale 1 to 1.3 to 1) to mark
        // that the day list changed.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(200).start();
    }

    public void show() {
        datePickerDialog.show();
    }


    public interface ResultHandler {
        public void handle(String monthStart, String dayStart);
    }

}
