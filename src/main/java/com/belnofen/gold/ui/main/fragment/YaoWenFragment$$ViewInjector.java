/*
 * Binds the news fragment's RecyclerView and SwipeRefreshLayout from the inflated layout by id,
 * failing with the field name if either is missing; reset sets both fields back to null.
 */
package com.belnofen.gold.ui.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class YaoWenFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, YaoWenFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) view;

    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) view;
  }

  public static void reset(YaoWenFragment target) {
      target.mRecycleView = null;
      target.mRefreshLayout = null;
  }
}
