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
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.main.fragment.HoldRepertoryFragment;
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

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J21 and J22: the 持仓 tab of the trade screen and the statements it links to. */
@RunWith(RobolectricTestRunner.class)
public class HoldingsTest {

    /** A user with one filled long lot of Au(T+D) and one waiting order, on the 持仓 tab. */
    private static View holdings() {
        MainActivity main = Trader.tradeTab(100000);
        Trader.order(main, "3", 0, 1, 38000);
        Trader.order(main, "3", 0, 1, 37000);
        EventBus.getDefault().post(new RefreshAssetEvent());
        EventBus.getDefault().post(new ChooseTradeTabEvent(2));
        View tab = AppHost.fragment(main.getSupportFragmentManager(), HoldRepertoryFragment.class).getView();
        Trader.until("the position is listed", () -> ((ViewGroup) tab.findViewById(R.id.hold_order_container)).getChildCount() == 1);
        return tab;
    }

    private static String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static int rows(Fragment list) {
        RecyclerView rv = list.getView().findViewById(R.id.recycle_view);
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** J21: assets from the shared asset feed, the position, the safety-rate dialog and the links. */
    @Test
    public void holdingsDashboard() throws Exception {
        View tab = holdings();
        // 100000 less the fee of 0.05% on 380000; 30400 of margin and 30415.20 frozen for the waiting order
        Trader.until("the asset shows", () -> StringHelper.toRmb(9981000L, false, false)
                .equals(((TextView) tab.findViewById(R.id.assets_tv)).getText().toString()));
        assertEquals(StringHelper.toRmb(3040000L, false, false), ((TextView) tab.findViewById(R.id.makesure_money_tv)).getText().toString());
        assertEquals("1", ((TextView) tab.findViewById(R.id.hold_order_title_tv)).getText().toString());
        tab.findViewById(R.id.risk_container).performClick();
        Dialog safe = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) safe.findViewById(R.id.tv_tips)).getText().toString().endsWith("账户安全"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        int[] links = {R.id.hold_container1, R.id.hold_container2, R.id.hold_container3, R.id.hold_container4, R.id.trans_account_tv};
        Class<?>[] opens = {MoneyListActivity.class, HistoryListActivity.class, DeferWayActivity.class,
                TradeCenterActivity.class, GoldInOutActivity.class};
        for (int i = 0; i < links.length; i++) {
            tab.findViewById(links[i]).performClick();
            assertEquals(opens[i].getName(), nextStarted());
        }
    }

    /** J22: history of orders and deals, money flows and gold in/out, and the defer directions. */
    @Test
    public void statements() throws Exception {
        View tab = holdings();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tab.findViewById(R.id.hold_container2).performClick();
        Activity history = AppHost.followStartedActivity();
        EntrustListFragment entrusts = AppHost.fragment(((HistoryListActivity) history).getSupportFragmentManager(), EntrustListFragment.class);
        DealListFragment deals = AppHost.fragment(((HistoryListActivity) history).getSupportFragmentManager(), DealListFragment.class);
        Trader.until("both orders of today are listed", () -> rows(entrusts) == 2);
        ((ViewPager) history.findViewById(R.id.viewpager)).setCurrentItem(1);
        Trader.until("the filled order is a deal", () -> rows(deals) == 1);
        // the range picker: confirming the default range (the last seven days) asks again
        entrusts.getView().findViewById(R.id.calendar_tv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.ok_tv).performClick();
        assertEquals("the confirmed range starts a new query", 0, rows(entrusts));
        Trader.until("the range is listed again", () -> rows(entrusts) == 2);

        tab.findViewById(R.id.hold_container1).performClick();
        MoneyListActivity money = (MoneyListActivity) AppHost.followStartedActivity();
        MoneyWaterListFragment flows = AppHost.fragment(money.getSupportFragmentManager(), MoneyWaterListFragment.class);
        InOutMoneyListFragment inOut = AppHost.fragment(money.getSupportFragmentManager(), InOutMoneyListFragment.class);
        Trader.until("gold in and the fee are money flows", () -> rows(flows) == 2);
        ((ViewPager) money.findViewById(R.id.viewpager)).setCurrentItem(1);
        Trader.until("gold in is listed", () -> rows(inOut) == 1);

        tab.findViewById(R.id.hold_container3).performClick();
        Activity defer = AppHost.followStartedActivity();
        RecyclerView days = defer.findViewById(R.id.recycle_view);
        Trader.until("a page of defer directions", () -> ((BaseQuickAdapter<?, ?>) days.getAdapter()).getData().size() == 20);
    }

    /** J22 for an ICBC account (channel 3): orders paged by cursor, and the money flows as one day's statement. */
    @Test
    public void icbcStatements() throws Exception {
        MainActivity main = Trader.tradeTab(a -> Trader.openIcbcAndFund(a, 100000));
        for (int i = 0; i < 21; i++) {
            Trader.order(main, "9", 0, 1, 37000 - i); // mAu(T+D) below the market: 21 waiting orders
        }
        EventBus.getDefault().post(new ChooseTradeTabEvent(2));
        View tab = AppHost.fragment(main.getSupportFragmentManager(), HoldRepertoryFragment.class).getView();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tab.findViewById(R.id.hold_container2).performClick();
        HistoryListActivity history = (HistoryListActivity) AppHost.followStartedActivity();
        EntrustListFragment entrusts = AppHost.fragment(history.getSupportFragmentManager(), EntrustListFragment.class);
        Trader.until("the first page holds 20 orders", () -> rows(entrusts) == 20);
        entrusts.onLoadMoreRequested(); // the list's end reached
        Trader.until("the cursor page adds the last order", () -> rows(entrusts) == 21);

        tab.findViewById(R.id.hold_container1).performClick();
        MoneyListActivity money = (MoneyListActivity) AppHost.followStartedActivity();
        MoneyWaterListFragment flows = AppHost.fragment(money.getSupportFragmentManager(), MoneyWaterListFragment.class);
        ViewGroup statement = flows.getView().findViewById(R.id.ll_icbc_day_statement);
        Trader.until("today's statement is shown", () -> statement.findViewById(R.id.tv_icbc_1) != null);
        assertEquals(StringHelper.toRmb(10000000L), ((TextView) statement.findViewById(R.id.tv_icbc_1)).getText().toString());
    }
}
