/*
 * Binds the six views of TransOutFragment's layout to its fields by resource id and sends clicks
 * on the transfer-out and fill-all buttons to the fragment's click method. reset clears those same
 * fields again.
 */
package com.belnofen.gold.ui.transaccount;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class TransOutFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.transaccount.TransOutFragment target, Object source) {
    View view;
    // Each findRequiredView call fails when the id is not in the source layout, and the
    // description string names the field, and any method, in that failure message.
    view = finder.findRequiredView(source, R.id.et_trans_exch_bal, "field 'mEtTransExchBal'");
    target.mEtTransExchBal = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_trans_bank_tail_number, "field 'mTvTransBankTailNumber'");
    target.mTvTransBankTailNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_trans_out, "field 'mTvTransOut' and method 'click'");
    target.mTvTransOut = (TextView) view;
    // Both buttons call the same click method, which tells them apart by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_trans_all, "field 'mTvTransAll' and method 'click'");
    target.mTvTransAll = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.tv_trans_bank_name, "field 'tvTransBankName'");
    target.tvTransBankName = (TextView) view;
  }

  /**
   * Nulling every bound field lets the fragment drop its views; inject must run again before any
   * of these fields is used.
   */
  public static void reset(com.belnofen.gold.ui.transaccount.TransOutFragment target) {
    target.mEtTransExchBal = null;
    target.mTvTransBankTailNumber = null;
    target.mTvTransOut = null;
    target.mTvTransAll = null;
    target.mRefreshLayout = null;
    target.tvTransBankName = null;
  }
}
