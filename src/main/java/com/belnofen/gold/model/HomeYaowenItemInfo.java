/*
 * Holds one home news item as seven String properties behind getters and setters: channel, title,
 * time, page URL, image URL, and a separate creation date and creation time. Nothing is parsed or
 * validated here, so every field starts null and keeps exactly the text it is given.
 */
package com.belnofen.gold.model;

public class HomeYaowenItemInfo {

    private String channelInfo;
    private String dailyTitle;
    private String dailyTime;
    private String dailyUrl;
    private String imageUrl;
    /**
     * Creation date and time are kept as two separate strings; joining or parsing them is left to
     * whoever reads them.
     */
    private String sysCreateDateStr;
    private String sysCreateTimeStr;

    public String getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(String channelInfo) {
        this.channelInfo = channelInfo;
    }

    public String getDailyTitle() {
        return dailyTitle;
    }

    public void setDailyTitle(String dailyTitle) {
        this.dailyTitle = dailyTitle;
    }

    public String getDailyTime() {
        return dailyTime;
    }

    public void setDailyTime(String dailyTime) {
        this.dailyTime = dailyTime;
    }

    public String getDailyUrl() {
        return dailyUrl;
    }

    public void setDailyUrl(String dailyUrl) {
        this.dailyUrl = dailyUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSysCreateDateStr() {
        return sysCreateDateStr;
    }

    public void setSysCreateDateStr(String sysCreateDateStr) {
        this.sysCreateDateStr = sysCreateDateStr;
    }

    public String getSysCreateTimeStr() {
        return sysCreateTimeStr;
    }

    public void setSysCreateTimeStr(String sysCreateTimeStr) {
        this.sysCreateTimeStr = sysCreateTimeStr;
    }
}
