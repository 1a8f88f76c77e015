/*
 * Binds the views of TradeProductFragment1's layout into its fields and sends their clicks to its
 * click method, then clears those fields again. inject looks up each id in source through the
 * ButterKnife finder and casts the view to the field's type. For each clickable id it also
 * attaches a listener that passes the tapped view to target.click, which branches on the view id.
 * reset nulls the same fields so the fragment no longer holds the views.
 */
package com.belnofen.gold.ui.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;
import com.belnofen.gold.view.Top5View;

/**
 * Static pair of calls: reset undoes the field assignments that inject makes.
 */
public class TradeProductFragment1$$ViewInjector {
  /**
   * Each findRequiredView call fails, carrying the quoted description, when its id is absent, so
   * every listed id must exist under source. Each cast also requires the found view to match its
   * field's type.
   */
  public static void inject(final ButterKnife.Finder finder, final com.belnofen.gold.ui.main.fragment.TradeProductFragment1 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_name_container, "field 'mProductNameContainer' and method 'click'");
    target.mProductNameContainer = (LinearLayout) view;
    // Every listener here forwards to the same target.click, so a new clickable view also needs a
    // case for its id in that switch.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'mProductNameTv'");
    target.mProductNameTv = (TextView) view;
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
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_empty_tv, "field 'mBuyEmptyTv' and method 'click'");
    target.mBuyEmptyTv = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hand, "field 'handTv'");
    target.handTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.top5_view, "field 'mTop5View'");
    target.mTop5View = (Top5View) view;
    view = finder.findRequiredView(source, R.id.tv_price_scope, "field 'mPriceScopeTv'");
    target.mPriceScopeTv = (TextView) view;
    // From here on, views are looked up only to attach click forwarding. They are not stored in
    // fields, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_small_hq_logo, "method 'click'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_price_sub, "method 'click'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hand_add, "method 'click'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hand_sub, "method 'click'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_price_add, "method 'click'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.hand_third_tv, "method 'click'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.hand_half_tv, "method 'click'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.hand_all_tv, "method 'click'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.click(view);
      }
    });
  }

  /**
   * Nulls exactly the eleven fields that inject assigned. The click listeners stay on the views
   * themselves.
   */
  public static void reset(com.belnofen.gold.ui.main.fragment.TradeProductFragment1 target) {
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
