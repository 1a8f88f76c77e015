/*
 * Holder for one calendar cell; the constructor sets year, month and day, leaving week and
 * mothFlag zero.
 */
package com.belnofen.gold.ui.calendar;

public class CalendarBean {
    public int year;
    public int month;
    public int day;
    public int week;
    public int mothFlag;



    public CalendarBean(int _year,int _moth,int day) {
        this.year = _year;
        this.month = _moth;
        this.day = day;
    }


}
