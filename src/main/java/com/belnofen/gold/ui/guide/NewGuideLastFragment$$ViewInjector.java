/*
 * Wires the two buttons of NewGuideLastFragment. inject finds R.id.iv_guide_again and
 * R.id.iv_real_trade, failing if either is missing, and gives both a listener that passes the
 * clicked view to onViewClicked, which tells them apart by id. No fields are bound, so reset has
 * nothing to clear.
 */
package com.belnofen.gold.ui.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class NewGuideLastFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.guide.NewGuideLastFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_guide_again, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_real_trade, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  public static void reset(com.belnofen.gold.ui.guide.NewGuideLastFragment target) {
  }
}
