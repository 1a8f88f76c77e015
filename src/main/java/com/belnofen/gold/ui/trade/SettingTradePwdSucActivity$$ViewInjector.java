/*
 * Binds the four TextViews of SettingTradePwdSucActivity to their layout ids and sends clicks on
 * the quotation and home views to the activity's single onClick handler. reset nulls the same four
 * fields, so the activity stops holding references to the views.
 */
package com.belnofen.gold.ui.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class SettingTradePwdSucActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.trade.SettingTradePwdSucActivity target, Object source) {
    View view;
    // Every lookup here is required. The description string names the field, and the handler where
    // there is one, that depend on each id.
    view = finder.findRequiredView(source, R.id.tv_recharge_hint, "field 'mTvRechargeHint'");
    target.mTvRechargeHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_recharge_hint_dec, "field 'mTvRechargeHintDec'");
    target.mTvRechargeHintDec = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_go_quotation, "field 'mTvGoQuotation' and method 'onClick'");
    target.mTvGoQuotation = (TextView) view;
    // Both click listeners forward to the same target.onClick, which tells the two views apart by
    // their ids.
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

  public static void reset(com.belnofen.gold.ui.trade.SettingTradePwdSucActivity target) {
    target.mTvRechargeHint = null;
    target.mTvRechargeHintDec = null;
    target.mTvGoQuotation = null;
    target.mTvGoHome = null;
  }
}
