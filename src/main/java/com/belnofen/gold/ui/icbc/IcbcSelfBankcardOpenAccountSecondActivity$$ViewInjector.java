/*
 * Binds the activity's lock view, hint text and forget-pay-password text to their layout ids, and
 * clears them again in reset.
 */
package com.belnofen.gold.ui.icbc;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.leo.gesturelibrary.view.CustomLockView;
import com.belnofen.gold.R;

public class IcbcSelfBankcardOpenAccountSecondActivity$$ViewInjector {
  /**
   * Each lookup is required, so a missing id makes ButterKnife fail and name the quoted field,
   * instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final IcbcSelfBankcardOpenAccountSecondActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_lock, "field 'lvLock'");
    target.lvLock = (CustomLockView) view;
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.forget_pay_pwd_tv, "field 'tvForgetPayPwd'");
    target.tvForgetPayPwd = (TextView) view;
  }

  public static void reset(IcbcSelfBankcardOpenAccountSecondActivity target) {
    target.lvLock = null;
    target.tvHint = null;
    target.tvForgetPayPwd = null;
  }
}
