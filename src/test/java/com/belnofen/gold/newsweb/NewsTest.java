/*
 * Tests the news list against news queued on the test servers with addNews. The first test checks
 * that rows come twenty to a page, newest first, and that scrolling to the end appends one short
 * page and then stops. The second checks that clicking the tab view again reloads the news list
 * only while pager item 0 is showing.
 */
package com.belnofen.gold.newsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.adapter.YaoWenListAdapter;
import com.belnofen.gold.model.YaoWenItemInfo;
import com.belnofen.gold.ui.main.fragment.YaoWenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The 7x24 news of the news tab. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Reads the adapter's backing data rather than the bound views, so rows that are not laid out
     * still count.
     */
    private static List<YaoWenItemInfo> rows(RecyclerView list) {
        return ((YaoWenListAdapter) list.getAdapter()).getData();
    }

    private static RecyclerView newsList(Activity main) {
        RecyclerView list = AppHost.fragment(((FragmentActivity) main).getSupportFragmentManager(), YaoWenFragment.class).getView().findViewById(R.id.recycle_view);
        assertTrue(AppHost.runUntil(() -> rows(list).size() > 0, 5000));
        return list;
    }

    @Test
    public void newsComeTwentyAPageAndLoadMoreAtTheEnd() throws Exception {
        for (int i = 0; i < 20; i++) {
            // Only item 19 is added with 2 as its second argument; the test expects it at the top,
            // with the 重要 flag in the row at adapter position 1.
            AppHost.servers().addNews("快讯" + i, i == 19 ? 2 : 1);
        }
        Activity main = NewsHelper.newsTab();
        RecyclerView list = newsList(main);
        assertEquals(20, rows(list).size());
        assertEquals("快讯19", rows(list).get(0).getContent());
        TextView flag = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.flag_tv);
        assertEquals("重要", flag.getText().toString());

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the last item asks for the next page; the wait ends once there are more
        // than 20 rows.
        assertTrue(AppHost.runUntil(() -> rows(list).size() > 20, 5000));
        int all = rows(list).size();
        assertTrue("the short last page ends loading", all < 40);
        assertEquals("快讯0", rows(list).get(19).getContent());
        // A second scroll to the end, with the row count unchanged after 500 ms, shows that no
        // further load follows a short page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.run(500);
        assertEquals(all, rows(list).size());
    }

    @Test
    public void tappingTheNewsTabAgainRefreshesOnlyTheShownNewsPage() throws Exception {
        Activity main = NewsHelper.newsTab();
        RecyclerView list = newsList(main);
        AppHost.servers().addNews("刚刚发布", 1);
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        AppHost.run(300);
        main.findViewById(R.id.container_5).performClick();
        AppHost.run(1000);
        // After 1 s on pager item 1, the top row must still not be the item added after the list
        // loaded.
        assertFalse("刚刚发布".equals(rows(list).get(0).getContent()));

        pager.setCurrentItem(0);
        AppHost.run(300);
        main.findViewById(R.id.container_5).performClick();
        assertTrue(AppHost.runUntil(() -> rows(list).size() > 0 && "刚刚发布".equals(rows(list).get(0).getContent()), 5000));
    }
}
