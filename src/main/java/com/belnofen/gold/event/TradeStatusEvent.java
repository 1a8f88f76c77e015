/*
 * Holds one mutable canTrade flag. It is given at construction and can be changed later through
 * the setter.
 */
package com.belnofen.gold.event;

/**
 * 显示  交易休市显示
 *
 */
public class TradeStatusEvent {
    private boolean canTrade;

    public boolean isCanTrade() {
        return canTrade;
    }

    public void setCanTrade(boolean canTrade) {
        this.canTrade = canTrade;
    }
    public TradeStatusEvent(boolean canTrade) {
        this.canTrade = canTrade;
    }
}
