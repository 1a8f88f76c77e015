/*
 * Binds the trade screen's tab strip and pager from the inflated layout into the fragment's
 * fields, failing with the field name in the message if either id is missing; reset clears both
 * fields.
 */
package com.belnofen.gold.ui.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TradeFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, TradeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = (MagicIndicator) view;

    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = (ViewPager) view;
  }

  public static void reset(TradeFragment target) {
      target.mTabLayout = null;
      target.mViewpager = null;
  }
}
