/*
 * Tests the price tab from a fresh start. It checks that the market pages list agreements and
 * follow live ticks, and that the watchlist is edited in EditSelfChooseActivity. Logged out, the
 * chosen products are saved locally through ShareHelper. Logged in, the order set by a long-press
 * drag is saved on the server, then read back by a new editor and by the tab after a pull. rows,
 * names and price read the row views a page has built.
 */
package com.belnofen.gold.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.ui.main.EditSelfChooseActivity;
import com.belnofen.gold.ui.main.fragment.ReferenceQuotationFragment;
import com.belnofen.gold.ui.main.fragment.SelfChooseFragment;
import com.belnofen.gold.ui.main.fragment.ShangJinFragment;
import com.belnofen.gold.ui.setting.MeActivity;
import com.belnofen.gold.util.ShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Price lists and watchlist editing, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    private static ViewGroup rows(android.support.v4.app.Fragment page) {
        // Every price page keeps its rows in a price_container view group, one child per product.
        return (ViewGroup) page.getView().findViewById(R.id.price_container);
    }

    private static List<String> names(ViewGroup container, int nameId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            // Reads the text of view nameId in each child, in child order; two rows give, for
            // example, [Au(T+D), mAu(T+D)].
            names.add(((TextView) container.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    private static String price(ViewGroup container, int row) {
        return ((TextView) container.getChildAt(row).findViewById(R.id.price_tv)).getText().toString();
    }

    @Test
    public void marketListsShowAgreementsByTypeWithLiveTicks() {
        FragmentActivity main = QuotesHost.openPriceTab();
        ViewGroup sjs = rows(QuotesHost.page(main, ShangJinFragment.class));
        ViewGroup ref = rows(QuotesHost.page(main, ReferenceQuotationFragment.class));
        // Both pages load asynchronously; the wait passes only when each has at least one row.
        assertTrue(AppHost.runUntil(() -> sjs.getChildCount() > 0 && ref.getChildCount() > 0, 5000));
        assertEquals(Arrays.asList("Au(T+D)", "mAu(T+D)", "Ag(T+D)", "Au100g"), names(sjs, R.id.price_eng_name_tv));
        assertTrue(names(ref, R.id.price_eng_name_tv).contains("XAUUSD"));

        // The rows follow the quote feed's pushes: the shown price becomes the latest tick of the
        // product, coloured against the previous settlement price.
        String first = price(sjs, 0);
        // Waits up to 8 s for a tick: the first row's text must change and then equal the latest
        // LastPrice stored for Au(T+D).
        assertTrue(AppHost.runUntil(() -> !price(sjs, 0).equals(first)
                && price(sjs, 0).equals(String.valueOf(ShareHelper.getLastPrice("Au(T+D)").LastPrice)), 8000));
        double shown = Double.parseDouble(price(sjs, 0));
        double settlement = ShareHelper.getLastPrice("Au(T+D)").PreSettlementPrice;
        int colour = ((TextView) sjs.getChildAt(0).findViewById(R.id.price_tv)).getCurrentTextColor();
        // The colour is red above the previous settlement, green below it and light gray when
        // equal; a shown 401.2 against 400.0 picks txt_red.
        int expected = main.getResources().getColor(shown > settlement ? R.color.txt_red
                : shown < settlement ? R.color.txt_green : R.color.light_gray);
        assertEquals(expected, colour);

        // The avatar in the tab's bar opens the "me" screen.
        QuotesHost.priceFragment(main).getView().findViewById(R.id.me_iv).performClick();
        assertEquals(MeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutWatchlistIsEditedAndSavedLocally() {
        FragmentActivity main = QuotesHost.openPriceTab();
        ViewGroup self = rows(QuotesHost.page(main, SelfChooseFragment.class));
        // Logged out and with nothing saved, the watchlist page starts with no rows.
        assertEquals(0, self.getChildCount());

        QuotesHost.priceFragment(main).getView().findViewById(R.id.edit_choose_iv).performClick();
        // followStartedActivity builds the activity that the edit_choose_iv click started.
        Activity edit = AppHost.followStartedActivity();
        assertTrue(edit instanceof EditSelfChooseActivity);
        ViewGroup sjs = (ViewGroup) edit.findViewById(R.id.sjs_container);
        ViewGroup ref = (ViewGroup) edit.findViewById(R.id.reference_container);
        sjs.getChildAt(0).findViewById(R.id.choose_iv).performClick();   // Au(T+D)
        sjs.getChildAt(1).findViewById(R.id.choose_iv).performClick();   // mAu(T+D)
        ref.getChildAt(0).findViewById(R.id.choose_iv).performClick();   // XAUUSD
        // A chosen product shows "已添加" in place of its add button.
        assertEquals(View.VISIBLE, sjs.getChildAt(0).findViewById(R.id.has_choose_tv).getVisibility());
        assertEquals(View.GONE, sjs.getChildAt(0).findViewById(R.id.choose_iv).getVisibility());

        RecyclerView chosen = (RecyclerView) edit.findViewById(R.id.choose_list);
        AppHost.run(200);
        // The chosen list shows one row per click, in click order.
        assertEquals(3, chosen.getChildCount());
        chosen.getChildAt(0).findViewById(R.id.un_choose_iv).performClick();
        AppHost.run(200);
        // Removing the first chosen row, Au(T+D), brings its add button back.
        assertEquals(View.VISIBLE, sjs.getChildAt(0).findViewById(R.id.choose_iv).getVisibility());

        edit.findViewById(R.id.right_tv).performClick();
        assertTrue(edit.isFinishing());
        // Clicking right_tv saves and finishes at once; the local list keeps the choice order,
        // minus the removed product.
        assertEquals(Arrays.asList("mAu(T+D)", "XAUUSD"), ShareHelper.getSelfChooseInfo());

        // Pulling the price tab down reloads the empty watchlist from the local list.
        View refresh = QuotesHost.priceFragment(main).getView().findViewById(R.id.refresh_layout);
        QuotesHost.pull(refresh);
        // The pull reloads the watchlist page from the local list, in saved order.
        assertTrue(AppHost.runUntil(() -> self.getChildCount() == 2, 3000));
        assertEquals(Arrays.asList("mAu(T+D)", "XAUUSD"), names(self, R.id.price_eng_name_tv));
    }

    @Test
    public void loggedInWatchlistIsReorderedByDragAndSavedOnTheServer() {
        FragmentActivity main = QuotesHost.openPriceTab();
        // Logging in first sends the editor's save to the server, which the second editor then
        // reads back.
        QuotesHost.login("13912340101");

        Activity edit = AppHost.start(new android.content.Intent(main, EditSelfChooseActivity.class));
        ViewGroup sjs = (ViewGroup) edit.findViewById(R.id.sjs_container);
        // The editor's product list loads asynchronously, so its rows are awaited before clicking.
        assertTrue(AppHost.runUntil(() -> sjs.getChildCount() > 0, 5000));
        for (int i = 0; i < 3; i++) {
            sjs.getChildAt(i).findViewById(R.id.choose_iv).performClick();   // Au, mAu, Ag (T+D)
        }
        RecyclerView chosen = (RecyclerView) edit.findViewById(R.id.choose_list);
        AppHost.run(300);
        // Long press on the third row and drag it up past the second.
        View first = chosen.getChildAt(0);
        View third = chosen.getChildAt(2);
        // Holding 800 ms makes a long press; dragging the third row's centre to the first row's
        // bottom moves it past the second, giving Au, Ag, mAu.
        QuotesHost.drag(chosen, third.getWidth() / 2f, third.getTop() + third.getHeight() / 2f, first.getBottom(), 800);
        List<String> order = Arrays.asList("Au(T+D)", "Ag(T+D)", "mAu(T+D)");
        assertEquals(order, names(chosen, R.id.content_tv));
        edit.findViewById(R.id.right_tv).performClick();
        // Unlike the logged-out save, finishing is awaited here, for up to 5 s.
        assertTrue(AppHost.runUntil(edit::isFinishing, 5000));

        // The saved order comes back from the server, in the editor and on the price tab.
        Activity again = AppHost.start(new android.content.Intent(main, EditSelfChooseActivity.class));
        RecyclerView list = (RecyclerView) again.findViewById(R.id.choose_list);
        // The new editor fills its chosen list from the server, so its three rows are awaited.
        assertTrue(AppHost.runUntil(() -> list.getChildCount() == 3, 5000));
        assertEquals(order, names(list, R.id.content_tv));
        ViewGroup self = rows(QuotesHost.page(main, SelfChooseFragment.class));
        View refresh = QuotesHost.priceFragment(main).getView().findViewById(R.id.refresh_layout);
        // A pull reloads the tab's watchlist, which must show the saved order too.
        QuotesHost.pull(refresh);
        assertTrue(AppHost.runUntil(() -> self.getChildCount() == 3, 5000));
        assertEquals(order, names(self, R.id.price_eng_name_tv));
    }
}
