/*
 * Binds TransInSucActivity's two hint labels and its quotation and home buttons into the
 * activity's fields. Taps on both buttons go to the same onClick method, which tells them apart by
 * view id. reset nulls all four fields.
 */
package com.belnofen.gold.ui.transaccount;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class TransInSucActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TransInSucActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_recharge_hint, "field 'mTvRechargeHint'");
    target.mTvRechargeHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_recharge_hint_dec, "field 'mTvRechargeHintDec'");
    target.mTvRechargeHintDec = (TextView) view;
    // The button is stored and also given a listener, and the quoted description names both for
    // the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.tv_go_quotation, "field 'mTvGoQuotation' and method 'onClick'");
    target.mTvGoQuotation = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_go_home, "field 'mTvGoHome' and method 'onClick'");
    target.mTvGoHome = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(TransInSucActivity target) {
    target.mTvRechargeHint = null;
    target.mTvRechargeHintDec = null;
    target.mTvGoQuotation = null;
    target.mTvGoHome = null;
  }
}
