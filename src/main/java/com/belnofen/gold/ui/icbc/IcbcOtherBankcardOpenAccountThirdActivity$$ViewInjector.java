/*
 * Binds and unbinds the activity's three views. inject looks up each id in source through the
 * finder and casts the view into the matching field. reset sets those same three fields back to
 * null.
 */
package com.belnofen.gold.ui.icbc;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.leo.gesturelibrary.view.CustomLockView;
import com.belnofen.gold.R;

public class IcbcOtherBankcardOpenAccountThirdActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final IcbcOtherBankcardOpenAccountThirdActivity target, Object source) {
    // The description string is what findRequiredView uses to name the field in its error when the
    // id is missing from the layout.
    View view = finder.findRequiredView(source, R.id.lv_lock, "field 'lvLock'");
    target.lvLock = (CustomLockView) view;


    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = (TextView) view;


    view = finder.findRequiredView(source, R.id.forget_pay_pwd_tv, "field 'tvForgetPayPwd'");
    target.tvForgetPayPwd = (TextView) view;

  }

  public static void reset(IcbcOtherBankcardOpenAccountThirdActivity target) {

    target.lvLock = null;

    target.tvHint = null;

    target.tvForgetPayPwd = null;

  }
}
