/*
 * Opens the main screen, clicks the container_5 view and runs the looper 300 ms, so the tab it
 * shows is built before tests read it.
 */
package com.belnofen.gold.newsweb;

import android.app.Activity;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;

/** Shared steps of the newsweb tests: from the launcher to the main screen and its news tab. */
final class NewsHelper {

    private NewsHelper() {
    }

    static Activity newsTab() {
        Activity main = AppHost.openMain();
        main.findViewById(R.id.container_5).performClick();
        AppHost.run(300);
        return main;
    }
}
