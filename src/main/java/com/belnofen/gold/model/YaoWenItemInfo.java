/*
 * Holds one news item: the content text, publication date and time as strings, an int category and
 * a date heading filled in on the client, all behind plain getters and setters.
 */
package com.belnofen.gold.model;

/**
 * 要闻条目. realDate is filled in on the client and is the date header to show, or empty for none.
 */
public class YaoWenItemInfo {

    private String content;   //资讯内容
    private String externalDate;   //资讯发布日期
    private String externalTime;   //资讯发布时间
    /**
     * An int, so a missing category reads as 0, which falls in the ordinary case rather than 5.
     */
    private int contentStyle;   //资讯类别：5重要消息，无为普通
    private String realDate;   //显示的日期标题

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExternalDate() {
        return externalDate;
    }

    public void setExternalDate(String externalDate) {
        this.externalDate = externalDate;
    }

    public String getExternalTime() {
        return externalTime;
    }

    public void setExternalTime(String externalTime) {
        this.externalTime = externalTime;
    }

    public int getContentStyle() {
        return contentStyle;
    }

    public void setContentStyle(int contentStyle) {
        this.contentStyle = contentStyle;
    }

    public String getRealDate() {
        return realDate;
    }

    public void setRealDate(String realDate) {
        this.realDate = realDate;
    }
}
