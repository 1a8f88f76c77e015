/*
 * Forwards dp-to-px conversion to Dp2PxHelper, so both give identical pixel values.
 */
package com.belnofen.gold.util;

import android.content.Context;

public class DensityUtil {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        return Dp2PxHelper.dip2px(context, dpValue);
    }
}
