/*
 * Binds the four TextViews of IcbcOpenAccountActivity. For each of R.id.tv_open_account,
 * tv_set_pwd, tv_open_account_desc and tv_consulting_service, inject finds the view in source,
 * fails if it is missing, and stores it in the matching field. It also attaches a listener that
 * hands the clicked view to onViewClicked. reset nulls all four fields, but the listeners stay
 * attached to the views.
 */
package com.belnofen.gold.ui.icbc;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class IcbcOpenAccountActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.icbc.IcbcOpenAccountActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_open_account, "field 'tvOpenAccount' and method 'onViewClicked'");
    target.tvOpenAccount = (TextView) view;
    // Every listener calls the same method, so which action runs depends only on the id of p0.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_set_pwd, "field 'tvSetPwd' and method 'onViewClicked'");
    target.tvSetPwd = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_open_account_desc, "field 'tvOpenAccountDesc' and method 'onViewClicked'");
    target.tvOpenAccountDesc = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_consulting_service, "field 'tvConsultingService' and method 'onViewClicked'");
    target.tvConsultingService = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  public static void reset(com.belnofen.gold.ui.icbc.IcbcOpenAccountActivity target) {
    target.tvOpenAccount = null;
    target.tvSetPwd = null;
    target.tvOpenAccountDesc = null;
    target.tvConsultingService = null;
  }
}
