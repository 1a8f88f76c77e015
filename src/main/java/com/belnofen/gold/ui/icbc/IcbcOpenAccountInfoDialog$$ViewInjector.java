/*
 * Binds IcbcOpenAccountInfoDialog's views. inject stores R.id.iv_img, R.id.ll and R.id.tv_title in
 * ivImg, linearLayout and tvTitle, failing on any missing id, and routes clicks on R.id.id_close
 * to onViewClicked. reset clears the three fields; the close button is not kept in a field.
 */
package com.belnofen.gold.ui.icbc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class IcbcOpenAccountInfoDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.icbc.IcbcOpenAccountInfoDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_close, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  public static void reset(com.belnofen.gold.ui.icbc.IcbcOpenAccountInfoDialog target) {
    target.ivImg = null;
    target.linearLayout = null;
    target.tvTitle = null;
  }
}
