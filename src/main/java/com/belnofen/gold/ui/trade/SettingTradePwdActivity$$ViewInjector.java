/*
 * Binds the pattern lock view, the hint text and the forget-password link of the settings screen
 * to the activity's fields; reset nulls them again. No listener is attached here, so the link's
 * click handler is set by the activity itself.
 */
package com.belnofen.gold.ui.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.leo.gesturelibrary.view.CustomLockView;
import com.belnofen.gold.R;

public class SettingTradePwdActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final SettingTradePwdActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_lock, "field 'lvLock'");
        target.lvLock = (CustomLockView) view;
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
        target.tvHint = (TextView) view;
        view = finder.findRequiredView(source, R.id.forget_pay_pwd_tv, "field 'tvForgetPayPwd'");
        target.tvForgetPayPwd = (TextView) view;
    }

    public static void reset(SettingTradePwdActivity target) {
        target.lvLock = null;
        target.tvHint = null;
        target.tvForgetPayPwd = null;
    }
}
