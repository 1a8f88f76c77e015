/*
 * Process-wide registry of open activities: a stack in opening order whose top is the current
 * screen, plus a separate list of screens that a flow closes together. Every change goes through
 * synchronized methods of the one eager instance. finishActivity removes a screen from both
 * collections before finishing it, so the bulk closers copy and clear first. The static helpers
 * read device values from user preferences, and the device id is computed and stored on first use.
 */
package com.belnofen.gold.app;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.belnofen.gold.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.UUID;

/**
 * Keeps the stack of open activities (the base activity adds and removes itself) plus a list of
 * "temporary" screens that a flow closes together, and reads the device values sent as request
 * headers.
 */
public class AppManager {
    /**
     * Created when the class loads, so getAppManager never returns null and needs no locking.
     */
    private static final AppManager sInstance = new AppManager();

    private final Stack<Activity> mActivityStack = new Stack<Activity>();
    private final List<Activity> mTempActivities = new ArrayList<Activity>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        // Duplicates and null are ignored, so an activity appears at most once and
        // finishActivity's single remove takes it out.
        if (activity != null && !mActivityStack.contains(activity)) {
            mActivityStack.add(activity);
        }
    }

    /**
     * Removes the activity from the stack (and the temp list) and finishes it if still running.
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        mActivityStack.remove(activity);
        mTempActivities.remove(activity);
        // An activity that is already finishing, for example one that called finish itself, is
        // only dropped from the collections and not finished twice.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * The context if it is an activity that is not finishing, else the current activity if that
     * is not finishing, else null: where a dialog can still be shown.
     */
    public Activity toActivity(Context context) {
        // A finishing context cannot host a dialog, so this falls back to the top of the stack;
        // null means there is nowhere to show one.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            return (Activity) context;
        }
        Activity current = currentActivity();
        return current != null && !current.isFinishing() ? current : null;
    }

    /**
     * The activity on top of the stack, or null when none is open.
     */
    public synchronized Activity currentActivity() {
        // lastElement is the most recently added activity.
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }

    public synchronized void addActivityToTemp(Activity activity) {
        if (activity != null && !mTempActivities.contains(activity)) {
            mTempActivities.add(activity);
        }
    }

    public synchronized void finishAllTempActivity() {
        // finishActivity removes from mTempActivities, so iterating the live list would fail; the
        // copy is walked instead, and clearing first makes those removals no-ops.
        List<Activity> temps = new ArrayList<Activity>(mTempActivities);
        mTempActivities.clear();
        for (Activity activity : temps) {
            finishActivity(activity);
        }
    }

    /**
     * Closes the given number of screens from the top (the web pages that stacked up), always
     * leaving the bottom one open.
     */
    public synchronized void goBackOrForwardWebviewStack(int count) {
        // The stack size is re-read each turn because every finish pops the top; with count 5 and
        // three open activities, two are closed and the bottom one stays. A zero or negative count
        // closes nothing.
        for (int i = 0; i < count && mActivityStack.size() > 1; i++) {
            finishActivity(mActivityStack.lastElement());
        }
    }

    public synchronized void finishAllActivity() {
        // Both collections are cleared before finishing, so activities that remove themselves
        // while finishing find nothing left to remove.
        List<Activity> all = new ArrayList<Activity>(mActivityStack);
        mActivityStack.clear();
        mTempActivities.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Closes every screen of the app.
     */
    public void AppExit(Context context) {
        finishAllActivity();
        // The context may not be on the stack, so it is finished separately.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }

    /**
     * A stable id for this install: the stored one, else ANDROID_ID, else a random UUID (stored).
     */
    public static String getDeviceInfo(Context context) {
        // Empty means no id has been stored yet; once one is stored, every later call returns the
        // same value without touching the settings provider.
        String deviceId = PreferenceHelper.getUserPref(context, PreferenceHelper.DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            try {
                // A failure reading ANDROID_ID is treated like an empty value and falls through to
                // the random id.
                deviceId = Settings.Secure.getString(appContext(context).getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                deviceId = null;
            }
            if (TextUtils.isEmpty(deviceId)) {
                // A random UUID without hyphens: 32 hex characters.
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            PreferenceHelper.setUserPref(context, PreferenceHelper.DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    /** Device fingerprint stored by whoever obtained one; empty when none. */
    public static String getBlackBox(Context context) {
        return PreferenceHelper.getUserPref(context, PreferenceHelper.BLACK_BOX, "");
    }

    /** Push token (UMeng) stored on registration; empty when none. */
    public static String getDeviceToken(Context context) {
        return PreferenceHelper.getUserPref(context, PreferenceHelper.DEVICE_TOKEN, "");
    }

    /** Push registration id (JPush) stored on registration; empty when none. */
    public static String getJgPushId(Context context) {
        return PreferenceHelper.getUserPref(context, PreferenceHelper.JG_PUSH_ID, "");
    }

    /**
     * "1" when the build properties look like an emulator, else "0"; a stored value wins.
     */
    public static String getEmulatorMode(Context context) {
        String stored = PreferenceHelper.getUserPref(context, PreferenceHelper.IS_EMULATOR, "");
        if (!TextUtils.isEmpty(stored)) {
            return stored;
        }
        // String.valueOf turns a null build field into the text "null", so the checks below never
        // see null.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        boolean emulator = fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || String.valueOf(Build.HARDWARE).contains("goldfish")
                || String.valueOf(Build.HARDWARE).contains("ranchu");
        // The computed answer is returned but not stored here, so it is computed again on each
        // call while no value is stored.
        return emulator ? "1" : "0";
    }

    /** The stored web user agent, else the system http agent. */
    public static String getUserAgent(Context context) {
        String userAgent = PreferenceHelper.getUserPref(context, PreferenceHelper.USER_AGENT, "");
        if (TextUtils.isEmpty(userAgent)) {
            // The fallback is "" rather than null when http.agent is unset.
            userAgent = System.getProperty("http.agent", "");
        }
        return userAgent;
    }

    private static Context appContext(Context context) {
        // Falls back to the application instance when called without a context; that instance is
        // null until GbankerApplication.onCreate runs.
        return context != null ? context : GbankerApplication.getInstance();
    }
}
