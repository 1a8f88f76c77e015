/*
 * Binds a MakeEmptyFragment's view fields and click handler to the views found under a source
 * object. inject looks up each id with the finder, casts the result to the field's declared type
 * and stores it on the target. It then attaches listeners to two title containers that forward
 * taps to the fragment's click method. reset nulls every field that inject assigned.
 */
package com.belnofen.gold.ui.simulate.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class MakeEmptyFragment$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails with an error naming the quoted field or method
   * when the id is missing, so the layout must contain every one of these ids. The cast then
   * requires the found view to match the field type: for example, refresh_layout must be a
   * SwipeRefreshLayout or a ClassCastException results.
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
    // The two underline indicators are kept as plain View, so no cast is needed for them.
    view = finder.findRequiredView(source, R.id.today_entrust_line, "field 'mTodayEntrustLine'");
    target.mTodayEntrustLine = view;
    view = finder.findRequiredView(source, R.id.hold_order_line, "field 'mHoldOrderLine'");
    target.mHoldOrderLine = view;
    view = finder.findRequiredView(source, R.id.hold_order_title, "field 'mHoldOrderTitle'");
    target.mHoldOrderTitle = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.entrust_order_title, "field 'mEntrustOrderTitle'");
    target.mEntrustOrderTitle = (ViewGroup) view;
    // The description names a method rather than a field, because this lookup only wires a
    // listener and stores nothing on the target.
    view = finder.findRequiredView(source, R.id.hold_order_title_container, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view
        ) {
          // Both listeners pass the tapped view through, and click tells the two tabs apart by its
          // id.
          target.click(view);
        }
      });
    view = finder.findRequiredView(source, R.id.entrust_title_container, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view
        ) {
          target.click(view);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set in inject stay on their views and still
   * reference the target.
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
    target.mHoldOrderTitle = null;
    target.mEntrustOrderTitle = null;
  }
}
