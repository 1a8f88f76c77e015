/*
 * Runs the app inside Robolectric against local API and quote servers. servers() starts both once
 * per sandbox on a pair of free ports (the quote server one above the API port) and points the
 * app's URL choice at them. launch() clears the app's process-wide state and starts the launcher
 * activity. The follow and await helpers then take the activities the app asked for in order.
 * runUntil alternates main-looper time with real sleeps, so the server threads can answer while
 * the UI advances. The remaining helpers act as a user would (typing the login, drawing a lock
 * pattern) or write screenshots.
 */
package com.belnofen.gold;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belnofen.gold.app.GbankerApplication;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import stubs.quotes.QuoteServer;
import stubs.server.ApiServer;

/**
 * The app's host for the tests and the start command: the stand-in servers on 127.0.0.1, the
 * local setting, and activities started as Android would start them, one after another.
 */
public final class AppHost {

    private static ApiServer apiServer;
    private static QuoteServer quoteServer;

    /** The port of this sandbox's servers; test classes of other Robolectric configurations run in
     * other sandboxes of the same JVM, each with servers of its own. */
    private static int port;

    static {
        // Set in the static initializer, so the host property is in place before any code of this
        // class reads the URL setting.
        System.setProperty(GbankerApplication.LOCAL_HOST_PROPERTY, "127.0.0.1");
    }

    /**
     * Both sockets are bound and then closed by try-with-resources. True means port and port + 1
     * were both bindable at that moment.
     */
    private static boolean pairFree(int port) {
        try (java.net.ServerSocket first = new java.net.ServerSocket(port);
             java.net.ServerSocket second = new java.net.ServerSocket(port + 1)) {
            return true;
        } catch (IOException taken) {
            return false;
        }
    }

