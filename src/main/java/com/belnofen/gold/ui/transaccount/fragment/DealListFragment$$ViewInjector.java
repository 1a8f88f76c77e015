/*
 * Binds DealListFragment's refresh layout, record list and date-range label by resource id, and
 * sends clicks on the date label to the fragment's click method; reset clears the three fields.
 */
package com.belnofen.gold.ui.transaccount.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class DealListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.transaccount.fragment.DealListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) view;
    // The date label is both stored in a field and given a listener, so the fragment can rewrite
    // its text and react to taps through one id.
    view = finder.findRequiredView(source, R.id.calendar_tv, "field 'mCalendarTv' and method 'click'");
    target.mCalendarTv = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * After reset, inject must run again before these fields are used.
   */
  public static void reset(com.belnofen.gold.ui.transaccount.fragment.DealListFragment target) {
    target.mRefreshLayout = null;
    target.mRecycleView = null;
    target.mCalendarTv = null;
  }
}
