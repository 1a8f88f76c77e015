/*
 * Binds TransDetailActivity's views by id. The tab indicator, the pager and the back container are
 * looked up and cast into its package-visible fields, and taps on the back container go to its
 * click method. reset nulls the same three fields so the activity no longer holds those views.
 */
package com.belnofen.gold.ui.transaccount;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TransDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TransDetailActivity target, Object source) {
    View view;
    // The quoted description names the field in the error raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = (MagicIndicator) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'click'");
    target.mBackIcon = (ViewGroup) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  public static void reset(TransDetailActivity target) {
    target.mTabLayout = null;
    target.mViewpager = null;
    target.mBackIcon = null;
  }
}
