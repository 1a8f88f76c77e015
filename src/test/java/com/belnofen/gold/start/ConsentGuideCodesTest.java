/*
 * Runs the app's start path under Robolectric through StartFlow. It checks the privacy consent
 * dialog and where its answer is kept, before and after login, and the guide pager. It also checks
 * how response codes for an expired session, a login elsewhere, a trade password and a notice are
 * handled, and the update offer from the version check. Server fixtures such as the latest
 * version, auth codes and protocol confirmations are set and read through AppHost.servers().
 * tearDown clears the offered version and any open dialog before StartFlow.tearDown, so an update
 * offer or a dialog from one test is not left behind for the next.
 */
package com.belnofen.gold.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.ui.dialog.PrivacyAuthorizationDialog;
import com.belnofen.gold.ui.guide.NewGuideActivity;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.trade.SettingTradePwdActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.hyphenate.chat.EMClient;
import com.leo.gesturelibrary.enums.LockMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * Privacy consent, the new-user guide, the global response codes and the version check
 * the hub runs at start.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentGuideCodesTest {

    @After
    public void tearDown() {
        // Nulls and false withdraw the update the version test offers, so later starts see no
        // newer version.
        AppHost.servers().setLatestVersion(null, null, null, false);
        Dialog open = ShadowDialog.getLatestDialog();
        if (open != null) {
            open.dismiss();
        }
        StartFlow.tearDown();
    }

    /**
     * A type check alone is not enough, because a dismissed consent dialog is still the latest
     * dialog; the method returns null unless it is also showing.
     */
    private static PrivacyAuthorizationDialog privacyDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof PrivacyAuthorizationDialog && d.isShowing() ? (PrivacyAuthorizationDialog) d : null;
    }

    /**
     * Logged out, agreeing sets the local authority flag. Taking the hub through pause, stop,
     * restart and resume afterwards does not bring the dialog back.
     */
    @Test
    public void loggedOutConsentIsKeptLocallyAndAskedOnce() {
        StartFlow.openMain();
        PrivacyAuthorizationDialog dialog = privacyDialog();
        assertNotNull("the hub asks for consent", dialog);
        // the text the splash fetched, with its link markers taken out
        TextView desc = dialog.findViewById(R.id.tv_desc);
        assertEquals("请阅读并同意《隐私政策》《免责声明》后开始使用", desc.getText().toString());
        // The spans are the two link titles in order. Each opens a page whose wapUrl ends in the
        // privacy or the disclaimer path, and nextStarted takes that intent before the next click.
        ClickableSpan[] links = ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class);
        links[0].onClick(desc);
        assertTrue(StartFlow.nextStarted().getStringExtra("wapUrl").endsWith("h5/privacy"));
        links[1].onClick(desc);
        assertTrue(StartFlow.nextStarted().getStringExtra("wapUrl").endsWith("h5/disclaimer"));
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ShareHelper.getAuthorityServiceFlag());
        StartFlow.main.pause().stop().restart().start().resume();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void disagreeingClosesTheApp() {
        MainActivity main = StartFlow.openMain();
        // Refusing finishes the hub and leaves the authority flag false.
        privacyDialog().findViewById(R.id.tv_not_agree).performClick();
        assertTrue(main.isFinishing());
        assertFalse(ShareHelper.getAuthorityServiceFlag());
    }

    @Test
    public void consentGivenWhileLoggedOutIsReportedAfterLogin() {
        MainActivity main = StartFlow.openMain();
        privacyDialog().findViewById(R.id.tv_agree).performClick();
        // Consent given while logged out is reported for the user once login succeeds; the wait
        // polls the server's record for that phone.
        StartFlow.login(main, "13908000011");
        assertTrue(AppHost.runUntil(() -> AppHost.servers().protocolConfirmed("13908000011"), 4000));
    }

    @Test
    public void consentAskedAgainAfterLoginIsSentToTheServer() {
        MainActivity main = StartFlow.openMain();
        PrivacyAuthorizationDialog dialog = privacyDialog();
        // A dismissed dialog holds no answer, so after login the same dialog instance shows again,
        // and agreeing then is sent to the server.
        dialog.dismiss(); // not answered
        StartFlow.login(main, "13908000012");
        assertTrue(AppHost.runUntil(dialog::isShowing, 4000));
        dialog.findViewById(R.id.tv_agree).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.servers().protocolConfirmed("13908000012"), 4000));
    }

    @Test
    public void theGuidePagesThroughAndHandsOffToTheTradeTab() {
        NewGuideActivity guide = StartFlow.start(new Intent(RuntimeEnvironment.getApplication(), NewGuideActivity.class));
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Eleven pages in all. A tap on the guide image advances one page, and the last page is
        // reached with setCurrentItem(10) without animation.
        assertEquals("ten pictures and a last page", 11, pager.getAdapter().getCount());
        StartFlow.tap(guide, R.id.iv_guide);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(10, false);
        // Lets pending main-thread work finish so the page change settles before the last page's
        // buttons are tapped.
        StartFlow.idle();
        StartFlow.tap(guide, R.id.iv_guide_again);
        assertTrue("logged out, guide again asks for login", StartFlow.nextIs(LoginOrRegisterActivity.class));
        // Takes the login intent off the queue so the following nextStarted reads the real-trade
        // launch, which carries JIAOYI_INDEX and finishes the guide.
        StartFlow.nextStarted();
        StartFlow.tap(guide, R.id.iv_real_trade);
        Intent next = StartFlow.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainActivity.JIAOYI_INDEX, next.getIntExtra("intent_key", -1));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void anExpiredSessionAsksForLoginAgain() {
        AppHost.servers();
        // The stored session id "expired" and a chat-client login set up a logged-in state. The
        // hub's start-up request is then answered in a way that clears the id, logs the chat
        // client out and shows the re-login dialog.
        ShareHelper.setSessionID("expired");
        // The callback does nothing, because only isLoggedInBefore is checked afterwards.
        EMClient.getInstance().login("u", "p", new com.hyphenate.EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String message) { }
            public void onProgress(int progress, String status) { }
        });
        StartFlow.openMain();
        assertTrue(AppHost.runUntil(() -> ShareHelper.getSessionID().isEmpty(), 4000));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
        dialog.findViewById(R.id.pos_tv).performClick();
        Intent next = StartFlow.nextStarted();
        assertEquals(LoginOrRegisterActivity.class.getName(), next.getComponent().getClassName());
        // The login intent carries intent_key 888, the value LoginTest uses to open a login that
        // returns to the hub on back.
        assertEquals(888, next.getIntExtra("intent_key", -1));
    }

    /** The same phone logs in on another device: a code and a login of its own, straight to the server. */
    private static void loginElsewhere(String phone) throws IOException {
        // The code is requested first so the server records one for the phone. The login must
        // answer with code 0000, and the new session it creates is what makes the app's own
        // session stale.
        AppHost.askServer("user/sendAuthCode", "", "{\"telephone\":\"" + phone + "\",\"authCodeType\":\"1\"}");
        assertTrue(AppHost.askServer("user/authCodeLogin", "", "{\"telephone\":\"" + phone + "\",\"authCode\":\""
                + AppHost.servers().lastAuthCode(phone) + "\"}").contains("\"0000\""));
    }

    @Test
    public void aLoginElsewhereEndsThisSessionAtItsNextCall() throws IOException {
        MainActivity main = StartFlow.openMain();
        StartFlow.login(main, "13908000021");
        loginElsewhere("13908000021");
        // Tapping the quotes tab makes a request with the stale session. The answer clears the
        // session id and shows an AlertDialog with the other-device message.
        StartFlow.tap(main, R.id.container_2);
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertTrue(ShareHelper.getSessionID().isEmpty());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的账号已在其他设备登录，请重新登录",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button restarts MainActivity with FLAG_ACTIVITY_CLEAR_TASK; idle lets the
        // click's work run before the started intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartFlow.idle();
        Intent restart = AppHost.nextStartedIntent();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // logged out on the hub: the trade tab asks for login
        StartFlow.tap(main, R.id.container_3);
        assertEquals(LoginOrRegisterActivity.class.getName(), AppHost.nextStartedIntent().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndAForcedOneCannotBePutOff() {
        // Both storage permissions are granted in advance so the download proceeds without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The apk URL points at the local test server's own port, so the download is served inside
        // the test.
        String apk = "http://127.0.0.1:" + AppHost.servers().port() + "/download/gold.apk";
        AppHost.servers().setLatestVersion("9.0.0", apk, "修复问题", false);
        StartFlow.openMain();
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 4000));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // An optional update offers a put-off button, 以后再说. Accepting downloads the file and then
        // starts ACTION_VIEW with the package-archive type; the wait uses peekStarted so that
        // intent stays queued for the type check.
        assertTrue("can be put off", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString().contains("以后再说"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.runUntil(() -> StartFlow.peekStarted() != null
                && Intent.ACTION_VIEW.equals(StartFlow.peekStarted().getAction()), 6000));
        assertEquals("application/vnd.android.package-archive", StartFlow.nextStarted().getType());

        // 9102 on an ordinary call: a forced update from whatever screen is open
        AppHost.servers().setLatestVersion("9.0.0", apk, "修复问题", true);
        StartFlow.tap(StartFlow.main.get(), R.id.container_2);
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != offer
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 6000));
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        assertFalse(shadowOf(forced).isCancelable());
    }

    @Test
    public void payPasswordAndNoticeCodes() {
        Activity main = StartFlow.openMain();
        // checkResponseCode is called directly with hand-built responses. For 1134 it opens
        // SettingTradePwdActivity in VERIFY_PASSWORD mode and passes the last argument, here 2,
        // through as SWITCH_TYPE.
        ToastHelper.checkResponseCode(main, new GbResponse("", "1134", "请验证交易密码"), 2);
        Intent verify = StartFlow.nextStarted();
        assertEquals(SettingTradePwdActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(LockMode.VERIFY_PASSWORD, verify.getSerializableExtra(SettingTradePwdActivity.INTENT_SECONDACTIVITY_KEY));
        assertEquals(2, verify.getIntExtra(SettingTradePwdActivity.SWITCH_TYPE, -1));

        // For 0030 the response's own message is shown in an AlertDialog that cannot be cancelled.
        ToastHelper.checkResponseCode(main, new GbResponse("", "0030", "账户已冻结"), 0);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("账户已冻结", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        assertFalse(shadowOf(notice).isCancelable());
    }
}
