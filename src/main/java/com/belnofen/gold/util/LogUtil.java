/*
 * Static wrappers over android.util.Log that tag every message "onegold" and drop it unless
 * DEBUGGABLE is true.
 */
package com.belnofen.gold.util;

import android.util.Log;

/**
 * 日志管理
 */
public class LogUtil {
	private LogUtil() {
	}

	public static final String	TAG = "onegold";
	/**
	 * Starts false; being package-visible and non-final, it can be changed by code in this
	 * package.
	 */
	static boolean				DEBUGGABLE	= false;

	public static boolean isDebuggable() {
		return DEBUGGABLE;
	}

	public static void e(String msg) {
		if (isDebuggable())
			Log.e(TAG, msg);
	}

	public static void i(String msg) {
		if (isDebuggable())
			Log.i(TAG, msg);
	}

	public static void d(String msg) {
		if (isDebuggable())
			Log.d(TAG, msg);
	}

	public static void v(String msg) {
		if (isDebuggable())
			Log.v(TAG, msg);
	}

	public static void w(String msg) {
		if (isDebuggable())
			Log.w(TAG, msg);
	}
}
