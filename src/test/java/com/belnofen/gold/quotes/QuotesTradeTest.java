/*
 * Drives the quote chart screen under Robolectric, both from a row on the quotes page and directly
 * by product name through open(). Small helpers read a view's text, its visibility, and the
 * drawable resource behind the watch-list star. Another helper pushes a new screen qualifier into
 * the running activity so layout switches can be checked without recreating it. The tests cover
 * the live header, the five-level panel, the switch from the minute line to k-line candles,
 * full-screen landscape and back, a watch list kept locally or on the server, the login gate on
 * long and short, an unknown product, and the two field-list screens. Server state such as the
 * market-open flag is flipped through AppHost.servers() and restored within the same test.
 */
package com.belnofen.gold.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.model.kline.KlineType;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.ui.main.fragment.ShangJinFragment;
import com.belnofen.gold.ui.product.AgreementInfoActivity;
import com.belnofen.gold.ui.product.ProductInfoActivity;
import com.belnofen.gold.ui.quotes.QuotesTradeActivity;
import com.belnofen.gold.ui.quotes.chart.KChartView;
import com.belnofen.gold.util.ShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;

/** The product chart screen, and the agreement screens nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTradeTest {

    /**
     * Casts the view to TextView, so the id must name a TextView or the cast throws; the text is
     * returned as a plain String so it can be compared with literal labels.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE for the tests to compare; an id missing from the
     * layout throws NullPointerException here rather than reporting a visibility.
     */
    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Builds the explicit intent the chart screen reads, carrying only the product name under
     * KEY_PRODUCT_NAME, so the screen can be reached without tapping a quotes row.
     */
    private static Activity open(String product) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotesTradeActivity.class);
        intent.putExtra(QuotesTradeActivity.KEY_PRODUCT_NAME, product);
        return AppHost.start(intent);
    }

    /**
     * Reads, through Robolectric's shadow, which drawable resource the star ImageView was last
     * given. This tells the two states apart by resource id: ic_arrow_left_add while the product
     * is not watched and ic_arrow_left_sub once it is, as the tests below show.
     */
    private static int star(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_add_self_choose)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Changes the Robolectric qualifiers and hands the new configuration straight to
     * onConfigurationChanged, so the activity is not recreated; this checks the in-place layout
     * switch the screen makes when it handles the change itself.
     */
    private static void rotate(Activity activity, String qualifier) {
        RuntimeEnvironment.setQualifiers(qualifier);
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
    }

    @Test
    public void rowOpensChartWithPricesMinuteLineKLinesAndLandscape() {
        FragmentActivity main = QuotesHost.openPriceTab();
        // Price rows are filled from the feed after the page loads, so the test waits for at least
        // one child before clicking the first; that first row is expected to open 黄金延期.
        ViewGroup sjs = (ViewGroup) QuotesHost.page(main, ShangJinFragment.class).getView().findViewById(R.id.price_container);
        assertTrue(AppHost.runUntil(() -> sjs.getChildCount() > 0, 5000));
        sjs.getChildAt(0).performClick();
        Activity chart = AppHost.followStartedActivity();
        assertTrue(chart instanceof QuotesTradeActivity);
        assertEquals("黄金延期", text(chart, R.id.my_toolbar_title));

        // Header prices from the feed, the open label from common/getTransFlag, the minute line.
        String minutes = new KlineType(KlineType.PREFIX_AUTD, KlineType.SUFFIX_10).getKlineType();
        // minutes is the cache key built from the AUTD prefix and suffix 10. The wait ends only
        // when three things hold together: the header price has left its -- placeholder, the
        // minute-line cache under that key holds data, and the label reads 开盘中.
        assertTrue(AppHost.runUntil(() -> !"--".equals(text(chart, R.id.current_port_price_tv))
                && !ShareHelper.getFenShiDataForKey(minutes).isEmpty()
                && "开盘中".equals(text(chart, R.id.trade_prot_ch_tv)), 8000));
        assertEquals(View.VISIBLE, shown(chart, R.id.fenshi_view));
        assertEquals("昨结", text(chart, R.id.tv_port_close_price_title));
        // parseDouble would throw if the header still held a placeholder, so this also proves the
        // text is numeric before checking that it is positive.
        double price = Double.parseDouble(text(chart, R.id.current_port_price_tv));
        assertTrue(price > 0);

        // The five-level panel opens from its toggle, with the feed's bid and ask levels.
        chart.findViewById(R.id.iv_show_five_level).performClick();
        // The panel stays hidden until its toggle is clicked; one sell amount and one buy hand
        // count are checked so both sides of the book are shown filled.
        assertEquals(View.VISIBLE, shown(chart, R.id.ll_five_level_container));
        assertFalse("--".equals(text(chart, R.id.sell_1_money_tv)));
        assertFalse("--".equals(text(chart, R.id.buy_1_hand_tv)));

        // A k-line period: the candles replace the minute line; a closed market shows 已收盘.
        AppHost.servers().setMarketOpen(false);
        TabLayout tabs = (TabLayout) chart.findViewById(R.id.tabs_port);
        // Ten period tabs. Selecting index 1 moves off the minute line the screen opened on.
        assertEquals(10, tabs.getTabCount());
        tabs.getTabAt(1).select();
        KChartView kline = (KChartView) chart.findViewById(R.id.kchart_view);
        assertTrue(AppHost.runUntil(() -> kline.getAdapter().getCount() > 0
                && "已收盘".equals(text(chart, R.id.trade_prot_ch_tv)), 8000));
        assertEquals(View.VISIBLE, kline.getVisibility());
        assertEquals(View.GONE, shown(chart, R.id.fenshi_view));
        AppHost.servers().setMarketOpen(true);
        // Once a k-line period is chosen, the five-level toggle is INVISIBLE rather than GONE, so
        // it still keeps its space in the header.
        assertEquals(View.INVISIBLE, shown(chart, R.id.iv_show_five_level));

        // Full screen turns the screen to landscape; back turns it upright again.
        chart.findViewById(R.id.iv_full_screen_port).performClick();
        // The click only requests landscape; the configuration stays portrait until rotate applies
        // +land, and that call is what swaps the headers, hides the bottom bar and shows the
        // landscape tabs.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, chart.getRequestedOrientation());
        rotate(chart, "+land");
        assertEquals(View.VISIBLE, shown(chart, R.id.ll_layout_land_header));
        assertEquals(View.GONE, shown(chart, R.id.ll_layout_port_header));
        assertEquals(View.GONE, shown(chart, R.id.rl_bottom));
        assertEquals(View.VISIBLE, shown(chart, R.id.ll_tabs_land_container));
        // The landscape header has its own price view, and it must show the same text as the
        // portrait header's price.
        assertEquals(text(chart, R.id.current_port_price_tv), text(chart, R.id.current_price_tv));
        // In landscape, back is consumed (onKeyDown returns true) and asks for sensor portrait
        // instead of closing the screen.
        assertTrue(chart.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, chart.getRequestedOrientation());
        rotate(chart, "+port");
        assertEquals(View.VISIBLE, shown(chart, R.id.ll_layout_port_header));
        assertEquals(View.VISIBLE, shown(chart, R.id.rl_bottom));
        // After the round trip to landscape and back, the five-level panel opened earlier is no
        // longer shown.
        assertEquals(View.GONE, shown(chart, R.id.ll_five_level_container));
    }

    /**
     * XAUUSD is opened directly by name. For it the trade bar, the product-info button and the
     * five-level toggle are all hidden, and the close title reads 昨收 instead of the 昨结 seen for
     * the first product.
     */
    @Test
    public void referenceProductHasNoTradeBarAndItsStarIsKeptLocally() {
        QuotesHost.openPriceTab();
        Activity chart = open("XAUUSD");
        assertEquals(View.GONE, shown(chart, R.id.container_to_trade_ll));
        assertEquals(View.GONE, shown(chart, R.id.product_info_iv));
        assertEquals(View.INVISIBLE, shown(chart, R.id.iv_show_five_level));
        assertTrue(AppHost.runUntil(() -> "昨收".equals(text(chart, R.id.tv_port_close_price_title)), 5000));

        // While logged out the star starts empty; a click adds the product to ShareHelper's local
        // list and toasts 添加自选成功.
        assertEquals(R.drawable.ic_arrow_left_add, star(chart));
        chart.findViewById(R.id.iv_add_self_choose).performClick();
        assertTrue(ShareHelper.isSelfChooseInfo("XAUUSD"));
        assertEquals("添加自选成功", ShadowToast.getTextOfLatestToast());
        // The screen opened again shows the star from the local list.
        assertEquals(R.drawable.ic_arrow_left_sub, star(open("XAUUSD")));
        // The click goes to the first chart instance, which still shows the filled star, so it
        // removes the product from the local list and toasts 已取消自选.
        chart.findViewById(R.id.iv_add_self_choose).performClick();
        assertFalse(ShareHelper.isSelfChooseInfo("XAUUSD"));
        assertEquals("已取消自选", ShadowToast.getTextOfLatestToast());
    }

    /**
     * When logged in, the watch list lives on the server: the star fills only after the round
     * trip, and ShareHelper's local list never gains the product.
     */
    @Test
    public void loggedInStarIsKeptOnTheServer() {
        QuotesHost.openPriceTab();
        QuotesHost.login("13912340102");
        Activity chart = open("Ag(T+D)");
        // A fixed 500 ms run lets the screen settle before the empty star is read.
        AppHost.run(500);
        assertEquals(R.drawable.ic_arrow_left_add, star(chart));
        chart.findViewById(R.id.iv_add_self_choose).performClick();
        assertTrue(AppHost.runUntil(() -> star(chart) == R.drawable.ic_arrow_left_sub, 5000));
        assertFalse(ShareHelper.isSelfChooseInfo("Ag(T+D)"));

        // A fresh instance must learn the filled star from the server. Unstarring there, then
        // opening a third instance after a 1000 ms run and finding it empty, shows the removal
        // also reached the server.
        Activity again = open("Ag(T+D)");
        assertTrue(AppHost.runUntil(() -> star(again) == R.drawable.ic_arrow_left_sub, 5000));
        again.findViewById(R.id.iv_add_self_choose).performClick();
        assertTrue(AppHost.runUntil(() -> star(again) == R.drawable.ic_arrow_left_add, 5000));
        Activity third = open("Ag(T+D)");
        AppHost.run(1000);
        assertEquals(R.drawable.ic_arrow_left_add, star(third));
    }

    @Test
    public void longAndShortAskALoggedOutUserToLogIn() {
        QuotesHost.openPriceTab();
        Activity chart = open("Au(T+D)");
        // getNextStartedActivity takes each intent off the queue, so the second check sees only
        // the launch made by the short button.
        chart.findViewById(R.id.buy_more_tv).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginOrRegisterActivity.class.getName(), next.getComponent().getClassName());
        chart.findViewById(R.id.buy_empty_tv).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginOrRegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unknownProductClosesTheChart() {
        QuotesHost.openPriceTab();
        // A product name the screen does not recognise makes it finish during start-up.
        assertTrue(open("NOPE").isFinishing());
    }

    @Test
    public void agreementScreensListTheirFields() {
        FragmentActivity main = QuotesHost.openPriceTab();
        // The agreement screen is given id "3" and fills its list after a load, so the wait
        // requires exactly 13 rows. Row 0 carries the product name and row 11 the 延期补偿费收付日 field.
        AgreementInfoActivity.startActivity(main, "3");
        Activity info = AppHost.followStartedActivity();
        ViewGroup rows = (ViewGroup) info.findViewById(R.id.product_container);
        assertTrue(AppHost.runUntil(() -> rows.getChildCount() == 13, 5000));
        assertEquals("黄金延期", ((TextView) rows.getChildAt(0).findViewById(R.id.product_content_tv)).getText().toString());
        assertEquals("延期补偿费收付日", ((TextView) rows.getChildAt(11).findViewById(R.id.product_title_tv)).getText().toString());
        assertEquals("逐日收取", ((TextView) rows.getChildAt(11).findViewById(R.id.product_content_tv)).getText().toString());

        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        fields.put("交易品种", "黄金延期");
        fields.put("交易单位", "1000克/手");
        // The product-info screen builds one row per map entry in insertion order, with no load
        // involved, so the test asserts at once without waiting; the LinkedHashMap keeps 交易单位 at
        // index 1.
        ProductInfoActivity.startActivity(main, fields);
        Activity productInfo = AppHost.followStartedActivity();
        ViewGroup productRows = (ViewGroup) productInfo.findViewById(R.id.product_container);
        assertEquals(2, productRows.getChildCount());
        assertEquals("1000克/手", ((TextView) productRows.getChildAt(1).findViewById(R.id.product_content_tv)).getText().toString());
        // The back icon finishes the screen.
        productInfo.findViewById(R.id.back_icon).performClick();
        assertTrue(productInfo.isFinishing());
    }
}
