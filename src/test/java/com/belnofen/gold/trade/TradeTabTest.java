/*
 * Robolectric tests that drive MainActivity's trade tab as a user would, after Trader has logged a
 * fresh user in and opened and funded the account through the app's managers. Each test types into
 * the order form of TradeProductFragment, which sits inside MakeMoreFragment or MakeEmptyFragment.
 * It then clicks the buttons and answers the dialogs that ShadowDialog reports. Server replies
 * arrive asynchronously, so every check of a list or status waits in Trader.until instead of
 * asserting at once. Tab and product changes go through the default EventBus, the same way the
 * other screens send them.
 */
package com.belnofen.gold.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.main.fragment.MakeEmptyFragment;
import com.belnofen.gold.ui.main.fragment.MakeMoreFragment;
import com.belnofen.gold.ui.main.fragment.TradeProductFragment;
import com.belnofen.gold.ui.main.livedata.HoldAssetViewModel;
import com.belnofen.gold.ui.trade.CutOrderActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.ui.transaccount.GoldInOutActivity;
import com.belnofen.gold.view.dialog.EntrustOrderAlertDialog;
import com.belnofen.gold.view.dialog.NormalAlertDialog;

import android.arch.lifecycle.ViewModelProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The trade tab of MainActivity (做多 / 做空), orders, cancel and close. */
@RunWith(RobolectricTestRunner.class)
public class TradeTabTest {

    /**
     * The order form is the root view of the TradeProductFragment held by MakeMoreFragment's child
     * fragment manager, not by the activity's manager.
     */
    private static View form(MakeMoreFragment more) {
        return AppHost.fragment(more.getChildFragmentManager(), TradeProductFragment.class).getView();
    }

    /**
     * Both fields are always overwritten, so an empty string clears a value that an earlier step
     * typed.
     */
    private static void fill(View form, String price, String hands) {
        ((EditText) form.findViewById(R.id.input_price_et)).setText(price);
        ((EditText) form.findViewById(R.id.input_hand_et)).setText(hands);
    }

    /**
     * Order, cancel and close confirmations all use EntrustOrderAlertDialog, so this one check
     * serves every test. The dialog is returned so that callers can read its views after the
     * click.
     */
    private static Dialog confirm(Dialog dialog) {
        assertTrue(dialog instanceof EntrustOrderAlertDialog);
        dialog.findViewById(R.id.pos_tv).performClick();
        return dialog;
    }

