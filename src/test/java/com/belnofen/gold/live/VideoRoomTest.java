/*
 * Drives the video room activities under Robolectric against the test servers and checks them
 * through their views and through the private player, which is read by reflection. `field`,
 * `player` and `source` let assertions see which URL `aliyunVodPlayer` was last given.
 * `tapRecording` and `rowTitle` reach into the recordings tab's RecyclerView. Anything that
 * depends on the network or on playback is polled with `AppHost.runUntil` against a time limit
 * rather than checked once. The last test starts the other room activities directly from an intent
 * extra and checks that each one builds the room.
 */
package com.belnofen.gold.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.model.im.ZhiBoListItemInfo;
import com.belnofen.gold.ui.im.MulvFragment2;
import com.belnofen.gold.ui.im.ZhiboActivity;
import com.belnofen.gold.ui.im.ZhiboActivity2;
import com.belnofen.gold.ui.im.ZhiboPushActivity;
import com.belnofen.gold.ui.im.ZhiboPushActivity2;
import com.belnofen.gold.ui.im.ZhiboUserIdActivity;
import com.belnofen.gold.ui.im.ZhiboUserIdActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

/** The video room: live and recorded playback, full screen, network prompt; and the copies that open themselves. */
@RunWith(RobolectricTestRunner.class)
public class VideoRoomTest {

    /**
     * `getDeclaredField` looks only at `type` itself, not its superclasses. A renamed field throws
     * `NoSuchFieldException`, which fails the calling test.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static AliyunVodPlayer player(ZhiboActivity2 room) throws Exception {
        return (AliyunVodPlayer) field(room, ZhiboActivity2.class, "aliyunVodPlayer");
    }

    /** The URL the room's player was last given. */
    private static String source(ZhiboActivity2 room) throws Exception {
        // Reads the player's private `source` field and gives null until the player has been
        // handed a source. This lets wait conditions check for null before calling `endsWith`.
        AliyunLocalSource source = (AliyunLocalSource) field(player(room), AliyunVodPlayer.class, "source");
        return source == null ? null : source.getSource();
    }

    /**
     * Throws `NullPointerException` when `id` is not in the activity's current layout.
     */
    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static void tapRecording(Activity room, int row) {
        RecyclerView list = Live.tab(room, MulvFragment2.class, false).findViewById(R.id.recycle_view);
        // Child views exist only after the list has been measured and laid out, and
        // `findViewHolderForAdapterPosition` finds only those children. The exact 1080x1920 specs
        // give the list a phone-sized area so the first rows are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The click goes to the `item_mulv` view inside the row, not to `itemView` itself.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_mulv).performClick();
    }

