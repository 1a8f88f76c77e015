/*
 * Binds TradeProductFragment's views from a source through ButterKnife's Finder. inject looks up
 * each id with findRequiredView, casts the view into the matching fragment field, and for
 * clickable ids attaches a listener that forwards the view to target.click. reset nulls the same
 * twelve fields afterwards. The seven listener-only views are the logo, the four price and hand
 * steppers, and the half and third buttons; they get no field and are not touched by reset.
 */
package com.belnofen.gold.ui.simulate.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class TradeProductFragment$$ViewInjector {
  /**
   * All eleven listeners capture target and route to the single click(View) method, which tells
   * buttons apart by view id, so adding a clickable view needs both a lookup here and a case
   * there.
   */
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.simulate.fragment.TradeProductFragment target, Object source) {
    // One local is reused for every lookup; each findRequiredView fails with its description
    // string if the id is absent from the source.
    View view;
    // The product name container is both stored in a field and wired to click.
    view = finder.findRequiredView(source, R.id.product_name_container, "field 'mProductNameContainer' and method 'click'");
    target.mProductNameContainer = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // Passes the clicked view on unchanged, so click can switch on its id.
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'mProductNameTv'");
    target.mProductNameTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.current_price_tv, "field 'mCurrentPriceTv'");
    target.mCurrentPriceTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.add_money_tv, "field 'mAddMoneyTv'");
    target.mAddMoneyTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.hand_all_tv, "field 'mHandAllTv' and method 'click'");
    target.mHandAllTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    // The two EditTexts are stored only; their text watchers are added by the fragment's
    // initListener.
    view = finder.findRequiredView(source, R.id.input_hand_et, "field 'mInputHandEt'");
    target.mInputHandEt = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.input_price_et, "field 'mInputPriceEt'");
    target.mInputPriceEt = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.buy_more_tv, "field 'mBuyMoreTv' and method 'click'");
    target.mBuyMoreTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_empty_tv, "field 'mBuyEmptyTv' and method 'click'");
    target.mBuyEmptyTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_hand, "field 'handTv'");
    target.handTv = (android.widget.TextView) view;
    // Cast to the custom Top5View, so the layout must declare that exact view type for this id.
    view = finder.findRequiredView(source, R.id.top5_view, "field 'mTop5View'");
    target.mTop5View = (com.belnofen.gold.view.Top5View) view;
    view = finder.findRequiredView(source, R.id.tv_price_scope, "field 'mPriceScopeTv'");
    target.mPriceScopeTv = (android.widget.TextView) view;
    // From here on, views are looked up only to attach the click forwarder; the fragment keeps no
    // reference to them.
    view = finder.findRequiredView(source, R.id.rl_small_hq_logo, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_price_sub, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_hand_add, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_hand_sub, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_price_add, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hand_third_tv, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hand_half_tv, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }
  /**
   * Clears the twelve field references set by inject; the listeners attached there stay on their
   * views.
   */
  public static void reset(com.belnofen.gold.ui.simulate.fragment.TradeProductFragment target) {
    target.mProductNameContainer = null;
    target.mProductNameTv = null;
    target.mCurrentPriceTv = null;
    target.mAddMoneyTv = null;
    target.mHandAllTv = null;
    target.mInputHandEt = null;
    target.mInputPriceEt = null;
    target.mBuyMoreTv = null;
    target.mBuyEmptyTv = null;
    target.handTv = null;
    target.mTop5View = null;
    target.mPriceScopeTv = null;
  }
}
