/*
 * Plain holder for a day value and an int gold weight tied to it, set and read back unchanged.
 */
package com.belnofen.gold.model.mygold;

public class DaySign {

    private int day;
    private int todayGoldWeight;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getTodayGoldWeight() {
        return todayGoldWeight;
    }

    public void setTodayGoldWeight(int todayGoldWeight) {
        this.todayGoldWeight = todayGoldWeight;
    }
}
