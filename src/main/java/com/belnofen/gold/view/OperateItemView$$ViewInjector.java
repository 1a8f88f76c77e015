/*
 * Binds the three view fields of OperateItemView by id (the clickable container, the image and the
 * description text) and clears them again.
 */
package com.belnofen.gold.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class OperateItemView$$ViewInjector {
  /**
   * Each view is required, so an absent id throws with the field named in the message instead of
   * leaving the field null.
   */
  public static void inject(ButterKnife.Finder finder, final OperateItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.operate_iv, "field 'mOperateIv'");
    target.mOperateIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.desc_tv, "field 'mDescTv'");
    target.mDescTv = (TextView) view;
  }

  public static void reset(OperateItemView target) {
    target.mContainer = null;
    target.mOperateIv = null;
    target.mDescTv = null;
  }
}
