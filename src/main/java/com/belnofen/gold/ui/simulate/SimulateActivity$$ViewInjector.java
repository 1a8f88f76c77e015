/*
 * Connects the simulate screen's views to its fields. It looks up the tab indicator and the pager
 * by id and casts them into the activity, then routes back-icon clicks to the activity's click
 * method. reset clears the two view fields again.
 */
package com.belnofen.gold.ui.simulate;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SimulateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,final com.belnofen.gold.ui.simulate.SimulateActivity target, Object source) {
    View view;
    // The description string names the field being bound, so a failed lookup can report which
    // binding had no view.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = (MagicIndicator) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = (ViewPager) view;
    // The back icon is not kept in a field; only a listener is attached, so reset has nothing of
    // it to clear.
    view = finder.findRequiredView(source, R.id.back_icon, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  public static void reset(com.belnofen.gold.ui.simulate.SimulateActivity target) {
    target.mTabLayout = null;
    target.mViewpager = null;
  }
}
