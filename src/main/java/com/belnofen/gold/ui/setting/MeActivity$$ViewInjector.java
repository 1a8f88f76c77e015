/*
 * Binds the views and click handlers of a MeActivity to its layout. inject looks up each view by
 * resource id through the ButterKnife Finder, casts it to the type of the matching MeActivity
 * field and assigns it. For the back icons, the new-guide row, the settings text, the sign-in
 * layout and the login text, it also installs a listener that hands the click to target.onClick.
 * reset clears the same fields again.
 */
package com.belnofen.gold.ui.setting;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;
import com.belnofen.gold.view.CommonItemView;
import com.belnofen.gold.view.CommonItemViewNew;
import com.belnofen.gold.view.RoundImageView;

/**
 * Static helpers only; MeActivity never holds an instance, and the views are bound from the source
 * object passed to inject.
 */
public class MeActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails, and the whole bind stops, if the id is absent from source.
   * The quoted text names the field or method that asked for it, for the error message. A view
   * whose real type differs from the cast raises ClassCastException here rather than later in
   * MeActivity.
   */
  public static void inject(ButterKnife.Finder finder, final MeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'onClick'");
    target.mBackIcon = (ViewGroup) view;
    // Every listener installed here calls the same target.onClick, which tells the views apart
    // with a switch on view.getId(). A new id bound this way also needs a case there, or its
    // clicks fall through to the default branch and do nothing.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.not_login_container, "field 'mNotLoginContainer'");
    target.mNotLoginContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.login_container, "field 'mLoginContainer'");
    target.mLoginContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv'");
    target.mPhoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_container, "field 'mServiceContainer'");
    target.mServiceContainer = (CommonItemView) view;
    view = finder.findRequiredView(source, R.id.check_version_container, "field 'mCheckVersionContainer'");
    target.mCheckVersionContainer = (CommonItemViewNew) view;
    view = finder.findRequiredView(source, R.id.my_gold_container, "field 'mMyGoldContainer'");
    target.mMyGoldContainer = (CommonItemViewNew) view;
    view = finder.findRequiredView(source, R.id.about_us, "field 'mAboutUs'");
    target.mAboutUs = (CommonItemView) view;
    view = finder.findRequiredView(source, R.id.help_center_container, "field 'mHelpCenter'");
    target.mHelpCenter = (CommonItemView) view;
    view = finder.findRequiredView(source, R.id.jiaoyi_center_container, "field 'mJiaoYiCenter'");
    target.mJiaoYiCenter = (CommonItemViewNew) view;
    view = finder.findRequiredView(source, R.id.help_new_guide, "field 'mHelpNewGuide' and method 'onClick'");
    target.mHelpNewGuide = (CommonItemView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'settingTv' and method 'onClick'");
    target.settingTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'photoIv'");
    target.photoIv = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.settings_container, "field 'mSettings'");
    target.mSettings = (CommonItemView) view;
    view = finder.findRequiredView(source, R.id.tv_sign_in, "field 'mSignInTv'");
    target.mSignInTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.invite_container, "field 'mInvite'");
    target.mInvite = (CommonItemView) view;
    view = finder.findRequiredView(source, R.id.iv_sign_in, "field 'mSignInIv'");
    target.mSignInIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_sign_in, "field 'mSignInLayout' and method 'onClick'");
    target.mSignInLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gold_mall, "field 'mGoldMall'");
    target.mGoldMall = (CommonItemView) view;
    view = finder.findRequiredView(source, R.id.download_yijintong, "field 'mDownloadYIjintong'");
    target.mDownloadYIjintong = (CommonItemView) view;
    view = finder.findRequiredView(source, R.id.login_icon_rv, "field 'mLoginIconRv'");
    target.mLoginIconRv = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.system_env, "field 'appType'");
    target.appType = (CommonItemView) view;
    // login_tv is bound only for its click handler; no field receives it, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.login_tv, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // back_icon1 is likewise bound only for clicks and shares the back_icon case behaviour in
    // onClick.
    view = finder.findRequiredView(source, R.id.back_icon1, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject assigned, so the activity stops holding its view references. The
   * click listeners set in inject stay on the views themselves; only the field references are
   * dropped.
   */
  public static void reset(MeActivity target) {
    target.mBackIcon = null;
    target.mRefreshLayout = null;
    target.mNotLoginContainer = null;
    target.mLoginContainer = null;
    target.mPhoneTv = null;
    target.mServiceContainer = null;
    target.mCheckVersionContainer = null;
    target.mMyGoldContainer = null;
    target.mAboutUs = null;
    target.mHelpCenter = null;
    target.mJiaoYiCenter = null;
    target.mHelpNewGuide = null;
    target.settingTv = null;
    target.photoIv = null;
    target.mSettings = null;
    target.mSignInTv = null;
    target.mInvite = null;
    target.mSignInIv = null;
    target.mSignInLayout = null;
    target.mGoldMall = null;
    target.mDownloadYIjintong = null;
    target.mLoginIconRv = null;
    target.appType = null;
  }
}
