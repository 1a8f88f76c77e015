/*
 * Holds five values for one entry, each behind a plain getter and setter.
 */
package com.belnofen.gold.model;

public class YesterdayProfitRankItemInfo {
    private String direction;
    private String nickName;
    /**
     * sn and totalProfitLoss default to 0 when unset, while the three String fields default to
     * null.
     */
    private int sn;
    private long totalProfitLoss;
    /**
     * The percentage is text beside a long total; neither is derived from the other here, so the
     * two can disagree.
     */
    private String totalProfitLossPct;

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public long getTotalProfitLoss() {
        return totalProfitLoss;
    }

    public void setTotalProfitLoss(long totalProfitLoss) {
        this.totalProfitLoss = totalProfitLoss;
    }

    public String getTotalProfitLossPct() {
        return totalProfitLossPct;
    }

    public void setTotalProfitLossPct(String totalProfitLossPct) {
        this.totalProfitLossPct = totalProfitLossPct;
    }
}
