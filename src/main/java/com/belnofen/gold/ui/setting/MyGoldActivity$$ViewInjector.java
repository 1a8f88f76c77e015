/*
 * Connects MyGoldActivity to its views: inject finds each required view by id in the source, casts
 * it and stores it in the activity's refresh layout and list fields. It also routes taps on the
 * back icon and the record label to the same onViewClicked method, which tells them apart by view
 * id. reset nulls only the two stored fields; the click listeners stay attached to their views.
 */
package com.belnofen.gold.ui.setting;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class MyGoldActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.setting.MyGoldActivity target, Object source) {
    View view;
    // The description string names the binding that needs this id, so a layout without it can be
    // traced to this field.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.back_icon, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_record, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }
  /**
   * Both fields are package-visible in the activity, which lets this class assign and clear them
   * directly.
   */
  public static void reset(com.belnofen.gold.ui.setting.MyGoldActivity target) {
    target.mRefreshLayout = null;
    target.mRecycleView = null;
  }
}
