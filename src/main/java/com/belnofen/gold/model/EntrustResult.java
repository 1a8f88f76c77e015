/*
 * Plain data holder: a status code plus a failure message, read and written only through the
 * getters and setters.
 */
package com.belnofen.gold.model;

/**
 * 委托下单结果. status 1, 2 and 3 are the outcomes callers switch on; 0 means the key was absent.
 */
public class EntrustResult {

    private int status;   //委托状态
    private String errMsg;   //失败原因

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
