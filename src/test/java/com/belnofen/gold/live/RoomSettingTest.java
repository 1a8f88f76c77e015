/*
 * Robolectric test of a host changing a room's settings. The user logs in, the server makes that
 * user an analyst with a room, and a pull-to-refresh brings the room's card into the list. The
 * test opens that room and its settings, and checks that an empty title and an unset time are each
 * refused. It then uses picker-wheel drags for an end time the server rejects and then one it
 * accepts, and finally checks that the refreshed card shows the new title and window.
 */
package com.belnofen.gold.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.ui.im.ZhiBoSettingActivity;
import com.belnofen.gold.ui.im.ZhiboActivity2;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The host sets the room's title and time window (CustomTimePicker, chatRoom/updateChatroomInfo). */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingTest {

    /** The position of the card with this title, or -1. */
    private static int cardTitled(Activity main, String title) {
        // Searches the cards in order and lays out each one through Live.card; it returns the
        // first match.
        RecyclerView list = Live.list(main);
        for (int i = 0; i < Live.rooms(list); i++) {
            if (title.equals(Live.text(Live.card(list, i), R.id.title_tv))) {
                return i;
            }
        }
        return -1;
    }

    /** Drags a picker wheel by whole rows (positive: later hours), as a finger would. */
    private static void drag(Dialog picker, int id, int rows) {
        // Lays the wheel out at 540 x 500 so the touches land inside it. The finger goes down at
        // (270, 250) and moves 100 px per row, upward for positive rows: 3 rows moves y from 250
        // to -50, and -2 rows moves it to 450. Running for 300 ms afterwards lets the wheel
        // settle.
        View wheel = picker.findViewById(id);
        wheel.layout(0, 0, 540, 500);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 270, 250, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 270, 250 - rows * 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 270, 250 - rows * 100, 0));
        AppHost.run(300);
    }

    @Test
    public void hostSetsTitleAndTimeWindow() throws Exception {
        final Activity main = Live.liveTab();
        Live.tapRoom(main, 0);
        Live.login(Live.next(LoginOrRegisterActivity.class), "13911110021");
        // The analyst role is granted after login, and the refresh below is what brings the new
        // room's card into the list.
        AppHost.servers().makeAnalyst("13911110021", "主播的直播间");
        Live.pullToRefresh(main);
        assertTrue(AppHost.runUntil(() -> cardTitled(main, "主播的直播间") >= 0, 5000));
        Live.tapRoom(main, cardTitled(main, "主播的直播间"));
        ZhiboActivity2 room = Live.next(ZhiboActivity2.class);
        final Toolbar toolbar = room.findViewById(R.id.toolbar);
        // Only the host sees the settings item, which shows up once the room has loaded.
        assertTrue("the host gets the settings", AppHost.runUntil(() -> toolbar.getMenu().getItem(0).isVisible(), 5000));
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        final ZhiBoSettingActivity settings = Live.next(ZhiBoSettingActivity.class);

        settings.findViewById(R.id.tv_save).performClick();
        // Save checks the title first and then the time.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) settings.findViewById(R.id.zhi_bo_title_et)).setText("午盘黄金策略");
        settings.findViewById(R.id.tv_save).performClick();
        assertEquals("直播时间未设置", ShadowToast.getTextOfLatestToast());

        // 08:00 to 07:00: the server refuses and the screen stays
        settings.findViewById(R.id.setting_time_container).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Two rows back on the end wheel gives the 07:00 end shown below, which is earlier than
        // the 08:00 start.
        drag(picker, R.id.end_time_pv, -2);
        picker.findViewById(R.id.ok_tv).performClick();
        assertEquals("08:00-07:00", Live.text(settings.getWindow().getDecorView(), R.id.tv_set_time));
        settings.findViewById(R.id.tv_save).performClick();
        // The server refuses an end before the start, and the settings screen stays open.
        assertTrue(AppHost.runUntil(() -> "结束时间需晚于开始时间".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(settings.isFinishing());

        settings.findViewById(R.id.setting_time_container).performClick();
        // The same picker object is dragged again: three rows later moves the end from 07:00 to
        // 10:00.
        drag(picker, R.id.end_time_pv, 3);
        picker.findViewById(R.id.ok_tv).performClick();
        assertEquals("08:00-10:00", Live.text(settings.getWindow().getDecorView(), R.id.tv_set_time));
        settings.findViewById(R.id.tv_save).performClick();
        // The screen finishing shows the server accepted the save.
        assertTrue("saved", AppHost.runUntil(settings::isFinishing, 5000));

        // Refreshing reloads the list, so the card shows the new title and window.
        Live.pullToRefresh(main);
        assertTrue(AppHost.runUntil(() -> cardTitled(main, "午盘黄金策略") >= 0, 5000));
        assertEquals("直播时间：08:00-10:00", Live.text(Live.card(Live.list(main), cardTitled(main, "午盘黄金策略")), R.id.time_tv));
    }
}
