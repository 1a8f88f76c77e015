/*
 * Helpers that build the trade tests' server state by calling the app's managers directly rather
 * than through their screens. call turns each manager's callback into a blocking result by running
 * the main looper until a reply comes, and ok fails the test on any unsuccessful reply. The steps
 * must go in order: login stores the session and phone in ShareHelper, open and openIcbcAndFund
 * read that phone, and fund runs only after an account exists. main and tradeTab put these steps
 * inside the app's own launch, from splash to MainActivity, and return only once the trade form is
 * ready to use.
 */
package com.belnofen.gold.trade;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.biz.ICBCManager;
import com.belnofen.gold.biz.TradeManager;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.event.SwitchTabEvent;
import com.belnofen.gold.model.EntrustRequestInfo;
import com.belnofen.gold.model.EntrustResult;
import com.belnofen.gold.model.OpenAccountRequestInfo;
import com.belnofen.gold.model.user.CodeLoginResult;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.main.fragment.MakeMoreFragment;
import com.belnofen.gold.ui.main.fragment.TradeProductFragment;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.StringHelper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

/** Shared setup of the trade tests: a user logged in, with an account opened and funded, through the app's managers. */
final class Trader {
    /**
     * One fixed identity number serves both account-opening paths.
     */
    static final String ID_NO = "110101199003071234";
    /**
     * The pay password that setPayPwdQuery receives for every account.
     */
    static final String PATTERN = "01258";
    /**
     * The counter starts at a random number between 10000000 and 89999999 and grows with each
     * login. "137" plus these 8 digits makes an 11-digit phone number, and each login gets a
     * number not used earlier in the run.
     */
    private static int next = 10000000 + new java.util.Random().nextInt(80000000);

    private Trader() {
    }

    /** Launcher -> splash -> main screen; while the splash shows, a fresh user logs in (optionally with an open account holding yuan). */
    static MainActivity main(boolean open, long yuan) {
        // With open false the account step does nothing, and yuan is ignored.
        return main(a -> {
            if (open) {
                openAndFund(a, yuan);
            }
        });
    }

