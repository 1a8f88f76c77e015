/*
 * Exercises MainActivity, the hub, through StartFlow: which tab fragment is visible, which tab
 * label is marked, and what starts or is posted when tabs are tapped, intents arrive or events are
 * posted. shown() finds the single fragment in main_container that is not hidden, and
 * selectedTab() finds the single label that is enabled. Both fail if two match, so every check
 * also guards that tabs are shown and marked one at a time. Tab fragments stay in the fragment
 * manager when hidden, which lets tests compare instances and count them.
 */
package com.belnofen.gold.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.event.RefreshYaoWenEvent;
import com.belnofen.gold.event.SwitchTabEvent;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.main.fragment.HomeFragment;
import com.belnofen.gold.ui.main.fragment.NewsFragment;
import com.belnofen.gold.ui.main.fragment.PriceFragment;
import com.belnofen.gold.ui.main.fragment.TradeFragment;
import com.belnofen.gold.ui.main.fragment.ZhiBoFragment;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.ShareHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity: the hub the splash opens, its five tabs and the start-up calls, the
 * logged-out trade-tab gate, hand-offs by intent_key and SwitchTabEvent, and back twice to exit.
 */
@RunWith(RobolectricTestRunner.class)
public class MainHubTest {

    @After
    public void tearDown() {
        StartFlow.tearDown();
    }

    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_container && !f.isHidden()) {
                assertNull("one tab at a time", visible);
                visible = f;
            }
        }
        return visible;
    }

    /**
     * A marked tab is recognised by its label being enabled; -1 means no label is.
     */
    private static int selectedTab(MainActivity main) {
        int selected = -1;
        int[] labels = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5};
        for (int i = 0; i < labels.length; i++) {
            if (main.findViewById(labels[i]).isEnabled()) {
                assertEquals("one tab marked", -1, selected);
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void splashOpensTheHubOnHomeAndTheStartUpCallsLand() {
        MainActivity main = StartFlow.openMain();
        String[] labels = {"首页", "行情", "交易", "直播", "资讯"};
        int[] ids = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(labels[i], ((TextView) main.findViewById(ids[i])).getText().toString());
        }
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(0, selectedTab(main));
        // splash: prompt info; main: parameter info and the first last prices over the quote feed
        assertTrue(AppHost.runUntil(() -> ShareHelper.getPromptInfo() != null
                && ShareHelper.getCommonParameter() != null
                && ShareHelper.getLastPrice("Au(T+D)") != null, 8000));
        assertTrue(ShareHelper.getLastPrice("Au(T+D)").LastPrice > 0);
    }

    @Test
    public void eachTabIsBuiltOnceAndTheNewsTabRefreshesOnASecondTap() {
        MainActivity main = StartFlow.openMain();
        Fragment home = shown(main);
        StartFlow.tap(main, R.id.container_2);
        assertTrue(shown(main) instanceof PriceFragment);
        assertEquals(1, selectedTab(main));
        StartFlow.tap(main, R.id.container_4);
        assertTrue(shown(main) instanceof ZhiBoFragment);
        StartFlow.tap(main, R.id.container_5);
        assertTrue(shown(main) instanceof NewsFragment);
        assertEquals(4, selectedTab(main));

        // The listener is registered only around the second news tap, so any event it records came
        // from that tap; unregistering in finally keeps it off the bus even if the tap throws.
        NewsRefresh listener = new NewsRefresh();
        EventBus.getDefault().register(listener);
        try {
            StartFlow.tap(main, R.id.container_5);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertNotNull("a second tap on news refreshes it", listener.event);

        StartFlow.tap(main, R.id.container_1);
        // Comparing identity rather than type proves home was reused. A count of four shows the
        // trade tab, never opened, has no fragment.
        assertTrue("home is shown again, not rebuilt", shown(main) == home);
        int tabs = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tabs += f.getId() == R.id.main_container ? 1 : 0;
        }
        assertEquals("home, quotes, live and news, each once", 4, tabs);
    }

    @Test
    public void aTabTapIsTrackedForTheLoggedInUser() throws JSONException {
        MainActivity main = StartFlow.openMain();
        StartFlow.login(main, "13908000031");
        // Only events tracked after this point are compared. Each is flattened to its distinct id,
        // event name and properties JSON, so the expected entry is the user code, tabClick, and
        // the level and tab properties.
        int before = SensorsDataAPI.sharedInstance().getTrackedEvents().size();
        StartFlow.tap(main, R.id.container_4);
        List<JSONObject> events = SensorsDataAPI.sharedInstance().getTrackedEvents();
        List<String> tracked = new ArrayList<>();
        for (JSONObject e : events.subList(before, events.size())) {
            tracked.add(e.getString("distinct_id") + " " + e.getString("event") + " " + e.getJSONObject("properties"));
        }
        assertTrue(tracked.toString(), tracked.contains(ShareHelper.getUserCode() + " tabClick {\"level\":\"一级页面\",\"tab\":\"直播\"}"));
    }

    public static class NewsRefresh {
        RefreshYaoWenEvent event;

        @Subscribe
        public void on(RefreshYaoWenEvent e) {
            event = e;
        }
    }

    @Test
    public void loggedOutTradeTapOpensLoginAndKeepsTheTab() {
        MainActivity main = StartFlow.openMain();
        // While logged out, the trade tap starts login and leaves home both visible and marked.
        StartFlow.tap(main, R.id.container_3);
        assertTrue(StartFlow.nextIs(LoginOrRegisterActivity.class));
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(0, selectedTab(main));
    }

    @Test
    public void handOffsByIntentKeyAndSwitchTabEvent() {
        MainActivity main = StartFlow.openMain();
        // Each hand-off starts MainActivity again with an extra; follow delivers it to the running
        // hub and idle lets the tab switch finish.
        main.startActivity(new Intent(main, MainActivity.class).putExtra("intent_key", MainActivity.HANGQING_INDEX));
        StartFlow.follow(MainActivity.class);
        StartFlow.idle();
        assertTrue(shown(main) instanceof PriceFragment);

        // intent_key 2 goes through the same gate as a tap: logged out, to login
        main.startActivity(new Intent(main, MainActivity.class).putExtra("intent_key", MainActivity.JIAOYI_INDEX));
        StartFlow.follow(MainActivity.class);
        StartFlow.idle();
        assertTrue(StartFlow.nextIs(LoginOrRegisterActivity.class));
        StartFlow.nextStarted();
        assertTrue(shown(main) instanceof PriceFragment);

        // an unknown key leaves the tab
        main.startActivity(new Intent(main, MainActivity.class).putExtra("intent_key", 7));
        StartFlow.follow(MainActivity.class);
        StartFlow.idle();
        // The marked tab stays at 1, the quotes tab chosen earlier.
        assertEquals(1, selectedTab(main));

        // a pushed url opens once the hub is back in front
        main.startActivity(new Intent(main, MainActivity.class).putExtra("url", "http://127.0.0.1/h5/push"));
        // The url extra makes the hub start the wap screen once it is back in front.
        StartFlow.follow(MainActivity.class);
        assertTrue(StartFlow.nextIs(GbankerWapActivity.class));
        StartFlow.nextStarted();

        // Events posted on the default bus switch the hub's tab after idle, here to news.
        EventBus.getDefault().post(new SwitchTabEvent(MainActivity.ZIXUN_INDEX));
        StartFlow.idle();
        assertTrue(shown(main) instanceof NewsFragment);
        // the event skips the trade gate
        EventBus.getDefault().post(new SwitchTabEvent(MainActivity.JIAOYI_INDEX));
        StartFlow.idle();
        assertTrue(shown(main) instanceof TradeFragment);
        assertEquals(2, selectedTab(main));
    }

    @Test
    public void backTwiceWithinTheWindowExits() {
        MainActivity main = StartFlow.openMain();
        // The first back only shows a toast. The second, made straight after with no time
        // advanced, falls inside the window and finishes the hub.
        main.onBackPressed();
        assertEquals("再按一次返回键关闭程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
