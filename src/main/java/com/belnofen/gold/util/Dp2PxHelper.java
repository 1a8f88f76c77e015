/*
 * Adds 0.5 before truncating in order to round: 10 dp at density 2.625 is 26.25, which gives 26.
 * sp uses scaledDensity, which follows the font size setting.
 */
package com.belnofen.gold.util;

import android.content.Context;

/**
 * dp/sp 转 px（四舍五入）
 */
public class Dp2PxHelper {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
