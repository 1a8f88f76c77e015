/*
 * Binds views from the activity's layout into its fields and sends clicks on four views to one
 * handler. inject looks up each view by id in source through the Finder, casts it to the field's
 * type and attaches the listeners. reset nulls the same six fields so the activity no longer holds
 * the views. Every lookup is required, so a layout without one of these ids fails at injection,
 * and the description string names the field or method in that failure.
 */
package com.belnofen.gold.ui.webview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;
import com.belnofen.gold.jsbridge.BridgeWebView;
import com.belnofen.gold.view.HProgressBarLoading;

public class GbankerWapActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GbankerWapActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webViewShare, "field 'mWebView'");
    target.mWebView = (BridgeWebView) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    // The close view is stored in a field and also wired to onViewClicked. The back, call-service
    // and share views below get only a listener and no field.
    view = finder.findRequiredView(source, R.id.close_icon, "field 'closeLayout' and method 'onViewClicked'");
    target.closeLayout = (RelativeLayout) view;
    // Each listener passes the clicked view itself, so onViewClicked must tell the four views
    // apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.top_progress, "field 'mTopProgress'");
    target.mTopProgress = (HProgressBarLoading) view;
    view = finder.findRequiredView(source, R.id.tv_center_badnet, "field 'mTvCenterBadnet'");
    target.mTvCenterBadnet = (TextView) view;
    view = finder.findRequiredView(source, R.id.reload, "field 'mReload'");
    target.mReload = view;
    view = finder.findRequiredView(source, R.id.back_icon, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.call_service, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.share_icon, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }
  /**
   * Clears only the fields. The click listeners set in inject stay on the views.
   */
  public static void reset(GbankerWapActivity target) {
    target.mWebView = null;
    target.mTitleTv = null;
    target.closeLayout = null;
    target.mTopProgress = null;
    target.mTvCenterBadnet = null;
    target.mReload = null;
  }
}
