/*
 * End-to-end tests of the money screens of a logged-in user with an ICBC account: the trade
 * centre's buttons and figures, charging and withdrawing between bank card and account, gold in
 * and gold out, the bank-limit list, and the older open-account flow. Each test builds its user
 * through Accounts, starts screens from the intents the app requests, and checks both the UI
 * (texts, toasts, started activities) and the fake server's card balance. Helpers here find
 * fragment views, type an amount and click, and compare the latest toast. charge is shared by the
 * tests that need money in the account first.
 */
package com.belnofen.gold.account;

import static com.belnofen.gold.account.Accounts.awaitStarted;
import static com.belnofen.gold.account.Accounts.lastStarted;
import static com.belnofen.gold.account.Accounts.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.openaccount.BankLimitActivity;
import com.belnofen.gold.ui.openaccount.BankListActivity;
import com.belnofen.gold.ui.openaccount.OpenAccountIntroduceActivity;
import com.belnofen.gold.ui.openaccount.OpenAccountUserInfoActivity;
import com.belnofen.gold.ui.openaccount.OpenAccoutRechargeActivity;
import com.belnofen.gold.ui.openaccount.TakePhoneActivity;
import com.belnofen.gold.ui.trade.SettingTradePwdActivity;
import com.belnofen.gold.ui.transaccount.GoldInFragment;
import com.belnofen.gold.ui.transaccount.GoldInOutActivity;
import com.belnofen.gold.ui.transaccount.GoldOutFragment;
import com.belnofen.gold.ui.transaccount.TradeCenterActivity;
import com.belnofen.gold.ui.transaccount.TransAccountActivity;
import com.belnofen.gold.ui.transaccount.TransDetailActivity;
import com.belnofen.gold.ui.transaccount.TransInFragment;
import com.belnofen.gold.ui.transaccount.TransInSucActivity;
import com.belnofen.gold.ui.transaccount.TransOutFragment;
import com.belnofen.gold.ui.transaccount.fragment.TransAccountListFragment;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.sankuai.waimai.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Trade centre, gold in/out, bank transfer and bank limits, and the deprecated open-account screens. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /** Logged in, ICBC account opened, trade password set; returns the trade centre reached by its route. */
    private static Activity tradeCentre(MainActivity main) {
        // Binding and the trade password must both be in place before the route is followed,
        // otherwise the route leads to the password-setting page instead of the trade centre.
        Accounts.bindIcbc("6200123456");
        Accounts.setTradePassword(main);
        Router.startUri(main, AppConsts.RouterUrl.TradeCenterActivity);
        Intent centre = awaitStarted(5000);
        assertEquals(TradeCenterActivity.class.getName(), started(centre));
        return AppHost.start(centre);
    }

    /**
     * Looks up the fragment of the given type in the activity's support fragment manager and fails
     * the test with the type name when none is attached; the returned view is the fragment's root.
     */
    private static View page(Activity activity, Class<? extends Fragment> type) {
        Fragment page = AppHost.fragment(((FragmentActivity) activity).getSupportFragmentManager(), type);
        if (page == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return page.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Every money page shares the amount field id, so only the button differs between charge,
     * withdraw, gold in and gold out.
     */
    private static void submit(View root, String amount, int button) {
        ((EditText) root.findViewById(R.id.et_trans_exch_bal)).setText(amount);
        root.findViewById(button).performClick();
    }

    /**
     * Compares with the most recent toast only, so an earlier toast with the same text does not
     * count.
     */
    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** 充值 from the card through the trade centre's button; returns the transfer screen. */
    private static Activity charge(Activity centre, String yuan) {
        // The trade centre's charge button asks for the transfer screen, and lastStarted returns
        // that request.
        centre.findViewById(R.id.tv_trans_in).performClick();
        Activity trans = AppHost.start(lastStarted());
        View in = page(trans, TransInFragment.class);
        // Gives the transfer page time to load its data before the amount is submitted.
        AppHost.run(500);
        submit(in, yuan, R.id.tv_trans_in);
        Intent suc = awaitStarted(5000);
        assertEquals(TransInSucActivity.class.getName(), started(suc));
        return AppHost.start(suc);
    }

    @Test
    public void tradeCentreShowsTheIcbcAccountAndOpensTheMoneyScreens() {
        MainActivity main = Accounts.login();
        Accounts.bindIcbc("6200123456");
        Router.startUri(main, AppConsts.RouterUrl.TradeCenterActivity);
        // The same route leads elsewhere until a trade password exists, which this first call
        // checks.
        assertEquals("no trade password yet", SettingTradePwdActivity.class.getName(), started(awaitStarted(5000)));
        Accounts.setTradePassword(main);
        Router.startUri(main, AppConsts.RouterUrl.TradeCenterActivity);
        Activity centre = AppHost.start(awaitStarted(5000));
        // The account label fills in only after the account data arrives, so it is polled rather
        // than read once.
        assertTrue(AppHost.runUntil(() -> text(centre.getWindow().getDecorView(), R.id.account_num_tv).startsWith("工商银行账户("), 5000));
        assertEquals("工行交易编码：6200123456", text(centre.getWindow().getDecorView(), R.id.gold_trans_no_tv));
        assertEquals("0.00", text(centre.getWindow().getDecorView(), R.id.balance_tv));

        centre.findViewById(R.id.tv_gold_out).performClick();
        Intent out = lastStarted();
        assertEquals(GoldInOutActivity.class.getName(), started(out));
        // The gold-out button passes the out type under KEY_ARG, while the charge button further
        // down passes 0 under the same key.
        assertEquals(GoldInOutActivity.KEY_ARG_TYPE_OUT, out.getIntExtra("KEY_ARG", -1));
        centre.findViewById(R.id.tv_trans_in).performClick();
        Intent in = lastStarted();
        assertEquals(TransAccountActivity.class.getName(), started(in));
        assertEquals(0, in.getIntExtra("KEY_ARG", -1));
        centre.findViewById(R.id.tv_gold_course).performClick();
        assertEquals(GbankerWapActivity.class.getName(), started(lastStarted()));
        centre.findViewById(R.id.tv_consulting_service).performClick();
        // The consulting-service button shows a dialog rather than starting an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void chargeAndWithdrawMoveMoneyBetweenCardAndAccount() {
        MainActivity main = Accounts.login();
        Activity centre = tradeCentre(main);
        // Card balance on the fake server before charging, in the server's units; the next checks
        // compare against it.
        long card = AppHost.servers().bankCardBalance(Accounts.phone);
        Activity suc = charge(centre, "1000");
        assertEquals("充值成功！", text(suc.getWindow().getDecorView(), R.id.tv_recharge_hint));
        // Charging 1000 yuan lowers the card by 100000, so the server counts in hundredths: 1000 ×
        // 100 = 100000.
        assertEquals(card - 100000, AppHost.servers().bankCardBalance(Accounts.phone));

        centre.findViewById(R.id.tv_trans_out).performClick();
        Activity trans = AppHost.start(lastStarted());
        View out = page(trans, TransOutFragment.class);
        // The transfer-all button appears only once the withdrawable balance has loaded.
        assertTrue(AppHost.runUntil(() -> out.findViewById(R.id.tv_trans_all).getVisibility() == View.VISIBLE, 5000));
        // Empty and zero amounts are rejected locally with a toast each, before any request.
        submit(out, "", R.id.tv_trans_out);
        assertTrue(toast("请输入金额"));
        submit(out, "0", R.id.tv_trans_out);
        assertTrue(toast("提现金额需大于0"));
        out.findViewById(R.id.tv_trans_all).performClick();
        // Transfer-all fills the whole balance with two decimals: the 1000 charged shows as
        // 1000.00.
        assertEquals("1000.00", text(out, R.id.et_trans_exch_bal));
        out.findViewById(R.id.tv_trans_out).performClick();
        assertTrue(AppHost.runUntil(() -> toast("提现成功"), 5000));
        // After withdrawing everything that was charged, the card is back at its starting balance.
        assertEquals(card, AppHost.servers().bankCardBalance(Accounts.phone));

        View in = page(trans, TransInFragment.class);
        in.findViewById(R.id.bank_list_tv).performClick();
        Intent limits = lastStarted();
        assertEquals(BankLimitActivity.class.getName(), started(limits));
        Activity banks = AppHost.start(limits);
        RecyclerView list = banks.findViewById(R.id.recycle_view);
        // The bank-limit list is loaded asynchronously; six banks come back from the fake server.
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == 6, 5000));
        assertEquals("充值金额上限", text(banks.getWindow().getDecorView(), R.id.title_tv));
    }

    @Test
    public void goldInThenTransferAllOut() {
        MainActivity main = Accounts.login();
        Activity centre = tradeCentre(main);
        charge(centre, "1000");
        centre.findViewById(R.id.tv_gold_in).performClick();
        Activity inOut = AppHost.start(lastStarted());
        View in = page(inOut, GoldInFragment.class);
        AppHost.run(500);
        submit(in, "", R.id.tv_trans_in);
        assertTrue(toast("请输入金额"));
        submit(in, "0", R.id.tv_trans_in);
        assertTrue(toast("转入金额需大于0"));
        // 5000 is more than the 1000 just charged, so the server answers with the
        // insufficient-balance toast; 500 then fits.
        submit(in, "5000", R.id.tv_trans_in);
        assertTrue(AppHost.runUntil(() -> toast("账户余额不足"), 5000));
        submit(in, "500", R.id.tv_trans_in);
        assertTrue(AppHost.runUntil(() -> toast("入金成功"), 5000));

        centre.findViewById(R.id.tv_gold_out).performClick();
        View out = page(AppHost.start(lastStarted()), GoldOutFragment.class);
        assertTrue(AppHost.runUntil(() -> out.findViewById(R.id.tv_trans_all).getVisibility() == View.VISIBLE, 5000));
        out.findViewById(R.id.tv_trans_all).performClick();
        // Only the 500 moved in is available for gold out, so transfer-all shows 500.00.
        assertEquals("500.00", text(out, R.id.et_trans_exch_bal));
        out.findViewById(R.id.tv_trans_out).performClick();
        assertTrue(AppHost.runUntil(() -> toast("出金成功"), 5000));

        Activity detail = AppHost.start(new Intent(main, TransDetailActivity.class));
        ((android.support.v4.view.ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(3);
        RecyclerView rows = page(detail, TransAccountListFragment.class).findViewById(R.id.recycle_view);
        assertTrue(AppHost.runUntil(() -> rows.getAdapter().getItemCount() >= 2, 5000));
    }

    @Test
    public void deprecatedOpenAccountScreensStillOpenAnAccount() {
        MainActivity main = Accounts.login();
        Activity intro = AppHost.start(new Intent(main, OpenAccountIntroduceActivity.class));
        // The intro's button text comes from the account state, so it is polled until it matches.
        assertTrue(AppHost.runUntil(() -> "继续开户".equals(text(intro.getWindow().getDecorView(), R.id.open_account_tv)), 5000));
        assertNotNull(AppHost.start(new Intent(main, TakePhoneActivity.class)));

        // The user-info form rejects an empty submit with a toast, then its bank row opens the
        // bank list for a result.
        Activity form = AppHost.start(new Intent(main, OpenAccountUserInfoActivity.class));
        form.findViewById(R.id.ok_tv).performClick();
        assertTrue(toast("请填写完整信息"));
        form.findViewById(R.id.select_bank_container).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(BankListActivity.class.getName(), started(pick));
        Activity banks = AppHost.start(pick);
        RecyclerView list = banks.findViewById(R.id.recycle_view);
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == 6, 5000));
        // Measuring and laying out the list creates its view holders, which
        // findViewHolderForAdapterPosition needs; position 5 is the last of the six banks.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.container).performClick();
        assertTrue(banks.isFinishing());
        // The picked bank is handed back to the form by feeding it the bank page's result intent,
        // which is what the form then displays.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertEquals("浦发银行", text(form.getWindow().getDecorView(), R.id.bank_name_tv));
        Accounts.type(form, R.id.user_name_et, "王小明");
        Accounts.type(form, R.id.user_id_et, Accounts.ID_NO);
        Accounts.type(form, R.id.user_bank_num_et, "6217001234567890");
        Accounts.type(form, R.id.user_phone_et, Accounts.phone);
        // Emptied so awaitStarted returns the page that the submit opens, not earlier requests.
        Accounts.drain();
        form.findViewById(R.id.ok_tv).performClick();
        Intent done = awaitStarted(5000);
        assertEquals(GbankerWapActivity.class.getName(), started(done));
        assertTrue(done.getStringExtra("wapUrl").contains("openAccount/success"));

        Activity recharge = AppHost.start(new Intent(main, OpenAccoutRechargeActivity.class));
        // The recharge page fills the amount field from the server; the test waits for the
        // prefilled 35.00.
        assertTrue(AppHost.runUntil(() -> "35.00".equals(text(recharge.getWindow().getDecorView(), R.id.input_money_et)), 5000));
        long card = AppHost.servers().bankCardBalance(Accounts.phone);
        recharge.findViewById(R.id.ok_tv).performClick();
        assertTrue(AppHost.runUntil(() -> {
            View message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return message != null && "充值成功！".equals(((TextView) message).getText().toString());
        }, 5000));
        // A 35.00 recharge lowers the card by 3500 because the server counts hundredths: 35 × 100
        // = 3500.
        assertEquals(card - 3500, AppHost.servers().bankCardBalance(Accounts.phone));
    }
}
