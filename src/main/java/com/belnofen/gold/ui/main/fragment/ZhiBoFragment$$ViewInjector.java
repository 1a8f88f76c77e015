/*
 * Binds the fragment's recycler view, refresh layout and avatar image to its fields and sends taps
 * on the avatar to the fragment's click method. Each lookup uses findRequiredView, so the inflated
 * layout must contain all three ids. reset clears the same three fields.
 */
package com.belnofen.gold.ui.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;
import com.belnofen.gold.view.RoundImageView;

public class ZhiBoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ZhiBoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.me_iv, "field 'mIvMe' and method 'click'");
    target.mIvMe = (RoundImageView) view;
    // The anonymous listener holds the final target, so a tap reaches the fragment that was
    // injected.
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

  /**
   * The click listener set in inject stays on the avatar view after this; only the fragment's
   * references are dropped.
   */
  public static void reset(ZhiBoFragment target) {
    target.mRecycleView = null;
    target.mRefreshLayout = null;
    target.mIvMe = null;
  }
}
