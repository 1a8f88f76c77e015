// Stand-in for the packer-ng helper's PackerNg: the market (channel) is the comment of the installed
// APK's zip file, written there when a channel build is made; without one the default is returned.
package com.mcxiaoke.packer.helper;

import android.content.Context;

import java.util.zip.ZipFile;

public class PackerNg {
    public static String getMarket(Context context, String defaultValue) {
        try (ZipFile apk = new ZipFile(context.getPackageCodePath())) {
            String comment = apk.getComment();
            if (comment != null && comment.trim().length() > 0) {
                return comment.trim();
            }
        } catch (Exception e) {
            // no readable package: fall through to the default
        }
        return defaultValue;
    }
}
