/*
 * Robolectric tests that drive the home screen of MainActivity through the Home and AppHost
 * helpers. Each test opens a fresh main screen, clicks views found by id, and then checks view
 * state or the Intent the app asked to start. AppHost.runUntil and AppHost.run advance the app for
 * a set time so that server answers can arrive. Each tap's Intent is taken with nextStartedIntent
 * or awaitStartedIntent straight after that tap, so every check reads the Intent that tap caused.
 * Tests that change the hours of chatroom "1001" set them back to 09:00–11:30 in a finally block,
 * so later tests see the usual schedule.
 */
package com.belnofen.gold.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.adapter.HomeYaowenAdapter;
import com.belnofen.gold.model.HomeYaowenItemInfo;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.quotes.QuotesTradeActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.zhouwei.mzbanner.MZBannerView;

import com.belnofen.gold.model.im.ZhiBoListItemInfo;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.ui.im.ZhiboActivity2;
import com.belnofen.gold.ui.main.fragment.HomeFragment;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.ui.setting.MeActivity;
import com.belnofen.gold.ui.simulate.SimulateActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.view.dialog.RankingDialog;
import com.belnofen.gold.view.dialog.ServiceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Casts the view with this id to TextView, so it throws if the id is missing or names some
     * other kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Assumes the banner's first child is its ViewPager, and counts the pages of that pager's
     * adapter.
     */
    private static int pages(MZBannerView banner) {
        return ((ViewPager) banner.getChildAt(0)).getAdapter().getCount();
    }

    /** Every block of common/getHomeInfo and the first page of daily reports. */
    @Test
    public void homeFeedFillsEveryBlock() {
        // A start equal to the end gives a window in which the room is not live, which is why the
        // live card is expected to be GONE below.
        AppHost.servers().setChatroomHours("1001", "00:00", "00:00");
        MainActivity main;
        try {
            main = Home.open();
        } finally {
            AppHost.servers().setChatroomHours("1001", "09:00", "11:30");
        }
        assertEquals(View.GONE, Home.view(main, R.id.homeLiveView).getVisibility());
        View root = Home.fragment(main).getView();
        // The ad banner is expected to have two pages and the quote banner one.
        assertEquals(2, pages(Home.view(main, R.id.banner_layout)));
        assertEquals(1, pages(Home.view(main, R.id.hangqing_banner_layout)));
        assertEquals("黄金延期", text(root.findViewById(R.id.agreement_info_item_1), R.id.price_china_name_tv));
        assertEquals("白银延期", text(root.findViewById(R.id.agreement_info_item_3), R.id.price_china_name_tv));
        ViewGroup icons = Home.view(main, R.id.operate_container);
        assertEquals(4, icons.getChildCount());
        assertEquals("新手必看", text(icons.getChildAt(0), R.id.desc_tv));
        assertEquals("关于我们", text(icons.getChildAt(3), R.id.desc_tv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.yaowen_container).getVisibility());
        assertEquals("关于调整交易保证金比例的公告", text(root, R.id.tv_trade_notice_desc));
        assertEquals("金多多", text(root, R.id.tv_ranking_user_NO1));
        assertEquals("+12345.00", text(root, R.id.tv_profit_NO1));
        // A positive profit is drawn in txt_red.
        assertEquals(main.getResources().getColor(R.color.txt_red),
                ((TextView) root.findViewById(R.id.tv_profit_NO1)).getCurrentTextColor());
        RecyclerView list = Home.view(main, R.id.recycle_view);
        // Only a lower bound is checked, because the count depends on how many daily reports the
        // server has on its first page.
        assertTrue(((HomeYaowenAdapter) list.getAdapter()).getData().size() >= 4);
    }

    /** The daily reports page by ten as the list is scrolled to its end, without repeats. */
    @Test
    public void dailyReportsLoadTheNextPageAtTheEnd() {
        // Eleven reports means a first page of ten leaves exactly one for the second page.
        for (int i = 1; i <= 11; i++) {
            AppHost.servers().addDailyReport("日报" + i, "http://127.0.0.1/daily/" + i);
        }
        MainActivity main = Home.open();
        final RecyclerView list = Home.view(main, R.id.recycle_view);
        final HomeYaowenAdapter adapter = (HomeYaowenAdapter) list.getAdapter();
        // Only one page of ten is loaded at first, and the newest report (number 11) comes first.
        assertEquals(10, adapter.getData().size());
        assertEquals("日报11", adapter.getData().get(0).getDailyTitle());
        // Scrolling to the last row is what asks for the next page; the test then polls for up to
        // 5000 ms.
        list.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(AppHost.runUntil(() -> adapter.getData().size() > 10, 5000));
        // The set of titles is as big as the list only if no report appears twice: 11 items give
        // 11 titles, while a reloaded first page would give 20 items and 10 titles.
        Set<String> titles = new HashSet<>();
        for (HomeYaowenItemInfo item : adapter.getData()) {
            titles.add(item.getDailyTitle());
        }
        assertEquals(adapter.getData().size(), titles.size());
    }

    /** The carousel follows the quote ticks, and a tap opens that product's chart. */
    @Test
    public void quoteCarouselFollowsTicksAndOpensTheChart() {
        MainActivity main = Home.open();
        final View gold = Home.view(main, R.id.agreement_info_item_1);
        final TextView price = (TextView) gold.findViewById(R.id.price_tv);
        // Waits for the first tick to replace the "--" placeholder.
        assertTrue(AppHost.runUntil(() -> !"--".equals(price.getText().toString()), 5000));
        final String first = price.getText().toString();
        // Then waits, for up to 8 s, for a later tick that shows a different price.
        assertTrue(AppHost.runUntil(() -> !first.equals(price.getText().toString()), 8000));
        int colour = price.getCurrentTextColor();
        String change = text(gold, R.id.ups_limit_tv);
        // The price colour follows the sign of the change: a leading "-" means txt_green and
        // anything else means txt_red. The change text is the failure message.
        assertEquals(change, main.getResources().getColor(change.startsWith("-") ? R.color.txt_green : R.color.txt_red), colour);
        gold.performClick();
        Intent chart = AppHost.nextStartedIntent();
        assertEquals(QuotesTradeActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("Au(T+D)", chart.getStringExtra(QuotesTradeActivity.KEY_PRODUCT_NAME));
    }

    /**
     * Checks that the Intent targets GbankerWapActivity and returns the page address from its
     * "wapUrl" extra.
     */
    private static String url(Intent intent) {
        assertEquals(GbankerWapActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("wapUrl");
    }

    /**
     * The index is 0-based within operate_container, and the click lands on the inner "container"
     * view, not on the child itself.
     */
    private static void tapIcon(MainActivity main, int index) {
        ViewGroup icons = Home.view(main, R.id.operate_container);
        icons.getChildAt(index).findViewById(R.id.container).performClick();
    }

    /** A guest is sent to login, then gets the simulation; taps within 2 s are dropped; the mall URL is the user's. */
    @Test
    public void operationIconsFollowTheLogin() {
        MainActivity main = Home.open();
        // The time of the first tap is noted so the wait below ends 2.1 s after it. If login took
        // 800 ms, the wait is 1300 ms; if login took longer than 2.1 s, Math.max makes the wait 0.
        long tapped = System.currentTimeMillis();
        tapIcon(main, 0);
        // A guest's tap opens the login screen, which the test starts and uses to log in.
        Home.logIn(AppHost.start(AppHost.nextStartedIntent()), "13900009002");
        AppHost.run(Math.max(0, tapped + 2100 - System.currentTimeMillis()));
        tapIcon(main, 0);
        assertEquals(SimulateActivity.class.getName(), AppHost.nextStartedIntent().getComponent().getClassName());
        tapIcon(main, 1);
        // A tap on icon 1 inside the 2 s window after icon 0's tap starts nothing.
        assertNull(AppHost.nextStartedIntent());
        // Waits until the 2 s window has passed, so the mall tap counts.
        AppHost.run(2100);
        tapIcon(main, 2);
        // The mall address carries the user's code as a query parameter; the start may take up to
        // 5000 ms to arrive.
        assertTrue(url(AppHost.awaitStartedIntent(5000)).contains("/mall?userCode="));
    }

    /** The live card sends a guest to login, then opens the chat room's live screen. */
    @Test
    public void liveCardAsksForLoginThenOpensTheLiveRoom() {
        // A window from 00:00 to 24:00 covers the whole day, so the card is live whatever the
        // clock says.
        AppHost.servers().setChatroomHours("1001", "00:00", "24:00");
        try {
            MainActivity main = Home.open();
            View live = Home.view(main, R.id.homeLiveView);
            assertEquals(View.VISIBLE, live.getVisibility());
            assertEquals("早盘黄金走势解析", text(live, R.id.tv_live_title));
            live.findViewById(R.id.ll_watch_live).performClick();
            Intent login = AppHost.nextStartedIntent();
            assertEquals(LoginOrRegisterActivity.class.getName(), login.getComponent().getClassName());
            // After logging in on the screen the first tap opened, the same button now opens the
            // room.
            Home.logIn(AppHost.start(login), "13900009001");
            live.findViewById(R.id.ll_watch_live).performClick();
            Intent room = AppHost.awaitStartedIntent(5000);
            assertEquals(ZhiboActivity2.class.getName(), room.getComponent().getClassName());
            // The room info comes in as a parcelable under "intent_key" and carries both the app's
            // chatroom id and the chat SDK's id.
            ZhiBoListItemInfo info = room.getParcelableExtra("intent_key");
            assertEquals("1001", info.getChatroomId());
            assertEquals("ec1001", info.getEasemobChatroomId());
        } finally {
            AppHost.servers().setChatroomHours("1001", "09:00", "11:30");
        }
    }

    /** The guide bar leads a guest to login; closing it hides it and records when. */
    @Test
    public void openAccountBarLeadsToLoginAndCloses() {
        MainActivity main = Home.open();
        View bar = Home.view(main, R.id.notice_container);
        // The bar shows only once the guidance answer arrives, so the test polls for it.
        assertTrue("the bar shows once user/getGuidanceInfo answers", AppHost.runUntil(() -> bar.getVisibility() == View.VISIBLE, 5000));
        assertEquals("去登录", text(bar, R.id.open_account_tv));
        bar.findViewById(R.id.open_account_tv).performClick();
        assertEquals(LoginOrRegisterActivity.class.getName(), AppHost.nextStartedIntent().getComponent().getClassName());
        bar.findViewById(R.id.open_account_close_iv).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        // Closing the bar stores the time it was closed; the check only asks that this time is
        // less than a minute old.
        assertTrue(System.currentTimeMillis() - ShareHelper.getOpenAccountCloseTime() < 60000);
    }

    /** Closed less than 24 hours ago, the bar stays hidden on the next start, though the server asks for it. */
    @Test
    public void openAccountBarStaysHiddenForADay() throws Exception {
        // A close time 23 hours ago is one hour inside the 24-hour window.
        ShareHelper.setOpenAccountCloseTime(System.currentTimeMillis() - 23 * 3600000L);
        MainActivity main = Home.open();
        // user/getGuidanceInfo sets guidanceShowFlag for a guest (the bar of openAccountBarLeadsToLoginAndCloses)
        Field callback = HomeFragment.class.getDeclaredField("getGuidanceInfoUICallback");
        callback.setAccessible(true);
        ConcurrentManager.IJob job = ((ConcurrentManager.IUiCallback<?>) callback.get(Home.fragment(main))).getJob();
        // The job's mDelivered is an AtomicBoolean, which is polled until it turns true.
        Field delivered = job.getClass().getDeclaredField("mDelivered");
        delivered.setAccessible(true);
        assertTrue("user/getGuidanceInfo answered", AppHost.runUntil(() -> ((AtomicBoolean) delivered.get(job)).get(), 5000));
        assertEquals(View.GONE, Home.view(main, R.id.notice_container).getVisibility());
    }

    /** Avatar, service sheet, ranking explanation and the news ticker. */
    @Test
    public void homeShortcutsOpenTheirScreens() {
        MainActivity main = Home.open();
        Home.view(main, R.id.me_iv).performClick();
        assertEquals(MeActivity.class.getName(), AppHost.nextStartedIntent().getComponent().getClassName());

        Home.view(main, R.id.call_service).performClick();
        // The call_service tap is expected to have shown a ServiceDialog, which is then the latest
        // dialog.
        ServiceDialog service = (ServiceDialog) ShadowDialog.getLatestDialog();
        service.findViewById(R.id.ll_call_phone).performClick();
        Intent dial = AppHost.nextStartedIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        // The sheet closes once the dial Intent has started.
        assertTrue(!service.isShowing());

        Home.view(main, R.id.tv_yesterday_profit_ranking).performClick();
        RankingDialog ranking = (RankingDialog) ShadowDialog.getLatestDialog();
        assertTrue(ranking.isShowing());
        ranking.findViewById(R.id.btn_know).performClick();
        assertTrue(!ranking.isShowing());

        Home.view(main, R.id.yaowen_container).performClick();
        // After the ticker is tapped, 200 ms lets the fragment switch finish, and the home
        // fragment is then hidden.
        AppHost.run(200);
        assertTrue(Home.fragment(main).isHidden());
    }

    /** The ad banner and a daily-report row open their pages; today's rows show only the time. */
    @Test
    public void bannerAndDailyRowsOpenTheirPages() {
        MainActivity main = Home.open();
        MZBannerView banner = Home.view(main, R.id.banner_layout);
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).findViewById(R.id.banner_image).performClick();
        assertTrue(url(AppHost.nextStartedIntent()).endsWith("/h5/banner/1"));
        RecyclerView list = Home.view(main, R.id.recycle_view);
        list.scrollToPosition(1);
        // Scrolling and then running for 200 ms lets row 1 be laid out, so that
        // findViewHolderForAdapterPosition finds it.
        AppHost.run(200);
        HomeYaowenAdapter adapter = (HomeYaowenAdapter) list.getAdapter();
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // A row for today shows only the time, as two digits, a colon and two digits.
        assertTrue(text(row, R.id.tv_time), text(row, R.id.tv_time).matches("\\d\\d:\\d\\d"));
        row.findViewById(R.id.ll_yaowen_item).performClick();
        // Adapter position 1 opens the address of data item 0, so one row comes before the data
        // rows.
        assertEquals(adapter.getData().get(0).getDailyUrl(), url(AppHost.nextStartedIntent()));
    }

    /** The notice opens its page; once closed, the same notice stays closed on the next start. */
    @Test
    public void noticeOpensItsPageAndStaysClosed() {
        MainActivity main = Home.open();
        Home.view(main, R.id.tv_trade_notice_desc).performClick();
        assertTrue(url(AppHost.nextStartedIntent()).endsWith("/h5/notice/1"));
        Home.view(main, R.id.iv_note_cancel).performClick();
        assertEquals(View.GONE, Home.view(main, R.id.note_container).getVisibility());
        // Opening a new main screen shows that the closed notice stays closed across starts.
        main = Home.open();
        assertEquals(View.GONE, Home.view(main, R.id.note_container).getVisibility());
    }
}
