/*
 * Binds the swipe-refresh layout and recycler view by id into the fragment's fields through the
 * finder, and reset clears both fields again.
 */
package com.belnofen.gold.ui.simulate.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class HoldRepertoryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HoldRepertoryFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) view;
  }

  /**
   * After reset both fields are null, which is why stopRefreshView checks mRefreshLayout for null.
   */
  public static void reset(HoldRepertoryFragment target) {
    target.mRefreshLayout = null;
    target.mRecycleView = null;
  }
}
