/*
 * Reports the outcome of a transfer: a status code, the reason on failure, and an address for the
 * page to go to next.
 */
package com.belnofen.gold.model.trade;

/**
 * 转账结果. status 1, 2 and 3 are the outcomes callers switch on.
 */
public class TransferResultInfo {

    /**
     * Defaults to 0 until set, which is none of 1, 2 or 3.
     */
    private int status;   //状态
    private String errMsg;   //失败原因
    private String url;   //后续页面地址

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
