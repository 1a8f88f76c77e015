/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.belnofen.gold.event;

 /**
 * 减仓成功  关闭相关页面
 */
public class FinishCutOrderActivityEvent {

    public FinishCutOrderActivityEvent() {

    }
}
