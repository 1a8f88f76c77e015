/*
 * Binds the activity's annotated views and click handlers. inject looks up each required view from
 * the source, casts it into the matching field and routes clicks on two views to onViewClicked.
 * reset clears the four view fields.
 */
package com.belnofen.gold.ui.icbc;

import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class IcbcOtherBankcardOpenAccountSecondActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.icbc.IcbcOtherBankcardOpenAccountSecondActivity target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the source, so a
    // layout without any of these ids stops injection.
    view = finder.findRequiredView(source, R.id.et_icbc_account, "field 'etIcbcAccount'");
    target.etIcbcAccount = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_icbc_bank_card, "field 'etIcbcBankCard'");
    target.etIcbcBankCard = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.ok_tv, "field 'okTv' and method 'onViewClicked'");
    target.okTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
      // The prompt text view is assigned straight from the lookup because it gets no listener, so
      // the shared view variable isn't needed.
      target.tvIcbcSettingBankcardPrompt = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_icbc_setting_bankcard_prompt, "field 'tvIcbcSettingBankcardPrompt'");
    // The info row gets no field; it is looked up only to attach the click listener that shares
    // onViewClicked with the confirm button.
    view = finder.findRequiredView(source, R.id.ll_icbc_open_account_info, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only fields are nulled; listeners set in inject stay on their views.
   */
  public static void reset(com.belnofen.gold.ui.icbc.IcbcOtherBankcardOpenAccountSecondActivity target) {
    target.etIcbcAccount = null;
    target.etIcbcBankCard = null;
    target.okTv = null;
    target.tvIcbcSettingBankcardPrompt = null;
  }
}
