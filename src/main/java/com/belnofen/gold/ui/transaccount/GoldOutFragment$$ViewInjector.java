/*
 * Binds the eight view fields of GoldOutFragment to their layout views by id. It also wires two of
 * them, the withdraw button and the withdraw-all button, to the fragment's click method. reset
 * nulls the same eight fields; after that, only code that checks for null, as stopRefreshView
 * does, may touch them.
 */
package com.belnofen.gold.ui.transaccount;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class GoldOutFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.transaccount.GoldOutFragment target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the layout lacks the id, so
        // every field here is non-null once inject returns.
        view = finder.findRequiredView(source, R.id.et_trans_exch_bal, "field 'mEtTransExchBal'");
        target.mEtTransExchBal = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_trans_bank_tail_number, "field 'mTvTransBankTailNumber'");
        target.mTvTransBankTailNumber = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_gold_trans_no, "field 'mTvGoldTransNo'");
        target.mTvGoldTransNo = (TextView) view;
        // Both click listeners forward to the same target.click, which tells the two buttons apart
        // by view id.
        view = finder.findRequiredView(source, R.id.tv_trans_out, "field 'mTvTransOut' and method 'click'");
        target.mTvTransOut = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            View p0
                    ) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_trans_all, "field 'mTvTransAll' and method 'click'");
        target.mTvTransAll = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            View p0
                    ) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.out_money_time_desc_tv, "field 'mTvOutMoneyTimeDesc'");
        target.mTvOutMoneyTimeDesc = (TextView) view;
        // The fragment's balance and bank-info requests start and stop this refresh layout's
        // spinner.
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.tv_trans_bank_name, "field 'tvTransBankName'");
        target.tvTransBankName = (TextView) view;
    }

    /**
     * Clears the fields so the fragment no longer holds the views; the click listeners set in
     * inject are not removed here.
     */
    public static void reset(com.belnofen.gold.ui.transaccount.GoldOutFragment target) {
        target.mEtTransExchBal = null;
        target.mTvTransBankTailNumber = null;
        target.mTvGoldTransNo = null;
        target.mTvTransOut = null;
        target.mTvTransAll = null;
        target.mTvOutMoneyTimeDesc = null;
        target.mRefreshLayout = null;
        target.tvTransBankName = null;
    }
}
