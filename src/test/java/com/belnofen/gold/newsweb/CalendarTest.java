/*
 * Drives the finance-calendar page of the news tab. openCalendar installs SystemCalendar as the
 * calendar provider, moves the news pager to its second page, and keeps the fragment's view and
 * list. Day changes load asynchronously, so assertDayLoaded polls until the list holds the
 * expected number of events, all on the target day. The tests cover the week strip, the month
 * popup, adding and removing a reminder checked in the provider, and the permission flow.
 */
package com.belnofen.gold.newsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.adapter.RiLiListAdapter;
import com.belnofen.gold.model.RiLiItemInfo;
import com.belnofen.gold.ui.calendar.CalendarBean;
import com.belnofen.gold.ui.calendar.CalendarView;
import com.belnofen.gold.ui.main.fragment.RiLiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/** The finance calendar page of the news tab. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    private static final String[] PERMS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    private Activity main;
    private View page;
    private RecyclerView list;

    private void openCalendar() {
        // The provider is registered before the tab opens, so the page's calendar writes go to
        // SystemCalendar. eventsTitled queries the same provider.
        Robolectric.setupContentProvider(SystemCalendar.class, CalendarContract.AUTHORITY);
        main = NewsHelper.newsTab();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        AppHost.run(300);
        page = AppHost.fragment(((FragmentActivity) main).getSupportFragmentManager(), RiLiFragment.class).getView();
        list = page.findViewById(R.id.recycle_view);
    }

    /**
     * Reads the adapter's data on every call, so polling loops see each reload.
     */
    private List<RiLiItemInfo> rows() {
        return ((RiLiListAdapter) list.getAdapter()).getData();
    }

    /** Waits for the events of the day offset days from today. */
    private void assertDayLoaded(int offset, int count) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        // A day counts as loaded when the row count matches and every timestamp, in seconds and
        // hence multiplied by 1000, falls on the target day of year.
        Callable<Boolean> loaded = () -> {
            if (rows().size() != count) return false;
            for (RiLiItemInfo e : rows()) {
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(e.getTimestamp() * 1000L);
                if (at.get(Calendar.DAY_OF_YEAR) != day.get(Calendar.DAY_OF_YEAR)) return false;
            }
            return true;
        };
        assertTrue("events of day " + offset, AppHost.runUntil(loaded, 5000));
    }

    @Test
    public void weekStripChoosesTheDayWhoseEventsLoad() throws Exception {
        openCalendar();
        assertDayLoaded(0, 3);
        LinearLayout week = page.findViewById(R.id.xingqi_container);
        assertEquals(7, week.getChildCount());
        // The strip index of today is DAY_OF_WEEK minus 1, so Sunday is 0 and Saturday is 6. For
        // example, Wednesday gives 4 - 1 = 3.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;

        // The neighbour is the next cell unless today is the last one. Wednesday 3 picks 4, which
        // is offset +1.
        int neighbour = today < 6 ? today + 1 : today - 1;
        week.getChildAt(neighbour).performClick();
        assertDayLoaded(neighbour - today, 3);
        TextView date = week.getChildAt(neighbour).findViewById(R.id.date_tv);
        // The cell shows the two-digit day of month of its date.
        assertEquals(String.format("%02d", dayOfMonth(neighbour - today)), date.getText().toString());

        // The Saturday cell is used if today's index is below 3, and the Sunday cell otherwise.
        // Wednesday 3 picks 0, which is offset -3.
        int far = today < 3 ? 6 : 0;
        week.getChildAt(far).performClick();
        // That day has no events, yet the adapter must then report one item.
        assertDayLoaded(far - today, 0);
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == 1, 2000));
    }

    private static int dayOfMonth(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void monthPopupChoosesADayAndTheClockAddsAndRemovesAReminder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        openCalendar();
        assertDayLoaded(0, 3);
        page.findViewById(R.id.rili_iv).performClick();
        AppHost.run(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // When tomorrow is the first of a month, the popup still shows the current month, so it is
        // paged forward before the day is tapped.
        if (tomorrow.get(Calendar.DAY_OF_MONTH) == 1) {
            popup.getContentView().findViewById(R.id.right_container).performClick();
            AppHost.run(500);
        }
        TextView title = popup.getContentView().findViewById(R.id.month_tv);
        String month = tomorrow.get(Calendar.YEAR) + "年" + (tomorrow.get(Calendar.MONTH) + 1) + "月";
        // Only the year of the popup title is checked.
        assertTrue(title.getText().toString().startsWith(tomorrow.get(Calendar.YEAR) + "年"));
        assertTrue(clickDay((ViewGroup) popup.getContentView().findViewById(R.id.caledar_view), tomorrow));
        assertFalse(popup.isShowing());
        // Choosing a day closes the popup and sets the page's month title to tomorrow's year and
        // month.
        assertEquals(month, ((TextView) page.findViewById(R.id.month_tv)).getText().toString());
        assertDayLoaded(1, 3);

        AppHost.run(300);
        ImageView clock = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clock_iv);
        assertEquals(View.VISIBLE, clock.getVisibility());
        // The first tap adds a reminder titled with the prefix plus the row's content. The row
        // flag, the toast and exactly one matching provider event must all follow, and a second
        // tap reverses all three.
        clock.performClick();
        String title0 = "即将公布:" + rows().get(0).getContent();
        assertTrue(rows().get(0).isHasAddCalendar());
        assertEquals("已经添加至日历，数据公布前5分钟提醒", ShadowToast.getTextOfLatestToast());
        assertEquals(1, eventsTitled(title0));

        clock.performClick();
        assertFalse(rows().get(0).isHasAddCalendar());
        assertEquals("已取消日历提醒", ShadowToast.getTextOfLatestToast());
        assertEquals(0, eventsTitled(title0));

        page.findViewById(R.id.rili_iv).performClick();
        AppHost.run(300);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Back-to-today closes the popup and reloads today's three events.
        popup.getContentView().findViewById(R.id.backto_today_tv).performClick();
        assertFalse(popup.isShowing());
        assertDayLoaded(0, 3);
    }

    /** Taps the cell of the day on the month page the popup shows. */
    private static boolean clickDay(ViewGroup pager, Calendar day) {
        // Scans every month page in the pager. A cell is chosen only when its mothFlag is 0 and
        // its year, its 1-based month (hence the +1) and its day match. The child at index i is
        // taken as the bean at index i.
        for (int p = 0; p < pager.getChildCount(); p++) {
            CalendarView month = (CalendarView) pager.getChildAt(p);
            List<CalendarBean> beans = month.getData();
            for (int i = 0; i < beans.size(); i++) {
                CalendarBean b = beans.get(i);
                if (b.mothFlag == 0 && b.year == day.get(Calendar.YEAR) && b.month == day.get(Calendar.MONTH) + 1
                        && b.day == day.get(Calendar.DAY_OF_MONTH)) {
                    month.getChildAt(i).performClick();
                    return true;
                }
            }
        }
        return false;
    }

    private static int eventsTitled(String title) {
        // Counts provider events with exactly this title. try-with-resources closes the cursor.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                null, CalendarContract.Events.TITLE + "=?", new String[]{title}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void firstVisitAsksForTheCalendarPermissionAndAPermanentDenialPointsToSettings() throws Exception {
        openCalendar();
        // the first visit asks the system for the calendar permission
        assertEquals(PERMS[0], shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        ShadowDialog.reset();
        // the system asked; the user denies for good
        main.onRequestPermissionsResult(RiLiFragment.READ_CALENDAR_WRITE_CALENDAR, PERMS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppHost.run(300);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertNotNull(settings);
        TextView message = settings.findViewById(android.R.id.message);
        assertEquals("为添加系统日历的提醒功能，需要在设置中添加日历权限", message.getText().toString());
    }
}
