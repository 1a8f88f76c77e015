/*
 * Binds the account screen's views to an NbtsCenterActivity: inject finds each required view by
 * id, stores four of them in fields after casting, and gives the two buttons click listeners that
 * forward to target.onClick; reset clears only the four fields.
 */
package com.belnofen.gold.ui.transaccount;

import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class NbtsCenterActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final NbtsCenterActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        // Each cast must match the layout's view type, or the cast throws ClassCastException.
        target.mRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.gold_trans_no_tv, "field 'mTvGoldTransNo'");
        target.mTvGoldTransNo = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.gold_in_out_layout, "field 'goldInOutLayout'");
        target.goldInOutLayout = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.my_toolbar_title, "field 'mTitleTv'");
        target.mTitleTv = (android.widget.TextView) view;
        // The button is looked up only to attach a listener and is not kept in a field;
        // findRequiredView still fails if the id is missing from source.
        view = finder.findRequiredView(source, R.id.out_in_gold_btn, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        // Both listeners call the same onClick, which tells the buttons apart by view id.
        view = finder.findRequiredView(source, R.id.out_in_tutorial, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
    }

    public static void reset(NbtsCenterActivity target) {
        target.mRefreshLayout = null;
        target.mTvGoldTransNo = null;
        target.goldInOutLayout = null;
        target.mTitleTv = null;
    }
}
