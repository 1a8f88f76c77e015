/*
 * Describes one trading session as start and end strings plus its length in minutes, all behind
 * plain getters and setters.
 */
package com.belnofen.gold.model;

/**
 * 交易时间段. Start and end are unparsed time strings; totalMinutes is the length of the period.
 */
public class TransTimeBean {

    private String startTime;   //开始时间
    private String endTime;   //结束时间
    /**
     * Stored rather than computed from the two strings, so nothing checks it against them; a
     * session from 09:00 to 11:30 should carry 150.
     */
    private int totalMinutes;   //时段分钟数

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTotalMinutes() {
        return totalMinutes;
    }

    public void setTotalMinutes(int totalMinutes) {
        this.totalMinutes = totalMinutes;
    }
}