    /** A port that is free together with the one after it (the quote server's). */
    private static int freePortPair() {
        // Port 0 lets the system choose a free port, for example 40123. That port is closed again,
        // and the pair 40123/40124 is then checked. This is tried up to 50 times.
        for (int attempt = 0; attempt < 50; attempt++) {
            int port;
            try (java.net.ServerSocket any = new java.net.ServerSocket(0)) {
                port = any.getLocalPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            if (pairFree(port)) {
                return port;
            }
        }
        throw new IllegalStateException("no free port pair");
    }

    private AppHost() {
    }

    /** Starts the stand-in servers once per sandbox, and points the app at them. */
    public static synchronized ApiServer servers() {
        // Only the first call starts servers. A configured port is used only when it and the next
        // port are both free; otherwise a random free pair is chosen.
        if (apiServer == null) {
            Integer wanted = Integer.getInteger(GbankerApplication.LOCAL_PORT_PROPERTY);
            port = wanted != null && pairFree(wanted) ? wanted : freePortPair();
            quoteServer = QuoteServer.start(port + 1);
            apiServer = ApiServer.start(port, quoteServer);
        }
        // Written on every call, so the property always names the port the servers of this sandbox
        // run on, even if another value was set in between.
        System.setProperty(GbankerApplication.LOCAL_PORT_PROPERTY, String.valueOf(port));
        // The Application of the first test was created before this class set the property.
        GbankerApplication.urlInterface = GbankerApplication.chooseUrlInterface();
        return apiServer;
    }

    /**
     * Starts the launcher activity of the manifest, as the home screen would. Like a new process,
     * the app starts with a new default EventBus: the one of an earlier test in this JVM may hold a
     * main-thread delivery that the looper reset dropped, and would never deliver again; and the
     * activity stack of AppManager, the shared dialog of IOSDialogHelper and the paths FileProvider
     * caches (Robolectric gives each test other directories) hold nothing of an earlier test.
     */
    public static Activity launch() {
        servers();
        // Activities of an earlier test are finished before the reflective resets. The static
        // fields are read and written with a null target.
        com.belnofen.gold.app.AppManager.getAppManager().finishAllActivity();
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, EventBus.builder().addIndex(new MyEventBusIndex()).build());
            java.lang.reflect.Field dialog = com.belnofen.gold.view.dialog.IOSDialogHelper.class.getDeclaredField("mDialog");
            dialog.setAccessible(true);
            dialog.set(null, null);
            java.lang.reflect.Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The package manager's launch intent names the launcher activity explicitly, as start()
        // needs.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** The launcher, then the screen that the splash opens (the main screen), once it asks for it. */
    public static Activity openMain() {
        // openMain returns null if the splash asks for no screen within 8000 ms. The one-element
        // array lets the lambda store the activity it started.
        launch();
        Activity[] main = new Activity[1];
        runUntil(() -> (main[0] = followStartedActivity()) != null, 8000);
        return main[0];
    }

    /** The first fragment of the type in a fragment tree, each fragment before its children; null if none. */
    public static <F extends Fragment> F fragment(FragmentManager fm, Class<F> type) {
        // Null entries in getFragments() are skipped. The search is depth-first, so a match at a
        // higher level wins over one nested deeper.
        for (Fragment f : fm.getFragments()) {
            if (f == null) {
                continue;
            }
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            F inner = fragment(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Starts the activity an intent names and brings it to the resumed state. */
    public static Activity start(Intent intent) {
        // Only the activity is returned. The controller() variant is needed to drive later
        // lifecycle steps such as pause or destroy.
        return controller(intent).get();
    }

    /** Starts the activity an intent names, brings it to the resumed state and returns its controller. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> controller(Intent intent) {
        // The intent must name its component explicitly, because the class is loaded from that
        // name. setup() runs create, start, postCreate, resume and visible.
        ComponentName component = intent.getComponent();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the next activity of this app that the app asked for, or returns null when it asked for
     * none. Intents for other apps (the permission dialog, the dialer, a browser) are passed over.
     */
    public static Activity followStartedActivity() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent next;
        // Each getNextStartedActivity call removes the intent from the list. Skipped intents for
        // other packages, and those without a component, are consumed and lost.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null || !pkg.equals(next.getComponent().getPackageName())));
        return next == null ? null : start(next);
    }

    /**
     * The next screen the app asked for (taken from the list), or null; the system's permission
     * prompts are passed over, other apps' intents (the dialer, a browser) are not.
     */
    public static Intent nextStartedIntent() {
        Intent next;
        do {
            // Only implicit REQUEST_PERMISSIONS intents are skipped. An implicit dialer or browser
            // intent is returned to the caller.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** Waits up to ms for the next screen the app asks for (nextStartedIntent); null if none. */
    public static Intent awaitStartedIntent(long ms) {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = nextStartedIntent()) != null, ms);
        return next[0];
    }

    /** Runs the main looper, with the servers answering in real time, until the condition holds. */
    public static boolean runUntil(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            // Each pass moves the looper clock 50 ms and then sleeps 20 ms of real time, which
            // gives server threads time to reply. The condition is checked once more after the
            // deadline. Checked exceptions from the condition come back as IllegalStateException.
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                if (condition.call()) {
                    return true;
                }
                Thread.sleep(20);
            }
            return condition.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for a while with the servers answering in real time. */
    public static void run(long ms) {
        // A condition that is never true makes runUntil use the full time.
        runUntil(() -> false, ms);
    }

    /** The raw answer of the API stand-in to a request (a JSON body) made with the given session. */
    public static String askServer(String path, String session, String body) throws IOException {
        // The body is sent as UTF-8 with the session in a sessionId header. The \A delimiter makes
        // Scanner return the whole response as one token. An empty response makes next() throw
        // NoSuchElementException.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(
                GbankerApplication.urlInterface.SERVER_URL() + path).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("sessionId", session);
        http.setDoOutput(true);
        http.getOutputStream().write(body.getBytes("UTF-8"));
        try (java.util.Scanner in = new java.util.Scanner(http.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * On the app's login screen, as a user: types the phone, asks for the SMS code and types the
     * code the server sent to that phone.
     */
    public static void enterPhoneAndCode(Activity login, String phone) {
        ((TextView) login.findViewById(R.id.phone_et)).setText(phone);
        // The code is read from the server's record for this phone, so the test waits up to 5000
        // ms for the send request to reach it.
        login.findViewById(R.id.send_code_tv).performClick();
        if (!runUntil(() -> servers().lastAuthCode(phone) != null, 5000)) {
            throw new AssertionError("no code was sent to " + phone);
        }
        ((TextView) login.findViewById(R.id.code_et)).setText(servers().lastAuthCode(phone));
    }

    /** enterPhoneAndCode, then next. */
    public static void submitLogin(Activity login, String phone) {
        enterPhoneAndCode(login, phone);
        // This only clicks. The caller has to run the looper to see the result of the login.
        login.findViewById(R.id.next_btn).performClick();
    }

    /** Draws a pattern (node indexes 0..8, row by row) on a laid-out 3x3 lock view, as a finger would. */
    public static void drawPattern(View lock, String pattern) {
        // The grid is a centered square of side min(width, height). For a 300x400 view, cell =
        // 100, left = 0 and top = 50.
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        if (!(cell > 0)) {
            throw new AssertionError("the lock view has a size");
        }
        float left = (lock.getWidth() - 3 * cell) / 2, top = (lock.getHeight() - 3 * cell) / 2;
        long t = SystemClock.uptimeMillis();
        // The pattern must be non-empty. For "048", the events are DOWN on node 0, MOVE to node 4,
        // MOVE to node 8, and then UP repeated on node 8, because the index is clamped to the last
        // character.
        for (int i = 0; i <= pattern.length(); i++) {
            int n = pattern.charAt(Math.min(i, pattern.length() - 1)) - '0';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == pattern.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Node n sits at column n % 3 and row n / 3, with a half-cell offset to its centre. On
            // the 300x400 view, node 4 is at (150, 200). Event times rise by 1 ms per step from
            // the same down time.
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action,
                    left + cell * (n % 3 + 0.5f), top + cell * (n / 3 + 0.5f), 0));
        }
    }

    /** Draws the activity's window into a PNG under target/. */
    public static File screenshot(Activity activity, String name) throws IOException {
        // The window is measured and laid out at a fixed 1080x1920 before drawing, so images have
        // the same size whatever Robolectric's display is.
        View root = activity.getWindow().getDecorView();
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. mkdirs creates target/screenshots when it
        // is missing.
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
