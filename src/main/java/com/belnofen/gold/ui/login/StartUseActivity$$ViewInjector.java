/*
 * Wires the ok_tv view of a StartUseActivity to its click method: inject finds the view and
 * forwards each click to target.click after VdsAgent.onClick sees it, while reset does nothing
 * because no view fields are kept.
 */
package com.belnofen.gold.ui.login;

import android.view.View;

import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.belnofen.gold.R;

public class StartUseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belnofen.gold.ui.login.StartUseActivity target, Object source) {
    View view;
    // The description string names the bound method in the error ButterKnife raises if the layout
    // lacks ok_tv.
    view = finder.findRequiredView(source, R.id.ok_tv, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
          VdsAgent.onClick(this, v);
          target.click(v);
        }
      });
  }

  public static void reset(com.belnofen.gold.ui.login.StartUseActivity target) {
  }
}
