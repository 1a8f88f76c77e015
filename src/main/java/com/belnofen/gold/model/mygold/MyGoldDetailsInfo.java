/*
 * One line of gold bean history: what it was, when, how much, and whether it came in or went out.
 */
package com.belnofen.gold.model.mygold;

/**
 * 金豆明细.
 */
public class MyGoldDetailsInfo {

    private String tradeName;   //名称
    private String tradeDate;   //日期
    /**
     * Kept as text; the in or out sense is carried separately in direction.
     */
    private String goldWeight;   //克数
    private String direction;   //收入/支出

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getGoldWeight() {
        return goldWeight;
    }

    public void setGoldWeight(String goldWeight) {
        this.goldWeight = goldWeight;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
