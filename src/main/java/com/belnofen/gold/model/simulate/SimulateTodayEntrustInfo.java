/*
 * Plain data holder for one of the day's simulated entrust orders. It has the same agreement,
 * count, price, profit and coded fields as HoldDynamicInfo plus an orderNo string, but lacks that
 * class's current price, direction and proportion. Each field is stored and returned as set, with
 * no checks or conversion.
 */
package com.belnofen.gold.model.simulate;

public class SimulateTodayEntrustInfo {
    private String agreementName;
    private String agreementNo;
    /**
     * bargainNumber and bargainPrice sit beside entrustNumber and entrustPrice as separate values.
     * Nothing here checks that the bargained count stays within the entrusted count.
     */
    private int bargainNumber;
    private long bargainPrice;
    private String createTime;
    private int entrustNumber;
    private long entrustPrice;
    /**
     * entrustWay, karatEvenFlag and status each come with a Str field holding display text. The
     * int and the string are set separately, so a caller that changes one must change the other.
     */
    private int entrustWay;
    private String entrustWayStr;
    private int karatEvenFlag;
    private String karatEvenFlagStr;
    /**
     * profitLoss is a signed long and can hold a negative result. Prices and profit are returned
     * as stored, with no scaling here.
     */
    private long profitLoss;
    private int status;
    private String statusStr;
    /**
     * orderNo is the only field not shared with HoldDynamicInfo. It is a plain string with no
     * format check.
     */
    private String orderNo;

    public String getAgreementName() {
        return agreementName;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public int getBargainNumber() {
        return bargainNumber;
    }

    public void setBargainNumber(int bargainNumber) {
        this.bargainNumber = bargainNumber;
    }

    public long getBargainPrice() {
        return bargainPrice;
    }

    public void setBargainPrice(long bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getEntrustNumber() {
        return entrustNumber;
    }

    public void setEntrustNumber(int entrustNumber) {
        this.entrustNumber = entrustNumber;
    }

    public long getEntrustPrice() {
        return entrustPrice;
    }

    public void setEntrustPrice(long entrustPrice) {
        this.entrustPrice = entrustPrice;
    }

    public int getEntrustWay() {
        return entrustWay;
    }

    public void setEntrustWay(int entrustWay) {
        this.entrustWay = entrustWay;
    }

    public String getEntrustWayStr() {
        return entrustWayStr;
    }

    public void setEntrustWayStr(String entrustWayStr) {
        this.entrustWayStr = entrustWayStr;
    }

    public int getKaratEvenFlag() {
        return karatEvenFlag;
    }

    public void setKaratEvenFlag(int karatEvenFlag) {
        this.karatEvenFlag = karatEvenFlag;
    }

    public String getKaratEvenFlagStr() {
        return karatEvenFlagStr;
    }

    public void setKaratEvenFlagStr(String karatEvenFlagStr) {
        this.karatEvenFlagStr = karatEvenFlagStr;
    }

    public long getProfitLoss() {
        return profitLoss;
    }

    public void setProfitLoss(long profitLoss) {
        this.profitLoss = profitLoss;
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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
