/*
 * Holds one set of account figures: six whole-number long amounts, an int risk value and a status
 * string with its description, each read and written through plain accessors. No figure is worked
 * out from another here, so the total, usable and withdrawable amounts stay consistent only if the
 * code filling the object keeps them so.
 */
package com.belnofen.gold.model.acount;

/**
 * 持有资产
 */
public class HoldAsset {

    /**
     * Starts as an empty string, not null, so reading it before any set returns "";
     * accountStatusDesc has no default and stays null.
     */
    private String accountStatus = "";

    private String accountStatusDesc;

    /**
     * 总资产
     */
    private long allAsset;


    /**
     * 冻结资金
     */
    private long cautionMoney;

    /**
     *  浮动盈亏
     */
    private long floating;

    /**
     *  冻结总资金
     */
    private long freezeBalance;
    /**
     *  风险度
     */
    private int risk;

    /**
     *  可用资金
     */
    private long usableBalance;

    /**
     *  可出金
     */
    private long maxOutMoney;


    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAccountStatusDesc() {
        return accountStatusDesc;
    }

    public void setAccountStatusDesc(String accountStatusDesc) {
        this.accountStatusDesc = accountStatusDesc;
    }

    /**
     * Returns the total exactly as set; it is not summed from the other balances.
     */
    public long getAllAsset() {
        return allAsset;
    }

    public void setAllAsset(long allAsset) {
        this.allAsset = allAsset;
    }

    public long getCautionMoney() {
        return cautionMoney;
    }

    public void setCautionMoney(long cautionMoney) {
        this.cautionMoney = cautionMoney;
    }

    public long getFloating() {
        return floating;
    }

    public void setFloating(long floating) {
        this.floating = floating;
    }

    public long getFreezeBalance() {
        return freezeBalance;
    }

    public void setFreezeBalance(long freezeBalance) {
        this.freezeBalance = freezeBalance;
    }

    public int getRisk() {
        return risk;
    }

    public void setRisk(int risk) {
        this.risk = risk;
    }

    public long getUsableBalance() {
        return usableBalance;
    }

    public void setUsableBalance(long usableBalance) {
        this.usableBalance = usableBalance;
    }

    public long getMaxOutMoney() {
        return maxOutMoney;
    }

    public void setMaxOutMoney(long maxOutMoney) {
        this.maxOutMoney = maxOutMoney;
    }
}
