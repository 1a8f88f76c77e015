/*
 * Helpers shared by the personal-centre tests; they walk the app as a user would and drive
 * activity lifecycles by hand through Robolectric controllers. A screen the app starts is only
 * recorded: next turns the last recorded intent into a controller, cover pauses and stops the
 * screen below first, and back destroys the top and restarts the one below, so cover or login is
 * paired with back. Dialog lookups scan ShadowDialog's shown list newest first. newPhone keeps a
 * process-wide counter so each test logs in as a new user.
 */
package com.belnofen.gold.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.ui.setting.MeActivity;
import com.belnofen.gold.util.ShareHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The personal centre as a user reaches it: launcher, splash, main screen, the home tab's avatar;
 * screens opened from there keep their controllers so a screen can come back to the front.
 */
final class MeFlow {

    /**
     * Counts the phones handed out in this process. It is static, so it is not reset between tests
     * in the same JVM.
     */
    private static int users;

    private MeFlow() {
    }

    /** A phone number no earlier test of this process has used (other areas use other prefixes). */
    static String newPhone() {
        // The pre-increment makes the first number end in 0001. The four-digit pad keeps numbers
        // unique up to 9999 calls; past that, String.format widens the number.
        return String.format("1391600%04d", ++users);
    }

    /** Starts the activity the app asked for last and returns its controller. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next() {
        // Fails the test rather than returning null when nothing was started. The unchecked cast
        // trusts the caller's T.
        Intent intent = AppHost.nextStartedIntent();
        assertNotNull("the app started a screen", intent);
        return (ActivityController<T>) AppHost.controller(intent);
    }

    /** Waits for the next screen the app starts. */
    static Intent awaitIntent() {
        Intent next = AppHost.awaitStartedIntent(5000);
        assertNotNull("the app started a screen", next);
        return next;
    }

    /** The class of the screen the app asked for last, without starting it. */
    static String nextScreen() {
        Intent intent = AppHost.nextStartedIntent();
        // Returns null when nothing was started or the intent names no component.
        // getShortClassName starts with a dot for classes inside the app's package, which is the
        // form callers compare against.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getShortClassName();
    }

    /** Launcher, splash, main screen; the avatar of the home tab opens the personal centre. */
    static ActivityController<MeActivity> openMe() {
        Activity main = AppHost.openMain();
        // The click only records the intent; next then builds the MeActivity controller from it.
        main.findViewById(R.id.me_iv).performClick();
        return next();
    }

    /** Opens the personal centre and logs in through its login entry. */
    static ActivityController<MeActivity> openMeLoggedIn(String phone) {
        ActivityController<MeActivity> me = openMe();
        me.get().findViewById(R.id.login_tv).performClick();
        login(me, phone);
        return me;
    }

    /**
     * Logs in on the login screen the app just opened above the given screen, then brings that
     * screen back to the front.
     */
    static void login(ActivityController<? extends Activity> below, String phone) {
        // The screen below is paused and stopped, as when another screen covers it. back later
        // restarts and resumes it, which is where any refresh in its onRestart or onResume runs.
        below.pause().stop();
        ActivityController<Activity> login = next();
        Activity screen = login.get();
        AppHost.submitLogin(screen, phone);
        // Allows up to 8000 ms for the login screen to finish itself after submitting. The stored
        // phone must then match the one entered.
        assertTrue("login finishes", AppHost.runUntil(screen::isFinishing, 8000));
        assertEquals(phone, ShareHelper.getPhoneNum());
        back(login, below);
    }

    /**
     * Runs what the main looper still holds (layout passes, closing windows), so that a window
     * of this test never meets the next test's looper.
     */
    static void settle() {
        // idle runs every task that is due now on the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Covers a screen with the one the app just opened. */
    static <T extends Activity> ActivityController<T> cover(ActivityController<? extends Activity> below) {
        below.pause().stop();
        return next();
    }

    /** Closes a finished screen and brings the one below back. */
    static void back(ActivityController<? extends Activity> top, ActivityController<? extends Activity> below) {
        // The top screen is taken fully down before the one below is restarted and resumed.
        top.pause().stop().destroy();
        below.restart().resume();
    }

    /** The last shown dialog that holds the view id, or null. */
    static android.app.Dialog dialogWith(int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Walks from the newest dialog, so a later dialog holding the same id wins. The list can
        // hold dialogs that are no longer showing, which the isShowing check skips.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The view showing the text in the last shown dialog that has one, or null. */
    static android.view.View inDialog(String text) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                // Searches the whole decor view tree of each showing dialog, newest first, and
                // returns the first TextView whose full text equals the given string.
                android.view.View view = find(shown.get(i).getWindow().getDecorView(), text);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    private static android.view.View find(android.view.View view, String text) {
        // Depth-first and pre-order: a matching view is returned before its children are searched.
        // Buttons also match, since they are TextViews.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A private field of a screen, for state the screen keeps without showing it. */
    static Object field(Object target, String name) throws Exception {
        // Only fields declared on the runtime class itself are found, not inherited ones.
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The content text of a CommonItemView / CommonItemViewNew row. */
    static String content(Activity activity, int rowId) {
        // Throws if the row has no item_content_tv child.
        return ((TextView) activity.findViewById(rowId).findViewById(R.id.item_content_tv)).getText().toString();
    }

    static void tapRow(Activity activity, int rowId) {
        // Clearing first means a later nextScreen or nextStartedIntent sees only what this click
        // started. The click goes to the row's inner item_container.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity.findViewById(rowId).findViewById(R.id.item_container).performClick();
    }
}
