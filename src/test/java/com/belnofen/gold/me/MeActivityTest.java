/*
 * Tests the personal centre as reached through MeFlow: the logged-out state, login through the
 * login entry, gold and the daily sign-in, pull-to-refresh, and where each row leads before and
 * after login. Results are read from the rows' content text, from the screens the app asks to
 * start, and from dialogs still showing, with AppHost.runUntil waiting out server replies.
 * MeFlow.settle runs after each test so pending looper work does not spill into the next one.
 */
package com.belnofen.gold.me;

import static com.belnofen.gold.me.MeFlow.content;
import static com.belnofen.gold.me.MeFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;
import android.view.View;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.ui.setting.MeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** The personal centre. */
@RunWith(RobolectricTestRunner.class)
public class MeActivityTest {

    /**
     * Drains the main looper after every test, whether it passed or failed.
     */
    @After
    public void settle() {
        MeFlow.settle();
    }

    @Test
    public void loginShowsGoldAndDailySignInCreditsIt() throws Exception {
        ActivityController<MeActivity> controller = MeFlow.openMe();
        MeActivity me = controller.get();
        assertEquals(View.VISIBLE, me.findViewById(R.id.not_login_container).getVisibility());

        me.findViewById(R.id.login_tv).performClick();
        // login pauses and stops the centre, logs in on the screen the click opened, then restarts
        // and resumes the centre; only after that is the logged-in container expected.
        MeFlow.login(controller, MeFlow.newPhone());
        assertEquals(View.VISIBLE, me.findViewById(R.id.login_container).getVisibility());
        // A new phone starts with no gold; the row's text has two spaces before the unit.
        assertTrue(AppHost.runUntil(() -> content(me, R.id.my_gold_container).equals("0  mg"), 5000));
        assertEquals("签到", text(me, R.id.tv_sign_in));

        me.findViewById(R.id.ll_sign_in).performClick();
        // The sign-in dialog is found through its gold_add view. A first sign-in credits 1mg, and
        // closing the dialog must bring the balance to 1, change the label, and make the entry
        // unclickable.
        assertTrue(AppHost.runUntil(() -> MeFlow.dialogWith(R.id.gold_add) != null, 5000));
        Dialog dialog = MeFlow.dialogWith(R.id.gold_add);
        assertEquals("1mg", ((TextView) dialog.findViewById(R.id.gold_add)).getText().toString());
        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(AppHost.runUntil(() -> content(me, R.id.my_gold_container).equals("1  mg"), 5000));
        assertEquals("已签到", text(me, R.id.tv_sign_in));
        assertFalse(me.findViewById(R.id.ll_sign_in).isClickable());

        // SwipeRefreshLayout offers no public way to fire its listener, so mListener is read by
        // reflection and called after setRefreshing(true). The test passes only if the screen
        // turns the spinner off once its requests answer.
        SwipeRefreshLayout refresh = me.findViewById(R.id.refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertTrue("a pull's spinner stops with the answers", AppHost.runUntil(() -> !refresh.isRefreshing(), 5000));
    }

    @Test
    public void entriesOpenTheirScreensOnceLoggedIn() {
        ActivityController<MeActivity> controller = MeFlow.openMe();
        MeActivity me = controller.get();
        // Logged out, the entries that need an account go to login first.
        for (int row : new int[] {R.id.my_gold_container, R.id.settings_container, R.id.gold_mall, R.id.jiaoyi_center_container}) {
            // tapRow clears previously started activities first, so nextScreen reports only what
            // this tap started.
            MeFlow.tapRow(me, row);
            assertEquals(".ui.login.LoginOrRegisterActivity", MeFlow.nextScreen());
        }
        me.findViewById(R.id.login_tv).performClick();
        MeFlow.login(controller, MeFlow.newPhone());
        // Waiting for the trade row's content shows that the logged-in data has arrived before the
        // rows are tapped again.
        assertTrue(AppHost.runUntil(() -> content(me, R.id.jiaoyi_center_container).equals("立即开户"), 5000));

        MeFlow.tapRow(me, R.id.my_gold_container);
        assertEquals(".ui.setting.MyGoldActivity", MeFlow.nextScreen());
        MeFlow.tapRow(me, R.id.settings_container);
        // Settings is read at once with nextStartedIntent. The mall and trade rows use
        // awaitIntent, which waits up to 5000 ms because those screens may start later.
        Intent settings = AppHost.nextStartedIntent();
        assertEquals(2, ((OpenAccountInfo) settings.getParcelableExtra("open_account_info")).getIsSetPayPwd());
        MeFlow.tapRow(me, R.id.gold_mall);
        Intent mall = MeFlow.awaitIntent();
        assertTrue(mall.getStringExtra("wapUrl"), mall.getStringExtra("wapUrl").contains("/mall?userCode="));
        // The trade account route sends a user without an account to the open-account page.
        MeFlow.tapRow(me, R.id.jiaoyi_center_container);
        Intent route = MeFlow.awaitIntent();
        assertTrue(route.getStringExtra("wapUrl"), route.getStringExtra("wapUrl").endsWith("/openAccount/index"));

        MeFlow.tapRow(me, R.id.service_container);
        assertNotNull("the service dialog", MeFlow.dialogWith(R.id.ll_call_phone));
        // The guide's dot shows until the guide has been opened once.
        View dot = me.findViewById(R.id.help_new_guide).findViewById(R.id.iv_red_dot);
        // The dot view is held before the tap so that the same view is checked after the guide
        // opens.
        assertEquals(View.VISIBLE, dot.getVisibility());
        MeFlow.tapRow(me, R.id.help_new_guide);
        assertEquals(".ui.guide.NewGuideActivity", MeFlow.nextScreen());
        assertEquals(View.GONE, dot.getVisibility());

        // Four taps on the avatar must start nothing, and the fifth opens TestModeActivity, so the
        // count is checked exactly.
        for (int i = 0; i < 4; i++) {
            me.findViewById(R.id.login_icon_rv).performClick();
        }
        assertNull(MeFlow.nextScreen());
        me.findViewById(R.id.login_icon_rv).performClick();
        assertEquals(".ui.TestModeActivity", MeFlow.nextScreen());

        // Both storage permissions are granted before the version check. Its answer appears in a
        // dialog holding the platform's android.R.id.message view.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MeFlow.tapRow(me, R.id.check_version_container);
        assertTrue(AppHost.runUntil(() -> MeFlow.dialogWith(android.R.id.message) != null, 5000));
        assertEquals("当前已是最新版本", ((TextView) MeFlow.dialogWith(android.R.id.message).findViewById(android.R.id.message)).getText().toString());
    }
}
