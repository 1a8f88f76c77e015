/*
 * Exercises the holdings tab of the trade screen end to end. holdings builds a funded user with
 * two filled long positions and one waiting order, switches to the tab through the event bus and
 * waits for the two rows. The tests then compare the tab's views with values worked out from the
 * quotes. Prices go to Trader.order in fen, so quote × 100 + 100 is one yuan above the market and
 * quote × 95 is five percent below it. Each link is checked by clearing the started-activity queue
 * first and then popping one intent per click.
 */
package com.belnofen.gold.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.event.ChooseTradeTabEvent;
import com.belnofen.gold.event.RefreshAssetEvent;
import com.belnofen.gold.model.acount.HoldAsset;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.main.fragment.HoldRepertoryFragment;
import com.belnofen.gold.ui.main.livedata.HoldAssetViewModel;
import com.belnofen.gold.ui.transaccount.DeferWayActivity;
import com.belnofen.gold.ui.transaccount.GoldInOutActivity;
import com.belnofen.gold.ui.transaccount.HistoryListActivity;
import com.belnofen.gold.ui.transaccount.MoneyListActivity;
import com.belnofen.gold.ui.transaccount.TradeCenterActivity;
import com.belnofen.gold.ui.transaccount.fragment.DealListFragment;
import com.belnofen.gold.ui.transaccount.fragment.EntrustListFragment;
import com.belnofen.gold.ui.transaccount.fragment.InOutMoneyListFragment;
import com.belnofen.gold.ui.transaccount.fragment.MoneyWaterListFragment;
import com.belnofen.gold.util.StringHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import android.arch.lifecycle.ViewModelProviders;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The 持仓 tab of the trade screen and the statements it links to. */
@RunWith(RobolectricTestRunner.class)
public class HoldingsTest {

    /**
     * A user with a long lot of Au(T+D) and one of mAu(T+D), each bought 1.00 above the quote the app showed
     * (kept in shown), and a waiting order of Au(T+D), on the 持仓 tab.
     */
    private static View holdings(double[] shown) {
        MainActivity main = Trader.tradeTab(100000);
        shown[0] = Trader.quote("Au(T+D)");
        // Example: a quote of 400.00 gives 40000 + 100 = 40100 fen, a buy limit above the market,
        // so the order fills.
        Trader.order(main, "3", 0, 1, Math.round(shown[0] * 100) + 100);
        shown[1] = Trader.quote("mAu(T+D)");
        Trader.order(main, "9", 0, 1, Math.round(shown[1] * 100) + 100);
        // 95% of the quote in fen is below the market, so this buy stays waiting and does not
        // become a position.
        Trader.order(main, "3", 0, 1, Math.round(shown[0] * 95));
        // Asks for fresh asset figures first, then selects index 2 of the trade screen's tabs.
        EventBus.getDefault().post(new RefreshAssetEvent());
        EventBus.getDefault().post(new ChooseTradeTabEvent(2));
        View tab = AppHost.fragment(main.getSupportFragmentManager(), HoldRepertoryFragment.class).getView();
        // Exactly two rows, because the waiting order must not add one.
        Trader.until("the positions are listed", () -> ((ViewGroup) tab.findViewById(R.id.hold_order_container)).getChildCount() == 2);
        return tab;
    }

