/*
 * Reports how one quote request goes: started, answered, failed, timed out or cancelled.
 */
package com.belnofen.gold.network;

/**
 * Callbacks of one quote-server request (see requests.BaseRequest). BaseRequest itself calls
 * onStartRequest, onTimeOut and onCancelRequest; WebsocketHelper calls onCallBack and
 * onResultError on the main thread, after the request's timeout has been removed.
 */
public interface WebsocketCallBack {

    /**
     * For one request WebsocketHelper delivers at most one of onCallBack and onResultError,
     * because takeRequest removes the request before either is called.
     */
    void onStartRequest();

    /**
     * @param datas the reply's "datas" text (JSON), handed over as it came
     */
    void onCallBack(String datas);

    void onTimeOut();

    /**
     * @param data the reply's "message", or a description of the connection error
     */
    void onResultError(String data);

    void onCancelRequest();
}
