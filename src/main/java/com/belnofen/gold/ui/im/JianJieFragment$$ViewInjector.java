/*
 * Binds JianJieFragment's two text views by id from a view source, and clears them again in reset.
 */
package com.belnofen.gold.ui.im;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class JianJieFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.im.JianJieFragment target, Object source) {
    View view;
    // This lookup is required, so a layout without this id stops injection with the quoted field
    // name in the error.
    view = finder.findRequiredView(source, R.id.teacher_tv, "field 'mTeacherTv'");
    target.mTeacherTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_tv, "field 'mContentTv'");
    target.mContentTv = (TextView) view;
  }

  public static void reset(com.belnofen.gold.ui.im.JianJieFragment target) {
    target.mTeacherTv = null;
    target.mContentTv = null;
  }
}
