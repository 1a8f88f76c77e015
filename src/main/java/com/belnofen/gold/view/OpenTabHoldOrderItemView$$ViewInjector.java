/*
 * Binds the nine view fields of OpenTabHoldOrderItemView to the views with matching ids inside a
 * source, and clears them again. inject must run after the item layout is inflated, and reset
 * drops every reference it set.
 */
package com.belnofen.gold.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class OpenTabHoldOrderItemView$$ViewInjector {
  /**
   * Each lookup is required, so an absent id makes findRequiredView throw with the quoted field
   * name in its message instead of leaving the field null. Each result is then cast to the field's
   * declared type.
   */
  public static void inject(ButterKnife.Finder finder, final OpenTabHoldOrderItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trade_type_tv, "field 'mTradeTypeTv'");
    target.mTradeTypeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.status_iv, "field 'mStatusIv'");
    target.mStatusIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.entrust_status_tv, "field 'mEntrustStatusTv'");
    target.mEntrustStatusTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'mProductNameTv'");
    target.mProductNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.entrust_price_tv, "field 'mEntrustPriceTv'");
    target.mEntrustPriceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.hang_num_tv, "field 'mHangNumTv'");
    target.mHangNumTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.deal_hand_tv, "field 'mDealHandTv'");
    target.mDealHandTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.remove_order_tv, "field 'mRemoveOrderTv'");
    target.mRemoveOrderTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.deal_container, "field 'mDealContainer'");
    target.mDealContainer = (ViewGroup) view;
  }

  /**
   * After this the target no longer references any of its row views, and a later setData call
   * would find only null fields.
   */
  public static void reset(OpenTabHoldOrderItemView target) {
    target.mTradeTypeTv = null;
    target.mStatusIv = null;
    target.mEntrustStatusTv = null;
    target.mProductNameTv = null;
    target.mEntrustPriceTv = null;
    target.mHangNumTv = null;
    target.mDealHandTv = null;
    target.mRemoveOrderTv = null;
    target.mDealContainer = null;
  }
}
