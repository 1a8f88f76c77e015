// Stand-in for utilcode 1.x (com.blankj.utilcode.util): holds the application context for SPUtils.
package com.blankj.utilcode.util;

import android.content.Context;

public class Utils {
    private static Context sContext;

    /** Call once from Application.onCreate. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The context given to init; without init, the running process's Application. */
    public static Context getContext() {
        if (sContext == null) {
            try {
                sContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                // reported below
            }
        }
        if (sContext == null) {
            throw new IllegalStateException("Utils.init(Context) was not called");
        }
        return sContext;
    }
}
