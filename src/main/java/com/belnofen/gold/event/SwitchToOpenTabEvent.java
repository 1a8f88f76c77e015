/*
 * Contains no data, so only the class identifies it.
 */
package com.belnofen.gold.event;

/**
 * 切换至 下单/平仓页面（或者是精简页面）
 */
public class SwitchToOpenTabEvent {
    public SwitchToOpenTabEvent() {

    }
}
