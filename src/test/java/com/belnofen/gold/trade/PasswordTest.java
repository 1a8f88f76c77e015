/*
 * Drives the gesture-lock screens through AppHost.drawPattern, which takes the dots as a digit
 * string. Each step is checked by the hint text, toasts, dialogs and the next started activity.
 * Verification and reset depend on server answers, so those checks wait with Trader.until, while
 * local checks such as a too-short pattern are asserted straight away. The tests that set a
 * pattern end by calling UserManager.checkPayPwdQuery with it, so passing means the server stored
 * the pattern, not only that the screen closed.
 */
package com.belnofen.gold.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.trade.ResetTradePwdActivity;
import com.belnofen.gold.ui.trade.SettingTradePwdActivity;
import com.belnofen.gold.ui.trade.SettingTradePwdSucActivity;
import com.blankj.utilcode.util.SPUtils;
import com.leo.gesturelibrary.enums.LockMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The gesture trade password - set, verify (opening the trade tab), and reset with the id number. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private static String hint(Activity a) {
        // Reads the hint line under the lock, where the screens report the outcome of each
        // drawing.
        return ((TextView) a.findViewById(R.id.tv_hint)).getText().toString();
    }

    /** The verify screen as ToastHelper opens it for code 1134 from the trade tab (switch type 2). */
    @Test
    public void verifyOpensTheTradeTab() throws Exception {
        MainActivity main = Trader.main(true, 0);
        // Switch type 2 is passed on to the intent that reopens the main screen, and is checked
        // below as intent_key.
        SettingTradePwdActivity.startActivity(main, LockMode.VERIFY_PASSWORD, 2);
        Activity verify = AppHost.followStartedActivity();
        View lock = verify.findViewById(R.id.lv_lock);
        AppHost.drawPattern(lock, "0124");
        Trader.until("a wrong pattern is refused by the server", () -> hint(verify).startsWith("交易密码错误"));
        // Taken before the right drawing, so the stored timestamp can be compared against it.
        long before = System.currentTimeMillis();
        AppHost.drawPattern(lock, Trader.PATTERN);
        Trader.until("the right pattern opens the trade tab", verify::isFinishing);
        // Read from the verify activity's shadow, since that activity started the main screen as
        // it finished.
        Intent tab = shadowOf(verify).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(2, tab.getIntExtra("intent_key", -1));
        assertTrue("the check is stamped for the one-hour validity",
                new SPUtils("sp_setting_info").getLong("pay_pwd_update_time", 0) >= before);
    }

    /** Setting: too short, two different drawings, then the same drawing twice. */
    @Test
    public void setThePassword() throws Exception {
        MainActivity main = Trader.main(false, 0);
        Trader.open(main, false);
        SettingTradePwdActivity.startActivity(main, LockMode.SETTING_PASSWORD);
        Activity set = AppHost.followStartedActivity();
        View lock = set.findViewById(R.id.lv_lock);
        // Three dots are below the minimum and are rejected locally, without a wait.
        AppHost.drawPattern(lock, "012");
        assertEquals("请连接至少4个圆圈", hint(set));
        AppHost.drawPattern(lock, "0125");
        assertEquals("请画出和刚才一样的图形", hint(set));
        // A different second drawing is refused; the next drawing then starts over as a first one,
        // so 3456 is drawn twice.
        AppHost.drawPattern(lock, "0126");
        assertEquals("图案和刚才的不一致，请重新画图", hint(set));
        AppHost.drawPattern(lock, "3456");
        AppHost.drawPattern(lock, "3456");
        Trader.until("the set password opens the success screen", set::isFinishing);
        Activity done = AppHost.followStartedActivity();
        assertTrue(done instanceof SettingTradePwdSucActivity);
        // Proves the server holds 3456, since reaching the success screen alone says nothing about
        // what was stored.
        Trader.ok(Trader.call(cb -> UserManager.getInstance().checkPayPwdQuery(done, "3456", cb)));
    }

    /** Five wrong drawings lock the password; the reset asks for the id number, then a new pattern. */
    @Test
    public void lockedPasswordIsResetWithTheIdNumber() throws Exception {
        MainActivity main = Trader.main(true, 0);
        SettingTradePwdActivity.startActivity(main, LockMode.VERIFY_PASSWORD);
        Activity verify = AppHost.followStartedActivity();
        View lock = verify.findViewById(R.id.lv_lock);
        for (int i = 0; i < 5; i++) {
            AppHost.drawPattern(lock, "8765");
            // Gives each refusal time to be answered before the next drawing, so all five errors
            // are counted.
            AppHost.run(300);
        }
        Dialog expired = ShadowDialog.getLatestDialog();
        Trader.until("the fifth error shows the expired dialog", () -> expired != null && expired.isShowing()
                && ((TextView) expired.findViewById(R.id.title_tv)).getText().toString().equals("交易密码已失效"));
        expired.findViewById(R.id.pos_tv).performClick();
        Activity reset = AppHost.followStartedActivity();
        assertTrue(reset instanceof ResetTradePwdActivity);
        Trader.until("the hint names the holder", () -> ((TextView) reset.findViewById(R.id.identity_card_hint_tv))
                .getText().toString().equals("填写*三的身份证号"));
        EditText id = reset.findViewById(R.id.identity_card_et);
        // Seventeen digits: refused immediately by a toast, which is asserted without waiting.
        id.setText("11010119900307123");
        reset.findViewById(R.id.next_btn).performClick();
        assertEquals("请输入有效的身份证号", ShadowToast.getTextOfLatestToast());
        // Eighteen digits but not the holder's number, so only the server's answer rejects it,
        // hence the wait.
        id.setText("110101199003079999");
        reset.findViewById(R.id.next_btn).performClick();
        Trader.until("a wrong id number is refused", () -> "证件号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        id.setText(Trader.ID_NO);
        reset.findViewById(R.id.next_btn).performClick();
        // The right number shows as a queued activity start; it is only peeked, so
        // followStartedActivity can still take it.
        Trader.until("the right id number opens the setting screen",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity set = AppHost.followStartedActivity();
        AppHost.drawPattern(set.findViewById(R.id.lv_lock), "2468");
        AppHost.drawPattern(set.findViewById(R.id.lv_lock), "2468");
        Trader.until("the reset opens the success screen", set::isFinishing);
        Trader.ok(Trader.call(cb -> UserManager.getInstance().checkPayPwdQuery(set, "2468", cb)));
    }
}
