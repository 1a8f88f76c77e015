/*
 * A two-constant enum, so a receiver compares against HIDE or SHOW.
 */
package com.belnofen.gold.event;

/**
 * 交易休市显示/隐藏
 * */
public enum TradeShowHideEvent {
    HIDE, SHOW;
}
