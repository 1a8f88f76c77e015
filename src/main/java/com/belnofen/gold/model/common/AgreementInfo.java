/*
 * Describes a single agreement as a flat bean: an integer type code, identifying strings, and
 * trading terms such as units, price bounds, change limits, margin and fee values. Every term
 * except agreementType is kept as a String, so numeric-looking values arrive and leave as text,
 * and any arithmetic or comparison must parse them first. No validation, defaults or conversions
 * happen here; each getter returns the last value set.
 */
package com.belnofen.gold.model.common;

public class AgreementInfo {

    /**
     * The only primitive field, so it reads 0 when never set, while every String field reads null.
     */
    private int agreementType;
    private String agreementNo;
    private String agreementName;
    private String agreementAbbr;
    private String transType;
    private String transWay;
    private String transUnit;
    private String priceUnit;
    private String minChangeUnit;
    private String dayMaxChangeLimit;
    /**
     * The price bounds are independent strings and nothing here checks that either is numeric or
     * that the minimum is below the maximum, so callers comparing them must parse and order-check
     * them themselves.
     */
    private String minPriceNumber;
    private String maxPriceNumber;
    private String minTransCautionMoney;
    /**
     * The fee and rate terms here are text, unlike the long fee fields of
     * AgreementFeeConfig.AgreementFeeConfigBean, so code that combines the two must convert one
     * form into the other.
     */
    private String transFee;
    private String delayFeePayDay;
    private String delayFeeRate;

    public int getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public String getAgreementAbbr() {
        return agreementAbbr;
    }

    public void setAgreementAbbr(String agreementAbbr) {
        this.agreementAbbr = agreementAbbr;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getTransWay() {
        return transWay;
    }

    public void setTransWay(String transWay) {
        this.transWay = transWay;
    }

    public String getTransUnit() {
        return transUnit;
    }

    public void setTransUnit(String transUnit) {
        this.transUnit = transUnit;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getMinChangeUnit() {
        return minChangeUnit;
    }

    public void setMinChangeUnit(String minChangeUnit) {
        this.minChangeUnit = minChangeUnit;
    }

    public String getDayMaxChangeLimit() {
        return dayMaxChangeLimit;
    }

    public void setDayMaxChangeLimit(String dayMaxChangeLimit) {
        this.dayMaxChangeLimit = dayMaxChangeLimit;
    }

    public String getMinPriceNumber() {
        return minPriceNumber;
    }

    public void setMinPriceNumber(String minPriceNumber) {
        this.minPriceNumber = minPriceNumber;
    }

    public String getMaxPriceNumber() {
        return maxPriceNumber;
    }

    public void setMaxPriceNumber(String maxPriceNumber) {
        this.maxPriceNumber = maxPriceNumber;
    }

    public String getMinTransCautionMoney() {
        return minTransCautionMoney;
    }

    public void setMinTransCautionMoney(String minTransCautionMoney) {
        this.minTransCautionMoney = minTransCautionMoney;
    }

    public String getTransFee() {
        return transFee;
    }

    public void setTransFee(String transFee) {
        this.transFee = transFee;
    }

    public String getDelayFeePayDay() {
        return delayFeePayDay;
    }

    public void setDelayFeePayDay(String delayFeePayDay) {
        this.delayFeePayDay = delayFeePayDay;
    }

    public String getDelayFeeRate() {
        return delayFeeRate;
    }

    public void setDelayFeeRate(String delayFeeRate) {
        this.delayFeeRate = delayFeeRate;
    }
}
