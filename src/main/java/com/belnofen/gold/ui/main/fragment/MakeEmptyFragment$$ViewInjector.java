/*
 * Binds the views of MakeEmptyFragment's layout to its fields and detaches them again. inject
 * looks up each id under source through the ButterKnife finder, casts the result to the field's
 * declared type and stores it on the target. It also wires the two tab header containers so that a
 * tap reaches target.click. reset sets the same fields back to null, so the fragment's view fields
 * hold views only between a call to inject and the matching reset.
 */
package com.belnofen.gold.ui.main.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class MakeEmptyFragment$$ViewInjector {
  /**
   * findRequiredView fails instead of returning null when an id is absent from source, and the
   * quoted text names the field (and method) in that failure. Each cast assumes the layout
   * declares a view of the matching class; otherwise a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final MakeEmptyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.product_container, "field 'mProductContainer'");
    target.mProductContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.hold_order_container, "field 'mHoldOrderContainer'");
    target.mHoldOrderContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.no_hold_order_container, "field 'mNoHoldOrderContainer'");
    target.mNoHoldOrderContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.hold_order_list_container, "field 'mHoldOrderListContainer'");
    target.mHoldOrderListContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.entrust_order_container, "field 'mEntrustOrderContainer'");
    target.mEntrustOrderContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.no_entrust_order_container, "field 'mNoEntrustOrderContainer'");
    target.mNoEntrustOrderContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.entrust_order_list_container, "field 'mEntrustOrderListContainer'");
    target.mEntrustOrderListContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.hold_order_title_tv, "field 'mHoldOrderTitleTv'");
    target.mHoldOrderTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.hold_order_title_tv1, "field 'mHoldOrderTitleTv1'");
    target.mHoldOrderTitleTv1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.hold_order_title_tv2, "field 'mHoldOrderTitleTv2'");
    target.mHoldOrderTitleTv2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.hold_order_title_tv3, "field 'mHoldOrderTitleTv3'");
    target.mHoldOrderTitleTv3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.today_entrust_title_tv, "field 'mTodayEntrustTitleTv'");
    target.mTodayEntrustTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.today_entrust_title_tv1, "field 'mTodayEntrustTitleTv1'");
    target.mTodayEntrustTitleTv1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.today_entrust_title_tv2, "field 'mTodayEntrustTitleTv2'");
    target.mTodayEntrustTitleTv2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.today_entrust_title_tv3, "field 'mTodayEntrustTitleTv3'");
    target.mTodayEntrustTitleTv3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.today_entrust_line, "field 'mTodayEntrustLine'");
    // The divider lines are kept as plain View, so no cast is needed.
    target.mTodayEntrustLine = view;
    view = finder.findRequiredView(source, R.id.hold_order_line, "field 'mHoldOrderLine'");
    target.mHoldOrderLine = view;
    view = finder.findRequiredView(source, R.id.hold_order_title_container, "field 'mHoldOrderTitleContainer' and method 'click'");
    target.mHoldOrderTitleContainer = (ViewGroup) view;
    // The anonymous listener captures the final target and forwards the tapped view to
    // target.click, which tells the two tab headers apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    // Wired the same way as the holdings header, so click sees this container's id and switches to
    // the entrust tab.
    view = finder.findRequiredView(source, R.id.entrust_title_container, "field 'mEntrustTitleContainer' and method 'click'");
    target.mEntrustTitleContainer = (ViewGroup) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hold_order_title, "field 'mHoldOrderTitle'");
    target.mHoldOrderTitle = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.entrust_order_title, "field 'mEntrustOrderTitle'");
    target.mEntrustOrderTitle = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.hold_order_icbc_title_layout, "field 'mHoldOrderIcbcTitle'");
    target.mHoldOrderIcbcTitle = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (NestedScrollView) view;
  }

  /**
   * Clears every field that inject set, including the two click-wired containers. Only the
   * fragment's references are dropped; the listeners stay attached to the views themselves.
   */
  public static void reset(MakeEmptyFragment target) {
    target.mRefreshLayout = null;
    target.mProductContainer = null;
    target.mHoldOrderContainer = null;
    target.mNoHoldOrderContainer = null;
    target.mHoldOrderListContainer = null;
    target.mEntrustOrderContainer = null;
    target.mNoEntrustOrderContainer = null;
    target.mEntrustOrderListContainer = null;
    target.mHoldOrderTitleTv = null;
    target.mHoldOrderTitleTv1 = null;
    target.mHoldOrderTitleTv2 = null;
    target.mHoldOrderTitleTv3 = null;
    target.mTodayEntrustTitleTv = null;
    target.mTodayEntrustTitleTv1 = null;
    target.mTodayEntrustTitleTv2 = null;
    target.mTodayEntrustTitleTv3 = null;
    target.mTodayEntrustLine = null;
    target.mHoldOrderLine = null;
    target.mHoldOrderTitleContainer = null;
    target.mEntrustTitleContainer = null;
    target.mHoldOrderTitle = null;
    target.mEntrustOrderTitle = null;
    target.mHoldOrderIcbcTitle = null;
    target.scrollView = null;
  }
}
