/*
 * Looks up the required price_container view in the given source and stores it, cast to
 * LinearLayout, in the fragment's field; reset sets that field back to null.
 */
package com.belnofen.gold.ui.main.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class ReferenceQuotationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.main.fragment.ReferenceQuotationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price_container, "field 'mPriceContainer'");
    target.mPriceContainer = (LinearLayout) view;
  }

  public static void reset(com.belnofen.gold.ui.main.fragment.ReferenceQuotationFragment target) {
    target.mPriceContainer = null;
  }
}
