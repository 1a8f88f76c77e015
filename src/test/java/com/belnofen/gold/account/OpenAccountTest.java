/*
 * End-to-end tests of how the app gates trading on account state: the trade tab and the ICBC
 * routes send a user to opening, binding, password setting, or the trade tab, depending on what
 * the fake server says the account has. Other tests cover ICBC binding with the user's own card
 * and with another bank's card, refusals of a bad ID and a wrong code, an expired trade password,
 * and an NBTS account with its tips and centre. Also covered are ICBC screens no flow reaches,
 * opened directly. Each test logs in a new user through Accounts and changes the server or UI
 * state step by step, checking where each click leads.
 */
package com.belnofen.gold.account;

import static com.belnofen.gold.account.Accounts.awaitStarted;
import static com.belnofen.gold.account.Accounts.lastStarted;
import static com.belnofen.gold.account.Accounts.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.model.jsbridge.BindTradeCodeBean;
import com.belnofen.gold.ui.icbc.IcbcOpenAccountActivity;
import com.belnofen.gold.ui.icbc.IcbcOpenAccountSucActivity;
import com.belnofen.gold.ui.icbc.IcbcOtherBankcardOpenAccountFirstActivity;
import com.belnofen.gold.ui.icbc.IcbcOtherBankcardOpenAccountSecondActivity;
import com.belnofen.gold.ui.icbc.IcbcOtherBankcardOpenAccountThirdActivity;
import com.belnofen.gold.ui.icbc.IcbcSelfBankcardOpenAccountFirstActivity;
import com.belnofen.gold.ui.icbc.IcbcSelfBankcardOpenAccountSecondActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.main.fragment.TradeFragment;
import com.belnofen.gold.ui.openaccount.NbtsOpenTipsActivity;
import com.belnofen.gold.ui.trade.ResetTradePwdActivity;
import com.belnofen.gold.ui.trade.SettingTradePwdActivity;
import com.belnofen.gold.ui.transaccount.NbtsCenterActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.leo.gesturelibrary.enums.LockMode;
import com.sankuai.waimai.router.Router;

