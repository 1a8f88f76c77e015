/*
 * Holds one entrusted order from an order query: contract, business way, entrusted, traded and
 * untraded amounts, price, dates and times, status code and description, a revoke flag and
 * forced-close details. No constructor is declared, so each instance starts with ints and the
 * price at 0 and strings at null until setters run. No field is derived from another here; for
 * example, entrustAmount, bargainAmount and noBargainAmount are stored independently and never
 * checked to add up.
 */
package com.belnofen.gold.model;

/**
 查询委托订单 对象
 */
public class SpotQueryEntrustGoCurrItemInfo {

    /**
     * bargainStatus : 成交状态( 0-未成交, 当前委托 1-已成交 2-已撤销 )
     * entrustNo : 委托单号
     * strongNumber : 强平委托单号
     * entrustStatus : ZJ 增加
     */

    private int bargainStatus;
    /**
     * Stored as an int rather than a boolean; this class gives its values no meaning.
     */
    private int canRevoke;
    private String agreementNo;
    private int bargainAmount;
    private int businessWay;
    private int entrustAmount;
    private String entrustDate;
    /**
     * Price is a whole-number long, unlike the String prices of the two entrust record classes.
     */
    private long entrustPrice;
    private String entrustNo;
    /**
     * strongNumber is the forced-close order number from the list above and is kept apart from
     * entrustNo. strongEvenFlag is a separate int that is set on its own.
     */
    private String strongNumber;
    /**
     * entrustStatus holds the code and entrustStatusDesc its text. The two are set independently,
     * so updating one leaves the other unchanged.
     */
    private String entrustStatus;
    private String entrustStatusDesc;
    private String entrustTime;
    private int karatEvenFlag;
    private String naturalDate;
    private int noBargainAmount;
    private int strongEvenFlag;

    public int getBargainStatus() {
        return bargainStatus;
    }

    public void setBargainStatus(int bargainStatus) {
        this.bargainStatus = bargainStatus;
    }

    public int getCanRevoke() {
        return canRevoke;
    }

    public void setCanRevoke(int canRevoke) {
        this.canRevoke = canRevoke;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public int getBargainAmount() {
        return bargainAmount;
    }

    public void setBargainAmount(int bargainAmount) {
        this.bargainAmount = bargainAmount;
    }

    public int getBusinessWay() {
        return businessWay;
    }

    public void setBusinessWay(int businessWay) {
        this.businessWay = businessWay;
    }

    public int getEntrustAmount() {
        return entrustAmount;
    }

    public void setEntrustAmount(int entrustAmount) {
        this.entrustAmount = entrustAmount;
    }

    public String getEntrustDate() {
        return entrustDate;
    }

    public void setEntrustDate(String entrustDate) {
        this.entrustDate = entrustDate;
    }

    public String getEntrustNo() {
        return entrustNo;
    }

    public void setEntrustNo(String entrustNo) {
        this.entrustNo = entrustNo;
    }

    public long getEntrustPrice() {
        return entrustPrice;
    }

    public void setEntrustPrice(long entrustPrice) {
        this.entrustPrice = entrustPrice;
    }

    public String getEntrustStatus() {
        return entrustStatus;
    }

    public void setEntrustStatus(String entrustStatus) {
        this.entrustStatus = entrustStatus;
    }

    public String getEntrustStatusDesc() {
        return entrustStatusDesc;
    }

    public void setEntrustStatusDesc(String entrustStatusDesc) {
        this.entrustStatusDesc = entrustStatusDesc;
    }

    public String getEntrustTime() {
        return entrustTime;
    }

    public void setEntrustTime(String entrustTime) {
        this.entrustTime = entrustTime;
    }

    public int getKaratEvenFlag() {
        return karatEvenFlag;
    }

    public void setKaratEvenFlag(int karatEvenFlag) {
        this.karatEvenFlag = karatEvenFlag;
    }

    public String getNaturalDate() {
        return naturalDate;
    }

    public void setNaturalDate(String naturalDate) {
        this.naturalDate = naturalDate;
    }

    public int getNoBargainAmount() {
        return noBargainAmount;
    }

    public void setNoBargainAmount(int noBargainAmount) {
        this.noBargainAmount = noBargainAmount;
    }

    public int getStrongEvenFlag() {
        return strongEvenFlag;
    }

    public void setStrongEvenFlag(int strongEvenFlag) {
        this.strongEvenFlag = strongEvenFlag;
    }

    public String getStrongNumber() {
        return strongNumber;
    }

    public void setStrongNumber(String strongNumber) {
        this.strongNumber = strongNumber;
    }
}
