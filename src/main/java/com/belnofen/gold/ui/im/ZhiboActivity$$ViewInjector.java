/*
 * Connects ZhiboActivity to its layout by looking up 26 views by id in `source` and storing each
 * one in a package-visible field of the activity. It also attaches a click listener to 7 of those
 * ids, and every listener forwards to the activity's single `click(View)` method. `inject` needs a
 * source whose view tree already holds every listed id. `reset` nulls the same 26 fields, so it is
 * meant to pair with a prior `inject`.
 */
package com.belnofen.gold.ui.im;

import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

// Generated code from Butter Knife. Do not modify!
public class ZhiboActivity$$ViewInjector {
  /**
   * `finder` hides how the lookup is done on `source`. The quoted string in each call names the
   * field or method being bound, and Butter Knife uses it only in the error it raises when a
   * required id is not found.
   */
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.im.ZhiboActivity target, Object source) {
    View view;
    // Each result is cast straight to the field's type, so a layout element whose class does not
    // match the field's declared type fails here with a ClassCastException.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = (MagicIndicator) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.product_name_container, "field 'mProductNameContainer' and method 'click'");
    target.mProductNameContainer = (ViewGroup) view;
    // The anonymous listener captures the final `target` and passes the clicked view on. `click`
    // relies on this and switches on `view.getId()` to tell the seven sources apart.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'mProductNameTv'");
    target.mProductNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_tv, "field 'mCurrentPriceTv'");
    target.mCurrentPriceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.add_price_tv, "field 'mAddMoneyTv'");
    target.mAddMoneyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.add_percent_tv, "field 'mAddPercentTv'");
    target.mAddPercentTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.kchart_iv, "field 'mKChartIv' and method 'click'");
    target.mKChartIv = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.product_container, "field 'mProductContainer'");
    target.mProductContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
    target.mSurfaceView = (SurfaceView) view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'backLayout' and method 'click'");
    target.backLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_full_screen_port, "field 'fullScreenPortIv' and method 'click'");
    // Ids with an `iv_` prefix are stored as RelativeLayout here, so the layout must declare these
    // elements as RelativeLayout or a subclass of it.
    target.fullScreenPortIv = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_portrait_contain, "field 'portraitContainLayout'");
    target.portraitContainLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'loadingIv'");
    target.loadingIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.not_live_layout, "field 'notLiveLayout'");
    target.notLiveLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_back_white, "field 'backIv' and method 'click'");
    target.backIv = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'settingLayout' and method 'click'");
    target.settingLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.erro_live, "field 'errorLiveView'");
    // The error panel is stored without a cast, so any View subclass can serve as that element.
    target.errorLiveView = view;
    view = finder.findRequiredView(source, R.id.tv_play_error, "field 'playErrorTv'");
    target.playErrorTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_again, "field 'mAgainIv'");
    target.mAgainIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_playing_time, "field 'playingTimeTv'");
    target.playingTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.tv_video_time, "field 'videoTimeTv'");
    target.videoTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_video_proress, "field 'videoProgressLayout'");
    target.videoProgressLayout = (ViewGroup) view;
    // This id is looked up only to attach its click listener. No field keeps it, so `reset` has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_loading_again, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Nulls every field that `inject` filled, in the same order. The listeners stay attached to the
   * views themselves, and only the activity's references are dropped.
   */
  public static void reset(com.belnofen.gold.ui.im.ZhiboActivity target) {
    target.mTabLayout = null;
    target.mViewpager = null;
    target.mProductNameContainer = null;
    target.mProductNameTv = null;
    target.mCurrentPriceTv = null;
    target.mAddMoneyTv = null;
    target.mAddPercentTv = null;
    target.mKChartIv = null;
    target.mProductContainer = null;
    target.mSurfaceView = null;
    target.backLayout = null;
    target.fullScreenPortIv = null;
    target.portraitContainLayout = null;
    target.videoLayout = null;
    target.titleLayout = null;
    target.loadingIv = null;
    target.notLiveLayout = null;
    target.backIv = null;
    target.settingLayout = null;
    target.errorLiveView = null;
    target.playErrorTv = null;
    target.mAgainIv = null;
    target.playingTimeTv = null;
    target.seekBar = null;
    target.videoTimeTv = null;
    target.videoProgressLayout = null;
  }
}
