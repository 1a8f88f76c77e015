/*
 * Binds EntrustOrderAlertDialog's annotated fields to the views in its layout and wires its two
 * buttons to its onClick method, while reset clears the same fields again.
 */
package com.belnofen.gold.view.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class EntrustOrderAlertDialog$$ViewInjector {
  /**
   * Looks up each view by id in source through the finder and casts it to the field's type, so a
   * layout view of another class throws ClassCastException. The description string names the
   * field, and the method where there is one, for the error raised when an id is not found.
   */
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.view.dialog.EntrustOrderAlertDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    // Both neg_tv and pos_tv forward their clicks to the same target.onClick, which tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.neg_tv, "field 'mTvNeg' and method 'onClick'");
    target.mTvNeg = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.success_container, "field 'mSuccessContainer'");
    target.mSuccessContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.pos_tv, "field 'mTvPos' and method 'onClick'");
    target.mTvPos = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'mProductNameTv'");
    target.mProductNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_tv, "field 'mPriceTv'");
    target.mPriceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_container, "field 'mPriceContainer'");
    target.mPriceContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.hand_tv, "field 'mHandTv'");
    target.mHandTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.hand_container, "field 'mHandContainer'");
    target.mHandContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.frooze_money_tv, "field 'mFroozeMoneyTv'");
    target.mFroozeMoneyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.frooze_money_container, "field 'mFroozeMoneyContainer'");
    target.mFroozeMoneyContainer = (ViewGroup) view;
  }

  /**
   * Nulls every field that inject set, so the dialog's setters must not be called after this.
   */
  public static void reset(com.belnofen.gold.view.dialog.EntrustOrderAlertDialog target) {
    target.mTvTitle = null;
    target.mTvNeg = null;
    target.mSuccessContainer = null;
    target.mTvPos = null;
    target.mProductNameTv = null;
    target.mPriceTv = null;
    target.mPriceContainer = null;
    target.mHandTv = null;
    target.mHandContainer = null;
    target.mFroozeMoneyTv = null;
    target.mFroozeMoneyContainer = null;
  }
}
