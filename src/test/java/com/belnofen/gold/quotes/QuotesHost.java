/*
 * Helpers for the quote tests. openPriceTab clicks the container_2 view and waits up to 3 s for
 * PriceFragment's view. page() looks up the tab's pages in that fragment's child manager, so it
 * needs openPriceTab first. drag and pull send synthetic touch streams and run the looper between
 * events. login drives the login screen until a session id is stored.
 */
package com.belnofen.gold.quotes;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.ui.main.fragment.PriceFragment;
import com.belnofen.gold.util.ShareHelper;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the quote tests: the app's start to its price tab, and a login. */
final class QuotesHost {

    private QuotesHost() {
    }

    /** Launcher, splash, main screen, then the second tab (行情). */
    static FragmentActivity openPriceTab() {
        FragmentActivity main = (FragmentActivity) AppHost.openMain();
        main.findViewById(R.id.container_2).performClick();
        AppHost.runUntil(() -> priceFragment(main) != null && priceFragment(main).getView() != null, 3000);
        return main;
    }

    static PriceFragment priceFragment(FragmentActivity main) {
        return AppHost.fragment(main.getSupportFragmentManager(), PriceFragment.class);
    }

    /** One of the price tab's pages (SelfChooseFragment, ShangJinFragment, ReferenceQuotationFragment). */
    static <T extends Fragment> T page(FragmentActivity main, Class<T> type) {
        return AppHost.fragment(priceFragment(main).getChildFragmentManager(), type);
    }

    /** A finger drag from one point to another of a view, in a few moves, as the user's pull or drag. */
    static void drag(View view, float x, float fromY, float toY, long holdMs) {
        long t = android.os.SystemClock.uptimeMillis();
        // All events share downTime t, and their event times rise with the hold and with each
        // move, as a real gesture's do.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, fromY, 0));
        if (holdMs > 0) {
            // A hold longer than the long-press timeout lets a long press fire before the first
            // move; the 800 ms drag in QuotesTest relies on this.
            AppHost.run(holdMs);
        }
        for (int i = 1; i <= 10; i++) {
            // The ten moves are evenly spaced: from 10 to 110 they land at 20, 30 and so on up to
            // 110, with 20 ms of looper time after each.
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + holdMs + i * 16,
                    android.view.MotionEvent.ACTION_MOVE, x, y, 0));
            AppHost.run(20);
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + holdMs + 200, android.view.MotionEvent.ACTION_UP, x, toY, 0));
        // Running 600 ms after the lift lets release animations and callbacks finish.
        AppHost.run(600);
    }

    /**
     * Pulls a SwipeRefreshLayout down. Its spinner then animates into place and calls the refresh
     * listener from View.onAnimationEnd, which Robolectric's animation runner never calls: the test
     * delivers it as the drawing of the frame would.
     */
    static void pull(View refresh) {
        // Drags down the layout's horizontal middle from y 10 to its full height, with no hold.
        drag(refresh, refresh.getWidth() / 2f, 10, refresh.getHeight(), 0);
        // Child 1 is taken as the spinner; the listener call depends on that index.
        View spinner = ((ViewGroup) refresh).getChildAt(1);
        try {
            // onAnimationEnd is not public, so reflection reaches it; any reflective failure is
            // rethrown as IllegalStateException.
            java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(spinner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppHost.run(200);
    }

    /** Logs in through the app's own login screen with the code the server sent. */
    static void login(String phone) {
        Activity login = AppHost.start(new android.content.Intent(RuntimeEnvironment.getApplication(),
                LoginOrRegisterActivity.class));
        AppHost.submitLogin(login, phone);
        // Waits until ShareHelper holds a non-empty session id, or for 5 s; the extra 500 ms lets
        // follow-up work finish.
        AppHost.runUntil(() -> !TextUtils.isEmpty(ShareHelper.getSessionID()), 5000);
        AppHost.run(500);
    }
}
