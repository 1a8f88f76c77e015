/*
 * Copies view references from a layout into HomeFragment's eight injected view fields, and sets
 * them back to null later. inject finds each id in the given source through the finder and casts
 * it to the field's type. reset clears the same fields, so the fragment keeps no views once its
 * layout is gone.
 */
package com.belnofen.gold.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;
import com.belnofen.gold.view.RoundImageView;
import com.belnofen.gold.view.VpSwipeRefreshLayout;

public class HomeFragment$$ViewInjector {

  public HomeFragment$$ViewInjector() {
  }

  /**
   * Every lookup is required. The quoted field name goes into the error the finder raises when an
   * id is missing from the source. A view of another class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (VpSwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.me_iv, "field 'mIvMe'");
    target.mIvMe = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.call_service, "field 'mCallService'");
    target.mCallService = view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.notice_container, "field 'mNoticeContainer'");
    target.mNoticeContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.open_account_tv, "field 'mTvOpenAccount'");
    target.mTvOpenAccount = (TextView) view;
    view = finder.findRequiredView(source, R.id.open_account_hint_tv, "field 'mTvOpenHintAccount'");
    target.mTvOpenHintAccount = (TextView) view;
    view = finder.findRequiredView(source, R.id.open_account_close_iv, "field 'mIvOpenAccountClose'");
    target.mIvOpenAccountClose = (ImageView) view;
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView.
   */
  public static void reset(HomeFragment target) {
    target.mRefreshLayout = null;
    target.mIvMe = null;
    target.mCallService = null;
    target.mRecycleView = null;
    target.mNoticeContainer = null;
    target.mTvOpenAccount = null;
    target.mTvOpenHintAccount = null;
    target.mIvOpenAccountClose = null;
  }
}
