/*
 * Collects the action names and intent extra keys for in-app broadcasts, one nested class per
 * event, so each event's action string sits next to the keys its intent carries.
 */
package com.belnofen.gold.app.ctrl;

import com.belnofen.gold.app.GbankerApplication;

public class LocalBroadcasts {

    public static class InitializationCompleted {
        public static final String name = "com.gbanker.gbankerandroid.INIT_COMPLETED";
    }

    /**
     * A plain static String shared by every user of the class, unlike the nested constants.
     */
    public static String WALLET_DATA_LOADED= "com.gbanker.gbankerandroid.WALLET_DATA_LOADED";


    public static class UserLoggedIn {
        public static final String name = "com.gbanker.gbankerandroid.USER_LOGGEDIN";
    }

    public static class UserLoggedOut {
        public static final String name = "com.gbanker.gbankerandroid.USER_LOGOUT";
    }

    public static class GoldPriceChanged {
        public static final String name = "com.gbanker.gbankerandroid.GOLD_PRICE_CHANGED";

        /**
         * Extra key for the price value in the gold-price intent; senders and receivers must both
         * use this constant.
         */
        public static final String key_price_cents_per_g = "keyPrice";
    }

    /**
     * The action plus two extra keys, TIMER and SEND_CODE, used together in this broadcast.
     */
    public static class VerifyCodeTimer{
        public static final String name = "com.gbanker.gbankerandroid.VERIFY_CLOCK";
        public static final String TIMER = "timer";
        public static final String SEND_CODE = "sendCode";
    }

    public static class OpenAssignActivity {
        /**
         * Built when OpenAssignActivity is first loaded, from the running app's package name, so
         * the class must not be touched before GbankerApplication.getInstance() returns an
         * instance.
         */
        public static final String ACTION_NAME = GbankerApplication.getInstance().getPackageName() + ".action.OPEN_ASSIGN_ACTIVITY";
        public static final String OPEN_HTML = "OPEN_HTML";
        public static final String OPEN_URL = "OPEN_URL";
    }
}
