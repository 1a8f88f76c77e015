/*
 * Connects EntrustOrderAdapter.ViewHolder to its row layout. inject finds each of the nine views
 * by id in the source, casts it and stores it in the matching holder field. reset sets those same
 * fields back to null. inject must run before any of the holder's views are used.
 */
package com.belnofen.gold.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class EntrustOrderAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EntrustOrderAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name only
    // labels that failure. Each cast throws if the layout holds a different view type.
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
   * After reset every field is null, so the holder must be injected again before it is bound.
   */
  public static void reset(EntrustOrderAdapter.ViewHolder target) {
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
