/*
 * Binds BankListActivity's back button and recycler view to its fields and forwards back-button
 * taps to click. Both lookups are required, so the layout must contain both ids. reset nulls both
 * fields.
 */
package com.belnofen.gold.ui.openaccount;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class BankListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BankListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'click'");
    target.mBackIcon = (RelativeLayout) view;
    // The listener holds the final target and passes the tapped view to click, which switches on
    // its id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    target.mRecycleView = (RecyclerView) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
  }

  public static void reset(BankListActivity target) {
    target.mBackIcon = null;
    target.mRecycleView = null;
  }
}
