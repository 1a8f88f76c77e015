/*
 * Binds the live-stream screen's layout views into the activity's fields by resource id, and
 * routes seven tappable views to the activity's single click handler. inject looks up each id
 * through ButterKnife's Finder, casts the view to the field's type, and stores it on target. reset
 * nulls the same fields afterwards. inject has to run before the activity touches any of these
 * fields, because until then they are all null.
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

/**
 * Holds no state; both static methods act only on the target they are handed.
 */
public class ZhiboActivity2$$ViewInjector {
  /**
   * The Finder decides how each id is resolved within source. findRequiredView fails with an
   * exception naming the quoted field or method when a view is absent, so every id here must exist
   * in the inflated layout.
   */
  public static void inject(ButterKnife.Finder finder, final ZhiboActivity2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = (MagicIndicator) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = (ViewPager) view;
    // Entries labeled with method 'click' both fill the field and attach a listener. Entries
    // labeled with a field only are plain lookups.
    view = finder.findRequiredView(source, R.id.product_name_container, "field 'mProductNameContainer' and method 'click'");
    target.mProductNameContainer = (ViewGroup) view;
    // The anonymous listener captures the final target and passes the tapped view to target.click.
    // click switches on the view id, so one handler serves all seven ids wired this way.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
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
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.product_container, "field 'mProductContainer'");
    target.mProductContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
    target.mSurfaceView = (SurfaceView) view;

    // rl_back is kept as a field and is also clickable. The activity shows it only in landscape,
    // as the way back to portrait.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'backLayout' and method 'click'");

    target.backLayout = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.click(v);
      }
    });

    view = finder.findRequiredView(source, R.id.iv_full_screen_port, "field 'fullScreenPortIv' and method 'click'");
    target.fullScreenPortIv = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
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
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.click(v);
      }
    });

    view = finder.findRequiredView(source, R.id.rl_setting, "field 'settingLayout' and method 'click'");
    target.settingLayout = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.erro_live, "field 'errorLiveView'");
    // errorLiveView is declared as a plain View, so the lookup result is stored without a cast.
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
    // iv_loading_again has no matching field; only its click listener is set up, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_loading_again, "method 'click'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Nulls every field that inject assigned. Click listeners stay attached to the views themselves,
   * and reset does not detach them.
   */
  public static void reset(ZhiboActivity2 target) {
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
