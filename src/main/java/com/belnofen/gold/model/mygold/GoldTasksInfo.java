/*
 * Describes one task that earns gold: icon, name and description to show, the reward, and status
 * and type codes with the status text beside them.
 */
package com.belnofen.gold.model.mygold;

/**
 * 赚金任务.
 */
public class GoldTasksInfo {

    private String iconUrl;   //图标
    private String taskName;   //任务名
    private String taskDesc;   //任务描述
    /**
     * A String, not a number, so the reward is shown as sent; adding rewards over tasks needs
     * parsing first.
     */
    private String goldWeight;   //奖励克数
    private int status;   //任务状态
    /**
     * The display words for status; the int code is what a comparison should use.
     */
    private String statusStr;   //状态文字
    private int type;   //任务类型

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getGoldWeight() {
        return goldWeight;
    }

    public void setGoldWeight(String goldWeight) {
        this.goldWeight = goldWeight;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
