/*
 * Holds one statement's figures as eleven long amounts covering balance, money in and out,
 * holdings and their margin, a floating amount, and several kinds of fee. The class only stores
 * values: it computes no totals and does not check that the balance agrees with the other figures.
 */
package com.belnofen.gold.model.icbc;

public class IcbcDayStatement {

    /**
     * All fields are primitive longs, so an unset field reads 0, and an absent figure looks the
     * same as a real zero. This class applies no decimal scale to any of them.
     */
    private long balance;
    private long deferFee;
    private long deliveryFee;
    private long floating;
    private long holdMoney;
    private long holdMoneyMargin;
    private long inMoney;
    private long messageFee;
    private long outMoney;
    /**
     * Kept separate from tradeFee, and nothing here subtracts one from the other, so any net fee
     * must be worked out by the caller.
     */
    private long tradeDerateFee;
    private long tradeFee;

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getDeferFee() {
        return deferFee;
    }

    public void setDeferFee(long deferFee) {
        this.deferFee = deferFee;
    }

    public long getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(long deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public long getFloating() {
        return floating;
    }

    public void setFloating(long floating) {
        this.floating = floating;
    }

    public long getHoldMoney() {
        return holdMoney;
    }

    public void setHoldMoney(long holdMoney) {
        this.holdMoney = holdMoney;
    }

    public long getHoldMoneyMargin() {
        return holdMoneyMargin;
    }

    public void setHoldMoneyMargin(long holdMoneyMargin) {
        this.holdMoneyMargin = holdMoneyMargin;
    }

    public long getInMoney() {
        return inMoney;
    }

    public void setInMoney(long inMoney) {
        this.inMoney = inMoney;
    }

    public long getMessageFee() {
        return messageFee;
    }

    public void setMessageFee(long messageFee) {
        this.messageFee = messageFee;
    }

    public long getOutMoney() {
        return outMoney;
    }

    public void setOutMoney(long outMoney) {
        this.outMoney = outMoney;
    }

    public long getTradeDerateFee() {
        return tradeDerateFee;
    }

    public void setTradeDerateFee(long tradeDerateFee) {
        this.tradeDerateFee = tradeDerateFee;
    }

    public long getTradeFee() {
        return tradeFee;
    }

    public void setTradeFee(long tradeFee) {
        this.tradeFee = tradeFee;
    }
}
