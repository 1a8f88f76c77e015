/*
 * Binds AgreementInfoActivity's container and back-icon fields from the layout and sends back-icon
 * clicks to its click method; reset nulls both fields so the activity stops holding the views.
 */
package com.belnofen.gold.ui.product;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class AgreementInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AgreementInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_container, "field 'mProductContainer'");
    target.mProductContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'click'");
    target.mBackIcon = (ViewGroup) view;
    // Each back-icon click passes the clicked view on, and click then matches it by id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      }
    );
  }

  public static void reset(AgreementInfoActivity target) {
    target.mProductContainer = null;
    target.mBackIcon = null;
  }
}