    private static String rowTitle(Activity room, int row) {
        // Does not lay the list out itself. A row without a bound view holder makes this line
        // throw `NullPointerException`.
        RecyclerView list = Live.tab(room, MulvFragment2.class, false).findViewById(R.id.recycle_view);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_live_title)).getText().toString();
    }

    @Test
    public void videoRoomPlaysLiveThenARecordingAndGoesFullScreen() throws Exception {
        // Each test opens its room with a different phone number; this one passes 1 as the second
        // argument.
        final ZhiboActivity2 room = Live.openRoom("13911110011", 1);
        assertEquals(View.GONE, room.findViewById(R.id.toolbar).getVisibility());
        // Playback starts asynchronously, so this waits up to 5000 ms for both the player to be
        // playing and the `erro_live` view to be gone.
        assertTrue("live stream plays", AppHost.runUntil(() -> player(room).isPlaying()
                && visibility(room, R.id.erro_live) == View.GONE, 5000));
        // The source is the push URL of chat room 1002.
        assertEquals("rtmp://127.0.0.1/live/1002", source(room));
        // The progress bar stays hidden for the live stream; after a recording is chosen the same
        // view must become visible.
        assertEquals("no progress bar live", View.GONE, visibility(room, R.id.ll_video_proress));

        // Index 1 is the tab holding `MulvFragment2`. Its fragment and list appear later, hence
        // the wait for the fragment and at least 4 rows.
        Live.showTab(room, 1);
        assertTrue(AppHost.runUntil(() -> Live.tab(room, MulvFragment2.class, false) != null
                && ((RecyclerView) Live.tab(room, MulvFragment2.class, false).findViewById(R.id.recycle_view)).getAdapter().getItemCount() >= 4, 5000));
        // Row 0 is the live stream, titled with the room's theme, and recordings follow it. Row 2
        // is therefore the second recording, whose URL ends in `/video/1002/2.mp4`.
        assertEquals("the live stream is listed first", "夜盘白银实战", rowTitle(room, 0));
        tapRecording(room, 2);
        assertTrue("the recording plays", AppHost.runUntil(() -> player(room).isPlaying()
                && source(room) != null && source(room).endsWith("/video/1002/2.mp4"), 5000));
        assertEquals(View.VISIBLE, visibility(room, R.id.ll_video_proress));
        // `tv_video_time` must show the recording's length, `01:00`, within 3000 ms.
        assertTrue(AppHost.runUntil(() -> "01:00".equals(((TextView) room.findViewById(R.id.tv_video_time)).getText().toString()), 3000));

        // Full screen hides `ll_portrait_contain` and shows `rl_back`. Tapping `rl_back` must
        // restore both.
        room.findViewById(R.id.iv_full_screen_port).performClick();
        assertEquals(View.GONE, visibility(room, R.id.ll_portrait_contain));
        assertEquals(View.VISIBLE, visibility(room, R.id.rl_back));
        room.findViewById(R.id.rl_back).performClick();
        assertEquals(View.VISIBLE, visibility(room, R.id.ll_portrait_contain));
        assertEquals(View.GONE, visibility(room, R.id.rl_back));
    }

    @Test
    public void wifiToMobilePausesAndAsksBeforePlayingOn() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to Wi-Fi before the room opens, so playback starts without a
        // prompt.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final ZhiboActivity2 room = Live.openRoom("13911110012", 1);
        assertTrue(AppHost.runUntil(() -> player(room).isPlaying(), 5000));

        // Changing the shadow's network alone notifies nobody. The `CONNECTIVITY_ACTION` broadcast
        // that follows is what reaches the room, and `AppHost.run(200)` gives it time to be
        // handled.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.run(200);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof AlertDialog && prompt.isShowing());
        // While the mobile-data prompt is showing, the player must be paused; tapping its positive
        // button must resume playback.
        assertFalse("paused while asking", player(room).isPlaying());
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("plays on", AppHost.runUntil(() -> player(room).isPlaying(), 5000));
    }

    @Test
    public void recordingTappedInTextRoomReopensTheRoomPlayingIt() throws Exception {
        // Opened with 0 rather than 1. Its recordings tab lists recordings from row 0 on, so row 1
        // is recording 2, ending in `/video/1001/2.mp4`.
        ZhiboActivity2 textRoom = Live.openRoom("13911110013", 0);
        Live.showTab(textRoom, 1);
        assertTrue(AppHost.runUntil(() -> Live.tab(textRoom, MulvFragment2.class, false) != null
                && ((RecyclerView) Live.tab(textRoom, MulvFragment2.class, false).findViewById(R.id.recycle_view)).getAdapter().getItemCount() >= 3, 5000));
        assertEquals("早盘黄金走势解析 回放1", rowTitle(textRoom, 0));
        tapRecording(textRoom, 1);
        // Tapping a recording here starts a new `ZhiboActivity2` and finishes the room it was
        // tapped in.
        final ZhiboActivity2 room = Live.next(ZhiboActivity2.class);
        assertTrue(textRoom.isFinishing());
        assertTrue("recording 2 plays", AppHost.runUntil(() -> player(room).isPlaying()
                && source(room).endsWith("/video/1001/2.mp4"), 5000));
        assertEquals(View.VISIBLE, visibility(room, R.id.ll_video_proress));
    }

    /**
     * Index 3 is the tab whose `teacher_tv` names the analyst. The view can be absent until that
     * tab is built, so the wait checks for null first.
     */
    private static void showsAnalyst(final Activity copy) {
        Live.showTab(copy, 3);
        assertTrue(copy.getClass().getSimpleName() + " shows the analyst", AppHost.runUntil(() ->
                copy.findViewById(R.id.teacher_tv) != null
                && "分析师：李银华".equals(((TextView) copy.findViewById(R.id.teacher_tv)).getText().toString()), 5000));
    }

    @Test
    public void copiesOpenTheirRoom() {
        AppHost.servers();
        // `ZhiboActivity` receives a complete `ZhiBoListItemInfo` under `intent_key`, describing
        // the same room 1002 used in the first test.
        ZhiBoListItemInfo info = new ZhiBoListItemInfo();
        info.setUserId("A100002");
        info.setChatroomId("1002");
        info.setTheme("夜盘白银实战");
        info.setType("2");
        info.setEasemobChatroomId("ec1002");
        info.setEasemobLiveId("el1002");
        info.setVideoPushUrl("rtmp://127.0.0.1/live/1002");
        Context app = RuntimeEnvironment.getApplication();
        Activity v1 = AppHost.start(new Intent(app, ZhiboActivity.class).putExtra("intent_key", info));
        showsAnalyst(v1);
        // the others are opened by the host's user id and build the room once its detail arrives
        for (Class<?> copy : new Class<?>[]{ZhiboPushActivity.class, ZhiboPushActivity2.class,
                ZhiboUserIdActivity.class, ZhiboUserIdActivity2.class}) {
            // The other four receive only the host's user id string under the same `intent_key`.
            final Activity a = AppHost.start(new Intent(app, copy).putExtra("intent_key", "A100002"));
            // Success means the ViewPager has an adapter and `video_layout` is visible.
            assertTrue(copy.getSimpleName() + " shows the room", AppHost.runUntil(() ->
                    ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter() != null
                    && visibility(a, R.id.video_layout) == View.VISIBLE, 5000));
            // `ZhiboPushActivity2` is not checked for the analyst. Instead, its first page's
            // arguments must carry the Easemob live id `el1002` from the room detail.
            if (copy != ZhiboPushActivity2.class) {
                // (its JianJieFragment casts the host to the classes it knows, not this one)
                showsAnalyst(a);
            } else {
                // its live chat tab joins the room the detail names
                Fragment chat = ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter()).getItem(0);
                assertEquals("el1002", chat.getArguments().getString("intent_key"));
            }
        }
    }
}
