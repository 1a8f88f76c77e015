/*
 * Robolectric tests of the room list and a text room, each starting from app launch through the
 * Live helpers. One test checks a card's text and live status against the clock, that entering
 * needs a login, that the visit is counted, that a non-host gets no settings, and the detail tab.
 * The others cover switching product in the price strip and opening its chart, and chat history,
 * the input dialog, sent messages and incoming messages.
 */
package com.belnofen.gold.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.ui.im.JianJieFragment2;
import com.belnofen.gold.ui.im.LiaoTianShiFragment;
import com.belnofen.gold.ui.im.ZhiboActivity2;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.ui.quotes.QuotesTradeActivity;
import com.belnofen.gold.ui.setting.MeActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The room list and the text room: list, login, visit, tabs, price strip and chat. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /**
     * Searches the decor view, so views in the toolbar are found as well.
     */
    private static String text(Activity activity, int id) {
        return Live.text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void roomListLeadsThroughLoginIntoTheRoom() {
        Activity main = Live.liveTab();
        RecyclerView list = Live.list(main);
        View card = Live.card(list, 0);
        assertEquals("早盘黄金走势解析", Live.text(card, R.id.title_tv));
        assertEquals("直播时间：09:00-11:30", Live.text(card, R.id.time_tv));
        assertEquals("主讲老师：王金明", Live.text(card, R.id.teacher_tv));
        Calendar now = Calendar.getInstance();
        // The status is worked out from the clock: 10:15 is 615 minutes, inside [540, 690), so the
        // card should be live; at exactly 11:30 (690) it should not be.
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        boolean live = minutes >= 9 * 60 && minutes < 11 * 60 + 30;
        assertEquals(live ? "直播中" : "未直播", Live.text(card, R.id.status_tv));
        assertEquals(live, card.findViewById(R.id.type_tv).getVisibility() == View.VISIBLE);

        main.findViewById(R.id.me_iv).performClick();
        // next also throws away any other queued Intents, so the later taps start from an empty
        // queue.
        Live.next(MeActivity.class);

        // logged out: the card asks for login first
        Live.tapRoom(main, 0);
        Live.login(Live.next(LoginOrRegisterActivity.class), "13911110001");
        // The click count is read before entering, so the wait below asks for exactly one more.
        int visits = AppHost.servers().chatroomClicks("1001");
        Live.tapRoom(main, 0);
        final ZhiboActivity2 room = Live.next(ZhiboActivity2.class);
        assertEquals("早盘黄金走势解析", text(room, R.id.my_toolbar_title));
        assertEquals("text room: no player", View.GONE, room.findViewById(R.id.video_layout).getVisibility());
        assertTrue("visit counted", AppHost.runUntil(() -> AppHost.servers().chatroomClicks("1001") == visits + 1, 5000));

        // not the host: no settings
        final Toolbar toolbar = room.findViewById(R.id.toolbar);
        // The first menu item is hidden for a non-host once the room has loaded, so the test polls
        // for it.
        assertTrue(AppHost.runUntil(() -> !toolbar.getMenu().getItem(0).isVisible(), 5000));
        assertEquals(View.GONE, room.findViewById(R.id.rl_setting).getVisibility());

        // Page 3 of the room's pager holds the detail fragment.
        Live.showTab(room, 3);
        assertTrue("room detail", AppHost.runUntil(() -> Live.tab(room, JianJieFragment2.class, false) != null
                && "分析师：王金明".equals(Live.text(Live.tab(room, JianJieFragment2.class, false), R.id.teacher_tv)), 5000));
        assertEquals("十年贵金属交易经验", Live.text(Live.tab(room, JianJieFragment2.class, false), R.id.content_tv));
    }

    @Test
    public void priceStripSwitchesProductAndOpensItsChart() {
        ZhiboActivity2 room = Live.openRoom("13911110002", 0);
        assertEquals("黄金延期", text(room, R.id.product_name_tv));
        room.findViewById(R.id.product_name_container).performClick();
        // Tapping the product name shows a popup, which is the latest PopupWindow.
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ag_delay_container).performClick();
        assertEquals("白银延期", text(room, R.id.product_name_tv));
        // The arrow marks the product that is chosen.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ag_delay_arrow_iv).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.au_delay_arrow_iv).getVisibility());

        room.findViewById(R.id.kchart_iv).performClick();
        QuotesTradeActivity chart = Live.next(QuotesTradeActivity.class);
        assertEquals("Ag(T+D)", chart.getIntent().getStringExtra(QuotesTradeActivity.KEY_PRODUCT_NAME));
    }

    @Test
    public void chatShowsHistoryTypedAndIncomingMessages() {
        // Saving a room message before the room opens makes it appear as history.
        EMClient.getInstance().chatManager().saveMessage(Live.messageFrom("analyst1", "王金明", "ec1001", "早盘关注金价支撑"));
        final ZhiboActivity2 room = Live.openRoom("13911110003", 0);
        // The live page's chat fragment has SHOW_INPUT false and hides its input.
        assertEquals("live tab has no input", View.GONE,
                Live.tab(room, LiaoTianShiFragment.class, false).findViewById(R.id.input_container).getVisibility());

        // Page 2 holds the chat fragment that has input.
        Live.showTab(room, 2);
        final View chat = Live.tab(room, LiaoTianShiFragment.class, true);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.input_container).getVisibility());
        assertTrue("history", AppHost.runUntil(() -> Live.rows(chat).contains("王金明: 早盘关注金价支撑"), 5000));

        chat.findViewById(R.id.input_et).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        input.findViewById(R.id.send_tv_dialog).performClick();
        // Sending with a blank field keeps the dialog open and sends nothing.
        assertTrue("blank input is not sent", input.isShowing());
        ((EditText) input.findViewById(R.id.input_et_dialog)).setText("请问白银怎么看");
        input.findViewById(R.id.send_tv_dialog).performClick();
        assertFalse(input.isShowing());
        // The row ends with the typed text; the part before ": " is the sender's name.
        assertTrue("typed message shows", Live.rows(chat).get(Live.rows(chat).size() - 1).endsWith(": 请问白银怎么看"));
        chat.findViewById(R.id.input_et).performClick();
        // Each tap on the field opens a new dialog, so the latest one is fetched again.
        input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_et_dialog)).setText("黄金呢");
        input.findViewById(R.id.send_tv_dialog).performClick();
        assertTrue(Live.rows(chat).get(Live.rows(chat).size() - 1).endsWith(": 黄金呢"));
        // both reached the room: another member fetching its history gets them
        List<String> sent = new ArrayList<>();
        // The room's history must hold exactly the two typed texts, in the order they were sent.
        for (EMMessage m : EMClient.getInstance().chatManager().fetchHistoryMessages("ec1001", EMConversation.EMConversationType.ChatRoom, 20, "")) {
            sent.add(m.getText());
        }
        assertEquals(Arrays.asList("请问白银怎么看", "黄金呢"), sent);

        EMMessage answer = Live.messageFrom("analyst1", "王金明", "ec1001", "白银短线看多");
        // deliverMessages hands the message to the app as if it had just been received.
        EMClient.getInstance().chatManager().deliverMessages(Collections.singletonList(answer));
        assertTrue("incoming message shows", AppHost.runUntil(() -> Live.rows(chat).contains("王金明: 白银短线看多"), 5000));
        assertFalse("other rooms stay out", Live.rows(Live.tab(room, LiaoTianShiFragment.class, false)).contains("王金明: 白银短线看多"));
    }
}
