/*
 * Carries the product abbreviation that a listener should select on the order page; the value is
 * set once and only read.
 */
package com.belnofen.gold.event;

/**
 * 切换下单页的产品. type is the product (agreement abbreviation) to select.
 */
public class ChooseProductEvent {

    private String type;

    public ChooseProductEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
