/*
 * Binds GoldInFragment's amount field, bank and account labels, refresh layout and transfer button
 * to their layout ids, and sends transfer-button clicks to the fragment's click method. reset
 * nulls every field set in inject.
 */
package com.belnofen.gold.ui.transaccount;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class GoldInFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.transaccount.GoldInFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_trans_exch_bal, "field 'mEtTransExchBal'");
    target.mEtTransExchBal = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_trans_bank_tail_number, "field 'mTvTransBankTailNumber'");
    target.mTvTransBankTailNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_gold_trans_no, "field 'mTvGoldTransNo'");
    target.mTvGoldTransNo = (TextView) view;
    // tv_trans_in is both stored in mTvTransIn and given the click listener, and its description
    // names both uses.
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
    view = finder.findRequiredView(source, R.id.in_money_time_desc_tv, "field 'mTvInMoneyTimeDesc'");
    target.mTvInMoneyTimeDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_trans_bank_name, "field 'tvTransBankName'");
    target.tvTransBankName = (TextView) view;
  }

  public static void reset(com.belnofen.gold.ui.transaccount.GoldInFragment target) {
    target.mEtTransExchBal = null;
    target.mTvTransBankTailNumber = null;
    target.mTvGoldTransNo = null;
    target.mTvTransIn = null;
    target.mRefreshLayout = null;
    target.mTvInMoneyTimeDesc = null;
    target.tvTransBankName = null;
  }
}
