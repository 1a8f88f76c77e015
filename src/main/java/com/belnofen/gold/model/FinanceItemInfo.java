/*
 * Holds one news item's text, its publication date and time, a marker string and a category code,
 * as plain fields with no logic.
 */
package com.belnofen.gold.model;

public class FinanceItemInfo {

    private String content; //资讯内容
    private String externalTime;    //资讯发布时间
    private String keywords; //重要资讯标记
    private String externalDate;    //资讯发布日期
    /**
     * An unset field reads 0, not 5, so a check against 5 treats such an item as not important.
     */
    private int contentStyle;   //资讯类别：5重要消息，无为普通

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExternalTime() {
        return externalTime;
    }

    public void setExternalTime(String externalTime) {
        this.externalTime = externalTime;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getExternalDate() {
        return externalDate;
    }

    public void setExternalDate(String externalDate) {
        this.externalDate = externalDate;
    }

    public int getContentStyle() {
        return contentStyle;
    }

    public void setContentStyle(int contentStyle) {
        this.contentStyle = contentStyle;
    }
}
