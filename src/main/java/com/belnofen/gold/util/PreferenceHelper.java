/*
 * Routes each preference key to a SharedPreferences file through a static key-to-file map, then
 * reads or writes typed values in that file. Mapped keys go to fixed files ("device_info",
 * "login", "debug", "start_page", "banner"); any other key goes to a file named after the string
 * stored under LOGIN_USER. The Context parameters are never used, since every method goes through
 * GbankerApplication.getInstance(). Separate helpers bypass the map and use the fixed "admin" and
 * "savestring" files.
 */
package com.belnofen.gold.util;

import android.content.Context;

import com.belnofen.gold.app.GbankerApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Preference数据存储
 */
public class PreferenceHelper {
    /**
     * Filled once by the static block; keys missing from it fall through to the LOGIN_USER-named
     * file in getNameFromKey.
     */
    private static final HashMap<String, String> keyToName = new HashMap<String, String>();

    // pref_name_device_info
    public static final String BLACK_BOX = "black_box";
    public static final String JG_PUSH_ID = "jg_push_id";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String USER_AGENT = "user_agent";
    public static final String DEVICE_ID = "device_id";
    public static final String IS_EMULATOR = "is_emulator";

    // pref_name_login
    public static final String LOGIN_USER = "login_user";
    public static final String LOGIN_SESSION_ID = "login_session_id";
    public static final String IS_FIRST_IN = "is_first_in";
    public static final String LOGIN_LAST_EXIT_TIME = "login_last_exit_time";
    public static final String USER_TEMP_CODE = "user_temp_code";
    public static final String USER_TEMP_CODE_PUBLIC_KEY = "user_temp_code_public_key";
    public static final String MY_USER_CODE = "my_user_code";
    public static final String IS_FIRST_OPEN = "is_first_open";
    public static final String IS_FIRST_ACTIVE = "is_first_active";
    public static final String USER_IS_VERIFIED = "user_is_verified";
    public static final String LOGIN_USER_BANK = "login_user_bank";

    //debug
    public static final String DEBUG_DEBUGGABLE = "debuggable";


    //start page
    public static final String START_PAGE_NEXT_SHOW_ID = "nextShowId";
    public static final String START_PAGE_TITLE = "title";
    public static final String START_PAGE_CONTENT = "content";
    public static final String START_PAGE_URL = "url";

    // 手势密码
    public static final String LOGIN_LOCK_PATTERN = "login_lock_pattern";
    public static final String LOCK_PATTERN_ERROR_COUNT = "lock_pattern_error_count_key"; //密码错误次数
    public static final String LOCK_PATTERN_TIME = "lock_pattern_time_key"; //手势密码倒计时的时间

    // banner
    public static final String BANNER_LIST = "bannerList";

