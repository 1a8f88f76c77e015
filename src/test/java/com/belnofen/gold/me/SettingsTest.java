/*
 * Drives the settings screen under Robolectric from a logged-in Me screen, with a new phone per
 * test, and checks WeChat binding, the push switch, the trade-password row, logout and account
 * deletion. openSettings waits for account info on Me before it taps through to settings and
 * returns the covering screen's controller. Server calls run asynchronously, so each step waits on
 * a visible result through AppHost.runUntil with a 5000 ms limit. No WeChat app is present, so
 * binding is driven by feeding SendAuth responses straight into WXEntryActivity. MeFlow.settle
 * runs after every test.
 */
package com.belnofen.gold.me;

import static com.belnofen.gold.me.MeFlow.content;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.ui.setting.MeActivity;
import com.belnofen.gold.ui.setting.SettingsActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.wxapi.WXEntryActivity;
import com.leo.gesturelibrary.enums.LockMode;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Settings - push, trade password, WeChat bind and unbind, account deletion, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void settle() {
        MeFlow.settle();
    }

    private static ActivityController<SettingsActivity> openSettings(ActivityController<MeActivity> me) {
        // The settings row is tapped only after the trading-centre row has content, which is the
        // sign that account info has arrived. MeFlow.cover then hands back the controller of the
        // screen started over Me.
        assertTrue("account info loaded", AppHost.runUntil(() -> !content(me.get(), R.id.jiaoyi_center_container).isEmpty(), 5000));
        MeFlow.tapRow(me.get(), R.id.settings_container);
        return MeFlow.cover(me);
    }

    /** WeChat hands the outcome of the SendAuth request to the app's callback screen. */
    private static WXEntryActivity wechatAnswers(int errCode, String code) {
        // Builds a real callback activity with an empty intent and calls onResp on it directly, as
        // the SDK would. The activity is returned so callers can check isFinishing.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void wechatBindsThroughTheSdkCallbackAndUnbinds() throws Exception {
        ActivityController<SettingsActivity> controller = openSettings(MeFlow.openMeLoggedIn(MeFlow.newPhone()));
        SettingsActivity settings = controller.get();
        assertEquals("立即绑定", content(settings, R.id.weichat_bind));
        MeFlow.tapRow(settings, R.id.weichat_bind);
        // Tapping the bind row ends in this toast because WeChat is not installed, so the bind
        // itself is continued through wechatAnswers.
        assertEquals("微信未安裝", ShadowToast.getTextOfLatestToast());

        // A cancel response carries a null code and must finish the callback screen at once,
        // without any wait.
        assertTrue("a cancelled authorisation closes at once", wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
        WXEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        // With ERR_OK the callback screen finishes only after the two server calls named in the
        // message. Its finishing is therefore the signal that binding completed.
        assertTrue("wechat/getWechatToken, then wechat/bind", AppHost.runUntil(entry::isFinishing, 5000));
        assertTrue(ShareHelper.getBindWechat());
        // The label is expected to change only after this pause and resume cycle, so the screen
        // re-reads the bind state on resume.
        controller.pause().resume();
        assertEquals("解除绑定", content(settings, R.id.weichat_bind));

        // The server refuses a second bind; the settings screen below shows why.
        entry = wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-2");
        // A second code for an already bound account makes the settings screen show a failure
        // dialog naming the existing bind. Its dismiss button is tapped below so the dialog does
        // not linger.
        assertTrue(AppHost.runUntil(() -> MeFlow.inDialog("已绑定微信") != null, 5000));
        assertNotNull(MeFlow.inDialog("绑定失败"));
        MeFlow.inDialog("知道了").performClick();

        // With the account bound, the row asks for confirmation first. After the unbind call, the
        // label returning to the bind text is the completion signal.
        MeFlow.tapRow(settings, R.id.weichat_bind);
        MeFlow.inDialog("确定").performClick();
        assertTrue("wechat/unbind", AppHost.runUntil(() -> "立即绑定".equals(content(settings, R.id.weichat_bind)), 5000));
        // The stored bind flag must follow the server state both ways: true after bind, false
        // after unbind.
        assertFalse(ShareHelper.getBindWechat());
    }

    @Test
    public void pushSwitchAndTradePasswordRowFollowTheAccount() {
        ActivityController<SettingsActivity> controller = openSettings(MeFlow.openMeLoggedIn(MeFlow.newPhone()));
        SettingsActivity settings = controller.get();
        ToggleButton push = settings.findViewById(R.id.tb_message);
        // The toggle starts from the stored push preference.
        assertEquals(ShareHelper.getMessgePush(), push.isChecked());
        // Forcing the toggle on first means the click below always turns push off, whatever the
        // stored start value was.
        push.setChecked(true);
        push.performClick();
        assertFalse(ShareHelper.getMessgePush());
        // Turning push off also writes stopped=true into the "jpush" preferences file. The default
        // of false makes a missing key fail the check.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE).getBoolean("stopped", false));
        push.performClick();
        assertTrue(ShareHelper.getMessgePush());
        // The default here is true, so the check passes only if the key was really written as
        // false.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE).getBoolean("stopped", true));
        // No trade password yet: no row to change it.
        assertEquals(View.GONE, settings.findViewById(R.id.change_jiaoyi_pwd_container).getVisibility());

        // With a password the row opens the screen that fits the account's status.
        int[][] cases = {{2, 0}, {3, 1}};
        for (int[] c : cases) {
            OpenAccountInfo info = new OpenAccountInfo();
            info.setStatus(c[0]);
            info.setIsSetPayPwd(1);
            // Each case starts its own settings screen directly with the OpenAccountInfo extra and
            // isSetPayPwd 1, which is what makes the row visible.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                    .putExtra(SettingsActivity.OPENACCOUNTINFO, info);
            SettingsActivity withPassword = (SettingsActivity) AppHost.start(intent);
            assertEquals(View.VISIBLE, withPassword.findViewById(R.id.change_jiaoyi_pwd_container).getVisibility());
            MeFlow.tapRow(withPassword, R.id.change_jiaoyi_pwd_container);
            // Takes the intent started by the row tap. The short class name is relative to the app
            // package.
            Intent next = AppHost.nextStartedIntent();
            if (c[1] == 0) {
                assertEquals(".ui.trade.SettingTradePwdActivity", next.getComponent().getShortClassName());
                assertEquals(LockMode.RESET_PASSWORD, next.getSerializableExtra("INTENT_SECONDACTIVITY_KEY_MAP"));
            } else {
                assertEquals(".ui.trade.ResetTradePwdActivity", next.getComponent().getShortClassName());
            }
        }
    }

    @Test
    public void logoutClearsTheSessionAndTheCentreShowsLoggedOut() {
        ActivityController<MeActivity> me = MeFlow.openMeLoggedIn(MeFlow.newPhone());
        ActivityController<SettingsActivity> settings = openSettings(me);
        settings.get().findViewById(R.id.logout_tv).performClick();
        MeFlow.inDialog("确定").performClick();
        // The settings screen finishes once the logout call returns. After that the stored session
        // id must be empty.
        assertTrue("user/logout", AppHost.runUntil(settings.get()::isFinishing, 5000));
        assertTrue(ShareHelper.getSessionID().isEmpty());
        // Going back to Me must show the logged-out block and hide the logged-in one.
        MeFlow.back(settings, me);
        assertEquals(View.VISIBLE, me.get().findViewById(R.id.not_login_container).getVisibility());
        assertEquals(View.GONE, me.get().findViewById(R.id.login_container).getVisibility());
    }

    @Test
    public void accountDeletionAppliesAndDialsTheService() {
        ActivityController<SettingsActivity> settings = openSettings(MeFlow.openMeLoggedIn(MeFlow.newPhone()));
        // The service number from the common parameters must appear both in the dialog text and in
        // the dial URI.
        String tel = ShareHelper.getCommonParameter().getServiceTel();
        MeFlow.tapRow(settings.get(), R.id.logoff_tv);
        assertNotNull(MeFlow.inDialog("请拨打客服 " + tel + "，认证个人信息，完成注销流程"));
        MeFlow.inDialog("确定").performClick();
        // awaitIntent waits for the dial intent that confirming the dialog starts.
        Intent dial = MeFlow.awaitIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + tel, dial.getDataString());
        // user/applyLogoff removed the account, and its session with it.
        String session = ShareHelper.getSessionID();
        assertTrue(AppHost.runUntil(() -> AppHost.askServer("userQuery/getUserInfo", session, "{}").contains("\"code\":\"0002\""), 5000));
    }
}