import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The open-account gate, ICBC binding, NBTS tips, NBTS centre, and the ICBC screens nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountTest {

    /**
     * The trade tab counts as shown when a TradeFragment is attached and not hidden; the gate
     * keeps it hidden while it sends the user elsewhere.
     */
    private static boolean tradeTabShown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TradeFragment && !f.isHidden()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fails unless the intent opens the app's web page, then returns its wapUrl extra for the
     * caller to check.
     */
    private static String url(Intent web) {
        assertEquals(GbankerWapActivity.class.getName(), started(web));
        return web.getStringExtra("wapUrl");
    }

    @Test
    public void tradeTabGateFollowsTheAccountStateThroughIcbcBinding() {
        MainActivity main = Accounts.login();
        main.findViewById(R.id.container_3).performClick();
        // A user with no account is sent to the open-account web page instead of the trade tab.
        assertTrue(url(awaitStarted(5000)).endsWith("openAccount/index"));

        Activity bind = AppHost.start(new Intent(main, IcbcSelfBankcardOpenAccountFirstActivity.class));
        Accounts.fillBinding(bind, "6200123456");
        Intent next = lastStarted();
        assertEquals(IcbcOpenAccountSucActivity.class.getName(), started(next));
        Activity suc = AppHost.start(next);
        // The success page shows the trade code once loaded; 3456 are the last four digits of the
        // code bound above.
        assertTrue(AppHost.runUntil(() -> ((TextView) suc.findViewById(R.id.tv_trade_code)).getText().toString().contains("3456"), 5000));

        main.findViewById(R.id.container_3).performClick();
        // With an account but no trade password the tab click starts password setting and keeps
        // the tab hidden.
        assertEquals(SettingTradePwdActivity.class.getName(), started(awaitStarted(5000)));
        assertFalse(tradeTabShown(main));

        Accounts.setTradePassword(main);
        main.findViewById(R.id.container_3).performClick();
        assertTrue(AppHost.runUntil(() -> tradeTabShown(main), 5000));
    }

    @Test
    public void expiredTradePasswordOffersTheReset() {
        MainActivity main = Accounts.login();
        Accounts.bindIcbc("6200777888");
        Accounts.setTradePassword(main);
        // Five wrong checks against the password set above; afterwards the tab click shows the
        // expired-password dialog instead of the tab.
        for (int i = 0; i < 5; i++) {
            Accounts.checkTradePassword(main, "0000");
        }
        main.findViewById(R.id.container_3).performClick();
        assertTrue(AppHost.runUntil(() -> Accounts.dialogTitled("交易密码已失效") != null, 5000));
        Dialog dialog = Accounts.dialogTitled("交易密码已失效");
        // Emptied so lastStarted reports only what the dialog's positive button starts.
        Accounts.drain();
        dialog.findViewById(R.id.pos_tv).performClick();
        assertEquals(ResetTradePwdActivity.class.getName(), started(lastStarted()));
        assertFalse(tradeTabShown(main));
    }

    @Test
    public void nbtsUserGetsTheTipsOnceAndTheNbtsCentre() {
        Accounts.login();
        // Gives the user an NBTS account on the server; the second start of the main screen then
        // opens the tips page on its own.
        AppHost.servers().openNbtsAccount(Accounts.phone);
        Accounts.startMain();
        Intent tips = awaitStarted(5000);
        assertEquals(NbtsOpenTipsActivity.class.getName(), started(tips));
        Activity tipsPage = AppHost.start(tips);
        assertTrue(((TextView) tipsPage.findViewById(R.id.tv_service)).getText().toString().contains("400-000-0000"));
        tipsPage.findViewById(R.id.download_apk).performClick();
        assertTrue(url(lastStarted()).endsWith("yjt/download"));

        // A third start shows no tips, so the automatic tips appear once, while the trade tab
        // still leads to them.
        MainActivity main = Accounts.startMain();
        AppHost.run(1000);
        assertNull("shown once", lastStarted());
        main.findViewById(R.id.container_3).performClick();
        assertEquals(NbtsOpenTipsActivity.class.getName(), started(awaitStarted(5000)));

        Router.startUri(main, AppConsts.RouterUrl.TradeCenterActivity);
        Intent centre = awaitStarted(5000);
        assertEquals(NbtsCenterActivity.class.getName(), started(centre));
        Activity nbts = AppHost.start(centre);
        assertTrue(((TextView) nbts.findViewById(R.id.gold_trans_no_tv)).getText().toString().startsWith("交易编码：N"));
        // Gives the NBTS centre time to load before its gold button is clicked.
        AppHost.run(1000);
        nbts.findViewById(R.id.out_in_gold_btn).performClick();
        assertTrue(url(lastStarted()).endsWith("h5/nbts/out"));
    }

    @Test
    public void otherBankCardBindingAsksForTheCards() {
        MainActivity main = Accounts.login();
        // Bean as the web bridge would pass it; bankcard type 2 with a trade code and ID is what
        // the other-card first page is started with.
        BindTradeCodeBean bean = new BindTradeCodeBean();
        bean.setTradeCode("6200555666");
        bean.setIdNum(Accounts.ID_NO);
        bean.setBankcardType(2);
        IcbcOtherBankcardOpenAccountFirstActivity.startActivity(main, bean);
        Intent first = lastStarted();
        assertEquals(IcbcOtherBankcardOpenAccountFirstActivity.class.getName(), started(first));
        Activity bind = AppHost.start(first);
        // The first page pre-fills the trade code from the bean.
        assertEquals("6200555666", ((TextView) bind.findViewById(R.id.et_trade_code)).getText().toString());
        Accounts.fillBinding(bind, "6200555666");
        Intent second = awaitStarted(5000);
        assertEquals(IcbcOtherBankcardOpenAccountSecondActivity.class.getName(), started(second));

        Activity cards = AppHost.start(second);
        // The info row shows a dialog, which is closed before the empty submit so the toast comes
        // from the form.
        cards.findViewById(R.id.ll_icbc_open_account_info).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.id_close).performClick();
        cards.findViewById(R.id.ok_tv).performClick();
        assertEquals("工行账户不能为空", ShadowToast.getTextOfLatestToast());
        Accounts.type(cards, R.id.et_icbc_account, "6222020200112233445");
        Accounts.type(cards, R.id.et_icbc_bank_card, "6228480012345678901");
        cards.findViewById(R.id.ok_tv).performClick();
        assertEquals(IcbcOpenAccountSucActivity.class.getName(), started(awaitStarted(5000)));
        // A complete submit opens the success page and finishes the card page.
        assertTrue(cards.isFinishing());
    }

    @Test
    public void icbcPageRoutesSendTheUserToTheStepTheAccountIsAt() {
        MainActivity main = Accounts.login();
        // The same route is followed twice; which screen it opens depends on the account state at
        // the time.
        String path = AppConsts.RouterUrl.IcbcSelfBankcardOpenAccountFirstActivity;
        Router.startUri(main, path);
        assertEquals("not opened: the binding page", IcbcSelfBankcardOpenAccountFirstActivity.class.getName(), started(awaitStarted(5000)));
        Accounts.bindIcbc("6200246810");
        Router.startUri(main, path);
        assertEquals("opened, no password: the success page", IcbcOpenAccountSucActivity.class.getName(), started(awaitStarted(5000)));
    }

    @Test
    public void bindingRefusesABadIdAndAWrongCode() {
        Accounts.login();
        Activity bind = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), IcbcSelfBankcardOpenAccountFirstActivity.class));
        Accounts.type(bind, R.id.et_trade_code, "6200123456");
        // Seventeen digits, one short of a valid ID, so the page refuses to send a code and the
        // server records none.
        Accounts.type(bind, R.id.et_user_id, "11010119900307123");
        bind.findViewById(R.id.tv_send_code).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        AppHost.run(300);
        assertNull(AppHost.servers().lastIcbcAuthCode(Accounts.phone));

        Accounts.type(bind, R.id.et_user_id, Accounts.ID_NO);
        bind.findViewById(R.id.tv_send_code).performClick();
        // The disabled send button shows the code went out and the page is counting down before
        // the code is typed.
        assertTrue("sent, and the button waits", AppHost.runUntil(() -> !bind.findViewById(R.id.tv_send_code).isEnabled(), 5000));
        // Types a code that surely differs from the one sent: 111111 when the server sent 000000,
        // else 000000.
        Accounts.type(bind, R.id.et_code, "000000".equals(AppHost.servers().lastIcbcAuthCode(Accounts.phone)) ? "111111" : "000000");
        bind.findViewById(R.id.ok_tv).performClick();
        assertTrue(AppHost.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A wrong code keeps the binding page open.
        assertFalse(bind.isFinishing());
    }

    @Test
    public void unreachedIcbcScreensOpenTheBindingAndSetThePassword() {
        MainActivity main = Accounts.login();
        Activity intro = AppHost.start(new Intent(main, IcbcOpenAccountActivity.class));
        // The set-password button on the intro shows a chooser dialog; the other-card choice
        // closes it and starts the other-card first page.
        intro.findViewById(R.id.tv_set_pwd).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.tv_other_backcard).performClick();
        assertFalse(choose.isShowing());
        assertEquals(IcbcOtherBankcardOpenAccountFirstActivity.class.getName(), started(lastStarted()));

        Accounts.bindIcbc("6200999000");
        for (Class<? extends Activity> screen : new Class[]{IcbcOtherBankcardOpenAccountThirdActivity.class,
                IcbcSelfBankcardOpenAccountSecondActivity.class}) {
            // Both lock screens are opened in setting mode; drawing the same pattern twice, with
            // the repeat prompt in between, completes setting and opens the success page.
            Activity lock = AppHost.start(new Intent(main, screen).putExtra("INTENT_SECONDACTIVITY_KEY_MAP", LockMode.SETTING_PASSWORD));
            View view = lock.findViewById(R.id.lv_lock);
            AppHost.drawPattern(view, "0125");
            assertEquals("请画出和刚才一样的图形", ((TextView) lock.findViewById(R.id.tv_hint)).getText().toString());
            AppHost.drawPattern(view, "0125");
            assertEquals(IcbcOpenAccountSucActivity.class.getName(), started(awaitStarted(5000)));
        }
    }
}
