package com.belnofen.gold.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.main.fragment.MakeMoreFragment;
import com.belnofen.gold.ui.main.fragment.TradeProductFragment;
import com.belnofen.gold.view.dialog.EntrustOrderAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradeTabTest {
    @Test
    public void placeLongOrder() throws Exception {
        MainActivity main = Trader.tradeTab(100000);
        AppHost.screenshot(main, "trade-1");
        MakeMoreFragment more = Trader.find(main.getSupportFragmentManager(), MakeMoreFragment.class);
        View product = Trader.find(more.getChildFragmentManager(), TradeProductFragment.class).getView();
        ((EditText) product.findViewById(R.id.input_price_et)).setText("380.00");
        ((EditText) product.findViewById(R.id.input_hand_et)).setText("2");
        product.findViewById(R.id.buy_more_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EntrustOrderAlertDialog);
        AppHost.screenshot(main, "trade-2");
        dialog.findViewById(R.id.pos_tv).performClick();
        ViewGroup holds = more.getView().findViewById(R.id.hold_order_list_container);
        Trader.until("the filled order shows as a long position", () -> holds.getChildCount() == 1);
        AppHost.screenshot(main, "trade-3");
    }
}
