// Stand-in for Umeng share's UMShareAPI: the share service of the app; release drops what it holds.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * This is empty here, while the real release frees the service's resources.
     */
    public void release() {
    }
}
