/*
 * Binds JianJieFragment2's teacher and content text views by id from a view source; reset drops
 * both references.
 */
package com.belnofen.gold.ui.im;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class JianJieFragment2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.im.JianJieFragment2 target, Object source) {
    View view;
    // Both lookups are required, so a layout missing either id fails here with the quoted field
    // name.
    view = finder.findRequiredView(source, R.id.teacher_tv, "field 'mTeacherTv'");
    target.mTeacherTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_tv, "field 'mContentTv'");
    target.mContentTv = (TextView) view;
  }

  public static void reset(com.belnofen.gold.ui.im.JianJieFragment2 target) {
    target.mTeacherTv = null;
    target.mContentTv = null;
  }
}
