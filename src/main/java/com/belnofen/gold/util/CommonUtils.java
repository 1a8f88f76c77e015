/*
 * Small static helpers around an Android context: masking a phone number through StringHelper,
 * opening the dialer, and reading this app's package info. Failures are caught inside: the dialer
 * case logs and the package case returns null.
 */
package com.belnofen.gold.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * 手机号中间四位打星号，如 13812345678 显示为 138****5678
     */
    public static String getFormatPhone(String phone) {
        return StringHelper.formatPhoneWithStars(phone);
    }

    /**
     * 打开拨号界面并填好号码（不直接拨出，无需权限），也可以用 Application 的 Context
     */
    public static void callPhone(Context context, String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        // Starting an activity from a context that is not an activity, such as the application
        // context, needs this flag; without it the call throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No dialer on this device.
            LogUtil.e("callPhone: " + e);
        }
    }

    /**
     * 本应用的包信息，取不到时为 null
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package info only, with no extra sections such as
            // activities.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
