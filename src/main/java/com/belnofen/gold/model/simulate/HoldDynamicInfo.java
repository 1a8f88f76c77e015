/*
 * Plain data holder for one simulated position or order row: agreement name and number, entrust
 * and bargain counts and prices, profit or loss, and several int codes each paired with a display
 * string. Every field is set and read on its own, so nothing keeps a code and its string in step.
 * Prices are longs returned exactly as set.
 */
package com.belnofen.gold.model.simulate;

public class HoldDynamicInfo {

    private String agreementName;
    /**
     * The agreement number and name are separate strings. The name is not looked up from the
     * number here.
     */
    private String agreementNo;
    /**
     * bargainNumber and entrustNumber are independent ints. Nothing checks that the bargained
     * count stays within the entrusted count.
     */
    private int bargainNumber;
    private long bargainPrice;
    private String createTime;
    private int entrustNumber;
    private long entrustPrice;
    /**
     * entrustWay, karatEvenFlag and status each have a matching Str field. Setting the int does
     * not update the string, so callers must set both to keep a row consistent.
     */
    private int entrustWay;
    private String entrustWayStr;
    private int karatEvenFlag;
    private String karatEvenFlagStr;
    /**
     * profitLoss is a signed long, so a loss can be stored as a negative value. The proportion
     * below is text, so its formatting comes from whoever sets it.
     */
    private long profitLoss;
    private int status;
    private String statusStr;
    private String profitLossProportion;//盈亏比例
    /**
     * A plain long setter, unlike SimulateHoldInfo.setCurrentPrice, which scales a double by 100.
     * Keep that factor in mind when copying values between the two classes.
     */
    private long currentPrice;//现价
    private String direction;//持仓方向

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getProfitLossProportion() {
        return profitLossProportion;
    }

    public void setProfitLossProportion(String profitLossProportion) {
        this.profitLossProportion = profitLossProportion;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(long currentPrice) {
        this.currentPrice = currentPrice;
    }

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
}
