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
        AppHost.launch();
        final MainActivity main = (MainActivity) AppHost.start(waitStarted(8000));
        AppHost.runUntil(() -> view(main, R.id.ll_home_yaowen).getVisibility() == View.VISIBLE
                && ((ViewGroup) view(main, R.id.operate_container)).getChildCount() > 0, 10000);
        return main;
    }

    static HomeFragment fragment(MainActivity main) {
        HomeFragment home = AppHost.fragment(main.getSupportFragmentManager(), HomeFragment.class);
        if (home == null) {
            throw new AssertionError("no home tab");
        }
        return home;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(MainActivity main, int id) {
        return (T) fragment(main).getView().findViewById(id);
    }

    /** The next screen the app started (consumed), or null; permission prompts are passed over. */
    static Intent started() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null && String.valueOf(next.getAction()).endsWith("REQUEST_PERMISSIONS"));
        return next;
    }

    static Intent waitStarted(long ms) {
        final Intent[] next = new Intent[1];
        AppHost.runUntil(() -> (next[0] = started()) != null, ms);
        return next[0];
    }

    /**
     * Logs in on the app's login screen with the code the server "sent"; returns when it closes or
     * brings the main screen (singleTask, so the one already open) back to the front.
     */
    static void logIn(final Activity login, final String phone) {
        AppHost.submitLogin(login, phone);
        AppHost.runUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                started();
                return true;
            }
            return login.isFinishing();
        }, 10000);
    }
}
