/*
 * Binds CutOrderActivity's layout views to its fields and sends clicks to its single click(View)
 * handler, in ButterKnife's injector form. inject looks up each view by id through the Finder and
 * casts it to the field's declared type. For each clickable view it installs an anonymous listener
 * that passes on the clicked View, so the handler has to switch on getId. Nine ids get such a
 * listener, and seven of them are bound for clicks only and keep no field. reset nulls every field
 * that inject set, leaving the activity with no view references after teardown.
 */
package com.belnofen.gold.ui.trade;

import com.belnofen.gold.R;

public class CutOrderActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent from the layout, and the quoted text names the
   * field or method in that error. Each cast must match the layout's actual widget type, or inject
   * fails with a ClassCastException.
   */
  public static void inject(final butterknife.ButterKnife.Finder finder, final com.belnofen.gold.ui.trade.CutOrderActivity target, Object source) {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'click'");
    // The cast is to ViewGroup, so the whole container takes the back tap, not only an icon inside
    // it.
    target.mBackIcon = (android.view.ViewGroup) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // Every listener passes the tapped view itself, and click tells the ids apart through
          // p0.getId().
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'mProductNameTv'");
    target.mProductNameTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.trade_type_tv, "field 'mTradeTypeTv'");
    target.mTradeTypeTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.hang_num_tv, "field 'hang_num_tv'");
    target.hang_num_tv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.profit_loss_money_tv, "field 'profit_loss_money_tv'");
    target.profit_loss_money_tv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.new_price_tv, "field 'new_price_tv'");
    target.new_price_tv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.hang_price_tv, "field 'hang_price_tv'");
    target.hang_price_tv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hand, "field 'handTv'");
    target.handTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.top5_view, "field 'mTop5View'");
    // A custom view type, so the layout must declare this exact class at this id.
    target.mTop5View = (com.belnofen.gold.view.Top5View) view;
    view = finder.findRequiredView(source, R.id.input_price_et, "field 'mInputPriceEt'");
    target.mInputPriceEt = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tv_price_scope, "field 'mPriceScopeTv'");
    target.mPriceScopeTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.input_hand_et, "field 'mInputHandEt'");
    target.mInputHandEt = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'click'");
    target.mNextBtn = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    // From here on, views are looked up only to attach the shared click listener, and no field is
    // assigned.
    view = finder.findRequiredView(source, R.id.iv_price_sub, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_hand_add, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_hand_sub, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_price_add, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hand_third_tv, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hand_half_tv, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hand_all_tv, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Only the thirteen fields are cleared. The listeners stay on the views and keep their reference
   * to target for as long as the views live.
   */
  public static void reset(com.belnofen.gold.ui.trade.CutOrderActivity target) {
    target.mBackIcon = null;
    target.mProductNameTv = null;
    target.mTradeTypeTv = null;
    target.hang_num_tv = null;
    target.profit_loss_money_tv = null;
    target.new_price_tv = null;
    target.hang_price_tv = null;
    target.handTv = null;
    target.mTop5View = null;
    target.mInputPriceEt = null;
    target.mPriceScopeTv = null;
    target.mInputHandEt = null;
    target.mNextBtn = null;
  }
}
