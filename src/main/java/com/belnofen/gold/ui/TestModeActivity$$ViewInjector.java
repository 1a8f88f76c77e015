/*
 * Wires the twelve view fields of TestModeActivity. inject looks each one up by resource id
 * through the ButterKnife finder and casts it to its widget type, and reset drops all twelve
 * references again. The ids here match the @InjectView annotations on the activity's fields, so
 * the two must change together. inject has to run before the activity's initView, which calls
 * setText on these fields.
 */
package com.belnofen.gold.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class TestModeActivity$$ViewInjector {
  /**
   * findRequiredView fails rather than returning null when the id is absent from source, and the
   * quoted field name goes into its error message; a view of the wrong widget type fails at the
   * cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final TestModeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.testmode_build_type, "field 'mTvBuildType'");
    target.mTvBuildType = (TextView) view;
    view = finder.findRequiredView(source, R.id.testmode_build_id, "field 'mTvBuildId'");
    target.mTvBuildId = (TextView) view;
    view = finder.findRequiredView(source, R.id.testmode_registration_id, "field 'mTvRegistrationID'");
    target.mTvRegistrationID = (TextView) view;
    view = finder.findRequiredView(source, R.id.testmode_channel_id, "field 'mTvChannelId'");
    target.mTvChannelId = (TextView) view;
    view = finder.findRequiredView(source, R.id.testmode_version_code, "field 'mTvVersionCode'");
    target.mTvVersionCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.testmode_version_name, "field 'mTvVersionName'");
    target.mTvVersionName = (TextView) view;
    view = finder.findRequiredView(source, R.id.testmode_device_token, "field 'mTvDeviceToken'");
    target.mTvDeviceToken = (TextView) view;
    view = finder.findRequiredView(source, R.id.testmode_device_info, "field 'mTvDeviceInfo'");
    target.mTvDeviceInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.testmode_xiaomi_id, "field 'mTvMiId'");
    target.mTvMiId = (TextView) view;
    view = finder.findRequiredView(source, R.id.testmode_package, "field 'mTvPackage'");
    target.mTvPackage = (TextView) view;
    view = finder.findRequiredView(source, R.id.api_url, "field 'mTvApiUrl'");
    target.mTvApiUrl = (TextView) view;
    view = finder.findRequiredView(source, R.id.testmode_debuggable, "field 'mCbDebuggable'");
    target.mCbDebuggable = (CheckBox) view;
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds the old views; after this,
   * initView would hit null fields.
   */
  public static void reset(TestModeActivity target) {
    target.mTvBuildType = null;
    target.mTvBuildId = null;
    target.mTvRegistrationID = null;
    target.mTvChannelId = null;
    target.mTvVersionCode = null;
    target.mTvVersionName = null;
    target.mTvDeviceToken = null;
    target.mTvDeviceInfo = null;
    target.mTvMiId = null;
    target.mTvPackage = null;
    target.mTvApiUrl = null;
    target.mCbDebuggable = null;
  }
}
