/*
 * Binds the views of MainActivity's layout to the activity's fields and routes taps on the five
 * bottom containers to its click method. inject looks up each view by resource id through the
 * finder, casts it to the field's declared type and stores it on the target. reset sets the same
 * sixteen fields back to null. Every lookup uses findRequiredView, so the source must already hold
 * the inflated layout containing all these ids when inject runs.
 */
package com.belnofen.gold.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class MainActivity$$ViewInjector {
  /**
   * The quoted text passed with each id names what the view is bound to, and is used in the
   * failure message when that id is missing. The single local view variable is reused for every
   * lookup, so each listener is attached right after its own lookup and before the next lookup
   * overwrites the variable.
   */
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.main.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_container, "field 'mMainContainer'");
    target.mMainContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.iv_1, "field 'mIv1'");
    target.mIv1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_1, "field 'mTv1'");
    target.mTv1 = (TextView) view;
    // Each container is bound twice: to its field and to a click listener. All five listeners
    // forward to the same target.click, which tells the tabs apart only by the clicked view's id.
    view = finder.findRequiredView(source, R.id.container_1, "field 'mContainer1' and method 'click'");
    target.mContainer1 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // The clicked view is passed through unchanged so click can switch on getId(). target is
          // declared final so the anonymous listener can capture it.
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_2, "field 'mIv2'");
    target.mIv2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_2, "field 'mTv2'");
    target.mTv2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.container_2, "field 'mContainer2' and method 'click'");
    target.mContainer2 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_3, "field 'mIv3'");
    target.mIv3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_3, "field 'mTv3'");
    target.mTv3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.container_3, "field 'mContainer3' and method 'click'");
    target.mContainer3 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_4, "field 'mIv4'");
    target.mIv4 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_4, "field 'mTv4'");
    target.mTv4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.container_4, "field 'mContainer4' and method 'click'");
    target.mContainer4 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_5, "field 'mIv5'");
    target.mIv5 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_5, "field 'mTv5'");
    target.mTv5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.container_5, "field 'mContainer5' and method 'click'");
    target.mContainer5 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Only the sixteen fields are cleared here. The click listeners set in inject stay attached to
   * the views and still hold the target.
   */
  public static void reset(com.belnofen.gold.ui.main.MainActivity target) {
    target.mMainContainer = null;
    target.mIv1 = null;
    target.mTv1 = null;
    target.mContainer1 = null;
    target.mIv2 = null;
    target.mTv2 = null;
    target.mContainer2 = null;
    target.mIv3 = null;
    target.mTv3 = null;
    target.mContainer3 = null;
    target.mIv4 = null;
    target.mTv4 = null;
    target.mContainer4 = null;
    target.mIv5 = null;
    target.mTv5 = null;
    target.mContainer5 = null;
  }
}
