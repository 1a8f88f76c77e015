/*
 * Gathers the parameters for placing an order as a plain bean with no validation; the int and long
 * fields start at 0 and agreementNo at null until set.
 */
package com.belnofen.gold.model;

/**
 * 下单参数
 */
public class EntrustRequestInfo {

    private String agreementNo; //协议号
    private int businessWay;    //1:认购 2:赎回
    private int entrustAmount;  //委托数量
    /**
     * Stored in hundredths, so a limit price of 35250 means 352.50. A reused object keeps its last
     * price, so a redemption must reset this field to 0 itself.
     */
    private long entrustPrice;  //委托价格 整数。单位：分，如1000表示10元 若操作类型为赎回则传0。
    private int entrustType;    //1:实盘 2:预约
    private int karatEvenFlag;  //合约 0:黄金 1:铂金
    /**
     * If never set it stays 0, which the note above marks as a market-price order.
     */
    private int orderType;  //订单委托类型 0：市场价委托 1：限价

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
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

    public long getEntrustPrice() {
        return entrustPrice;
    }

    public void setEntrustPrice(long entrustPrice) {
        this.entrustPrice = entrustPrice;
    }

    public int getEntrustType() {
        return entrustType;
    }

    public void setEntrustType(int entrustType) {
        this.entrustType = entrustType;
    }

    public int getKaratEvenFlag() {
        return karatEvenFlag;
    }

    public void setKaratEvenFlag(int karatEvenFlag) {
        this.karatEvenFlag = karatEvenFlag;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
