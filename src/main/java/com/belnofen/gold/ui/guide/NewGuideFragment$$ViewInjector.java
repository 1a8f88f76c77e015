/*
 * Binds NewGuideFragment's image. inject looks up R.id.iv_guide, fails if it is missing, stores it
 * in guideIv and attaches a click listener that calls onViewClicked on the fragment. reset clears
 * guideIv but leaves the listener on the view.
 */
package com.belnofen.gold.ui.guide;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class NewGuideFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.guide.NewGuideFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_guide, "field 'guideIv' and method 'onViewClicked'");
    target.guideIv = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked();
        }
      });
  }

  public static void reset(com.belnofen.gold.ui.guide.NewGuideFragment target) {
    target.guideIv = null;
  }
}
