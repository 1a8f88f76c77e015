/*
 * Binds the three views of the news layout into a NewsFragment and sends taps on the avatar image
 * to its click method. reset sets the same three fields back to null.
 */
package com.belnofen.gold.ui.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.main.fragment.NewsFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so the
    // inflated layout must contain every id looked up here.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = (MagicIndicator) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.me_iv, "field 'mIvMe' and method 'click'");
    target.mIvMe = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  public static void reset(com.belnofen.gold.ui.main.fragment.NewsFragment target) {
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mIvMe = null;
  }
}
