/*
 * Holds the outcome of cancelling an order: an int status, which is 0 until set, and a failure
 * message, both behind plain getters and setters.
 */
package com.belnofen.gold.model;

/**
 * 撤单结果, same shape as EntrustResult.
 */
public class EntrustRevokeResult {

    private int status;   //撤单状态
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
