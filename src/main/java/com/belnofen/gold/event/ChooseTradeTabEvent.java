/*
 * Carries the zero-based tab index that a listener should select on the trade page; it is set once
 * in the constructor.
 */
package com.belnofen.gold.event;

/**
 * 切换交易页的标签. index is the tab position, starting at 0.
 */
public class ChooseTradeTabEvent {

    private int index;

    public ChooseTradeTabEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
