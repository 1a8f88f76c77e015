/*
 * Carries the message a web page supplies when the user is forced off line.
 */
package com.belnofen.gold.model.jsbridge;

/**
 * 被踢下线时网页给出的提示.
 */
public class KickoutData {

    private String msg;   //提示文字

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
