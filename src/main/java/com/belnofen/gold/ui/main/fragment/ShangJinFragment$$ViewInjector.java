/*
 * Binds the fragment's price-row container: inject finds the view by id and assigns the field, and
 * reset clears the field again.
 */
package com.belnofen.gold.ui.main.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class ShangJinFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.main.fragment.ShangJinFragment target, Object source) {
    View view;
    // A required lookup: a missing id raises an error that names the quoted field.
    view = finder.findRequiredView(source, R.id.price_container, "field 'mPriceContainer'");
    target.mPriceContainer = (LinearLayout) view;
  }

  public static void reset(com.belnofen.gold.ui.main.fragment.ShangJinFragment target) {
    target.mPriceContainer = null;
  }
}
