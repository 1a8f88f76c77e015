/*
 * Empty payload, so only the type of the instance matters.
 */
package com.belnofen.gold.event;

/**
 * 刷新资产消息
 */
public class RefreshAssetEvent {
    public RefreshAssetEvent() {

    }
}
