/*
 * Turns millisecond durations and epoch-second timestamps into colon-separated clock strings.
 */
package com.belnofen.gold.util;

import java.util.Calendar;

public class Formatter {

    /**
     * 时间转换
     */
    public static String formatTime(int ms) {
        // Hours appear only when non-zero and are not capped at 24: 3725000 ms gives h=1, m=2,
        // sec=5, so "01:02:05", while 65000 ms gives "01:05".
        int ss = ms / 1000;
        int sec = ss % 60;
        int m = ss / 60 % 60;
        int h = ss / 60 / 60;
        String finalStr = "";
        if (h > 9) {
            finalStr += (h + ":");
        } else if (h > 0) {
            finalStr += "0" + h + ":";
        }
        if (m > 9) {
            finalStr += (m + ":");
        } else if (m > 0) {
            finalStr += "0" + m + ":";
        } else {
            finalStr += "00:";
        }
        if (sec > 9) {
            finalStr += (sec);
        } else if (sec > 0) {
            finalStr += "0" + sec;
        } else {
            finalStr += "00";
        }
        return finalStr;
    }


    /**
     * 时间单位为秒
     * 根据时间戳格式化
     */
    public static String formatDate(long expiresTime) {
        String finalStr = "";
        // Seconds become milliseconds, and the Calendar uses the default time zone, so only the
        // local time of day is returned and the date is dropped.
        long timeMills = expiresTime * 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMills);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        finalStr += (hour < 10 ? "0" + hour : hour) + ":";
        int minute = calendar.get(Calendar.MINUTE);
        finalStr += (minute < 10 ? "0" + minute : minute) + ":";
        int second = calendar.get(Calendar.SECOND);
        finalStr += (second < 10 ? "0" + second : second);
        return finalStr;
    }


}
