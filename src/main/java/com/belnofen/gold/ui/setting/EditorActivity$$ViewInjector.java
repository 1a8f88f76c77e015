/*
 * Binds EditorActivity's nickname text, phone text and round photo views by id. It sends taps on
 * the back icon, photo row and nickname row all to onViewClicked, which tells them apart by view
 * id. reset nulls only the three fields; the click listeners stay attached to the views.
 */
package com.belnofen.gold.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;
import com.belnofen.gold.view.RoundImageView;

public class EditorActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditorActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mNicknameTv'");
    target.mNicknameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mPhoneTv'");
    target.mPhoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'photoIv'");
    target.photoIv = (RoundImageView) view;
    // The back icon, photo row and nickname row are looked up only to attach listeners. They have
    // no field, which is why reset does not touch them.
    view = finder.findRequiredView(source, R.id.back_icon, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_photo, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_nickname, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  public static void reset(EditorActivity target) {
    target.mNicknameTv = null;
    target.mPhoneTv = null;
    target.photoIv = null;
  }
}
