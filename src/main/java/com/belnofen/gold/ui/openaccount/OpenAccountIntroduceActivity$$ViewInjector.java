/*
 * Looks up OpenAccountIntroduceActivity's back icon and two text views in the given source and
 * stores them in the activity's package-private fields. It sends back icon clicks to the
 * activity's click method. reset nulls the same three fields.
 */
package com.belnofen.gold.ui.openaccount;

import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class OpenAccountIntroduceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OpenAccountIntroduceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'click'");
    target.mBackIcon = (android.widget.RelativeLayout) view;
    // Only the back icon gets a listener here. The open-account and tutorial text views get theirs
    // later, in showStateView, once the status is known.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    target.mOpenAccountTv = (android.widget.TextView) finder.findRequiredView(source, R.id.open_account_tv, "field 'mOpenAccountTv'");
    view = finder.findRequiredView(source, R.id.teach_open_account_tv, "field 'mTeachOpenAccountTv'");
    target.mTeachOpenAccountTv = (android.widget.TextView) view;
  }
  public static void reset(OpenAccountIntroduceActivity target) {
    target.mBackIcon = null;
    target.mOpenAccountTv = null;
    target.mTeachOpenAccountTv = null;
  }
}
