/*
 * The two send overloads differ only in whether a reply callback is supplied.
 */
package com.belnofen.gold.jsbridge;

public interface WebViewJavascriptBridge {

	/**
	 * 原生调用web页面
	 */
	void send(String data);

	/**
	 * 原生调用web页面，同时执行回调方法
	 */
	void send(String data, CallBackFunction responseCallback);
}
