/*
 * Describes one product by abbreviation, name, number, type code and an existence flag, all
 * exposed through getters and setters. The type code ranges are listed on agreementType below. The
 * class stores the int as given and never checks it against those ranges.
 */
package com.belnofen.gold.model;

/**
 产品模型类
 */
public class ProductItemInfo {

    /**
     * 合约缩写
     */
    private String agreementAbbr;

    /**
     * 合约名称
     */
    private String agreementName;

    /**
     * 合约号
     */
    private String agreementNo;

    /**
     * 1,黄金;2,白银;8,固收;9,国际黄金
     *
     * 100x:现货
     * 101x:现货黄金
     * 102x:现货白银
     * 200x:实物固收
     * 300x:非实物固收
     * 400x:体验金
     * 500x:现货原油
     * 600x:美白银
     * 700x:美铜
     * 800x:美铂
     * 900x:美钯
     * 000x:积存金
     * 999x:模拟交易
     */
    private int agreementType;

    /**
     * 1 现货交易商品 0现货历史商品
     */
    private int isExist;

    public ProductItemInfo() {

    }

    /**
     * Sets every field except isExist, which keeps the int default 0. By the isExist comment, 0
     * marks a historical item, so a caller building a current product must also call
     * setIsExist(1).
     */
    public ProductItemInfo(String agreementAbbr, String agreementName, String agreementNo, int agreementType) {
        this.agreementAbbr = agreementAbbr;
        this.agreementName = agreementName;
        this.agreementNo = agreementNo;
        this.agreementType = agreementType;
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

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public int getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }
}
