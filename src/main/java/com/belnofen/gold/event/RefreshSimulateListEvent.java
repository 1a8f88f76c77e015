/*
 * Has no fields; its type alone distinguishes it.
 */
package com.belnofen.gold.event;

/**
 * 刷新模拟交易页面
 */
public class RefreshSimulateListEvent {

    public RefreshSimulateListEvent() {

    }
}
