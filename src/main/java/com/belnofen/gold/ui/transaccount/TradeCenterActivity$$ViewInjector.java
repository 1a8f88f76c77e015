/*
 * Binds the trade-center screen's views into TradeCenterActivity. inject looks up ten views by id
 * and stores each in its matching field. It then attaches a click listener to six more ids, and
 * every listener forwards to the single target.onClick, which tells them apart by view id. reset
 * nulls the same ten fields. inject needs a source whose view tree already holds every id, because
 * each lookup is a required one.
 */
package com.belnofen.gold.ui.transaccount;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class TradeCenterActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TradeCenterActivity target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and the quoted text names the field in
        // that error, so a layout lacking refresh_layout fails here before any later field is set.
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        // The cast follows the field's declared type; a layout that puts a different widget class
        // under this id raises ClassCastException.
        target.mRefreshLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.gold_trans_no_tv, "field 'mTvGoldTransNo'");
        target.mTvGoldTransNo = (TextView) view;
        view = finder.findRequiredView(source, R.id.account_cash_tv, "field 'mTvAccountCash'");
        target.mTvAccountCash = (TextView) view;
        view = finder.findRequiredView(source, R.id.balance_tv, "field 'mTvBalance'");
        target.mTvBalance = (TextView) view;
        view = finder.findRequiredView(source, R.id.account_num_tv, "field 'mAccountNumTv'");
        target.mAccountNumTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.gold_in_out_layout, "field 'goldInOutLayout'");
        target.goldInOutLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.my_toolbar_title, "field 'mTitleTv'");
        target.mTitleTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.account_icon_iv, "field 'mAccountIconIv'");
        target.mAccountIconIv = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ll_trade_center_bottom, "field 'mLlTradeCenterBottom'");
        target.mLlTradeCenterBottom = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_icbc_open_account_info, "field 'mLlIcbcOpenAccountInfo'");
        target.mLlIcbcOpenAccountInfo = (LinearLayout) view;
        // From here on the views are not stored: each of the six ids only gets a listener, so the
        // activity has no field for them and reaches them only through the View passed to onClick.
        view = finder.findRequiredView(source, R.id.tv_gold_in, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            View p0
                    ) {
                        // p0 is the clicked view itself, which lets TradeCenterActivity.onClick
                        // switch on its id to pick the action.
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_gold_out, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_trans_in, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_trans_out, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_gold_course, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_consulting_service, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Clears the ten stored fields so they no longer point at the views; the click listeners set
     * by inject stay on the views.
     */
    public static void reset(TradeCenterActivity target) {
        target.mRefreshLayout = null;
        target.mTvGoldTransNo = null;
        target.mTvAccountCash = null;
        target.mTvBalance = null;
        target.mAccountNumTv = null;
        target.goldInOutLayout = null;
        target.mTitleTv = null;
        target.mAccountIconIv = null;
        target.mLlTradeCenterBottom = null;
        target.mLlIcbcOpenAccountInfo = null;
    }
}
