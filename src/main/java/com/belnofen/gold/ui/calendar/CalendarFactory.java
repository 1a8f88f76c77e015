/*
 * Builds the 42 cells of one month page, starting at the Sunday on or before the 1st, with each
 * cell tagged as belonging to the previous, the current or the next month.
 */
package com.belnofen.gold.ui.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds the cells of one month page: always 6 weeks (42 days), Sunday first, so every page of
 * CalendarDateView has the same height. Days of the previous month get mothFlag -1, days of the
 * month itself 0 and days of the next month 1; week is Calendar.DAY_OF_WEEK (1 = Sunday, 7 = Saturday).
 */
public class CalendarFactory {
    private static final int CELLS = 6 * 7;

    /**
     * @param month 1-based; values outside 1..12 roll into the neighbouring years
     */
    public static List<CalendarBean> getMonthOfDayList(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // Starts from January 1st and adds month - 1. For example, month 0 gives December of year
        // - 1, and month 13 gives January of year + 1.
        cal.set(year, 0, 1);
        cal.add(Calendar.MONTH, month - 1);
        // A single month index for comparison: year * 12 plus the 0-based month.
        int target = cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH);
        // back to the Sunday on or before the 1st
        cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));

        List<CalendarBean> list = new ArrayList<>(CELLS);
        for (int i = 0; i < CELLS; i++) {
            int y = cal.get(Calendar.YEAR);
            int m = cal.get(Calendar.MONTH);
            CalendarBean bean = new CalendarBean(y, m + 1, cal.get(Calendar.DAY_OF_MONTH));
            bean.week = cal.get(Calendar.DAY_OF_WEEK);
            int current = y * 12 + m;
            // Comparing cells with this index also works across a year change. A December cell
            // shown on a January page has a smaller index, so it gets -1.
            bean.mothFlag = current < target ? -1 : (current > target ? 1 : 0);
            list.add(bean);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
