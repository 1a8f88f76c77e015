/*
 * Binds AboutActivity's annotated fields to the views with matching ids and sends taps on the back
 * icon to its click method. reset clears the same three fields so the activity no longer holds
 * those views.
 */
package com.belnofen.gold.ui.setting;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belnofen.gold.R;
import com.belnofen.gold.view.CommonItemView;

public class AboutActivity$$ViewInjector {
  /**
   * findRequiredView takes a description of the binding for its error message, so a missing id
   * fails here instead of leaving a field null.
   */
  public static void inject(ButterKnife.Finder finder, final AboutActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version_container, "field 'mVersionContainer'");
    target.mVersionContainer = (CommonItemView) view;
    view = finder.findRequiredView(source, R.id.service_phone_container, "field 'mServicePhoneContainer'");
    target.mServicePhoneContainer = (CommonItemView) view;
    view = finder.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'click'");
    target.mBackIcon = (ViewGroup) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  public static void reset(AboutActivity target) {
    target.mVersionContainer = null;
    target.mServicePhoneContainer = null;
    target.mBackIcon = null;
  }
}
