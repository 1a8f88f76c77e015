/*
 * Binds the views of TradeProductFragment's layout to its fields and sends their clicks to its one
 * click method, using ButterKnife's Finder to look each id up in the given source. inject must run
 * after the layout exists and before any bound field is read. It fills eleven view fields and puts
 * a listener on eleven ids, and every listener calls target.click, so the fragment tells the views
 * apart by id. reset nulls the same eleven fields again.
 */
package com.belnofen.gold.ui.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;
import com.belnofen.gold.view.Top5View;

public class TradeProductFragment$$ViewInjector {
  /**
   * Each lookup carries a description naming the field or method it serves; ButterKnife shows that
   * text in its error when a required view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final TradeProductFragment target, Object source) {
    View view;
    // The container is both stored and clickable, so its single lookup serves the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.product_name_container, "field 'mProductNameContainer' and method 'click'");
    target.mProductNameContainer = (LinearLayout) view;
    // This and every later listener passes the clicked view itself on to click, which switches on
    // the view's id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.click(p0);
        }
      });
    // A view that only needs a field is cast straight from the lookup and gets no listener.
    target.mProductNameTv = (TextView) finder.findRequiredView(source, R.id.product_name_tv, "field 'mProductNameTv'");
    view = finder.findRequiredView(source, R.id.current_price_tv, "field 'mCurrentPriceTv'");
    target.mCurrentPriceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.add_money_tv, "field 'mAddMoneyTv'");
    target.mAddMoneyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.input_hand_et, "field 'mInputHandEt'");
    target.mInputHandEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.input_price_et, "field 'mInputPriceEt'");
    target.mInputPriceEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.buy_more_tv, "field 'mBuyMoreTv' and method 'click'");
    target.mBuyMoreTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_empty_tv, "field 'mBuyEmptyTv' and method 'click'");
    target.mBuyEmptyTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.click(p0);
        }
      });
    target.handTv = (TextView) finder.findRequiredView(source, R.id.tv_hand, "field 'handTv'");
    view = finder.findRequiredView(source, R.id.top5_view, "field 'mTop5View'");
    target.mTop5View = (Top5View) view;
    view = finder.findRequiredView(source, R.id.tv_price_scope, "field 'mPriceScopeTv'");
    target.mPriceScopeTv = (TextView) view;
    // From here on the ids have no field; each one is looked up only to attach the click
    // forwarder.
    view = finder.findRequiredView(source, R.id.rl_small_hq_logo, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_price_sub, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_hand_add, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_hand_sub, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_price_add, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hand_third_tv, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hand_half_tv, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hand_all_tv, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.click(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields inject set; the listeners stay on the views and still point at
   * target.
   */
  public static void reset(TradeProductFragment target) {
    target.mProductNameContainer = null;
    target.mProductNameTv = null;
    target.mCurrentPriceTv = null;
    target.mAddMoneyTv = null;
    target.mInputHandEt = null;
    target.mInputPriceEt = null;
    target.mBuyMoreTv = null;
    target.mBuyEmptyTv = null;
    target.handTv = null;
    target.mTop5View = null;
    target.mPriceScopeTv = null;
  }
}
