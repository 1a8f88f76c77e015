/*
 * Represents one day cell in a week strip, with plain getters and setters for the date, its
 * display text, the weekday label and a selected flag.
 */
package com.belnofen.gold.model;

import java.util.Date;

/**
 * 日历周视图中的一天. Built on the client.
 */
public class WeekItemInfo {

    /**
     * java.util.Date is mutable and the getter returns this same object, so changing it changes
     * this item.
     */
    private Date date;   //日期
    private String dateStr;   //显示的日期
    private String week;   //星期
    private boolean select;   //是否选中

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
