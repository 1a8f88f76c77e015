/*
 * Holds shared constants for server calls: a success code of 200, a timeout value of 15 * 1000 =
 * 15000, and the names of the quote endpoints as plain strings.
 */
package com.belnofen.gold.app;

/**
 * Fields here are strings or ints, so compare the string ones with equals rather than ==.
 */
public class ApiConsts {

	/**
	 * 默认成功代码
	 */
	public static final String DEFAULT_CODE = "200";

	/**
	 * 默认的超时时间
	 */
	public static final int DEFAULT_TIMEOUT = 15 * 1000;

	/**
	 * 行情 (批量行情)
	 */
	public static final String HANGQING_BATCHRECEIVE_API = "sbatchkline";

	/**
	 * 行情
	 */
	public static final String HANGQING_REALTIME_K_API = "srealfenshi";
	/**
	 * 行情
	 */
	public static final String HANGQING_NEW_K_API = "srealtimeK";
	/**
	 * 行情
	 */
	public static final String HANGQING_MASSINFORMATION_API = "Massinformation";
	/**
	 * 行情
	 */
	public static final String HANGQING_BATCHKLINE_API = "sfenshi";

	/**
	 * 行情
	 */
	public static final String HANGQING_LASTSPRICE_API = "setlastsprice";

}
