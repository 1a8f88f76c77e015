/*
 * Binds the views of TradeProductFragment1's layout to its fields and routes taps on eleven of
 * them into its single click(View) method. inject must run after the layout exists: each lookup
 * goes through the ButterKnife Finder against the given source, and the result is cast to the
 * field's type. Every listener reports the tap to VdsAgent first and then calls target.click,
 * which tells views apart by id. reset nulls the same twelve fields afterwards so the fragment no
 * longer holds them.
 */
package com.belnofen.gold.ui.simulate.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.belnofen.gold.R;
import com.belnofen.gold.view.Top5View;

public class TradeProductFragment1$$ViewInjector {
  /**
   * findRequiredView fails instead of returning null when an id is missing from the layout, and
   * the quoted description names the field or method for that error. The casts must match the
   * layout's widget classes, or inject throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final TradeProductFragment1 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_name_container, "field 'mProductNameContainer' and method 'click'");
    target.mProductNameContainer = (LinearLayout) view;
    // The same listener shape repeats for every clickable view: the VdsAgent call comes before the
    // forward, so the tap is recorded even if click throws.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View v
        ) {
          VdsAgent.onClick(this, v);
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'mProductNameTv'");
    target.mProductNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.current_price_tv, "field 'mCurrentPriceTv'");
    target.mCurrentPriceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.add_money_tv, "field 'mAddMoneyTv'");
    target.mAddMoneyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.hand_all_tv, "field 'mHandAllTv' and method 'click'");
    target.mHandAllTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View v
        ) {
          VdsAgent.onClick(this, v);
          target.click(v);
        }
      });
    // The two EditText fields get no listener here; the fragment attaches its own TextWatchers to
    // them in initListener.
    view = finder.findRequiredView(source, R.id.input_hand_et, "field 'mInputHandEt'");
    target.mInputHandEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.input_price_et, "field 'mInputPriceEt'");
    target.mInputPriceEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.buy_more_tv, "field 'mBuyMoreTv' and method 'click'");
    target.mBuyMoreTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View v
        ) {
          VdsAgent.onClick(this, v);
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_empty_tv, "field 'mBuyEmptyTv' and method 'click'");
    target.mBuyEmptyTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View v
        ) {
          VdsAgent.onClick(this, v);
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_hand, "field 'handTv'");
    target.handTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.top5_view, "field 'mTop5View'");
    target.mTop5View = (Top5View) view;
    view = finder.findRequiredView(source, R.id.tv_price_scope, "field 'mPriceScopeTv'");
    target.mPriceScopeTv = (TextView) view;
    // From here the ids are bound only for their clicks: no field keeps these views, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_small_hq_logo, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View v
        ) {
          VdsAgent.onClick(this, v);
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_price_sub, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View v
        ) {
          VdsAgent.onClick(this, v);
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_hand_add, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View v
        ) {
          VdsAgent.onClick(this, v);
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_hand_sub, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View v
        ) {
          VdsAgent.onClick(this, v);
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_price_add, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View v
        ) {
          VdsAgent.onClick(this, v);
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.hand_third_tv, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View v
        ) {
          VdsAgent.onClick(this, v);
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.hand_half_tv, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(
          View v
        ) {
          VdsAgent.onClick(this, v);
          target.click(v);
        }
      });
  }

  /**
   * Clears exactly the twelve fields set by inject. The click listeners stay attached to the
   * views, which still hold a reference to target through them.
   */
  public static void reset(TradeProductFragment1 target) {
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
