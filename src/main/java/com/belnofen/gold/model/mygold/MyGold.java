/*
 * Plain data holder for a gold summary: a day count and a day sign flag as ints, weight, price and
 * value as longs, and a URL string. Each field is stored and returned exactly as set.
 */
package com.belnofen.gold.model.mygold;

public class MyGold {
    private int day;
    private int daySignFlag;
    /**
     * Weight, price and value are whole-number longs. This class applies no scaling or unit
     * conversion to them.
     */
    private long goldWeight;
    private long realPrice;
    private long value;
    private String goldUrl;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDaySignFlag() {
        return daySignFlag;
    }

    public void setDaySignFlag(int daySignFlag) {
        this.daySignFlag = daySignFlag;
    }

    public long getGoldWeight() {
        return goldWeight;
    }

    public void setGoldWeight(long goldWeight) {
        this.goldWeight = goldWeight;
    }

    public long getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(long realPrice) {
        this.realPrice = realPrice;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getGoldUrl() {
        return goldUrl;
    }

    public void setGoldUrl(String goldUrl) {
        this.goldUrl = goldUrl;
    }
}