    private static String getNameFromKey(Context context, String key) {
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("key == null or key is empty");
        }
        // An unmapped key takes the stored LOGIN_USER value as its file name, which is null when
        // nothing was saved; this nested lookup does not recurse further because LOGIN_USER itself
        // maps to "login".
        String name = keyToName.get(key);
        if (name == null) {
            name = getUserPref(GbankerApplication.getInstance(), LOGIN_USER, null);
        }
        return name;
    }

    static {
        // A key must be registered here to land in a fixed file rather than the one named by the
        // stored login user.
        keyToName.put(BLACK_BOX, "device_info");
        keyToName.put(JG_PUSH_ID, "device_info");
        keyToName.put(DEVICE_TOKEN, "device_info");
        keyToName.put(USER_AGENT, "device_info");
        keyToName.put(DEVICE_ID, "device_info");
        keyToName.put(IS_EMULATOR, "device_info");

        // LOGIN_USER must stay mapped, since getNameFromKey reads it to resolve every unmapped key
        // and would otherwise call itself endlessly.
        keyToName.put(LOGIN_USER, "login");
        keyToName.put(LOGIN_SESSION_ID, "login");
        keyToName.put(IS_FIRST_IN, "login");
        keyToName.put(LOGIN_LAST_EXIT_TIME, "login");
        keyToName.put(USER_TEMP_CODE, "login");
        keyToName.put(USER_TEMP_CODE_PUBLIC_KEY, "login");
        keyToName.put(MY_USER_CODE, "login");
        keyToName.put(IS_FIRST_OPEN, "login");
        keyToName.put(IS_FIRST_ACTIVE, "login");
        keyToName.put(USER_IS_VERIFIED, "login");
        keyToName.put(LOGIN_USER_BANK, "login");

        keyToName.put(DEBUG_DEBUGGABLE, "debug");

        keyToName.put(START_PAGE_NEXT_SHOW_ID, "start_page");
        keyToName.put(START_PAGE_TITLE, "start_page");
        keyToName.put(START_PAGE_CONTENT, "start_page");
        keyToName.put(START_PAGE_URL, "start_page");

        keyToName.put(BANNER_LIST, "banner");
    }

    /**
     * Looks in the file chosen by getNameFromKey, so an unmapped key is checked in the file of the
     * currently stored login user.
     */
    public static boolean containsKey(Context context, String key) {
        return GbankerApplication.getInstance().getSharedPreferences(getNameFromKey(GbankerApplication.getInstance(), key), Context.MODE_PRIVATE).contains(key);
    }

    /**
     * Each typed getter resolves the file and returns defValue when the key is absent; reading a
     * key saved with a different type makes SharedPreferences throw ClassCastException.
     */
    public static boolean getUserPref(Context context, String key, boolean defValue) {
        return GbankerApplication.getInstance().getSharedPreferences(getNameFromKey(GbankerApplication.getInstance(), key), Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static int getUserPref(Context context, String key, int defValue) {
        return GbankerApplication.getInstance().getSharedPreferences(getNameFromKey(GbankerApplication.getInstance(), key), Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static long getUserPref(Context context, String key, long defValue) {
        return GbankerApplication.getInstance().getSharedPreferences(getNameFromKey(GbankerApplication.getInstance(), key), Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static float getUserPref(Context context, String key, float defValue) {
        return GbankerApplication.getInstance().getSharedPreferences(getNameFromKey(GbankerApplication.getInstance(), key), Context.MODE_PRIVATE).getFloat(key, defValue);
    }

    public static String getUserPref(Context context, String key, String defValue) {
        return GbankerApplication.getInstance().getSharedPreferences(getNameFromKey(GbankerApplication.getInstance(), key), Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk asynchronously, so later
     * getters in this process see the value immediately.
     */
    public static void setUserPref(Context context, String key, boolean value) {
        GbankerApplication.getInstance().getSharedPreferences(getNameFromKey(GbankerApplication.getInstance(), key), Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void setUserPref(Context context, String key, int value) {
        GbankerApplication.getInstance().getSharedPreferences(getNameFromKey(GbankerApplication.getInstance(), key), Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void setUserPref(Context context, String key, long value) {
        GbankerApplication.getInstance().getSharedPreferences(getNameFromKey(GbankerApplication.getInstance(), key), Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static void setUserPref(Context context, String key, float value) {
        GbankerApplication.getInstance().getSharedPreferences(getNameFromKey(GbankerApplication.getInstance(), key), Context.MODE_PRIVATE).edit().putFloat(key, value).apply();
    }

    public static void setUserPref(Context context, String key, String value) {
        GbankerApplication.getInstance().getSharedPreferences(getNameFromKey(GbankerApplication.getInstance(), key), Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * The "admin" file bypasses the key map, so any key works here, and the third parameter of
     * getDefautPref is the default returned when the key is absent.
     */
    public static void setDefautPref(Context context, String key, String value) {
        GbankerApplication.getInstance().getSharedPreferences("admin", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
    public static String getDefautPref(Context context, String key, String value) {
        return GbankerApplication.getInstance().getSharedPreferences("admin", Context.MODE_PRIVATE).getString(key, value);
    }

    /**
     * Stores the current time as text in the given SimpleDateFormat pattern, such as "yyyy-MM-dd",
     * through the key map; a null key or format writes nothing, and an invalid pattern makes the
     * constructor throw IllegalArgumentException.
     */
    public static void setUserPrefCurrentDate(Context context, String key, String format) {
        if (key == null || format == null)
            return;

        SimpleDateFormat df = null;

        df = new SimpleDateFormat(format);

        String dateString = df.format(new Date());
        setUserPref(GbankerApplication.getInstance(), key, dateString);
    }

    /**
     * The "savestring" file also bypasses the key map, and getString returns "" rather than null
     * for a missing key.
     */
    public static void putString(String key,String values){
        GbankerApplication.getInstance().getSharedPreferences("savestring",Context.MODE_PRIVATE).edit().putString(key,values).apply();
    }

    public static String getString(String key){
        return GbankerApplication.getInstance().getSharedPreferences("savestring",Context.MODE_PRIVATE).getString(key,"");
    }
}
