/*
 * Tests the app browser's JavaScript bridge with the test acting as the page. `WebPage.open` loads
 * `PAGE`, and `page.call` sends a handler name, JSON data and an optional callback id.
 * `page.lastMessage` returns the latest message the app sent back: either a call to a page handler
 * (`handlerName`) or an answer (`responseId`, with `responseData` as a JSON string). Side effects
 * are observed through Robolectric: toasts, the latest dialog, and the queue of started
 * activities, which `next` reads and `drain` empties. Each test opens its own page, and state such
 * as login carries between calls within a test.
 */
package com.belnofen.gold.newsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.ui.icbc.IcbcOtherBankcardOpenAccountFirstActivity;
import com.belnofen.gold.ui.icbc.IcbcSelfBankcardOpenAccountFirstActivity;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.setting.AboutActivity;
import com.belnofen.gold.ui.trade.SettingTradePwdActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.view.dialog.ServiceDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The JS bridge of the app's browser; the test plays the page. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private static final String PAGE = "http://127.0.0.1/h5/activity";

    /**
     * Removes and returns the oldest started intent not yet read, or null when none is left.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Clears intents queued by earlier steps, so the next `next` call sees only what later calls
     * start.
     */
    private static void drain() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * The app's own dialogs show their texts in `content_tv` and `title_tv` and their positive
     * button in `pos_tv`.
     */
    private static TextView dialogText(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void pageCallsReachTheirHandlersAndTheAnswersGoBack() throws Exception {
        WebPage page = WebPage.open(PAGE);
        // On load, the app calls the page's `onPageBack` handler first.
        assertEquals("onPageBack", page.lastMessage().getString("handlerName"));

        page.call("userInfo", null, "cb_1");
        JSONObject answer = page.lastMessage();
        assertEquals("cb_1", answer.getString("responseId"));
        // For a guest, `userInfo` answers on `cb_1` without a `sessionID` key.
        assertFalse(new JSONObject(answer.getString("responseData")).has("sessionID"));

        // `saveAppStorage` is sent without a callback. The following `readAppStorage` must return
        // the stored `"18"`, proving the round trip.
        page.call("saveAppStorage", "{\"key\":\"fontSize\",\"value\":\"18\"}", null);
        page.call("readAppStorage", "{\"key\":\"fontSize\"}", "cb_2");
        assertEquals("18", new JSONObject(page.lastMessage().getString("responseData")).getString("value"));

        // An unknown handler still gets an answer on its callback id, carrying `error: "no
        // handler"`.
        page.call("noSuchHandler", "{}", "cb_3");
        assertEquals("cb_3", page.lastMessage().getString("responseId"));
        assertEquals("no handler", new JSONObject(page.lastMessage().getString("responseData")).getString("error"));

        page.call("showToast", "{\"msg\":\"领取成功\"}", null);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        page.call("showAlert", "{\"msg\":\"活动已结束\"}", null);
        assertEquals("活动已结束", dialogText(R.id.content_tv).getText().toString());
        // Each alert is closed through `pos_tv`, so the second `showAlert` is the latest dialog
        // when it is read.
        dialogText(R.id.pos_tv).performClick();
        page.call("showAlert", "{\"msg\":\"年化收益5%\"}", null);
        assertEquals("年化收益5%", dialogText(R.id.content_tv).getText().toString());
        dialogText(R.id.pos_tv).performClick();

        drain();
        page.call("getShareParams", "{}", null);
        page.call("setTopRightButton", "{\"title\":\"规则\"}", null);
        // Neither call may start an activity or send a message. The last message must still be the
        // `cb_3` answer.
        assertNull("both only read the page's data", next());
        assertEquals("cb_3", page.lastMessage().getString("responseId"));

        page.call("showMyCustomerService", null, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ServiceDialog);
    }

    @Test
    public void pageAlertsAndPhoneCallsAnswerThroughTheApp() throws Exception {
        WebPage page = WebPage.open(PAGE);
        // `clientAlert` carries two actions. The positive button runs the second action, so the
        // page receives `onConfirm` with data `ok`.
        page.call("clientAlert", "{\"title\":\"提示\",\"message\":\"确认领取？\",\"actionArray\":["
                + "{\"title\":\"取消\",\"handlerName\":\"onCancel\",\"data\":\"c\"},"
                + "{\"title\":\"确定\",\"handlerName\":\"onConfirm\",\"data\":\"ok\"}]}", null);
        assertEquals("确认领取？", dialogText(R.id.content_tv).getText().toString());
        dialogText(R.id.pos_tv).performClick();
        assertEquals("onConfirm", page.lastMessage().getString("handlerName"));
        assertEquals("ok", page.lastMessage().getString("data"));

        drain();
        // The title goes to `title_tv`. Confirming yields `ACTION_DIAL` with `tel:4008001234`,
        // which opens the dialer rather than placing the call.
        page.call("callServicePhone", "{\"title\":\"客服热线\",\"message\":\"工作日9:00-18:00\",\"telephone\":\"4008001234\"}", null);
        assertEquals("客服热线", dialogText(R.id.title_tv).getText().toString());
        dialogText(R.id.pos_tv).performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void pageOpensAppScreensAndPages() throws Exception {
        WebPage page = WebPage.open(PAGE);
        drain();
        // The `pageName` has a trailing space, yet the started component is `AboutActivity`, so
        // the name is trimmed. `params` `tab=2&from=h5` become an int extra `tab`=2 and a string
        // extra `from`=`h5`.
        page.call("startApp", "{\"packageName\":\"com.belnofen.gold\",\"pageName\":\"" + AboutActivity.class.getName()
                + " \",\"params\":\"tab=2&from=h5\",\"url\":\"http://127.0.0.1/h5/download\"}", null);
        Intent app = next();
        assertEquals(AboutActivity.class.getName(), app.getComponent().getClassName());
        assertEquals(2, app.getIntExtra("tab", 0));
        assertEquals("h5", app.getStringExtra("from"));
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        // With `checkActivities(true)`, starting an intent that nothing resolves throws.
        // Registering a browser for http `VIEW` makes the fallback URL intent resolvable.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, view);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        page.call("startApp", "{\"packageName\":\"com.other.app\",\"pageName\":\"com.other.app.Main\",\"params\":\"\","
                + "\"url\":\"http://127.0.0.1/h5/download\"}", null);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // For a package that is not installed, the app opens the page's `url` instead.
        assertEquals("an app that is not there: its url", "http://127.0.0.1/h5/download", next().getDataString());

        page.call("openUrl", "{\"url\":\"onegold://page_info\"}", null);
        Intent tab = next();
        assertEquals(4, tab.getIntExtra("intent_key", -1));
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(tab, 0).activityInfo.name);
        page.call("openUrl", "{\"url\":\"onegold://page_mine\"}", null);
        // For a guest, both `page_mine` and `page_trade_account` lead to
        // `LoginOrRegisterActivity`.
        assertEquals(LoginOrRegisterActivity.class.getName(), next().getComponent().getClassName());
        page.call("openUrl", "{\"url\":\"onegold://page_trade_account\"}", null);
        assertEquals("account opening asks a guest to log in", LoginOrRegisterActivity.class.getName(),
                next().getComponent().getClassName());
        page.call("openUrl", "{\"url\":\"http://127.0.0.1/h5/rules\"}", null);
        // Plain http URLs open in the app's own browser, with the address passed in `wapUrl`.
        Intent web = next();
        assertEquals(GbankerWapActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/rules", web.getStringExtra("wapUrl"));

        page.call("setGesturePasswd", null, null);
        assertEquals(SettingTradePwdActivity.class.getName(), next().getComponent().getClassName());
        // `bankcardType` 1 opens the self-bankcard opening screen and 2 opens the other-bankcard
        // one.
        page.call("bindTradeCode", "{\"tradeCode\":\"T1\",\"bankcardType\":1}", null);
        assertEquals(IcbcSelfBankcardOpenAccountFirstActivity.class.getName(), next().getComponent().getClassName());
        page.call("bindTradeCode", "{\"tradeCode\":\"T1\",\"bankcardType\":2}", null);
        assertEquals(IcbcOtherBankcardOpenAccountFirstActivity.class.getName(), next().getComponent().getClassName());

        // `goBack` with index -1 finishes the page's activity.
        page.call("goBack", "{\"index\":-1}", null);
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void shareUsesTheParamsThePageAnswers() throws Exception {
        WebPage page = WebPage.open(PAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers an activity under the package the share option targets, accepting text
        // `ACTION_SEND`, so the share intent has a receiver.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareImgUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wechat, send);

        // A URL containing `getShareParams` makes the app ask the page through
        // `topRightButtonClickNew`, attaching a `callbackId`.
        page.call("openUrl", "{\"url\":\"http://127.0.0.1/h5/x?getShareParams\"}", null);
        JSONObject ask = page.lastMessage();
        assertEquals("topRightButtonClickNew", ask.getString("handlerName"));
        page.call(null, null, null);
        page.follow("yy://return/_fetchQueue/" + android.net.Uri.encode("[{\"responseId\":\"" + ask.getString("callbackId")
                + "\",\"responseData\":\"{\\\"title\\\":\\\"邀请有礼\\\",\\\"url\\\":\\\"http://127.0.0.1/h5/invite\\\"}\"}]"));
        drain();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        // The shared text must contain both the title and the URL the page answered with.
        Intent shared = next();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("邀请有礼") && text.contains("http://127.0.0.1/h5/invite"));
    }

    @Test
    public void loginFromThePageThenUserInfoLogoutAndKickout() throws Exception {
        WebPage page = WebPage.open(PAGE);
        drain();
        page.call("login", null, "cb_login");
        // A guest's `login` call is answered at once with `loginStatus` `"0"` and shows a dialog.
        // Its positive button starts the login screen.
        assertEquals("0", new JSONObject(page.lastMessage().getString("responseData")).getString("loginStatus"));
        dialogText(R.id.pos_tv).performClick();
        Activity login = AppHost.start(next());
        // The suffix is `nanoTime % 10000 + 10000`. For example, a time ending in 4321 gives
        // `13700014321`, so the number differs between runs.
        String phone = "137000" + (System.nanoTime() % 10000 + 10000);
        AppHost.submitLogin(login, phone);
        assertTrue(AppHost.runUntil(() -> !TextUtils.isEmpty(ShareHelper.getSessionID()), 5000));
        String session = ShareHelper.getSessionID();

        page.call("login", null, "cb_login2");
        // After login the same calls report `loginStatus` `"1"`, and `userInfo` returns the new
        // session and phone.
        assertEquals("1", new JSONObject(page.lastMessage().getString("responseData")).getString("loginStatus"));
        page.call("userInfo", null, "cb_user");
        JSONObject user = new JSONObject(page.lastMessage().getString("responseData"));
        assertEquals(session, user.getString("sessionID"));
        assertEquals(phone, user.getString("telephone"));

        page.call("logout", null, null);
        // `logout` must end the session on the server side, not only in the app.
        assertTrue(AppHost.runUntil(() -> !AppHost.servers().hasSession(session), 5000));

        drain();
        page.call("kickout", "{\"msg\":\"您的账号已在其他设备登录\"}", null);
        assertEquals("您的账号已在其他设备登录", dialogText(R.id.content_tv).getText().toString());
        dialogText(R.id.pos_tv).performClick();
        Intent home = next();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Confirming the `kickout` dialog restarts `MainActivity` with exactly `NEW_TASK` and
        // `CLEAR_TASK` set, which clears the task underneath.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}
