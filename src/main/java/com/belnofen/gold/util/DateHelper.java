/*
 * Each method builds a new SimpleDateFormat in the China locale, so no formatter is shared between
 * calls or threads. Parsing and formatting use the device's default time zone. The parse helpers
 * turn a failure into a fallback instead of throwing: the input itself, null or 0, as each method
 * states.
 */
package com.belnofen.gold.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateHelper {
    private static final String DAY_PATTERN = "yyyy-MM-dd";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one; that field runs from Sunday = 1 to Saturday = 7.
     */
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 日期字符串换格式，如 format("yyyyMMdd", "yyyy/MM/dd", "20240305") 为 "2024/03/05"；
     * an unparsable date comes back unchanged.
     */
    public static String format(String fromPattern, String toPattern, String date) {
        try {
            Date d = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(d);
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * 今天零点
     */
    public static Date getCurrentDate() {
        return getDateStr(new Date());
    }

    /**
     * The day of the date as a Date at 00:00, got through its "yyyy-MM-dd" string, so two dates
     * of the same day are equal.
     */
    public static Date getDateStr(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DAY_PATTERN, Locale.CHINA);
        try {
            // Formatting and then parsing drops the time of day: 15:30 on a day becomes 00:00 on
            // that same day.
            return sdf.parse(sdf.format(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * 如 "2024年3月"
     */
    public static String getYearMonthStr(Date date) {
        return new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(date);
    }

    /**
     * Parses "yyyy-MM-dd" (month and day may be unpadded, as "2024-3-5") or "yyyyMMdd"; null when
     * neither fits.
     */
    public static Date strToDate(String str) {
        try {
            // Any dash picks the dashed pattern. A null str throws inside the try and also gives
            // null.
            return new SimpleDateFormat(str.contains("-") ? DAY_PATTERN : "yyyyMMdd", Locale.CHINA).parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    public static String transferLongToDate(String pattern, long millis) {
        // millis are epoch milliseconds, shown in the default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 0 for an unparsable date.
     */
    public static long transferStringDateToLong(String pattern, String date) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 星期几的序号，周日为0，周六为6
     */
    public static int getWeekNumOfDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Shifts Calendar's Sunday-first 1 to 7 into 0 to 6, the index into WEEK_NAMES.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 如 "周一"
     */
    public static String getWeekOfDate(Date date) {
        return WEEK_NAMES[getWeekNumOfDate(date)];
    }
}
