/*
 * Starts two screens directly and checks them: AboutActivity for its version row and its
 * service-phone dial flow, and MeFragment hosted in a plain AppCompatActivity for the account
 * display, the account-opening row and logout. MeFlow prepares the state beforehand, and
 * MeFlow.settle runs after each test.
 */
package com.belnofen.gold.me;

import static com.belnofen.gold.me.MeFlow.content;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.ui.main.fragment.MeFragment;
import com.belnofen.gold.ui.setting.AboutActivity;
import com.belnofen.gold.util.CommonUtils;
import com.belnofen.gold.util.ShareHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screens nothing opens (AboutActivity, the deprecated MeFragment), started directly. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    @After
    public void settle() {
        MeFlow.settle();
    }

    @Test
    public void aboutShowsTheVersionAndCallsTheService() throws Exception {
        // openMe runs first, and the service number is read after it. That number must match both
        // the dialog text and the dial URI.
        MeFlow.openMe();
        String tel = ShareHelper.getCommonParameter().getServiceTel();
        Activity about = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        // The expected version string is fixed here and has to follow the app's version name.
        assertEquals("v1.11.2", content(about, R.id.version_container));
        MeFlow.tapRow(about, R.id.service_phone_container);
        assertNotNull(MeFlow.inDialog("拨打客服电话：" + tel));
        MeFlow.inDialog("呼叫").performClick();
        assertEquals("tel:" + tel, MeFlow.awaitIntent().getDataString());
    }

    @Test
    public void meFragmentShowsTheAccountAndLogsOut() {
        // Logs in with a new phone, then moves Me to stopped, leaving the session in place for the
        // fragment to show.
        MeFlow.openMeLoggedIn(MeFlow.newPhone()).pause().stop();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeFragment fragment = new MeFragment();
        // commitNow attaches the fragment synchronously, so its views exist for the assertions
        // right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(CommonUtils.getFormatPhone(ShareHelper.getPhoneNum()), MeFlow.text(host, R.id.phone_tv));
        // A new account has no trading account, so the row shows the open-account label and the
        // trade-password row stays hidden.
        assertTrue("acountQuery/getOpenAccountInfo", AppHost.runUntil(() -> "立即开户".equals(content(host, R.id.jiaoyi_center_container)), 5000));
        assertEquals(View.GONE, host.findViewById(R.id.change_jiaoyi_pwd_container).getVisibility());

        host.findViewById(R.id.logout_tv).performClick();
        MeFlow.inDialog("确定").performClick();
        // Logout counts as done once the not-logged-in block turns visible. The session must then
        // be empty and the logout button hidden.
        assertTrue("user/logout", AppHost.runUntil(() -> host.findViewById(R.id.not_login_container).getVisibility() == View.VISIBLE, 5000));
        assertTrue(ShareHelper.getSessionID().isEmpty());
        assertEquals(View.GONE, host.findViewById(R.id.logout_tv).getVisibility());
    }
}
