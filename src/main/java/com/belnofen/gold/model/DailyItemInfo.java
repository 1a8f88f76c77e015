/*
 * Pairs a trade-session title with its content string; both fields stay null until their setters
 * run.
 */
package com.belnofen.gold.model;

public class DailyItemInfo {
    private String dailyTitle;  //交易时段标题
    private String dailyUrl;    //交易时段内容

    public String getDailyTitle() {
        return dailyTitle;
    }

    public void setDailyTitle(String dailyTitle) {
        this.dailyTitle = dailyTitle;
    }

    public String getDailyUrl() {
        return dailyUrl;
    }

    public void setDailyUrl(String dailyUrl) {
        this.dailyUrl = dailyUrl;
    }
}
