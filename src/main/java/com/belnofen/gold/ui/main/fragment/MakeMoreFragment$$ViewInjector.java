/*
 * Binds MakeMoreFragment's layout views to its fields and wires two title containers to its click
 * method, then clears those fields again in reset. inject looks up each id in the source through
 * the finder, casts the view to the field's type and assigns it on the target. reset should run
 * once the views are no longer in use, so that the fragment stops holding references to them. The
 * two listeners pass the clicked view to target.click, which tells the two tabs apart by id.
 */
package com.belnofen.gold.ui.main.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class MakeMoreFragment$$ViewInjector
{
  /**
   * The third argument to findRequiredView names the field or method it is for, so a layout
   * missing one of these ids fails with a message that points at that member. No lookup depends on
   * another, so their order here does not matter.
   */
  public static void inject(ButterKnife.Finder finder, final MakeMoreFragment target, Object source)
  {
    target.mRefreshLayout = ((SwipeRefreshLayout)finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"));
    target.mHoldOrderContainer = ((ViewGroup)finder.findRequiredView(source, R.id.hold_order_container, "field 'mHoldOrderContainer'"));
    target.mNoHoldOrderContainer = ((ViewGroup)finder.findRequiredView(source, R.id.no_hold_order_container, "field 'mNoHoldOrderContainer'"));
    target.mHoldOrderListContainer = ((ViewGroup)finder.findRequiredView(source, R.id.hold_order_list_container, "field 'mHoldOrderListContainer'"));
    target.mEntrustOrderContainer = ((ViewGroup)finder.findRequiredView(source, R.id.entrust_order_container, "field 'mEntrustOrderContainer'"));
    target.mNoEntrustOrderContainer = ((ViewGroup)finder.findRequiredView(source, R.id.no_entrust_order_container, "field 'mNoEntrustOrderContainer'"));
    target.mEntrustOrderListContainer = ((ViewGroup)finder.findRequiredView(source, R.id.entrust_order_list_container, "field 'mEntrustOrderListContainer'"));
    target.mHoldOrderTitleTv = ((TextView)finder.findRequiredView(source, R.id.hold_order_title_tv, "field 'mHoldOrderTitleTv'"));
    target.mHoldOrderTitleTv1 = ((TextView)finder.findRequiredView(source, R.id.hold_order_title_tv1, "field 'mHoldOrderTitleTv1'"));
    target.mHoldOrderTitleTv2 = ((TextView)finder.findRequiredView(source, R.id.hold_order_title_tv2, "field 'mHoldOrderTitleTv2'"));
    target.mHoldOrderTitleTv3 = ((TextView)finder.findRequiredView(source, R.id.hold_order_title_tv3, "field 'mHoldOrderTitleTv3'"));
    target.mTodayEntrustTitleTv = ((TextView)finder.findRequiredView(source, R.id.today_entrust_title_tv, "field 'mTodayEntrustTitleTv'"));
    target.mTodayEntrustTitleTv1 = ((TextView)finder.findRequiredView(source, R.id.today_entrust_title_tv1, "field 'mTodayEntrustTitleTv1'"));
    target.mTodayEntrustTitleTv2 = ((TextView)finder.findRequiredView(source, R.id.today_entrust_title_tv2, "field 'mTodayEntrustTitleTv2'"));
    target.mTodayEntrustTitleTv3 = ((TextView)finder.findRequiredView(source, R.id.today_entrust_title_tv3, "field 'mTodayEntrustTitleTv3'"));
    // The two divider lines are kept as plain View fields, so their lookups need no cast.
    target.mTodayEntrustLine = finder.findRequiredView(source, R.id.today_entrust_line, "field 'mTodayEntrustLine'");
    target.mHoldOrderLine = finder.findRequiredView(source, R.id.hold_order_line, "field 'mHoldOrderLine'");
    target.mHoldOrderTitle = ((ViewGroup)finder.findRequiredView(source, R.id.hold_order_title, "field 'mHoldOrderTitle'"));
    target.mHoldOrderIcbcTitle = ((ViewGroup)finder.findRequiredView(source, R.id.hold_order_icbc_title_layout, "field 'mHoldOrderIcbcTitle'"));
    target.mEntrustOrderTitle = ((ViewGroup)finder.findRequiredView(source, R.id.entrust_order_title, "field 'mEntrustOrderTitle'"));
    target.scrollView = ((NestedScrollView)finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"));
    // target is final so the anonymous listener can refer to it. Both listeners forward the view
    // they receive unchanged, and click uses that view's id to pick the tab.
    finder.findRequiredView(source, R.id.hold_order_title_container, "method 'click'").setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View p0)
      {
        target.click(p0);
      }
    });
    finder.findRequiredView(source, R.id.entrust_title_container, "method 'click'").setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View p0)
      {
        target.click(p0);
      }
    });
  }
  
  /**
   * Sets to null the same 21 fields that inject assigns. The click listeners stay on their views
   * and are not removed here.
   */
  public static void reset(MakeMoreFragment target)
  {
    target.mRefreshLayout = null;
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
    target.mHoldOrderIcbcTitle = null;
    target.mEntrustOrderTitle = null;
    target.scrollView = null;
  }
}
