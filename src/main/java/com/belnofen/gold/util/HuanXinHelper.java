/*
 * Lazily created process-wide singleton that answers whether the Hyphenate chat client reports a
 * previous login.
 */
package com.belnofen.gold.util;

import com.hyphenate.chat.EMClient;

public class HuanXinHelper {
    private static HuanXinHelper instance;

    /**
     * synchronized stops concurrent first calls from creating two instances.
     */
    public static synchronized HuanXinHelper getInstance() {
        if (instance == null) {
            instance = new HuanXinHelper();
        }
        return instance;
    }


    /**
     * 简单是否登录
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

}
