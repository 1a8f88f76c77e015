/*
 * Binds MeFragment's view fields from a layout source and clears them again. inject looks up each
 * required view by id, casts it to the field's type and stores it on the target. It also hooks the
 * logout and login views to the target's onClick. reset nulls the same fields so the fragment no
 * longer holds the views.
 */
package com.belnofen.gold.ui.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;
import com.belnofen.gold.view.CommonItemView;
import com.belnofen.gold.view.CommonItemViewNew;

public class MeFragment$$ViewInjector {
  /**
   * Each lookup goes through the finder and fails if the id is absent from source; the description
   * string names the field or method in that failure. A view of a different type makes the
   * following cast throw.
   */
  public static void inject(ButterKnife.Finder finder, final MeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.not_login_container, "field 'mNotLoginContainer'");
    target.mNotLoginContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.login_container, "field 'mLoginContainer'");
    target.mLoginContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv'");
    target.mPhoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.logout_tv, "field 'mLogoutTv' and method 'onClick'");
    target.mLogoutTv = (TextView) view;
    // The logout view is both stored and clickable. Its listener passes the clicked view to
    // target.onClick, which switches on the view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_container, "field 'mServiceContainer'");
    target.mServiceContainer = (CommonItemView) view;
    view = finder.findRequiredView(source, R.id.check_version_container, "field 'mCheckVersionContainer'");
    target.mCheckVersionContainer = (CommonItemView) view;
    view = finder.findRequiredView(source, R.id.change_jiaoyi_pwd_container, "field 'mChangeJiaoyiPwdContainer'");
    target.mChangeJiaoyiPwdContainer = (CommonItemViewNew) view;
    view = finder.findRequiredView(source, R.id.about_us, "field 'mAboutUs'");
    target.mAboutUs = (CommonItemView) view;
    view = finder.findRequiredView(source, R.id.help_center_container, "field 'mHelpCenter'");
    target.mHelpCenter = (CommonItemView) view;
    view = finder.findRequiredView(source, R.id.jiaoyi_center_container, "field 'mJiaoYiCenter'");
    target.mJiaoYiCenter = (CommonItemViewNew) view;
    // The login view is bound only for clicks and has no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.login_tv, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears all eleven fields set by inject. The click listeners placed on the logout and login
   * views are not removed here.
   */
  public static void reset(MeFragment target) {
    target.mRefreshLayout = null;
    target.mNotLoginContainer = null;
    target.mLoginContainer = null;
    target.mPhoneTv = null;
    target.mLogoutTv = null;
    target.mServiceContainer = null;
    target.mCheckVersionContainer = null;
    target.mChangeJiaoyiPwdContainer = null;
    target.mAboutUs = null;
    target.mHelpCenter = null;
    target.mJiaoYiCenter = null;
  }
}
