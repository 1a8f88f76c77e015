/*
 * Binds NewGuideActivity's ViewPager through ButterKnife. inject looks up R.id.viewpager in
 * source, fails if it is absent, and stores the view in target.viewpager. reset clears that field
 * so the view is no longer held.
 */
package com.belnofen.gold.ui.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class NewGuideActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.guide.NewGuideActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) view;
  }

  public static void reset(com.belnofen.gold.ui.guide.NewGuideActivity target) {
    target.viewpager = null;
  }
}
