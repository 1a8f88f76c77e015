/*
 * Holds one contract's display prices: its code and name plus the latest price, the previously
 * shown price and the prior settlement price, all behind plain getters and setters.
 */
package com.belnofen.gold.model;

/**
 * 行情价格. Built on the client from MassInfo values, never parsed; all prices stay 0 until set.
 */
public class HangQingPriceInfo {

    private String priceEngName;   //合约代码
    private String priceChinaName;   //合约名称
    /**
     * These prices are doubles, so a value such as 402.35 may not be exact in binary. Compare them
     * with a tolerance, or format them for display, rather than relying on ==.
     */
    private double currentPrice;   //最新价
    private double lastPrice;   //上次显示的价格
    private double yesterdayPrice;   //昨结算价

    public String getPriceEngName() {
        return priceEngName;
    }

    public void setPriceEngName(String priceEngName) {
        this.priceEngName = priceEngName;
    }

    public String getPriceChinaName() {
        return priceChinaName;
    }

    public void setPriceChinaName(String priceChinaName) {
        this.priceChinaName = priceChinaName;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public double getYesterdayPrice() {
        return yesterdayPrice;
    }

    public void setYesterdayPrice(double yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }
}
