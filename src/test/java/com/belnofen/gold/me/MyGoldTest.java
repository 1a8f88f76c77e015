/*
 * Tests the my-gold screen and its paged gold details. Each test logs a new phone in, opens the
 * centre, and covers it with the next screen through MeFlow.cover. The sign-in test finds the task
 * row by its name text and checks its button and weight before and after signing. The paging test
 * credits 25 entries through the test servers and scrolls the record list to load further pages.
 */
package com.belnofen.gold.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.adapter.RecordAdapter;
import com.belnofen.gold.ui.setting.MeActivity;
import com.belnofen.gold.ui.setting.MyGoldActivity;
import com.belnofen.gold.ui.setting.RecordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** My gold, its tasks and sign-in, and the paged gold details. */
@RunWith(RobolectricTestRunner.class)
public class MyGoldTest {

    @After
    public void settle() {
        MeFlow.settle();
    }

    /**
     * tapRow clears earlier started intents, so cover starts exactly the screen this tap opened.
     */
    private static ActivityController<MyGoldActivity> openMyGold(ActivityController<MeActivity> me) {
        MeFlow.tapRow(me.get(), R.id.my_gold_container);
        return MeFlow.cover(me);
    }

    /** The task row of the list whose name is given, once bound. */
    private static View taskRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView taskName = list.getChildAt(i).findViewById(R.id.tv_taskName);
            if (taskName != null && name.equals(taskName.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void signInTaskSignsAndTheListShowsItDone() throws Exception {
        MyGoldActivity gold = openMyGold(MeFlow.openMeLoggedIn(MeFlow.newPhone())).get();
        RecyclerView list = gold.findViewById(R.id.recycle_view);
        assertTrue(AppHost.runUntil(() -> taskRow(list, "每日签到") != null, 5000));
        // A new user starts at 0. After the first sign-in, the number must become 1 and the task's
        // button text must change.
        assertEquals("0", MeFlow.text(gold, R.id.tv_gold_number));
        View signIn = taskRow(list, "每日签到");
        assertEquals("去完成", ((TextView) signIn.findViewById(R.id.tv_go)).getText().toString());
        assertEquals("+1-7mg", ((TextView) signIn.findViewById(R.id.tv_goldWeight)).getText().toString());

        signIn.findViewById(R.id.tv_go).performClick();
        assertTrue("myGold/daySign, then the dialog", AppHost.runUntil(() -> MeFlow.dialogWith(R.id.gold_add) != null, 5000));
        Dialog dialog = MeFlow.dialogWith(R.id.gold_add);
        assertEquals("1mg", ((TextView) dialog.findViewById(R.id.gold_add)).getText().toString());
        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue("closing reloads gold and tasks", AppHost.runUntil(() -> "1".equals(MeFlow.text(gold, R.id.tv_gold_number))
                && "已完成".equals(((TextView) taskRow(list, "每日签到").findViewById(R.id.tv_go)).getText().toString()), 5000));
    }

    @Test
    public void detailsArePagedTwentyAtATime() throws Exception {
        String phone = MeFlow.newPhone();
        ActivityController<MyGoldActivity> gold = openMyGold(MeFlow.openMeLoggedIn(phone));
        // Entries 1 to 25 are credited before the record screen opens, so its first request
        // already sees all 25.
        for (int i = 1; i <= 25; i++) {
            AppHost.servers().creditGold(phone, i, "奖励" + i);
        }
        gold.get().findViewById(R.id.tv_record).performClick();
        RecordActivity record = MeFlow.<RecordActivity>cover(gold).get();
        RecyclerView list = record.findViewById(R.id.recycle_view);
        RecordAdapter adapter = (RecordAdapter) list.getAdapter();
        assertNotNull(adapter);
        // The first page holds 20 entries; entry 25, credited last, comes first.
        assertTrue("first page", AppHost.runUntil(() -> adapter.getData().size() == 20, 5000));
        TextView first = list.getChildAt(0).findViewById(R.id.tv_goldWeight);
        assertEquals("the newest first", "+25mg", first.getText().toString());

        // Scrolling to the last item loads the next page. 25 minus 20 leaves a page of 5, shorter
        // than 20, which must end the list with entry 1 at index 24.
        list.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue("the second, short page ends the list", AppHost.runUntil(() -> adapter.getData().size() == 25, 5000));
        assertEquals("奖励1", adapter.getData().get(24).getTradeName());
        // A second scroll after the short page must load nothing more; the 500 ms run gives any
        // request time to land.
        list.scrollToPosition(adapter.getItemCount() - 1);
        AppHost.run(500);
        assertEquals(25, adapter.getData().size());
    }
}
