/*
 * Checks login under Robolectric: the SMS and voice code flow on LoginOrRegisterActivity as
 * reached from the hub's trade tab while logged out, plus the phone and code rules enforced before
 * any request and the server's error message. It also covers the mall and session-expired variants
 * of that screen, direct code login, and the start-use screen. openLogin taps the trade tab and
 * follows the login launch, so most tests begin on that screen. Codes are read back from the test
 * server by phone with lastAuthCode, which also shows whether a code request was ever made.
 */
package com.belnofen.gold.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.app.AppManager;
import com.belnofen.gold.ui.login.CodeLoginActivity;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.ui.login.StartUseActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.ShareHelper;
import com.hyphenate.chat.EMClient;
import com.umeng.message.UmengRegistrar;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/**
 * SMS/voice-code login from the hub, its phone and code rules and server errors; login for
 * a number passed in; the "start using" screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void tearDown() {
        StartFlow.tearDown();
    }

    private static LoginOrRegisterActivity openLogin() {
        StartFlow.tap(StartFlow.openMain(), R.id.container_3);
        return StartFlow.follow(LoginOrRegisterActivity.class);
    }

    @Test
    public void loginFromTheTradeTabStoresTheSessionAndReturnsToTheHub() {
        MainActivity main = StartFlow.openMain();
        // One login stores the session id, the phone and the user code, and a little later the
        // nick name; it also logs in the chat client.
        StartFlow.login(main, "13908000001");
        assertFalse(ShareHelper.getSessionID().isEmpty());
        assertEquals("13908000001", ShareHelper.getPhoneNum());
        assertFalse(ShareHelper.getUserCode().isEmpty());
        assertTrue(AppHost.runUntil(() -> !ShareHelper.getNickName().isEmpty(), 3000));
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        // the login came with the push SDKs' ids, so pushes can reach this device
        Context app = RuntimeEnvironment.getApplication();
        // The server must hold both push SDK ids for the phone, in JPush then Umeng order.
        assertEquals(Arrays.asList(JPushInterface.getRegistrationID(app), UmengRegistrar.getRegistrationId(app)),
                AppHost.servers().pushIds("13908000001"));
        // the next trade tap no longer asks for login: the open-account gate finds no account
        StartFlow.tap(main, R.id.container_3);
        // The second trade tap no longer routes to login; the wap screen it opens instead arrives
        // only after a request, hence the wait.
        assertFalse(StartFlow.nextIs(LoginOrRegisterActivity.class));
        assertTrue(AppHost.runUntil(() -> StartFlow.nextIs(GbankerWapActivity.class), 5000));
    }

    @Test
    public void aWrongOrShortPhoneIsRefusedBeforeAnyRequest() {
        LoginOrRegisterActivity login = openLogin();
        // An empty number, a ten-digit number and one starting with 2 are each refused by both the
        // SMS and the voice link with the same toast. The send button stays enabled and no code is
        // ever recorded for them on the server.
        for (String phone : new String[]{"", "1390800000", "23908000001"}) {
            StartFlow.type(login, R.id.phone_et, phone);
            StartFlow.tap(login, R.id.send_code_tv);
            assertEquals("请检查手机号码是否正确", ShadowToast.getTextOfLatestToast());
            StartFlow.tap(login, R.id.register_voice_tv);
            assertEquals("请检查手机号码是否正确", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(login.findViewById(R.id.send_code_tv).isEnabled());
        assertNull(AppHost.servers().lastAuthCode("1390800000"));
        assertNull(AppHost.servers().lastAuthCode("23908000001"));

        StartFlow.type(login, R.id.phone_et, "13908000002");
        StartFlow.type(login, R.id.code_et, "12345");
        // A five-digit code keeps next disabled. Enabling it by hand shows that the click handler
        // checks the length again and shows its own toast.
        assertFalse("next waits for a 6-digit code", login.findViewById(R.id.next_btn).isEnabled());
        login.findViewById(R.id.next_btn).setEnabled(true);
        StartFlow.tap(login, R.id.next_btn);
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProtocolLinkOpensTheRegisterProtocol() {
        LoginOrRegisterActivity login = openLogin();
        // The wait ensures ShareHelper holds the common parameters before the protocol link is
        // tapped.
        assertTrue(AppHost.runUntil(() -> ShareHelper.getCommonParameter() != null, 4000));
        StartFlow.tap(login, R.id.protocol_tv);
        assertTrue(StartFlow.nextIs(GbankerWapActivity.class));
        assertTrue(StartFlow.nextStarted().getStringExtra("wapUrl").endsWith("protocol/register"));
    }

    @Test
    public void aWrongCodeKeepsTheUserOnLoginWithTheServerMessage() {
        LoginOrRegisterActivity login = openLogin();
        // enterPhoneAndCode requests a code, so the send button is locked during its countdown.
        // The typed code is chosen to differ from the server's: 111111 when the real code is
        // 000000, otherwise 000000.
        AppHost.enterPhoneAndCode(login, "13908000003");
        assertFalse("the send button is locked while counting down", login.findViewById(R.id.send_code_tv).isEnabled());
        String code = AppHost.servers().lastAuthCode("13908000003");
        StartFlow.type(login, R.id.code_et, code.equals("000000") ? "111111" : "000000");
        StartFlow.tap(login, R.id.next_btn);
        // The server's 验证码错误 message appears as a toast, no session is stored and the hub is not
        // started.
        assertTrue(AppHost.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 4000));
        assertTrue(ShareHelper.getSessionID().isEmpty());
        assertFalse(StartFlow.nextIs(MainActivity.class));
    }

    @Test
    public void aVoiceCodeIsSentAndLocksTheVoiceLink() {
        LoginOrRegisterActivity login = openLogin();
        StartFlow.type(login, R.id.phone_et, "13908000004");
        // The voice link disables itself on click and toasts 请留意来电 once the call is requested.
        StartFlow.tap(login, R.id.register_voice_tv);
        assertFalse(login.findViewById(R.id.register_voice_tv).isEnabled());
        assertTrue(AppHost.runUntil(() -> "请留意来电".equals(ShadowToast.getTextOfLatestToast()), 4000));
        assertTrue(AppHost.servers().lastAuthCode("13908000004") != null);
        // the voice row shows about ten seconds after an SMS code was sent
        assertEquals(View.GONE, login.findViewById(R.id.register_voice_ll).getVisibility());
    }

    @Test
    public void loginForTheMallOpensTheMallPageInsteadOfTheHub() {
        // as LoginOrRegisterActivity.startActivity(context, url, true) builds it
        Activity login = StartFlow.start(new Intent(RuntimeEnvironment.getApplication(), LoginOrRegisterActivity.class)
                .putExtra("LoginOrRegisterActivity", true).putExtra("url", "goods/1"));
        AppHost.enterPhoneAndCode(login, "13908000006");
        // Because of the mall extras, login starts the wap screen with a mall?userCode= URL and
        // finishes the login screen instead of opening the hub.
        StartFlow.tap(login, R.id.next_btn);
        assertTrue(AppHost.runUntil(() -> StartFlow.nextIs(GbankerWapActivity.class), 6000));
        assertTrue(StartFlow.peekStarted().getStringExtra("wapUrl").contains("mall?userCode="));
        assertTrue(login.isFinishing());
        // the page the mall screen loads as it is created
        ActivityController<GbankerWapActivity> mall = Robolectric.buildActivity(GbankerWapActivity.class, StartFlow.nextStarted()).create();
        Uri loaded = Uri.parse(shadowOf((WebView) mall.get().findViewById(R.id.webViewShare)).getLastLoadedUrl());
        assertEquals("userCode once", Collections.singletonList(ShareHelper.getUserCode()), loaded.getQueryParameters("userCode"));
        mall.destroy();
    }

    @Test
    public void backFromASessionExpiredLoginReturnsToTheHub() {
        // intent_key 888 marks a login opened after an expired session; back then finishes it and
        // starts MainActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginOrRegisterActivity.class)
                .putExtra("intent_key", 888);
        Activity login = StartFlow.start(intent);
        StartFlow.tap(login, R.id.back_icon);
        assertTrue(login.isFinishing());
        assertTrue(StartFlow.nextIs(MainActivity.class));
    }

    @Test
    public void codeLoginSendsTheCodeAtOnceAndLogsIn() {
        // nothing opens this screen; the extra is the one CodeLoginActivity.startActivity sets
        Activity codeLogin = StartFlow.start(new Intent(RuntimeEnvironment.getApplication(), CodeLoginActivity.class)
                .putExtra("phoneNum", "13908000005"));
        // The hint masks the phone with ****. The screen requests a code by itself as it opens, so
        // the test only waits for the server to record one.
        assertTrue(((TextView) codeLogin.findViewById(R.id.phone_code_hint_tv)).getText().toString().contains("****"));
        assertTrue(AppHost.runUntil(() -> AppHost.servers().lastAuthCode("13908000005") != null, 4000));
        StartFlow.type(codeLogin, R.id.code_et, AppHost.servers().lastAuthCode("13908000005"));
        StartFlow.tap(codeLogin, R.id.next_btn);
        assertTrue(AppHost.runUntil(() -> StartFlow.nextIs(MainActivity.class), 6000));
        assertEquals("13908000005", ShareHelper.getPhoneNum());
    }

    @Test
    public void startUseClosesTheTemporaryScreensAndSwallowsBack() {
        Activity temp = StartFlow.start(new Intent(RuntimeEnvironment.getApplication(), LoginOrRegisterActivity.class));
        // A login screen is registered in AppManager's temporary list. Start-use consumes back
        // without finishing, and its OK button finishes both itself and the registered screen.
        AppManager.getAppManager().addActivityToTemp(temp);
        Activity startUse = StartFlow.start(new Intent(RuntimeEnvironment.getApplication(), StartUseActivity.class));
        assertTrue(startUse.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(startUse.isFinishing());
        StartFlow.tap(startUse, R.id.ok_tv);
        assertTrue(temp.isFinishing());
        assertTrue(startUse.isFinishing());
    }
}
