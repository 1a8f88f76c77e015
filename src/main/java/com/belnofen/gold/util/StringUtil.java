/*
 * Small string helpers: a blank check that ignores whitespace, and a builder that adds the app
 * version and the logged-in user's code to a web page URL. Login state comes from ShareHelper and
 * the version from CommonUtils.
 */
package com.belnofen.gold.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

public class StringUtil {

    public static boolean isEmpty(String str) {
        // Text made only of whitespace counts as empty, unlike TextUtils.isEmpty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 网页地址加上app版本和用户信息：the query gets version (the app's versionName) and, when
     * logged in, userCode unless the url has it already. The session id is not put in urls; pages
     * get it through the JS bridge.
     * A url that has a version parameter already, or is not hierarchical, is returned unchanged.
     */
    public static String url2urlForUserInfo(Context context, String url) {
        if (isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque() || uri.getQueryParameter("version") != null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon();
        PackageInfo info = CommonUtils.getPackageInfo(context);
        if (info != null && info.versionName != null) {
            builder.appendQueryParameter("version", info.versionName);
        }
        String userCode = ShareHelper.getUserCode();
        if (!TextUtils.isEmpty(ShareHelper.getSessionID()) && !TextUtils.isEmpty(userCode)
                && uri.getQueryParameter("userCode") == null) {
            builder.appendQueryParameter("userCode", userCode);
        }
        return builder.build().toString();
    }
}
