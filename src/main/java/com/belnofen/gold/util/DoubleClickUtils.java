/*
 * Rejects clicks arriving within timer milliseconds of the last accepted click; only accepted
 * clicks update the shared static timestamp.
 */
package com.belnofen.gold.util;

/**
 * 防止连击方法 , 当连击时执行
 */

public class DoubleClickUtils {

    private static long lastClickTime;

    public static boolean isFastDoubleClick(long timer) {
        long curTime = System.currentTimeMillis();
        if (0 < curTime - lastClickTime && curTime - lastClickTime < timer) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }
}
