/*
 * ButterKnife view binding for the recharge screen: inject looks up five required views by id in
 * the given source, stores them in the activity's fields and wires the back icon and the OK button
 * to the activity's click method, while reset clears those fields again.
 */
package com.belnofen.gold.ui.openaccount;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class OpenAccoutRechargeActivity$$ViewInjector {
  /**
   * findRequiredView fails when the id is missing from source, and its description text names the
   * field and method for that error; both listeners forward the clicked view so click can switch
   * on its id.
   */
  public static void inject(ButterKnife.Finder finder, final OpenAccoutRechargeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'click'");
    target.mBackIcon = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    target.mBalanceTv = (TextView) finder.findRequiredView(source, R.id.balance_tv, "field 'mBalanceTv'");
    view = finder.findRequiredView(source, R.id.input_money_et, "field 'mInputMoneyEt'");
    target.mInputMoneyEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'click'");
    target.mOkTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    target.mPromoteTv = (TextView) finder.findRequiredView(source, R.id.promote_tv, "field 'mPromoteTv'");
  }

  /**
   * Only the field references are nulled; the click listeners set in inject stay on the views.
   */
  public static void reset(OpenAccoutRechargeActivity target) {
    target.mBackIcon = null;
    target.mBalanceTv = null;
    target.mInputMoneyEt = null;
    target.mOkTv = null;
    target.mPromoteTv = null;
  }
}
