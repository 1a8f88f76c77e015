/*
 * Implementations receive string data together with a CallBackFunction to answer through.
 */
package com.belnofen.gold.jsbridge;

public interface BridgeHandler {

    /**
     * 跳转原生页面事件响应函数
     */
    void handler(String data, CallBackFunction function);

}
