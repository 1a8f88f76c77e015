/*
 * Shows a bottom dialog with two non-wrapping pickers over the 24 whole hours, for choosing a
 * start and an end time. It passes the chosen strings to ResultHandler when OK is tapped. The
 * constructor fills the hour list, builds the dialog, finds the views and attaches listeners, then
 * selects the caller's values, in that order. The two select fields are written by the listeners
 * and read by the OK button, and Cancel closes the dialog without calling the handler.
 */
package com.belnofen.gold.view.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnofen.gold.R;

import java.util.ArrayList;
import java.util.List;

public class CustomTimePicker {

    private Context context;
    private Dialog datePickerDialog;

    /**
     * Both pickers are given this one list, which holds the 24 entries "00:00" to "23:00".
     */
    private List<String> timeList = new ArrayList<>();

    private DatePickerView mStartTimePickerView;
    private DatePickerView mEndTimePickerView;
    /**
     * These hold the last chosen times. They start as the constructor arguments, which should
     * match entries of timeList so that setSelected can find them.
     */
    private String selectStartTime;
    private String selectEndTime;
    private TextView mCancelTv;
    private TextView mOkTv;

    private ResultHandler handler;

    public CustomTimePicker(Context context, String startTime, String endTime, ResultHandler handler) {
        this.context = context;
        this.handler = handler;
        initDate();
        initDialog();
        initView();
        loadComponent(startTime, endTime);
    }

    private void initDate() {

        // Hours 0 to 23 are padded to two digits and given ":00", so 9 becomes "09:00".
        for (int i = 0; i <= 23; i++) {
            timeList.add(formatTimeUnit(i) + ":00");
        }

    }

    private void initDialog() {

        if (datePickerDialog == null) {
            datePickerDialog = new Dialog(context, R.style.TimePickerDialog);
            datePickerDialog.setCancelable(true);
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The title feature is requested before setContentView, the order the window requires.
            datePickerDialog.setContentView(R.layout.custom_time_picker);

            Window window = datePickerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);

            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(dm);

            WindowManager.LayoutParams lp = window.getAttributes();
            // The width equals the display width, so with bottom gravity the dialog spans the
            // screen's lower edge.
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
        }
    }

    private void initView() {

        mStartTimePickerView = (DatePickerView) datePickerDialog.findViewById(R.id.start_time_pv);
        // Neither picker wraps, so scrolling stops at "00:00" and at "23:00".
        mStartTimePickerView.setIsLoop(false);
        mEndTimePickerView = (DatePickerView) datePickerDialog.findViewById(R.id.end_time_pv);
        mEndTimePickerView.setIsLoop(false);
        mCancelTv = (TextView) datePickerDialog.findViewById(R.id.cancel_tv);
        mOkTv = (TextView) datePickerDialog.findViewById(R.id.ok_tv);

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog.dismiss();
            }
        });

        mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler gets the two selected strings unchanged, for example "08:00" and
                // "18:00".
                handler.handle(selectStartTime, selectEndTime);
                datePickerDialog.dismiss();
            }
        });

        addListener();
    }

    private String formatTimeUnit(int unit) {
        return unit < 10 ? "0" + String.valueOf(unit) : String.valueOf(unit);
    }

    private void loadComponent(String startTime, String endTime) {

        selectStartTime = startTime;
        selectEndTime = endTime;
        // Each picker is given its data before its selection is set, so the selected string can be
        // looked up in the list.
        mStartTimePickerView.setData(timeList);
        mStartTimePickerView.setSelected(startTime);

        mEndTimePickerView.setData(timeList);
        mEndTimePickerView.setSelected(endTime);

    }

    private void addListener() {
        mStartTimePickerView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Start and end are stored independently, and nothing here checks their relative
                // order.
                selectStartTime = text;
            }
        });

        mEndTimePickerView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectEndTime = text;
            }
        });

    }

    public void show() {
        datePickerDialog.show();
    }


    public interface ResultHandler {
        public void handle(String startTime, String endTime);
    }

}
