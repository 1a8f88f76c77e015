/*
 * Connects NicknameActivity to its views: inject stores the nickname input in mNicknameEt and
 * sends taps on the back icon and the save label to onViewClicked. reset clears only that field.
 */
package com.belnofen.gold.ui.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;
import com.belnofen.gold.view.CleanableEditText;

public class NicknameActivity$$ViewInjector {
  /**
   * A missing id makes findRequiredView report the binding named in its description string.
   */
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.setting.NicknameActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'mNicknameEt'");
    target.mNicknameEt = (CleanableEditText) view;
    view = finder.findRequiredView(source, R.id.back_icon, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }
  public static void reset(com.belnofen.gold.ui.setting.NicknameActivity target) {
    // The click listeners set in inject are not removed here.
    target.mNicknameEt = null;
  }
}
