/*
 * Binds IcbcOpenAccountDialog's views. inject stores R.id.ll and R.id.tv_desc in linearLayout and
 * tvDesc, and gives the two card buttons and the close button a listener that passes the clicked
 * view to onViewClicked. Any missing id makes the lookup fail. reset clears only the two fields,
 * since the buttons are not kept.
 */
package com.belnofen.gold.ui.icbc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class IcbcOpenAccountDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.icbc.IcbcOpenAccountDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = (TextView) view;
    // The three buttons share one handler, and the id of p0 picks the branch.
    view = finder.findRequiredView(source, R.id.tv_icbc_backcard, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_other_backcard, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_close, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  public static void reset(com.belnofen.gold.ui.icbc.IcbcOpenAccountDialog target) {
    target.linearLayout = null;
    target.tvDesc = null;
  }
}
