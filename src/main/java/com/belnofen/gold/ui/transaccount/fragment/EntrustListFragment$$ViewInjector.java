/*
 * Binds the three view fields of EntrustListFragment to views found by id in the given source and
 * sends clicks on the calendar view to the fragment's click method, while reset nulls those fields
 * so the fragment stops holding the views. Each lookup uses findRequiredView, whose description
 * string names the field in ButterKnife's error when the id is missing.
 */
package com.belnofen.gold.ui.transaccount.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class EntrustListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EntrustListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.calendar_tv, "field 'mCalendarTv' and method 'click'");
    target.mCalendarTv = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  public static void reset(EntrustListFragment target) {
    target.mRefreshLayout = null;
    target.mRecycleView = null;
    target.mCalendarTv = null;
  }
}