    /** The asset feed sizes the order form, quote ticks keep a typed price; a long order confirmed in the dialog shows as a position. */
    @Test
    public void longOrderFromTheTradeTab() throws Exception {
        MainActivity main = Trader.tradeTab(100000);
        // The asset value is in fen: 100000 yuan funded gives 10000000.
        assertEquals(10000000L, ViewModelProviders.of(main).get(HoldAssetViewModel.class)
                .getCurrentHoldAsset().getValue().getAllAsset());
        MakeMoreFragment more = AppHost.fragment(main.getSupportFragmentManager(), MakeMoreFragment.class);
        View form = form(more);
        // One yuan above the last price, so that a buy at this price can fill at once.
        String price = Trader.yuan(Trader.quote("Au(T+D)") + 1);
        fill(form, price, "2");
        // The wait runs twice. Each round keeps the current UpdateTime and waits until a quote
        // with another time arrives, so the price field has seen two feed updates before it is
        // read.
        for (int tick = 0; tick < 2; tick++) {
            String seen = ShareHelper.getLastPrice("Au(T+D)").UpdateTime;
            Trader.until("a new quote came in", () -> !seen.equals(ShareHelper.getLastPrice("Au(T+D)").UpdateTime));
        }
        assertEquals("the typed price outlives the quote ticks", price,
                ((EditText) form.findViewById(R.id.input_price_et)).getText().toString());
        // 100000 / (price * 1000 g * (8% margin) * (1 + 0.05% fee)): 3.29 lots at 380, from the fee configuration
        assertEquals("可交易手数：3", ((TextView) form.findViewById(R.id.tv_hand)).getText().toString());
        // The buy button only opens the confirmation dialog, and its title and lot count are
        // checked before confirming.
        form.findViewById(R.id.buy_more_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("做多委托", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("2手", ((TextView) dialog.findViewById(R.id.hand_tv)).getText().toString());
        confirm(dialog);
        // Positions are listed under the MakeMoreFragment view itself, outside the nested form.
        ViewGroup holds = more.getView().findViewById(R.id.hold_order_list_container);
        Trader.until("the filled order shows as a long position", () -> holds.getChildCount() == 1);
        assertEquals("2手", ((TextView) holds.findViewById(R.id.hang_num_tv)).getText().toString());
    }

    /** Product choice, as the quotes screen's 做多 sends it: silver takes whole-yuan prices and its own margin. */
    @Test
    public void productChoice() {
        MainActivity main = Trader.tradeTab(100000);
        View form = form(AppHost.fragment(main.getSupportFragmentManager(), MakeMoreFragment.class));
        // The product name is asserted straight after the post, so the form must switch products
        // while the post is handled on this thread.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.belnofen.gold.event.ChooseProductEvent("Ag(T+D)"));
        assertEquals("白银延期", ((TextView) form.findViewById(R.id.product_name_tv)).getText().toString());
        EditText price = form.findViewById(R.id.input_price_et);
        // The form trims silver prices to whole yuan as they are typed: 4500.5 becomes 4500.
        price.setText("4500.5");
        assertEquals("4500", price.getText().toString());
        // 100000 / (4500 * (9% margin) * (1 + 0.05% fee)) = 246.8 lots of 1 kg
        assertEquals("可交易手数：246", ((TextView) form.findViewById(R.id.tv_hand)).getText().toString());
        // For silver the plus button steps by one yuan: 4500 becomes 4501.
        form.findViewById(R.id.iv_price_add).performClick();
        assertEquals("4501", price.getText().toString());
    }

    /** Order form rules: a short order from 做空; then empty, zero and too many hands are refused, and short of funds offers the gold-in screen. */
    @Test
    public void orderFormRefusals() {
        // 2 lots at the market m take 161 m of margin (8%) and fee (0.05%) for 2000 g: 2000 is left, and
        // long orders of up to 2 lots offset the short
        MainActivity main = Trader.tradeTab(a -> Trader.openAndFund(a, AppHost.servers().price("3") * 161 / 100 + 2000));
        // The quote is read once and reused, so every later price is relative to the same market
        // figure.
        double quote = Trader.quote("Au(T+D)");
        // Tab index 1 shows 做空 and index 0 goes back to 做多.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.belnofen.gold.event.ChooseTradeTabEvent(1));
        MakeEmptyFragment empty = AppHost.fragment(main.getSupportFragmentManager(), MakeEmptyFragment.class);
        View shortForm = AppHost.fragment(empty.getChildFragmentManager(), TradeProductFragment.class).getView();
        // One yuan below the market, so the short sale can fill.
        fill(shortForm, Trader.yuan(quote - 1), "2");
        shortForm.findViewById(R.id.buy_empty_tv).performClick();
        assertEquals("做空委托", ((TextView) confirm(ShadowDialog.getLatestDialog()).findViewById(R.id.title_tv)).getText().toString());
        ViewGroup shorts = empty.getView().findViewById(R.id.hold_order_list_container);
        Trader.until("the short position is listed on 做空", () -> shorts.getChildCount() == 1);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.belnofen.gold.event.ChooseTradeTabEvent(0));
        View form = form(AppHost.fragment(main.getSupportFragmentManager(), MakeMoreFragment.class));
        View buy = form.findViewById(R.id.buy_more_tv);
        Dialog shown = ShadowDialog.getLatestDialog();
        fill(form, Trader.yuan(quote), "");
        buy.performClick();
        assertEquals("请输入价格和手数", ShadowToast.getTextOfLatestToast());
        fill(form, Trader.yuan(quote), "0");
        buy.performClick();
        assertEquals("手数不能为0", ShadowToast.getTextOfLatestToast());
        fill(form, Trader.yuan(quote), "3");
        buy.performClick();
        // Three lots are more than the two the remaining funds and the offset allow.
        assertEquals("超过最大手数限制", ShadowToast.getTextOfLatestToast());
        assertSame(shown, ShadowDialog.getLatestDialog());
        fill(form, Trader.yuan(quote + 20), "2"); // 2 lots 20.00 above the market need more margin and fee than held
        buy.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NormalAlertDialog);
        assertEquals("马上转入", ((NormalAlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        ((NormalAlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Gives the main looper 100 ms to start the gold-in screen after the button click.
        AppHost.run(100);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoldInOutActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A waiting long order is listed on 做多 only, a pull refreshes the list, the order is cancelled, and the poll lists the next. */
    @Test
    public void todaysOrdersAndCancel() throws Exception {
        MainActivity main = Trader.tradeTab(100000);
        MakeMoreFragment more = AppHost.fragment(main.getSupportFragmentManager(), MakeMoreFragment.class);
        MakeEmptyFragment empty = AppHost.fragment(main.getSupportFragmentManager(), MakeEmptyFragment.class);
        // The price in fen, 5% under the market: at 380 yuan that is 38000 × 0.95 = 36100 fen, so
        // the long order waits unfilled.
        long below = Math.round(Trader.quote("Au(T+D)") * 95);
        Trader.order(main, "3", 0, 1, below); // below the market: it waits
        // The order was sent through TradeManager and not through the form, so today's list stays
        // empty until something reloads it.
        more.getView().findViewById(R.id.entrust_title_container).performClick();
        ViewGroup orders = more.getView().findViewById(R.id.entrust_order_list_container);
        assertEquals(0, orders.getChildCount());
        SwipeRefreshLayout refresh = more.getView().findViewById(R.id.refresh_layout);
        // Reflection reads the refresh listener out of SwipeRefreshLayout's private field so it
        // can be called directly, as a finished pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Trader.until("the pull lists the waiting order", () -> orders.getChildCount() == 1);
        // The 做空 tab's order list stays empty, so a long order is listed on 做多 only.
        assertEquals(0, ((ViewGroup) empty.getView().findViewById(R.id.entrust_order_list_container)).getChildCount());
        assertEquals("1/1", ((TextView) more.getView().findViewById(R.id.today_entrust_title_tv)).getText().toString());
        View cancel = orders.findViewById(R.id.remove_order_tv);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("撤单", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        confirm(dialog);
        // After the cancel is confirmed, the row's status turns to 已撤单 and its cancel button is
        // hidden.
        Trader.until("the order shows as cancelled", () -> "已撤单".equals(
                ((TextView) orders.findViewById(R.id.entrust_status_tv)).getText().toString()));
        assertEquals(View.GONE, orders.findViewById(R.id.remove_order_tv).getVisibility());
        // This order is 100 fen higher but still below the market, so it also waits. It is sent
        // without a refresh, so only the poll can list it.
        Trader.order(main, "3", 0, 1, below + 100);
        // Moves the main looper's clock 20 seconds ahead, so the list's timed reload runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Trader.until("the 20 s poll lists the new order", () -> orders.getChildCount() == 2);
    }

    /** A long position closed in CutOrderActivity; the finish event returns to the trade tab. */
    @Test
    public void closeAPosition() throws Exception {
        MainActivity main = Trader.tradeTab(100000);
        MakeMoreFragment more = AppHost.fragment(main.getSupportFragmentManager(), MakeMoreFragment.class);
        // Two lots one yuan (100 fen) above the market, so the order fills and becomes a position.
        Trader.order(main, "3", 0, 2, Math.round(Trader.quote("Au(T+D)") * 100) + 100);
        // The order was sent through TradeManager, so this event makes the tab reload its lists.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.belnofen.gold.event.RefreshOrderListEvent());
        ViewGroup holds = more.getView().findViewById(R.id.hold_order_list_container);
        Trader.until("the position is listed", () -> holds.getChildCount() == 1);
        holds.findViewById(R.id.cut_order_layout).performClick();
        Activity cut = AppHost.followStartedActivity();
        assertTrue(cut instanceof CutOrderActivity);
        // Gives CutOrderActivity 500 ms to load the position before the form is filled.
        AppHost.run(500);
        ((EditText) cut.findViewById(R.id.input_price_et)).setText(Trader.yuan(Trader.quote("Au(T+D)") - 1));
        ((EditText) cut.findViewById(R.id.input_hand_et)).setText("3");
        cut.findViewById(R.id.next_btn).performClick();
        assertEquals("超过最大手数限制", ShadowToast.getTextOfLatestToast());
        ((EditText) cut.findViewById(R.id.input_hand_et)).setText("2");
        cut.findViewById(R.id.next_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("平仓委托", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        confirm(dialog);
        // Closing finishes CutOrderActivity, which starts MainActivity with intent_key 2. That is
        // the same index that Trader's SwitchTabEvent uses for the trade tab.
        Trader.until("the close finishes the screen", cut::isFinishing);
        Intent back = shadowOf(cut).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("intent_key", -1));
        // The main screen's position list empties only once the closed order is reloaded.
        Trader.until("the position is gone", () -> holds.getChildCount() == 0);
    }
}
