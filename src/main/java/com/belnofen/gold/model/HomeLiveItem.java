/*
 * Describes one live room on the home page: the host's id, the theme, an int status and two free
 * remark strings, all exposed through plain getters and setters.
 */
package com.belnofen.gold.model;

/**
 * 首页直播间. status 1 means the room is live.
 */
public class HomeLiveItem {

    private String userId;   //主播id
    private String theme;   //直播主题
    /**
     * Primitive int, so a missing status reads as 0, which is not the live value.
     */
    private int status;   //直播状态
    private String remark1;   //备注1
    private String remark2;   //备注2

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }
}
