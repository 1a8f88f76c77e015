/*
 * Wires DeferWayActivity's SwipeRefreshLayout and RecyclerView fields to their ids and sends
 * clicks on back_icon to the activity's click method. reset clears only those two fields, because
 * the back icon is never stored on the target.
 */
package com.belnofen.gold.ui.transaccount;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class DeferWayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.transaccount.DeferWayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) view;
    // The back icon is looked up only to attach the listener. Its view is not kept.
    view = finder.findRequiredView(source, R.id.back_icon, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  public static void reset(com.belnofen.gold.ui.transaccount.DeferWayActivity target) {
    target.mRefreshLayout = null;
    target.mRecycleView = null;
  }
}
