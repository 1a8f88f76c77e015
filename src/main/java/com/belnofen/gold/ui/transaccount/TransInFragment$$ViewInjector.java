/*
 * Binds TransInFragment's amount field, bank tail-number label, bank-name label, transfer-in
 * button and refresh layout into its fields. Taps on both the transfer-in button and the bank-list
 * view go to the fragment's single click method, which tells them apart by id. reset clears the
 * five stored fields.
 */
package com.belnofen.gold.ui.transaccount;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class TransInFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TransInFragment target, Object source) {
    View view;
    // Each required lookup fails with the quoted description if the layout lacks that id.
    view = finder.findRequiredView(source, R.id.et_trans_exch_bal, "field 'mEtTransExchBal'");
    target.mEtTransExchBal = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_trans_bank_tail_number, "field 'mTvTransBankTailNumber'");
    target.mTvTransBankTailNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_trans_in, "field 'mTvTransIn' and method 'click'");
    target.mTvTransIn = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.tv_trans_bank_name, "field 'tvTransBankName'");
    target.tvTransBankName = (TextView) view;
    // The bank-list view only gets a listener and is kept in no field, so reset has nothing of it
    // to clear.
    view = finder.findRequiredView(source, R.id.bank_list_tv, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  public static void reset(TransInFragment target) {
    target.mEtTransExchBal = null;
    target.mTvTransBankTailNumber = null;
    target.mTvTransIn = null;
    target.mRefreshLayout = null;
    target.tvTransBankName = null;
  }
}
