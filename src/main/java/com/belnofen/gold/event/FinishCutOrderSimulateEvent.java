/*
 * Has no fields, so receivers can distinguish it only by its class.
 */
package com.belnofen.gold.event;

/**
 * 发送消息
 */
public class FinishCutOrderSimulateEvent {

    public FinishCutOrderSimulateEvent() {

    }
}
