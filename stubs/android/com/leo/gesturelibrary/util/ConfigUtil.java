// Stand-in for the gesture lock library (com.leo.gesturelibrary): reads stored values from SharedPreferences.
package com.leo.gesturelibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigUtil {
    private static ConfigUtil sInstance;
    private static SharedPreferences sPreferences;

    private ConfigUtil() {
    }

    public static ConfigUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ConfigUtil();
            sPreferences = context.getApplicationContext().getSharedPreferences("gesture_lock", Context.MODE_PRIVATE);
        }
        return sInstance;
    }

    /** null when nothing is stored or getInstance was never called. */
    public static String getString(String key) {
        return sPreferences == null ? null : sPreferences.getString(key, null);
    }
}
