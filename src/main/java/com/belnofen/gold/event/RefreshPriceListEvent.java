/*
 * Field-less, so sending it carries nothing beyond its type.
 */
package com.belnofen.gold.event;

/**
 * 刷新最新价格
 *
 */
public class RefreshPriceListEvent {
    public RefreshPriceListEvent() {

    }
}
