/*
 * Collects the filter values for an order list query as plain ints. All of them start at 0 until
 * set. By the field notes, 0 already selects one contract type and the current-day query mode,
 * while 0 for businessWay and entrustType has no listed meaning.
 */
package com.belnofen.gold.model;

/**
 * 委托查询参数
 */
public class EntrustListRequestInfo {

    private int businessWay;    //1:认购 2:赎回
    private int entrustType;    //1:实盘 2:预约
    private int karatEvenFlag;  //查询种类 0:黄金 1:铂金
    /**
     * Defaults to 0 when unset; this class places no bounds on the value.
     */
    private int queryNumber;    //查询数量
    private int queryType;      //0： 当日 预约委托只查询当日状态为已受理的预约委托  1： 当前 2： 历史

    public int getBusinessWay() {
        return businessWay;
    }

    public void setBusinessWay(int businessWay) {
        this.businessWay = businessWay;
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

    public int getQueryNumber() {
        return queryNumber;
    }

    public void setQueryNumber(int queryNumber) {
        this.queryNumber = queryNumber;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }
}
