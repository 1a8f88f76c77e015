/*
 * Binds the service-text view to serviceTv and forwards taps on the back icon, download button,
 * close button and course text to onViewClicked. All five lookups are required, so the layout must
 * contain each id. Only serviceTv is stored as a field, so reset clears just that one.
 */
package com.belnofen.gold.ui.openaccount;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class NbtsOpenTipsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NbtsOpenTipsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_service, "field 'serviceTv'");
    target.serviceTv = (TextView) view;
    // The back icon is not kept in a field; only its click listener is attached.
    view = finder.findRequiredView(source, R.id.back_icon, "method 'onViewClicked'");
    // Each of the four views gets its own forwarding listener; onViewClicked tells them apart by
    // view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.download_apk, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.close_tips, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_course, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  public static void reset(NbtsOpenTipsActivity target) {
    target.serviceTv = null;
  }
}
