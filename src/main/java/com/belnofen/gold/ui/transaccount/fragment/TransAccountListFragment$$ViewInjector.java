/*
 * Binds the refresh layout and the RecyclerView of the entry-history list fragment. inject looks
 * each id up in the source and casts the view into the target field, and reset nulls both fields
 * again.
 */
package com.belnofen.gold.ui.transaccount.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

// Generated code from Butter Knife. Do not modify!
public class TransAccountListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.transaccount.fragment.TransAccountListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (android.support.v7.widget.RecyclerView) view;
  }

  /**
   * Clears only the two fields that inject assigned.
   */
  public static void reset(com.belnofen.gold.ui.transaccount.fragment.TransAccountListFragment target) {
    target.mRefreshLayout = null;
    target.mRecycleView = null;
  }
}
