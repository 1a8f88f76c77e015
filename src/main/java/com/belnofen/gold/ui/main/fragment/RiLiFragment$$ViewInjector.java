/*
 * Binds the calendar fragment's views from the layout source to its fields, and clears them again.
 * inject looks up each view by id, casts it to the field's type and routes the calendar icon's
 * clicks to the fragment's click method. reset nulls the same six fields.
 */
package com.belnofen.gold.ui.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class RiLiFragment$$ViewInjector {
  /**
   * Each lookup is required, so a missing id fails with the quoted description rather than leaving
   * a null field.
   */
  public static void inject(ButterKnife.Finder finder, final RiLiFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.month_tv, "field 'mMonthTv'");
    target.mMonthTv = (TextView) view;
    // The description names both the field and the click method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.rili_iv, "field 'mRiliIv' and method 'click'");
    target.mRiliIv = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xingqi_container, "field 'mXingQiContainer'");
    target.mXingQiContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.popup_top, "field 'mPopupTopView'");
    target.mPopupTopView = view;
  }

  /**
   * Drops every view reference that inject set, so the fragment no longer holds its views.
   */
  public static void reset(RiLiFragment target) {
    target.mRecycleView = null;
    target.mRefreshLayout = null;
    target.mMonthTv = null;
    target.mRiliIv = null;
    target.mXingQiContainer = null;
    target.mPopupTopView = null;
  }
}
