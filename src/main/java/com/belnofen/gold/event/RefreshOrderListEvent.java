/*
 * Carries no data; receivers act only on its type.
 */
package com.belnofen.gold.event;

/**
 * 刷新订单列表
 *
 */
public class RefreshOrderListEvent {

    public RefreshOrderListEvent() {

    }
}
