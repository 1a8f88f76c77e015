/*
 * Binds MulvFragment's list view and pull-to-refresh layout from the inflated layout by id into
 * its fields, and reset sets both fields back to null.
 */
package com.belnofen.gold.ui.im;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class MulvFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.im.MulvFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) view;
  }

  public static void reset(com.belnofen.gold.ui.im.MulvFragment target) {
    target.mRecycleView = null;
    target.mRefreshLayout = null;
  }
}
