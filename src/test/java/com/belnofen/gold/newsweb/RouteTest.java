/*
 * Tests how the manifest routes push intents and "open page" intents. The first test resolves the
 * push SDK's broadcast and service actions through the package manager and expects exactly the
 * app's own components. The second sends the open broadcast and drains the activity intents it
 * causes. It hands each one to the already running main screen through pause, onNewIntent and
 * resume, then builds the web screen from whatever main starts next.
 */
package com.belnofen.gold.newsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.ui.PushMessageReceiver;
import com.belnofen.gold.ui.PushService;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.List;

/** Push receivers as the push SDK finds them; the "open page" broadcast. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    private static final String OPEN = "com.belnofen.gold.action.OPEN_ASSIGN_ACTIVITY";

    @Test
    public void pushSdkFindsTheAppsReceiverAndService() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The category and the package both equal the app's package, so only this app's receivers
        // whose filter lists that category can match.
        Intent message = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory("com.belnofen.gold")
                .setPackage("com.belnofen.gold");
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(message, 0);
        assertEquals(1, receivers.size());
        assertEquals(PushMessageReceiver.class.getName(), receivers.get(0).activityInfo.name);
        List<ResolveInfo> services = pm.queryIntentServices(new Intent("cn.jiguang.user.service.action").setPackage("com.belnofen.gold"), 0);
        assertEquals(1, services.size());
        assertEquals(PushService.class.getName(), services.get(0).serviceInfo.name);
    }

    /** The activities the app asked for since the last call, oldest first. */
    private static List<Intent> started() {
        List<Intent> all = new ArrayList<>();
        Intent i;
        // getNextStartedActivity removes and returns the newest intent, so inserting each at index
        // 0 leaves the list oldest first; the queue is empty afterwards.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            all.add(0, i);
        }
        return all;
    }

    /** Sends the broadcast and hands the activities it starts to the running main screen (singleTask), as Android does. */
    private static Activity open(Activity main, String openUrl, String openHtml) {
        // Discards intents left from earlier steps, so only those this broadcast causes are seen.
        started();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(OPEN).setPackage("com.belnofen.gold")
                .putExtra("OPEN_URL", openUrl).putExtra("OPEN_HTML", openHtml));
        // Running the main looper's queue delivers the broadcast to its receiver before the queue
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Instrumentation system = ShadowInstrumentation.getInstrumentation();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (Intent intent : started()) {
            // Every intent the receiver starts must resolve to MainActivity; anything else fails
            // here.
            assertEquals(MainActivity.class.getName(), pm.resolveActivity(intent, 0).activityInfo.name);
            system.callActivityOnPause(main);
            system.callActivityOnNewIntent(main, intent);
            system.callActivityOnResume(main);
        }
        List<Intent> page = started();
        // Returns null when main started nothing; when main started several, only the oldest is
        // built.
        return page.isEmpty() ? null : AppHost.start(page.get(0));
    }

    @Test
    public void anOwnLinkOpensTheHubOnItsTabAndTheWebLinkOnTop() throws Exception {
        Activity main = AppHost.openMain();
        Activity web = open(main, "onegold://page_info", "http://127.0.0.1/h5/news/1");
        // The selected tab is read from which icon view, iv_5 or iv_1, is enabled.
        assertTrue("news tab", main.findViewById(R.id.iv_5).isEnabled());
        assertFalse(main.findViewById(R.id.iv_1).isEnabled());
        assertTrue(web instanceof GbankerWapActivity);
        assertEquals("http://127.0.0.1/h5/news/1", web.getIntent().getStringExtra("wapUrl"));

        // A plain web link with no OPEN_HTML extra still switches main to iv_1's tab and opens the
        // link itself in the web screen.
        web = open(main, "http://127.0.0.1/h5/notice", null);
        assertTrue("a web link opens on the home tab", main.findViewById(R.id.iv_1).isEnabled());
        assertTrue(web instanceof GbankerWapActivity);
        assertEquals("http://127.0.0.1/h5/notice", web.getIntent().getStringExtra("wapUrl"));
    }
}
