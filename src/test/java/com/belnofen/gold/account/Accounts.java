/*
 * Helpers that drive the app through its real screens under Robolectric so account tests start
 * from a known user state: startMain brings up the main screen, login creates a fresh user,
 * bindIcbc and fillBinding open an ICBC account, and the await-based helpers call the
 * trade-password endpoints directly. Every helper reads the single started-activity queue of the
 * Robolectric application, and reading it consumes what it returns. Callers therefore drain it
 * before an action whose successor they want to inspect. The static phone set by login is what the
 * binding and server-balance lookups key on, so login must come before any of them.
 */
package com.belnofen.gold.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.text.TextUtils;
import android.widget.EditText;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.ui.icbc.IcbcSelfBankcardOpenAccountFirstActivity;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.util.ShareHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

/** Shared steps of the account tests, done as a user does them: app start, login, an ICBC account. */
final class Accounts {
    static final String ID_NO = "110101199003071234";
    /**
     * Starting value for the phone counter; it comes from the clock, and login increments it
     * before each use, so every login in one run gets a new number.
     */
    private static int seq = (int) (System.nanoTime() % 100000);
    /**
     * Written only by login and read by later helpers and tests to look up this user's data on the
     * fake servers; it stays null until the first login.
     */
    static String phone;

    private Accounts() {
    }

    /** Launcher, splash, then the main screen with the common parameters loaded. */
    static MainActivity startMain() {
        AppHost.launch();
        // Polls next(), which discards every started intent that is not the main screen, so the
        // splash's request for MainActivity is what ends the wait.
        assertTrue(AppHost.runUntil(() -> next() != null, 6000));
        MainActivity main = (MainActivity) AppHost.start(next);
        // Cleared so a later wait in login or startMain cannot be satisfied by this already-used
        // intent.
        next = null;
        // The main screen is only usable once the common parameters have arrived, so the wait
        // fails the test after 5 seconds without them.
        assertTrue(AppHost.runUntil(() -> ShareHelper.getCommonParameter() != null, 5000));
        return main;
    }

    /**
     * Holds the first MainActivity intent seen by next() until the caller starts it and resets the
     * field to null.
     */
    private static Intent next;

    /**
     * Pops one intent per call; an intent for any other activity is lost, while a main-screen
     * intent is kept in the field so later polls keep returning it.
     */
    private static Intent next() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName())) {
            next = i;
        }
        return next;
    }

    /** From the app's start: the trade tab asks a new user to log in; logs in; returns the new main screen. */
    static MainActivity login() {
        MainActivity main = startMain();
        // Empties the queue so lastStarted sees only what the trade-tab click asks for.
        drain();
        main.findViewById(R.id.container_3).performClick();
        Intent loginIntent = lastStarted();
        assertEquals(LoginOrRegisterActivity.class.getName(), loginIntent.getComponent().getClassName());
        Activity login = AppHost.start(loginIntent);
        // Builds an 11-digit number from the counter: seq 42 becomes 13900000042, because the
        // counter is zero-padded to eight digits after 139.
        phone = String.format("139%08d", ++seq);
        AppHost.submitLogin(login, phone);
        // Both conditions are needed: the session id proves the login finished, and next() catches
        // the main screen that the login screen brings back.
        assertTrue(AppHost.runUntil(() -> !TextUtils.isEmpty(ShareHelper.getSessionID()) && next() != null, 5000));
        main = (MainActivity) AppHost.start(next);
        next = null;
        // Lets the restarted main screen settle, then discards whatever it asked for on start so
        // callers begin with an empty queue.
        AppHost.run(300);
        drain();
        return main;
    }

    /** Fills the ICBC binding page (own ICBC card) and confirms; returns that page. */
    static Activity bindIcbc(String tradeCode) {
        Activity bind = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), IcbcSelfBankcardOpenAccountFirstActivity.class));
        fillBinding(bind, tradeCode);
        // Discards the page the binding opens after success, so callers see only what they trigger
        // themselves.
        drain();
        return bind;
    }

    /**
     * The trade code and ID must be filled before the send-code click, and the confirm click must
     * come after the server has produced a code for this phone; ends with an assertion that the
     * page finishes, which the tests treat as a successful binding.
     */
    static void fillBinding(Activity bind, String tradeCode) {
        type(bind, R.id.et_trade_code, tradeCode);
        type(bind, R.id.et_user_id, ID_NO);
        bind.findViewById(R.id.tv_send_code).performClick();
        // The fake server records the code it sent per phone, so the test types the real code
        // rather than one it made up.
        assertTrue(AppHost.runUntil(() -> AppHost.servers().lastIcbcAuthCode(phone) != null, 5000));
        type(bind, R.id.et_code, AppHost.servers().lastIcbcAuthCode(phone));
        bind.findViewById(R.id.ok_tv).performClick();
        assertTrue("the binding page closes", AppHost.runUntil(bind::isFinishing, 5000));
    }

    /** Sets the trade password the way the gesture screen sends it. */
    static void setTradePassword(Activity on) {
        // Uses a fixed password; checkTradePassword callers compare against it, and any other
        // value counts as wrong.
        assertTrue(await(cb -> UserManager.getInstance().setPayPwdQuery(on, "14789", cb)).isSucc());
    }

    /** Checks a trade password the way the gesture screen sends it. */
    static GbResponse checkTradePassword(Activity on, String password) {
        return await(cb -> UserManager.getInstance().checkPayPwdQuery(on, password, cb));
    }

    /**
     * Turns the callback-based calls into a blocking one: the one-element array gives the
     * anonymous callback a slot it can write, and the loop polls it until the response arrives or
     * 5 seconds pass, which fails the test.
     */
    private static GbResponse await(Consumer<ConcurrentManager.IUiCallback<GbResponse>> call) {
        final GbResponse[] got = {null};
        call.accept(new ConcurrentManager.IUiCallback<GbResponse>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(GbResponse response) {
                got[0] = response;
            }

            @Override
            public void onProgressUpdate(int percent) {
            }

            @Override
            public void onCancelled() {
            }
        });
        assertTrue(AppHost.runUntil(() -> got[0] != null, 5000));
        return got[0];
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Empties the started-activity queue so a later lastStarted or awaitStarted reports only new
     * requests.
     */
    static void drain() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The app's own activity asked for last (the started list is emptied), or null. */
    static Intent lastStarted() {
        Intent last = null;
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (last == null && i.getComponent() != null) {
                last = i;
            }
        }
        return last;
    }

    /** The dialog shown with this title, or null. */
    static Dialog dialogTitled(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View t = d.findViewById(R.id.title_tv);
            // Only dialogs still showing count, and only those whose title_tv is a TextView with
            // exactly this text.
            if (d.isShowing() && t instanceof TextView && title.equals(((TextView) t).getText().toString())) {
                return d;
            }
        }
        return null;
    }

    /** Waits until the app asks for an activity; returns the last one asked for. */
    static Intent awaitStarted(long ms) {
        // The wait's result is ignored; on timeout the array still holds null and that is
        // returned.
        final Intent[] got = {null};
        AppHost.runUntil(() -> (got[0] = lastStarted()) != null, ms);
        return got[0];
    }

    static String started(Intent intent) {
        // Null-safe for the intent only; an intent without a component would throw here.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
