/*
 * Binds the views of a ZhiboPushActivity2 layout to its fields, wires its click handlers, and can
 * clear those fields again. inject looks up each required view by id through the ButterKnife
 * finder. It casts the view to the field's type and stores it on the target. For ids that also
 * carry a click binding, it installs a listener that hands the clicked view to target.click. reset
 * nulls exactly the fields that inject assigns, so the two methods must be kept in step when a
 * binding is added or removed.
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

public class ZhiboPushActivity2$$ViewInjector {
    /**
     * Lookups run in the order written. findRequiredView throws when an id is absent from the
     * source, so a layout missing any of these ids stops injection there and leaves every later
     * field unassigned. The description string names the field or method being bound, for that
     * failure's message.
     */
    public static void inject(ButterKnife.Finder finder, final ZhiboPushActivity2 target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        // The cast is not checked against the layout. If the view under this id is some other
        // widget type, the cast throws ClassCastException during inject.
        target.mTabLayout = (MagicIndicator) view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
        target.mViewpager = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.product_name_container, "field 'mProductNameContainer' and method 'click'");
        target.mProductNameContainer = (ViewGroup) view;
        // Every click-bound view gets its own listener, but all of them route to the single
        // target.click, which tells the views apart by their ids.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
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
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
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
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_full_screen_port, "field 'fullScreenPortIv' and method 'click'");
        target.fullScreenPortIv = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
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
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_setting, "field 'settingLayout' and method 'click'");
        target.settingLayout = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.click(p0);
                    }
                });
        // errorLiveView is stored as a plain View with no cast, so any widget type under this id
        // is accepted.
        view = finder.findRequiredView(source, R.id.erro_live, "field 'errorLiveView'");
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
        // This id is bound only for its click. No field keeps the view, so reset has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.iv_loading_again, "method 'click'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.click(p0);
                    }
                });
    }

    /**
     * Drops the target's references to its views. The click listeners installed by inject remain
     * attached to the views themselves and still point at the target.
     */
    public static void reset(ZhiboPushActivity2 target) {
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