    private static String nextStarted() {
        // Consumes the next started intent, so each call checks the result of one click.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static int rows(Fragment list) {
        RecyclerView rv = list.getView().findViewById(R.id.recycle_view);
        // Counts the adapter's data instead of laid-out children, so items beyond the screen are
        // counted too.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /**
     * The positions, each filled at the quote shown and valued at the live one, (live - average) x grams
     * per lot x lots; the asset feed's figures, the safety-rate dialog and the links.
     */
    @Test
    public void holdingsDashboard() throws Exception {
        double[] shown = new double[2];
        View tab = holdings(shown);
        ViewGroup rows = tab.findViewById(R.id.hold_order_container);
        // The fill is expected within 50 fen of the shown quote, not at the limit that was one
        // yuan higher.
        assertEquals(shown[0] * 100, Trader.fen(rows.getChildAt(0), R.id.hang_price_tv), 50);
        assertEquals(shown[1] * 100, Trader.fen(rows.getChildAt(1), R.id.hang_price_tv), 50);
        Trader.until("each position's P/L follows the quote", () -> Trader.showsProfit(rows.getChildAt(0), "Au(T+D)", 1000)
                && Trader.showsProfit(rows.getChildAt(1), "mAu(T+D)", 100));
        // margin 8% of 1000 g and of 100 g at the fill prices
        long margin = 80 * Trader.fen(rows.getChildAt(0), R.id.hang_price_tv) + 8 * Trader.fen(rows.getChildAt(1), R.id.hang_price_tv);
        // With fills of 40000 and 4000 fen, the expected margin is 80 × 40000 + 8 × 4000 =
        // 3,232,000 fen, formatted by toRmb.
        Trader.until("the margin shows", () -> StringHelper.toRmb(margin, false, false)
                .equals(((TextView) tab.findViewById(R.id.makesure_money_tv)).getText().toString()));
        // The assets text is compared with the value the HoldAssetViewModel currently holds, read
        // through the hosting MainActivity.
        HoldAsset asset = ViewModelProviders.of((MainActivity) tab.getContext()).get(HoldAssetViewModel.class).getCurrentHoldAsset().getValue();
        assertEquals(StringHelper.toRmb(asset.getAllAsset(), false, false), ((TextView) tab.findViewById(R.id.assets_tv)).getText().toString());
        // The positions title shows the count of the two rows.
        assertEquals("2", ((TextView) tab.findViewById(R.id.hold_order_title_tv)).getText().toString());
        tab.findViewById(R.id.risk_container).performClick();
        Dialog safe = ShadowDialog.getLatestDialog();
        // Only the ending of the tip is compared, so its leading part may vary.
        assertTrue(((TextView) safe.findViewById(R.id.tv_tips)).getText().toString().endsWith("账户安全"));
        // Drops any intent queued while the positions were built, so the intent popped first is
        // the first click's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        int[] links = {R.id.hold_container1, R.id.hold_container2, R.id.hold_container3, R.id.hold_container4, R.id.trans_account_tv};
        Class<?>[] opens = {MoneyListActivity.class, HistoryListActivity.class, DeferWayActivity.class,
                TradeCenterActivity.class, GoldInOutActivity.class};
        // links and opens are parallel arrays: the view at index i must start the class at index
        // i.
        for (int i = 0; i < links.length; i++) {
            tab.findViewById(links[i]).performClick();
            assertEquals(opens[i].getName(), nextStarted());
        }
    }

    /** History of orders and deals, money flows and gold in/out, and the defer directions. */
    @Test
    public void statements() throws Exception {
        View tab = holdings(new double[2]);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tab.findViewById(R.id.hold_container2).performClick();
        Activity history = AppHost.followStartedActivity();
        EntrustListFragment entrusts = AppHost.fragment(((HistoryListActivity) history).getSupportFragmentManager(), EntrustListFragment.class);
        DealListFragment deals = AppHost.fragment(((HistoryListActivity) history).getSupportFragmentManager(), DealListFragment.class);
        // Three orders today: the two filled buys and the waiting one. The deals page then lists
        // only the two filled.
        Trader.until("the orders of today are listed", () -> rows(entrusts) == 3);
        ((ViewPager) history.findViewById(R.id.viewpager)).setCurrentItem(1);
        Trader.until("the filled orders are deals", () -> rows(deals) == 2);
        // the range picker: confirming the default range (the last seven days) asks again
        entrusts.getView().findViewById(R.id.calendar_tv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.ok_tv).performClick();
        // Checked straight after the click: confirming empties the list before the new query
        // answers, and then it refills to three.
        assertEquals("the confirmed range starts a new query", 0, rows(entrusts));
        Trader.until("the range is listed again", () -> rows(entrusts) == 3);

        tab.findViewById(R.id.hold_container1).performClick();
        MoneyListActivity money = (MoneyListActivity) AppHost.followStartedActivity();
        MoneyWaterListFragment flows = AppHost.fragment(money.getSupportFragmentManager(), MoneyWaterListFragment.class);
        InOutMoneyListFragment inOut = AppHost.fragment(money.getSupportFragmentManager(), InOutMoneyListFragment.class);
        Trader.until("gold in and the fees are money flows", () -> rows(flows) == 3);
        ((ViewPager) money.findViewById(R.id.viewpager)).setCurrentItem(1);
        Trader.until("gold in is listed", () -> rows(inOut) == 1);

        tab.findViewById(R.id.hold_container3).performClick();
        Activity defer = AppHost.followStartedActivity();
        RecyclerView days = defer.findViewById(R.id.recycle_view);
        // Twenty items is one full page; no further page is loaded here.
        Trader.until("a page of defer directions", () -> ((BaseQuickAdapter<?, ?>) days.getAdapter()).getData().size() == 20);
    }

    /** The same for an ICBC account (channel 3): orders paged by cursor, and the money flows as one day's statement. */
    @Test
    public void icbcStatements() throws Exception {
        // The lambda funds the account during setup; the 100000 passed here matches the 10000000
        // fen figure checked at the end.
        MainActivity main = Trader.tradeTab(a -> Trader.openIcbcAndFund(a, 100000));
        long below = Math.round(Trader.quote("mAu(T+D)") * 95);
        for (int i = 0; i < 21; i++) {
            // Lowering the price by one fen each time keeps all 21 orders below the market at
            // distinct prices.
            Trader.order(main, "9", 0, 1, below - i); // mAu(T+D) below the market: 21 waiting orders
        }
        EventBus.getDefault().post(new ChooseTradeTabEvent(2));
        View tab = AppHost.fragment(main.getSupportFragmentManager(), HoldRepertoryFragment.class).getView();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tab.findViewById(R.id.hold_container2).performClick();
        HistoryListActivity history = (HistoryListActivity) AppHost.followStartedActivity();
        EntrustListFragment entrusts = AppHost.fragment(history.getSupportFragmentManager(), EntrustListFragment.class);
        // Twenty fill the first page, so the 21st order is reached only by loading more.
        Trader.until("the first page holds 20 orders", () -> rows(entrusts) == 20);
        entrusts.onLoadMoreRequested(); // the list's end reached
        Trader.until("the cursor page adds the last order", () -> rows(entrusts) == 21);

        tab.findViewById(R.id.hold_container1).performClick();
        MoneyListActivity money = (MoneyListActivity) AppHost.followStartedActivity();
        MoneyWaterListFragment flows = AppHost.fragment(money.getSupportFragmentManager(), MoneyWaterListFragment.class);
        ViewGroup statement = flows.getView().findViewById(R.id.ll_icbc_day_statement);
        // Waits until the statement view has inflated its first field, which only appears with the
        // day's statement.
        Trader.until("today's statement is shown", () -> statement.findViewById(R.id.tv_icbc_1) != null);
        // 10000000 fen is 100000 × 100, the amount funded at setup, shown as the statement's first
        // figure.
        assertEquals(StringHelper.toRmb(10000000L), ((TextView) statement.findViewById(R.id.tv_icbc_1)).getText().toString());
    }
}
