/*
 * Brings up the home tab for home tests and waits for its feed, finds the HomeFragment and its
 * views, and logs in from the app's login screen. open must come first, because view and fragment
 * look up the fragment in the main screen it returns.
 */
package com.belnofen.gold.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.main.fragment.HomeFragment;

import org.robolectric.RuntimeEnvironment;

/** The home tab as a user reaches it: launcher, splash, main screen with its feed loaded. */
final class Home {
    private Home() {
    }

    static MainActivity open() {
        final MainActivity main = (MainActivity) AppHost.openMain();
        // The feed counts as loaded once the news section is visible and the operate container has
        // children; the test fails after 10 seconds otherwise.
        if (!AppHost.runUntil(() -> view(main, R.id.ll_home_yaowen).getVisibility() == View.VISIBLE
                && ((ViewGroup) view(main, R.id.operate_container)).getChildCount() > 0, 10000)) {
            throw new AssertionError("the home feed did not load");
        }
        return main;
    }

    static HomeFragment fragment(MainActivity main) {
        HomeFragment home = AppHost.fragment(main.getSupportFragmentManager(), HomeFragment.class);
        if (home == null) {
            throw new AssertionError("no home tab");
        }
        return home;
    }

    /**
     * The cast is unchecked, so a wrong type parameter fails only where the result is used.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(MainActivity main, int id) {
        return (T) fragment(main).getView().findViewById(id);
    }

    /**
     * Logs in on the app's login screen with the code the server "sent"; returns when it closes or
     * brings the main screen (singleTask, so the one already open) back to the front.
     */
    static void logIn(final Activity login, final String phone) {
        AppHost.submitLogin(login, phone);
        AppHost.runUntil(() -> {
            // Peeks without consuming, so a request for another activity stays in the queue for
            // the test; only the main-screen intent is taken off.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                AppHost.nextStartedIntent();
                return true;
            }
            return login.isFinishing();
        }, 10000);
    }
}
