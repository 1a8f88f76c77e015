/*
 * Binds five views of the price layout into a PriceFragment. The edit button and the avatar image
 * both forward taps to the same click method, which tells them apart by view id. reset sets every
 * injected field back to null, so the fragment keeps no views once they are released.
 */
package com.belnofen.gold.ui.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;
import com.belnofen.gold.view.VpSwipeRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PriceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.main.fragment.PriceFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent from source, so the
    // layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = (MagicIndicator) view;
    // Both tap listeners call target.click with the tapped view, so click must switch on getId to
    // separate the edit button from the avatar.
    view = finder.findRequiredView(source, R.id.edit_choose_iv, "field 'mEditChooseIv' and method 'click'");
    target.mEditChooseIv = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (VpSwipeRefreshLayout) view;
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

  public static void reset(com.belnofen.gold.ui.main.fragment.PriceFragment target) {
    target.mTabLayout = null;
    target.mEditChooseIv = null;
    target.mViewpager = null;
    target.mRefreshLayout = null;
    target.mIvMe = null;
  }
}
