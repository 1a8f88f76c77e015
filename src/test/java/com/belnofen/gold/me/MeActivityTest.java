package com.belnofen.gold.me;

import static com.belnofen.gold.me.MeFlow.content;
import static com.belnofen.gold.me.MeFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.ui.setting.MeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** J40: the personal centre. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeActivityTest {

    @Test
    public void loginShowsGoldAndDailySignInCreditsIt() throws Exception {
        ActivityController<MeActivity> controller = MeFlow.openMe();
        MeActivity me = controller.get();
        assertEquals(View.VISIBLE, me.findViewById(R.id.not_login_container).getVisibility());
        AppHost.screenshot(me, "me-logged-out");

        me.findViewById(R.id.login_tv).performClick();
        MeFlow.login(controller, MeFlow.newPhone());
        assertEquals(View.VISIBLE, me.findViewById(R.id.login_container).getVisibility());
        assertTrue(AppHost.runUntil(() -> content(me, R.id.my_gold_container).equals("0  mg"), 5000));
        assertEquals("签到", text(me, R.id.tv_sign_in));

        me.findViewById(R.id.ll_sign_in).performClick();
        assertTrue(AppHost.runUntil(() -> MeFlow.dialogWith(R.id.gold_add) != null, 5000));
        Dialog dialog = MeFlow.dialogWith(R.id.gold_add);
        assertEquals("1mg", ((android.widget.TextView) dialog.findViewById(R.id.gold_add)).getText().toString());
        AppHost.screenshot(me, "me-signed-in");
        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(AppHost.runUntil(() -> content(me, R.id.my_gold_container).equals("1  mg"), 5000));
        assertEquals("已签到", text(me, R.id.tv_sign_in));
        assertFalse(me.findViewById(R.id.ll_sign_in).isClickable());
    }
}
