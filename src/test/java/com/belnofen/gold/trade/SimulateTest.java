/*
 * Runs the simulated trading screens. enter opens SimulateActivity from the first home icon and
 * waits for the simulated account. order fills in the order form nested in a tab fragment and
 * confirms it, and closeOneLot sells one Au(T+D) lot from the close screen. Tests place orders one
 * by one, waiting on each until its dialog closes, then read the position rows, the holdings list
 * and the close screen. Prices are typed in yuan through Trader.yuan while the checks read the
 * views in fen, so the P/L and asset sums are integer fen.
 */
package com.belnofen.gold.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.event.ChooseProductEvent;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.simulate.SimulateActivity;
import com.belnofen.gold.ui.simulate.fragment.HoldRepertoryFragment;
import com.belnofen.gold.ui.simulate.fragment.MakeEmptyFragment;
import com.belnofen.gold.ui.simulate.fragment.MakeMoreFragment;
import com.belnofen.gold.ui.simulate.fragment.TradeProductFragment;
import com.belnofen.gold.ui.trade.CutOrderSimluateActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.StringHelper;
import com.belnofen.gold.view.OperateItemView;
import com.belnofen.gold.view.dialog.EntrustOrderAlertDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The simulated trading area (SimulateActivity) entered from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SimulateTest {
    /**
     * The product names as the quotes and the product event use them.
     */
    private static final String AU = "Au(T+D)", MAU = "mAu(T+D)";
    /** In fen: the stand-in opens each simulated account with 1,000,000 yuan. */
    private static final long STARTING_CASH = 100000000L;

    /**
     * Depth-first search of the view tree that returns the first OperateItemView in child order,
     * or null when none exists yet.
     */
    private static OperateItemView firstOperateItem(View v) {
        if (v instanceof OperateItemView) {
            return (OperateItemView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                OperateItemView found = firstOperateItem(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A logged-in user taps the first home icon (模拟交易); the simulated account is opened. */
    private static SimulateActivity enter() {
        MainActivity main = Trader.main(false, 0);
        // Repeated until the icons exist, since they may not be in the view tree when the screen
        // opens.
        Trader.until("the home icons are shown", () -> firstOperateItem(main.getWindow().getDecorView()) != null);
        firstOperateItem(main.getWindow().getDecorView()).findViewById(R.id.container).performClick();
        Activity simulate = AppHost.followStartedActivity();
        assertTrue(simulate instanceof SimulateActivity);
        // ShareHelper's flag signals that the account call has answered; enter returns only after
        // it turns true.
        Trader.until("activity/initAccount answered", ShareHelper::getIsSimulateQueue);
        return (SimulateActivity) simulate;
    }

    private static void order(FragmentActivity a, Class<? extends android.support.v4.app.Fragment> tab, int button,
                              String price, String hands) {
        // The form lives in the tab fragment's child fragment manager, not the activity's, so it
        // is looked up in two steps.
        View form = AppHost.fragment(AppHost.fragment(a.getSupportFragmentManager(), tab).getChildFragmentManager(),
                TradeProductFragment.class).getView();
        // Waits until Trader.allowsHands reports that the form has counted its allowed hands,
        // before typing into it.
        Trader.until("the form counts the hands it allows", () -> Trader.allowsHands(form));
        ((EditText) form.findViewById(R.id.input_price_et)).setText(price);
        ((EditText) form.findViewById(R.id.input_hand_et)).setText(hands);
        form.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each tap must raise the order confirmation dialog; confirming that dialog sends the
        // order.
        assertTrue(dialog instanceof EntrustOrderAlertDialog);
        dialog.findViewById(R.id.pos_tv).performClick();
        // one order at a time, as a user sees each answered: the server books them in the order they come
        Trader.until("the order is answered", () -> !dialog.isShowing());
    }

    /** On the close screen (CutOrderSimluateActivity), one Au(T+D) lot is closed below the quote, so it fills at once. */
    private static void closeOneLot(Activity cut) {
        ((EditText) cut.findViewById(R.id.input_price_et)).setText(Trader.yuan(Trader.quote(AU) - 1));
        ((EditText) cut.findViewById(R.id.input_hand_et)).setText("1");
        cut.findViewById(R.id.next_btn).performClick();
        Dialog close = ShadowDialog.getLatestDialog();
        assertEquals("平仓委托", ((TextView) close.findViewById(R.id.title_tv)).getText().toString());
        close.findViewById(R.id.pos_tv).performClick();
        // The close screen finishing is the sign that the close was accepted.
        Trader.until("the close finishes the screen", cut::isFinishing);
    }

    private static ViewGroup list(FragmentActivity a, Class<? extends android.support.v4.app.Fragment> tab, int id) {
        // Looks the id up inside the tab fragment's own view, so the same id can be reused on each
        // tab.
        return AppHost.fragment(a.getSupportFragmentManager(), tab).getView().findViewById(id);
    }

    /** Simulated long and short orders (activity/entrust) show as positions on their own tab. */
    @Test
    public void simulatedOrders() throws Exception {
        SimulateActivity sim = enter();
        // Quote + 1 yuan is above the market, so the long buy of 2 lots fills and becomes a
        // position.
        order(sim, MakeMoreFragment.class, R.id.buy_more_tv, Trader.yuan(Trader.quote(AU) + 1), "2");
        ViewGroup longs = list(sim, MakeMoreFragment.class, R.id.hold_order_list_container);
        Trader.until("the long position is listed", () -> longs.getChildCount() == 1);
        assertEquals("2手", ((TextView) longs.findViewById(R.id.hang_num_tv)).getText().toString());
        ((ViewPager) sim.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the view pager is the short tab; the short order placed under the quote fills
        // in the same way.
        order(sim, MakeEmptyFragment.class, R.id.buy_empty_tv, Trader.yuan(Trader.quote(AU) - 1), "1");
        ViewGroup shorts = list(sim, MakeEmptyFragment.class, R.id.hold_order_list_container);
        Trader.until("the short position is listed", () -> shorts.getChildCount() == 1);
        assertEquals("空", ((TextView) shorts.findViewById(R.id.trade_type_tv)).getText().toString());
        // The long list still has one row, because a short order never adds to it.
        assertEquals(1, longs.getChildCount());
    }

    /**
     * A waiting simulated order is cancelled (activity/entrustBackOut), its dialog naming the lots still waiting;
     * a position is closed in CutOrderSimluateActivity.
     */
    @Test
    public void cancelAndClose() throws Exception {
        SimulateActivity sim = enter();
        // 95% of the quote is below the market, so this long order stays waiting and can be
        // cancelled.
        order(sim, MakeMoreFragment.class, R.id.buy_more_tv, Trader.yuan(Trader.quote(AU) * 0.95), "1");
        MakeMoreFragment more = AppHost.fragment(sim.getSupportFragmentManager(), MakeMoreFragment.class);
        // Tapping the title shows the waiting-order list, which the next lookup reads.
        more.getView().findViewById(R.id.entrust_title_container).performClick();
        ViewGroup orders = more.getView().findViewById(R.id.entrust_order_list_container);
        Trader.until("the waiting order is listed", () -> orders.getChildCount() == 1);
        orders.findViewById(R.id.remove_order_tv).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        assertEquals("撤单", ((TextView) cancel.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("the lots the order still waits for", "1手", ((TextView) cancel.findViewById(R.id.hand_tv)).getText().toString());
        cancel.findViewById(R.id.pos_tv).performClick();
        Trader.until("the order shows as cancelled", () -> "全部撤销".equals(
                ((TextView) orders.findViewById(R.id.entrust_status_tv)).getText().toString()));

        // A second order, above the market, gives a filled position to close.
        order(sim, MakeMoreFragment.class, R.id.buy_more_tv, Trader.yuan(Trader.quote(AU) + 1), "1");
        ViewGroup longs = more.getView().findViewById(R.id.hold_order_list_container);
        Trader.until("the long position is listed", () -> longs.getChildCount() == 1);
        longs.findViewById(R.id.cut_order_layout).performClick();
        Activity cut = AppHost.followStartedActivity();
        assertTrue(cut instanceof CutOrderSimluateActivity);
        closeOneLot(cut);
        // Closing one lot out of the one held leaves no row.
        Trader.until("the position is gone", () -> longs.getChildCount() == 0);
    }

    /**
     * The simulated holdings tab after orders of two products: the margin of the fills, the order
     * activity, and each position's P/L, (live - average) x grams per lot x lots, there and on the close screen;
     * after one lot is closed, the total assets are the starting cash + the realised + the floating P/L shown.
     */
    @Test
    public void simulatedHoldings() throws Exception {
        SimulateActivity sim = enter();
        // Two Au(T+D) lots, then the product event switches the form to mAu(T+D) for one lot.
        order(sim, MakeMoreFragment.class, R.id.buy_more_tv, Trader.yuan(Trader.quote(AU) + 1), "2");
        EventBus.getDefault().post(new ChooseProductEvent(MAU));
        order(sim, MakeMoreFragment.class, R.id.buy_more_tv, Trader.yuan(Trader.quote(MAU) + 1), "1");
        ((ViewPager) sim.findViewById(R.id.viewpager)).setCurrentItem(2);
        // After the switch to pager index 2, this is the holdings tab.
        HoldRepertoryFragment holdings = AppHost.fragment(sim.getSupportFragmentManager(), HoldRepertoryFragment.class);
        RecyclerView rv = holdings.getView().findViewById(R.id.recycle_view);
        // Two entries, one for each filled order.
        Trader.until("the filled orders are in the activity list",
                () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 2);
        ViewGroup rows = rv.findViewById(R.id.hold_order_container);
        // Once both rows exist, the margin can be checked: 8% of 2 × 1000 g is 160 per fen of the
        // Au price and 8% of 100 g is 8, so fills of 40000 and 4000 fen give 6,432,000 fen.
        Trader.until("the positions are listed", () -> rows.getChildCount() == 2);
        // margin 8%: 2 lots of 1000 g of Au(T+D) and 1 lot of 100 g of mAu(T+D) at their fill (average) prices
        Trader.until("the margin shows", () -> StringHelper.toRmb(160 * Trader.fen(rows.getChildAt(0), R.id.hang_price_tv)
                + 8 * Trader.fen(rows.getChildAt(1), R.id.hang_price_tv), false, false)
                .equals(((TextView) rv.findViewById(R.id.makesure_money_tv)).getText().toString()));
        // Au(T+D) is valued per 1000 g lot and mAu(T+D) per 100 g lot.
        Trader.until("each position's P/L follows the quote", () -> Trader.showsProfit(rows.getChildAt(0), AU, 1000)
                && Trader.showsProfit(rows.getChildAt(1), MAU, 100));
        rows.getChildAt(0).findViewById(R.id.cut_order_layout).performClick();
        Activity cut = AppHost.followStartedActivity();
        long live = Trader.fen(cut.getWindow().getDecorView(), R.id.new_price_tv);
        long average = Trader.fen(cut.getWindow().getDecorView(), R.id.hang_price_tv);
        // A live price equal to the average would give a zero P/L and make the next check
        // trivially true.
        assertTrue(live != average);
        // Example: live 40050 and average 40000 fen give 50 × 1000 × 2 = 100,000 fen for the two
        // lots.
        assertTrue(((TextView) cut.findViewById(R.id.profit_loss_money_tv)).getText().toString()
                .startsWith(StringHelper.toRmb((live - average) * 1000 * 2, false, true) + " "));

        closeOneLot(cut);
        // The header holder is taken before the close; the later checks read its assets and
        // floating P/L views.
        View header = rv.findViewHolderForAdapterPosition(0).itemView;
        // Scrolling binds the second adapter item, so a view holder exists for it.
        rv.scrollToPosition(1);
        Trader.until("the close heads the activity list", () -> {
            RecyclerView.ViewHolder close = rv.findViewHolderForAdapterPosition(1);
            return close != null && "平多".equals(((TextView) close.itemView.findViewById(R.id.trade_type_tv)).getText().toString());
        });
        // the close fills at the market price the activity list shows
        long realised = (Trader.fen(rv.findViewHolderForAdapterPosition(1).itemView, R.id.tv_price) - average) * 1000;
        // With a close at 40080 against an average of 40000, realised is 80 × 1000 = 80,000 fen,
        // and a floating 30,000 makes the expected total 100,000,000 + 80,000 + 30,000 =
        // 100,110,000 fen.
        Trader.until("the total assets count each P/L once", () -> {
            // A floating P/L shown as -- counts as zero in the sum.
            boolean noFloating = "--".equals(((TextView) header.findViewById(R.id.profit_loss_money_tv)).getText().toString());
            return Trader.fen(header, R.id.assets_tv) == STARTING_CASH + realised
                    + (noFloating ? 0 : Trader.fen(header, R.id.profit_loss_money_tv));
        });
    }
}
