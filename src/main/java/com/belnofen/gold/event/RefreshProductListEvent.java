/*
 * Contains no state, so the class itself is the whole message.
 */
package com.belnofen.gold.event;

/**
 * 刷新新手指南，下单页面
 *
 */
public class RefreshProductListEvent {
    public RefreshProductListEvent() {

    }
}
