/*
 * Shared static steps for the live-area tests. liveTab starts the app through AppHost.openMain,
 * taps the fourth bottom tab and waits for room cards; list, rooms, card and tapRoom then read and
 * press those cards. next takes the activity the app asked to start out of Robolectric's queue and
 * starts it, and login completes the app's login screen. openRoom chains these steps from app
 * start to an open ZhiboActivity2. tab and rows only work on a room activity that next has
 * returned.
 */
package com.belnofen.gold.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.ui.im.ZhiboActivity2;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.ui.main.fragment.ZhiBoFragment;
import com.belnofen.gold.util.ShareHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the live-area tests: the live tab from the app's start, the app's own login, the rooms' tabs. */
final class Live {
    /**
     * Holds only static helpers and is never created.
     */
    private Live() {
    }

    /** Launcher -> splash -> main, then the fourth tab, with its room list loaded. */
    static Activity liveTab() {
        final Activity main = AppHost.openMain();
        assertNotNull("the splash opens the main screen", main);
        main.findViewById(R.id.container_4).performClick();
        // list(main) stays null until the tab's fragment has made its view, and a count above zero
        // needs at least one card besides the footer.
        assertTrue("room list loads", AppHost.runUntil(() -> list(main) != null && rooms(list(main)) > 0, 5000));
        return main;
    }

    /** The text of the TextView with this id under root. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The live tab's room list, or null before the tab is shown. */
    static RecyclerView list(Activity main) {
        ZhiBoFragment tab = AppHost.fragment(((FragmentActivity) main).getSupportFragmentManager(), ZhiBoFragment.class);
        // Returns null when the ZhiBoFragment is absent or has not yet created its view.
        return tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.recycle_view);
    }

    /** Room cards in the list (the footer row not counted). */
    static int rooms(RecyclerView list) {
        // Subtracts the footer row, so an adapter of 4 items means 3 rooms. With no adapter the
        // count is 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 1;
    }

    /** The card at position, laid out. */
    static View card(RecyclerView list, int position) {
        // Measures and lays out the list at 1080 wide and three screens tall, so that several
        // cards get view holders. findViewHolderForAdapterPosition returns null for a position
        // that is not laid out, and .itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920 * 3, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920 * 3);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapRoom(Activity main, int position) {
        card(list(main), position).findViewById(R.id.container).performClick();
    }

    /** The user's pull on the room list. */
    static void pullToRefresh(Activity main) throws Exception {
        // Assumes the list's parent is the SwipeRefreshLayout. The private mListener is read so
        // the refresh can be fired directly after setRefreshing(true), without faking a touch
        // gesture.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list(main).getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Starts the activity of this type that the app asked for (dropping other requests), or fails. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(final Class<T> type) {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda store the match it finds.
        final Intent[] found = new Intent[1];
        assertTrue("the app opens " + type.getSimpleName(), AppHost.runUntil(() -> {
            Intent i;
            // Drains the queue of started activities and throws away Intents for other classes. It
            // stops at the first match, so any later Intents stay queued.
            while (found[0] == null && (i = app.getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        }, 5000));
        // The unchecked cast depends on the class-name match above.
        return (T) AppHost.start(found[0]);
    }

    /** Logs in on the app's login screen: phone, send code, the code the server sent, next. */
    static void login(LoginOrRegisterActivity login, final String phone) {
        AppHost.submitLogin(login, phone);
        // Waits for three things: the chat client is logged in, user info is stored, and the
        // stored phone number is the one that was typed.
        assertTrue("logged in", AppHost.runUntil(() -> EMClient.getInstance().isLoggedInBefore()
                && ShareHelper.getUserInfo() != null && phone.equals(ShareHelper.getPhoneNum()), 5000));
    }

    /** From the app's start: the live tab, a tap on the card (login first), the live room. */
    static ZhiboActivity2 openRoom(String phone, int position) {
        Activity main = liveTab();
        tapRoom(main, position);
        // A guest's first tap leads to the login screen; only the second tap, after logging in,
        // opens the room.
        login(next(LoginOrRegisterActivity.class), phone);
        tapRoom(main, position);
        return next(ZhiboActivity2.class);
    }

    static void showTab(Activity room, int index) {
        ((ViewPager) room.findViewById(R.id.viewpager)).setCurrentItem(index);
        // Running for 200 ms lets the pager create the fragment of the newly selected page.
        AppHost.run(200);
    }

    /** The view of the room's tab fragment of this type (for chat: with or without input). */
    static View tab(Activity room, Class<?> type, boolean showInput) {
        for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            // A fragment with no arguments matches whatever showInput is; a fragment with
            // arguments must have SHOW_INPUT (false when absent) equal to showInput. The
            // fragment's view must also exist.
            if (type.isInstance(f) && f.getView() != null
                    && (f.getArguments() == null || f.getArguments().getBoolean("SHOW_INPUT", false) == showInput)) {
                return f.getView();
            }
        }
        // Returns null if no fragment of this type has a view yet.
        return null;
    }

    /** The rows a chat list shows. */
    static List<String> rows(View chatTab) {
        EaseChatMessageList list = chatTab.findViewById(R.id.message_list);
        ListAdapter adapter = list.getListView().getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Asks the adapter for a new view for each row and assumes that view is a TextView.
            rows.add(((TextView) adapter.getView(i, null, list.getListView())).getText().toString());
        }
        return rows;
    }

    /** A room message written by another chat user (the SDK stand-in signs messages as the current user). */
    static EMMessage messageFrom(String user, String nickname, String room, String text) {
        // Remembers the current user and logs in as the author so the message is created under
        // that user. It then logs back in as the remembered user, or logs out if there was none.
        String me = EMClient.getInstance().getCurrentUser();
        EMClient.getInstance().login(user, "pwd", NO_CALLBACK);
        EMMessage message = EMMessage.createTxtSendMessage(text, room);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        message.setAttribute("nickname", nickname);
        if (me != null) {
            EMClient.getInstance().login(me, "pwd", NO_CALLBACK);
        } else {
            EMClient.getInstance().logout(false);
        }
        return message;
    }

    /**
     * A callback that ignores success, error and progress, used by the logins above.
     */
    private static final EMCallBack NO_CALLBACK = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };
}
