/*
 * Carries the message to show when binding WeChat fails; it is set once and only read.
 */
package com.belnofen.gold.event;

/**
 * 绑定微信失败, with the message to show.
 */
public class ShowBindErrorEvent {

    private String msg;

    public ShowBindErrorEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
