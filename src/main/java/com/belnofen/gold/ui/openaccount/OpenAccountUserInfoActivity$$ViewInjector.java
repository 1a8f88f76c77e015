/*
 * Looks up OpenAccountUserInfoActivity's eight views (back icon, four text inputs, bank name
 * label, bank selector and confirm button) in the source and stores them in the activity's fields.
 * It sends clicks on the back icon, bank selector and confirm button to the activity's single
 * click method, which tells them apart by view id. reset nulls all eight fields.
 */
package com.belnofen.gold.ui.openaccount;

import android.view.View;

import butterknife.ButterKnife;

import com.belnofen.gold.R;

public class OpenAccountUserInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OpenAccountUserInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'click'");
    target.mBackIcon = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    // The four inputs and the bank name label get no listener; their text is read only when the
    // confirm button triggers validation.
    target.mUserNameEt = (android.widget.EditText) finder.findRequiredView(source, R.id.user_name_et, "field 'mUserNameEt'");
    view = finder.findRequiredView(source, R.id.user_id_et, "field 'mUserIdEt'");
    target.mUserIdEt = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.user_bank_num_et, "field 'mUserBankNumEt'");
    target.mUserBankNumEt = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.user_phone_et, "field 'mUserPhoneEt'");
    target.mUserPhoneEt = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.bank_name_tv, "field 'mBankNameTv'");
    target.mBankNameTv = (android.widget.TextView) view;
    // The bank selector shares the back icon's click method, so any new clickable view bound here
    // also needs a case in that method's switch.
    view = finder.findRequiredView(source, R.id.select_bank_container, "field 'mSelectBankContainer' and method 'click'");
    target.mSelectBankContainer = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'click'");
    target.mOkTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }
  public static void reset(OpenAccountUserInfoActivity target) {
    target.mBackIcon = null;
    target.mUserNameEt = null;
    target.mUserIdEt = null;
    target.mUserBankNumEt = null;
    target.mUserPhoneEt = null;
    target.mBankNameTv = null;
    target.mSelectBankContainer = null;
    target.mOkTv = null;
  }
}
