/*
 * Collects the fields of an account-opening request, each behind a plain getter and setter: name,
 * id type and number, mobile, bank card number and bank id.
 */
package com.belnofen.gold.model;

/**
 * 开户请求参数, filled in by the form and read when the request is sent.
 */
public class OpenAccountRequestInfo {

    private String name;   //姓名
    /**
     * An int, so an id type that is never set reads as 0.
     */
    private int idType;   //证件类型
    private String idNo;   //证件号
    private String mobile;   //手机号
    private String cardNo;   //银行卡号
    /**
     * Same name and type as the bankId in BankItemInfo, so a chosen bank's id can be copied across
     * directly.
     */
    private String bankId;   //银行id

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }
}
