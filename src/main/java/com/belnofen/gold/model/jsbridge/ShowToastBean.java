/*
 * Carries the text a web page asks the app to show as a short prompt.
 */
package com.belnofen.gold.model.jsbridge;

/**
 * 网页请求显示的提示.
 */
public class ShowToastBean {

    private String msg;   //提示文字

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
