/*
 * Collects the fields of a simulated-trade order request: contract number, quantity, price, order
 * way, a flag and a phone number, each set and read through a getter and setter.
 */
package com.belnofen.gold.model;

public class SimulateRequestInfo {

    private String agreementNo;
    private int entrustNumber;
    /**
     * Price is a whole-number long with no fraction, so a fractional price has to be scaled before
     * it is set.
     */
    private long entrustPrice;

    /**
     * 下单委托方式
     * 0,表示操作码为"1开多",方向为"1"
     * 1,表示操作码为"2开空",方向为"1"
     * 2,表示操作码为"1平空",方向为"2"
     * 3,表示操作码为"2平多",方向为"2"
     */
    private int entrustWay;
    private int karatEvenFlag;
    private String telephone;

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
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

    public int getKaratEvenFlag() {
        return karatEvenFlag;
    }

    public void setKaratEvenFlag(int karatEvenFlag) {
        this.karatEvenFlag = karatEvenFlag;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
