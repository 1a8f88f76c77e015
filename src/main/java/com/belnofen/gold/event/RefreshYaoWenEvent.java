/*
 * Holds nothing, so only its class conveys meaning.
 */
package com.belnofen.gold.event;

/**
 * 刷新要闻
 */
public class RefreshYaoWenEvent {
    public RefreshYaoWenEvent() {
    }
}
