/*
 * Drives the start area's screens in Robolectric. Intents the app asks to start are read from the
 * shadow application's queue, matched to an expected activity class and turned into controllers,
 * which are recorded in a shared static list. The main screen's controller is also kept in main,
 * so later requests for it arrive as pause, new intent and resume instead of building a second
 * instance. openMain and login chain these steps. tearDown must run after each test to destroy the
 * recorded controllers and reset main.
 */
package com.belnofen.gold.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.app.AppManager;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.util.ShareHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The start area's way through the app: launcher -> splash -> main screen, and the login screen
 * as a user fills it in. Activities are kept with their controllers so a singleTask relaunch of
 * the main screen arrives as a new intent and everything is destroyed after each test.
 */
final class StartFlow {

    /**
     * Controllers in the order they were started; tearDown walks this list backwards and clears
     * it, so it never carries over between tests.
     */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    static ActivityController<MainActivity> main;

    private StartFlow() {
    }

    /** The next activity the app asked for, without taking it from the list. */
    static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /**
     * Unlike peekStarted, this removes the intent from the queue, so each call consumes exactly
     * one request.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static boolean nextIs(Class<?> type) {
        Intent next = peekStarted();
        // Compares full class names, so a same-named class in another package never matches; a
        // null intent, or one without a component, counts as no match.
        return next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName());
    }

    /** Launches the app and follows the splash to the main screen. */
    static MainActivity openMain() {
        AppHost.launch();
        // Polls until the splash has queued the main screen, and fails once the 6000 limit passes
        // instead of hanging.
        if (!AppHost.runUntil(() -> nextIs(MainActivity.class), 6000)) {
            throw new AssertionError("the splash did not open the main screen");
        }
        return follow(MainActivity.class);
    }

    /** Starts the activity the app asked for last; the main screen (singleTask) gets it as a new intent once it exists, between a pause and a resume as on a device. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Class<T> type) {
        Intent next = nextStarted();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        // Reuse needs a live controller: after tearDown main is null and a destroyed one is
        // skipped, so a fresh instance is built instead.
        if (type == MainActivity.class && main != null && !main.get().isDestroyed()) {
            main.pause().newIntent(next).resume();
            return (T) main.get();
        }
        T activity = start(next);
        if (type == MainActivity.class) {
            // start has just appended this controller, so the last list entry is the new main
            // screen.
            main = (ActivityController<MainActivity>) started.get(started.size() - 1);
        }
        return activity;
    }

    /** Starts a screen directly (one nothing in reach opens), to be destroyed after the test. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        AppHost.servers();
        ActivityController<T> controller = (ActivityController<T>) AppHost.controller(intent);
        started.add(controller);
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper, so its effects are visible before the
        // caller checks.
        idle();
    }

    /** Logs in from the logged-out main screen through the trade tab and the login screen. */
    static void login(MainActivity mainActivity, String phone) {
        tap(mainActivity, R.id.container_3);
        Activity login = follow(com.belnofen.gold.ui.login.LoginOrRegisterActivity.class);
        AppHost.submitLogin(login, phone);
        if (!AppHost.runUntil(() -> nextIs(MainActivity.class), 6000)) {
            throw new AssertionError("the login did not return to the main screen");
        }
        follow(MainActivity.class);
        // Waits up to 2000 for the login answer to store a session id before the caller goes on as
        // a logged-in user.
        AppHost.runUntil(() -> !ShareHelper.getSessionID().isEmpty(), 2000);
    }

    /** Destroys what the test started and empties the app's own activity stack. */
    static void tearDown() {
        // Newest first, so screens are torn down in the reverse of the order they were opened.
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = started.get(i);
            try {
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        started.clear();
        // Cleared so that the next test's follow cannot deliver an intent to this test's main
        // screen.
        main = null;
        AppManager.getAppManager().finishAllActivity();
    }
}
