/*
 * Binds the four views of the money-flow list fragment. inject looks up each id in the given
 * source through the finder and casts the view into the matching field of the target. reset clears
 * those same fields so the fragment stops holding the views.
 */
package com.belnofen.gold.ui.transaccount.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

// Generated code from Butter Knife. Do not modify!
public class MoneyWaterListFragment$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of the four ids fails here. The quoted text
   * names the field for that failure's message.
   */
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.transaccount.fragment.MoneyWaterListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll_icbc_day_statement, "field 'mLlIcbcDayStatement'");
    target.mLlIcbcDayStatement = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.calendar_tv, "field 'mCalendarTv'");
    target.mCalendarTv = (android.widget.TextView) view;
  }

  /**
   * Clears exactly the four fields that inject assigned.
   */
  public static void reset(com.belnofen.gold.ui.transaccount.fragment.MoneyWaterListFragment target) {
    target.mRefreshLayout = null;
    target.mRecycleView = null;
    target.mLlIcbcDayStatement = null;
    target.mCalendarTv = null;
  }
}
