/*
 * Holds a simulated account's caution money, frozen balance and usable balance as longs, plus the
 * user id string.
 */
package com.belnofen.gold.model.simulate;

public class SimulateAsset {
    /**
     * The three amounts are stored independently. Nothing here derives one from the others or
     * checks that they are non-negative.
     */
    private long cautionMoney;
    private long freezeBalance;
    private String userId;
    private long usableBalance;

    public long getCautionMoney() {
        return cautionMoney;
    }

    public void setCautionMoney(long cautionMoney) {
        this.cautionMoney = cautionMoney;
    }

    public long getFreezeBalance() {
        return freezeBalance;
    }

    public void setFreezeBalance(long freezeBalance) {
        this.freezeBalance = freezeBalance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getUsableBalance() {
        return usableBalance;
    }

    public void setUsableBalance(long usableBalance) {
        this.usableBalance = usableBalance;
    }
}
