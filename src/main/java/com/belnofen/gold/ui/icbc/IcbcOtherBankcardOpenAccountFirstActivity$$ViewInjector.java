/*
 * Binds the first open-account step's three input fields, send-code button, confirm button and
 * prompt view to the activity, and routes clicks on tv_send_code and ok_tv to onViewClicked. reset
 * nulls all six field references but leaves the click listeners attached.
 */
package com.belnofen.gold.ui.icbc;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class IcbcOtherBankcardOpenAccountFirstActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final IcbcOtherBankcardOpenAccountFirstActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_trade_code, "field 'etTradeCode'");
    target.etTradeCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_user_id, "field 'etUserId'");
    target.etUserId = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) view;
    // tv_send_code and ok_tv are both stored in fields and given click listeners, because the
    // activity changes their enabled state and text as well as handling their clicks.
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok_tv, "field 'okTv' and method 'onViewClicked'");
    target.okTv = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icbc_verify_open_account_prompt, "field 'tvIcbcVerifyOpenAccountPrompt'");
    target.tvIcbcVerifyOpenAccountPrompt = (TextView) view;
  }

  public static void reset(IcbcOtherBankcardOpenAccountFirstActivity target) {
    target.etTradeCode = null;
    target.etUserId = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.okTv = null;
    target.tvIcbcVerifyOpenAccountPrompt = null;
  }
}
