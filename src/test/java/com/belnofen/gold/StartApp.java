/*
 * Launches the app once from its launcher, screenshots the splash, and runs it for 2500 ms so the
 * splash can ask for the next screen. It then starts that screen, runs it for a time taken from
 * gold.run.ms (3000 ms by default) and screenshots it. The test fails only if the splash asked for
 * no screen of this app.
 */
package com.belnofen.gold;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app from its launcher in Robolectric, against the
 * stand-in servers on 127.0.0.1, follows the splash to the main screen and writes screenshots to
 * target/screenshots/. Not matched by surefire's default test names: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static {
        // The start command uses the setting's default ports.
        System.setProperty("gold.local.port", "18080");
    }

    @Test
    public void start() throws Exception {
        // The port property set in the static block is read when launch() first starts the
        // servers, so it must be set before this call.
        Activity splash = AppHost.launch();
        AppHost.screenshot(splash, "1-splash");
        AppHost.run(2500);
        // Null here means the splash asked for no activity of this package within the 2500 ms run.
        Activity main = AppHost.followStartedActivity();
        assertNotNull("the splash opens the main screen", main);
        // A gold.run.ms system property can lengthen this run, so the main screen has time to load
        // its data before the screenshot.
        AppHost.run(Long.getLong("gold.run.ms", 3000L));
        AppHost.screenshot(main, "2-main");
        System.out.println("screenshots in target/screenshots/");
    }
}
