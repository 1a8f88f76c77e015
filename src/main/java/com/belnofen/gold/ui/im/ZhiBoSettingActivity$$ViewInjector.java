/*
 * Binds ZhiBoSettingActivity's title field, time row, save button and time label by id, and sends
 * clicks on the time row and the save button to the activity's onClick. Reset sets all four fields
 * back to null.
 */
package com.belnofen.gold.ui.im;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class ZhiBoSettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.im.ZhiBoSettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zhi_bo_title_et, "field 'mEtZhiBoTitle'");
    target.mEtZhiBoTitle = (EditText) view;
    // Each required lookup fails if its id is missing from the layout; the text names the field
    // and the method, so the error says which binding broke.
    view = finder.findRequiredView(source, R.id.setting_time_container, "field 'mSettingTimeContainer' and method 'onClick'");
    target.mSettingTimeContainer = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // Passes on the clicked view itself, so onClick can switch on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_set_time, "field 'mTvSetTime'");
    target.mTvSetTime = (TextView) view;
  }

  public static void reset(com.belnofen.gold.ui.im.ZhiBoSettingActivity target) {
    target.mEtZhiBoTitle = null;
    target.mSettingTimeContainer = null;
    target.mTvSave = null;
    target.mTvSetTime = null;
  }
}
