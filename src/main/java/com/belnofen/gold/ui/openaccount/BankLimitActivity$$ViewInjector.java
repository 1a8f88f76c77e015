/*
 * Binds BankLimitActivity's back button, recycler view and title text to its fields and forwards
 * back-button taps to click. All three lookups are required, so the layout must contain every id.
 * reset nulls the same three fields.
 */
package com.belnofen.gold.ui.openaccount;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class BankLimitActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BankLimitActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'click'");
    target.mBackIcon = (RelativeLayout) view;
    // The listener holds the final target and calls click with the tapped view, which click then
    // tells apart by id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    // The recycler view is cast straight from the lookup, so view still holds the back button
    // until the title lookup replaces it.
    target.mRecycleView = (RecyclerView) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) view;
  }

  public static void reset(BankLimitActivity target) {
    target.mBackIcon = null;
    target.mRecycleView = null;
    target.titleTv = null;
  }
}
