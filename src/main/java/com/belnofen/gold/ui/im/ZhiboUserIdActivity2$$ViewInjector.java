/*
 * Looks up each annotated view of ZhiboUserIdActivity2 in the source layout, casts it and stores
 * it in the matching field, and attaches click listeners that all forward to the activity's single
 * click method. inject needs the layout to be in place already, because findRequiredView fails on
 * a missing id instead of returning null. reset nulls every field that inject assigned, so the
 * activity stops holding its views.
 */
package com.belnofen.gold.ui.im;

import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

/**
 * Static helper with no state of its own; everything it touches lives on the target activity.
 */
public class ZhiboUserIdActivity2$$ViewInjector {
  /**
   * Each string argument names the field or method and is used only in the error that
   * findRequiredView raises when the id is absent. Each cast throws ClassCastException if the
   * layout puts a different view type at that id. Seven views get listeners, and click tells them
   * apart with view.getId().
   */
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.im.ZhiboUserIdActivity2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = (net.lucode.hackware.magicindicator.MagicIndicator) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.product_name_container, "field 'mProductNameContainer' and method 'click'");
    target.mProductNameContainer = (android.view.ViewGroup) view;
    // The anonymous listener captures the final target, so the view keeps the activity reachable
    // for as long as the listener stays attached.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'mProductNameTv'");
    target.mProductNameTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.price_tv, "field 'mCurrentPriceTv'");
    target.mCurrentPriceTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.add_price_tv, "field 'mAddMoneyTv'");
    target.mAddMoneyTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.add_percent_tv, "field 'mAddPercentTv'");
    target.mAddPercentTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.kchart_iv, "field 'mKChartIv' and method 'click'");
    // A view listed with both a field and a method in its description string gets its field
    // assigned before its listener is attached.
    target.mKChartIv = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.product_container, "field 'mProductContainer'");
    target.mProductContainer = (android.view.ViewGroup) view;
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
    target.mSurfaceView = (android.view.SurfaceView) view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'backLayout' and method 'click'");
    target.backLayout = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_full_screen_port, "field 'fullScreenPortIv' and method 'click'");
    // The layout must hold a RelativeLayout at this id for the cast to succeed.
    target.fullScreenPortIv = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_portrait_contain, "field 'portraitContainLayout'");
    target.portraitContainLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'loadingIv'");
    target.loadingIv = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.not_live_layout, "field 'notLiveLayout'");
    target.notLiveLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_back_white, "field 'backIv' and method 'click'");
    target.backIv = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'settingLayout' and method 'click'");
    target.settingLayout = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.erro_live, "field 'errorLiveView'");
    // No cast is made here, so any view type at this id is accepted.
    target.errorLiveView = view;
    view = finder.findRequiredView(source, R.id.tv_play_error, "field 'playErrorTv'");
    target.playErrorTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_again, "field 'mAgainIv'");
    target.mAgainIv = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_playing_time, "field 'playingTimeTv'");
    target.playingTimeTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = (android.widget.SeekBar) view;
    view = finder.findRequiredView(source, R.id.tv_video_time, "field 'videoTimeTv'");
    target.videoTimeTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_video_proress, "field 'videoProgressLayout'");
    target.videoProgressLayout = (android.view.ViewGroup) view;
    // This view gets a listener but no field, so the activity only sees it as the argument passed
    // to click.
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
   * Clears the same 26 fields that inject sets, and nothing more. The click listeners stay
   * attached to the views themselves.
   */
  public static void reset(com.belnofen.gold.ui.im.ZhiboUserIdActivity2 target) {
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
