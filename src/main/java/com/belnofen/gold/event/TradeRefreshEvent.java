/*
 * Field-less, so only its type is meaningful to a receiver.
 */
package com.belnofen.gold.event;

/**
 * 刷新交易
 *
 */
public class TradeRefreshEvent {

    public TradeRefreshEvent() {

    }
}