    /** Launcher -> splash -> main screen; while the splash shows, a fresh user logs in and the account step runs. */
    static MainActivity main(Consumer<Activity> account) {
        Activity splash = AppHost.launch();
        login(splash);
        // The account step runs while the splash screen is still showing, so the splash can route
        // to the main screen with the account already in place.
        account.accept(splash);
        until("the splash opens the main screen",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) AppHost.followStartedActivity();
        // Lets the main screen load for one second before it is returned.
        AppHost.run(1000);
        // Clears the activities started so far, so a test's later getNextStartedActivity sees only
        // the screens it opened itself.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** A fresh phone logged in as the login screen does it. */
    static String login(Activity a) {
        String phone = "137" + (next++);
        // The login code is requested the way the login screen asks for it, then read back from
        // the fake servers for the same phone.
        GbResponse<?> sent = call(cb -> UserManager.getInstance().sendAuthCode(a, 1, phone, cb));
        assertTrue(sent.getMsg(), sent.isSucc());
        GbResponse<CodeLoginResult> r = Trader.<CodeLoginResult>call(cb -> UserManager.getInstance()
                .authCodeLogin(a, AppHost.servers().lastAuthCode(phone), phone, cb));
        // The session and user code come from the parsed login result. The phone is stored too,
        // because open and openIcbcAndFund read it from ShareHelper.
        ShareHelper.setSessionID(r.getParsedResult().getSessionid());
        ShareHelper.setUserCode(r.getParsedResult().getUserCode());
        ShareHelper.setPhoneNum(phone);
        ok(call(cb -> UserManager.getInstance().agreeProtocol(a, cb)));
        return phone;
    }

    /** Opens the account with the pay password set, and moves yuan from the bank in. */
    static void openAndFund(Activity a, long yuan) {
        open(a, true);
        fund(a, yuan);
    }

    /** Opens an ICBC account (channel 3) in the steps the ICBC screens take, sets the pay password and moves yuan in. */
    static void openIcbcAndFund(Activity a, long yuan) {
        String customerNo = "6001234567";
        ok(call(cb -> ICBCManager.getInstance().sendIcbcAuthCodeQuery(a, customerNo, ID_NO, cb)));
        // The ICBC code is looked up by the phone that login stored, so login must run before this
        // method.
        String code = AppHost.servers().lastIcbcAuthCode(ShareHelper.getPhoneNum());
        ok(call(cb -> ICBCManager.getInstance().verifyIcbcAuthCodeQuery(a, customerNo, code, cb)));
        ok(call(cb -> ICBCManager.getInstance().bindOpenAccountInfoQuery(a, customerNo, ID_NO, "1", cb)));
        ok(call(cb -> AccountManager.getInstance().getOpenAccountInfoQuery(a, cb)));
        ok(call(cb -> UserManager.getInstance().setPayPwdQuery(a, PATTERN, cb)));
        fund(a, yuan);
    }

    private static void fund(Activity a, long yuan) {
        // A zero or negative amount skips funding and leaves the account empty.
        if (yuan > 0) {
            // Yuan become fen as a string: 100000 yuan gives "10000000".
            String fen = String.valueOf(yuan * 100);
            // A charge followed by a transfer, and both must succeed before any funds count.
            ok(call(cb -> TradeManager.getInstance().tradeChargeQuery(a, fen, cb)));
            ok(call(cb -> TradeManager.getInstance().tradeTransferQuery(a, fen, 0, "", cb)));
        }
    }

    /** Opens the account (user/applyOpenAccount), with or without setting the pay password. */
    static void open(Activity a, boolean payPassword) {
        OpenAccountRequestInfo info = new OpenAccountRequestInfo();
        info.setName("张三");
        info.setIdNo(ID_NO);
        info.setMobile(ShareHelper.getPhoneNum());
        info.setCardNo("6222021234567890123");
        info.setBankId("310");
        ok(call(cb -> UserManager.getInstance().applyOpenAccount(a, info, cb)));
        // Reading the account info back follows every account opening, in this path and in the
        // ICBC one.
        ok(call(cb -> AccountManager.getInstance().getOpenAccountInfoQuery(a, cb)));
        if (payPassword) {
            ok(call(cb -> UserManager.getInstance().setPayPwdQuery(a, PATTERN, cb)));
        }
    }

    /** Sends an opening order (side 0 buy = long, 1 sell = short) through the app's TradeManager. */
    static void order(Activity a, String agreementNo, int side, int lots, long priceFen) {
        EntrustRequestInfo info = new EntrustRequestInfo();
        info.setAgreementNo(agreementNo);
        info.setBusinessWay(side);
        info.setEntrustAmount(lots);
        info.setEntrustPrice(priceFen);
        info.setEntrustType(1);
        info.setKaratEvenFlag(0);
        GbResponse<EntrustResult> r = call(cb -> TradeManager.getInstance().entrust(a, info, cb));
        ok(r);
        // The order must be accepted and must not come back with status 3. The server's error
        // message becomes the failure text.
        assertTrue(r.getParsedResult().getErrMsg(), r.getParsedResult().getStatus() != 3);
    }

    /** The trade tab, as MainActivity shows it once the open-account gate and the pay password passed. */
    static MainActivity tradeTab(long yuan) {
        return tradeTab(a -> openAndFund(a, yuan));
    }

    static MainActivity tradeTab(Consumer<Activity> account) {
        MainActivity main = main(account);
        // Tab index 2 is the trade tab.
        EventBus.getDefault().post(new SwitchTabEvent(2));
        // The fragments are looked up again on every poll, because they may not be attached yet. A
        // missing fragment or view simply counts as not ready.
        until("the trade form counts the hands it allows", () -> {
            Fragment more = AppHost.fragment(main.getSupportFragmentManager(), MakeMoreFragment.class);
            Fragment trade = more == null ? null : AppHost.fragment(more.getChildFragmentManager(), TradeProductFragment.class);
            return allowsHands(trade == null ? null : trade.getView());
        });
        return main;
    }

    static void ok(GbResponse<?> r) {
        // The message is built without dereferencing a null reply, so a missing reply fails with
        // "no response" and not with an exception.
        assertTrue(r == null ? "no response" : r.getCode() + " " + r.getMsg(), r != null && r.isSucc());
    }

    /**
     * A single-method target for lambdas. It takes the raw IUiCallback that every manager method
     * accepts.
     */
    @SuppressWarnings("rawtypes")
    interface Start {
        void go(ConcurrentManager.IUiCallback cb);
    }

    /** Runs a manager call and waits for its response on the main looper. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> GbResponse<T> call(Start start) {
        // One-element arrays let the anonymous callback hand its result back to this method.
        final Object[] box = new Object[1];
        final boolean[] done = new boolean[1];
        start.go(new ConcurrentManager.IUiCallback<GbResponse>() {
            public void onPreExecute() {
            }

            public void onProgressUpdate(int progress) {
            }

            public void onPostExecute(GbResponse result) {
                box[0] = result;
                done[0] = true;
            }

            // A cancelled call ends the wait with no result, so call returns null.
            public void onCancelled() {
                done[0] = true;
            }
        });
        // Runs the main looper for at most 8000 ms. The boolean result is ignored, so on a timeout
        // call also returns null and the following ok reports "no response".
        AppHost.runUntil(() -> done[0], 8000);
        return (GbResponse<T>) box[0];
    }

    /** A quote, the account or simulated asset and the margin rates are in once an order form counts the hands it allows. */
    static boolean allowsHands(View form) {
        // The pattern requires a whole number with no leading zero, so "可交易手数：0" does not count
        // and the wait continues.
        return form != null && ((TextView) form.findViewById(R.id.tv_hand)).getText().toString().matches("可交易手数：[1-9]\\d*");
    }

    /** The product's last price (yuan) as the app shows it from the quote feed, once one came in. */
    static double quote(String abbr) {
        until("a quote of " + abbr + " came in", () -> ShareHelper.getLastPrice(abbr) != null);
        return ShareHelper.getLastPrice(abbr).LastPrice;
    }

    /** A price as typed into an order form. */
    static String yuan(double price) {
        // Locale.ROOT always gives a '.' as the decimal point, whatever the default locale: 380.5
        // becomes "380.50".
        return String.format(Locale.ROOT, "%.2f", price);
    }

    /** A figure in yuan that a screen shows, in fen. */
    static long fen(View parent, int id) {
        // The shown text moves two places to the right: "380.25" gives 38025. longValueExact
        // throws if the text has more than two decimals.
        return new BigDecimal(((TextView) parent.findViewById(id)).getText().toString()).movePointRight(2).longValueExact();
    }

    /** A position row (HoldTabHoldOrderListItemView) shows (live price - average price) x grams per lot x lots, the live price off the average. */
    static boolean showsProfit(View row, String abbr, int gramsPerLot) {
        // Worked example: a live price of 380.50 gives 38050 fen. Against an average of 38000,
        // with 1000 g per lot and 2 long lots, the profit is 50 × 1000 × 2 = 100000 fen.
        long live = Math.round(ShareHelper.getLastPrice(abbr).LastPrice * 100), average = fen(row, R.id.hang_price_tv);
        int lots = Integer.parseInt(((TextView) row.findViewById(R.id.hang_num_tv)).getText().toString().replace("手", ""));
        // A row marked 多 counts the price rise as profit; any other row counts it with the sign
        // reversed.
        int way = "多".equals(((TextView) row.findViewById(R.id.trade_type_tv)).getText().toString()) ? 1 : -1;
        // An equal live and average price always returns false, so a zero profit never passes.
        return live != average && StringHelper.toRmb((live - average) * gramsPerLot * lots * way, false, true)
                .equals(((TextView) row.findViewById(R.id.profit_loss_money_tv)).getText().toString());
    }

    static void until(String what, Callable<Boolean> condition) {
        // Every wait fails the test after 8000 ms, with the description as the message.
        assertTrue(what, AppHost.runUntil(condition, 8000));
    }
}
