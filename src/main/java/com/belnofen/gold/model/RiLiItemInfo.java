/*
 * Describes one economic-calendar entry. It holds the event text, importance, influence, region
 * and flag, and the publication time both as text and as a timestamp. It also holds the previous,
 * expected and actual values as strings, a direction, a data-or-event type and a flag kept only on
 * the client. All access goes through plain getters and setters.
 */
package com.belnofen.gold.model;

/**
 * 财经日历条目. timestamp is in seconds. hasAddCalendar is kept on the client only and starts false.
 */
public class RiLiItemInfo {

    private String content;   //事件内容
    private String level;   //重要程度
    private String influence;   //影响
    private String externalTime;   //公布时间
    private String logo;   //国旗图标
    private String areaName;   //国家/地区
    /**
     * Seconds, not milliseconds, so multiply by 1000 before building a java.util.Date; a value of
     * 60 becomes 60000 ms.
     */
    private long timestamp;   //公布时间戳(秒)
    /**
     * The previous, expected and actual values are strings, so a missing value is null or whatever
     * text the server sends, never a number. Parse them before comparing.
     */
    private String beforeValue;   //前值
    private String expectValue;   //预期值
    private String realValue;   //公布值
    private String direction;   //利多/利空
    /**
     * An absent key leaves 0, which also falls in the event case.
     */
    private int dataType;   //1 数据, 其他为事件
    private boolean hasAddCalendar;   //是否已加入系统日历

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getInfluence() {
        return influence;
    }

    public void setInfluence(String influence) {
        this.influence = influence;
    }

    public String getExternalTime() {
        return externalTime;
    }

    public void setExternalTime(String externalTime) {
        this.externalTime = externalTime;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getBeforeValue() {
        return beforeValue;
    }

    public void setBeforeValue(String beforeValue) {
        this.beforeValue = beforeValue;
    }

    public String getExpectValue() {
        return expectValue;
    }

    public void setExpectValue(String expectValue) {
        this.expectValue = expectValue;
    }

    public String getRealValue() {
        return realValue;
    }

    public void setRealValue(String realValue) {
        this.realValue = realValue;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Named isHasAddCalendar so that bean-style tools derive the property name hasAddCalendar from
     * it.
     */
    public boolean isHasAddCalendar() {
        return hasAddCalendar;
    }

    public void setHasAddCalendar(boolean hasAddCalendar) {
        this.hasAddCalendar = hasAddCalendar;
    }
}
