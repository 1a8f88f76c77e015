/*
 * Collects a name, ID number, bank card number, phone number and chosen bank, then submits them as
 * an account-opening application. The bank is picked in BankListActivity and returned through
 * onActivityResult, which stores its id and name. Pressing confirm runs checkValid, which copies
 * the form into the string fields, and only then builds the request from those fields. The status
 * in the server's reply decides between showing a toast and opening a web page.
 */
package com.belnofen.gold.ui.openaccount;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.model.BankItemInfo;
import com.belnofen.gold.model.OpenAccountRequestInfo;
import com.belnofen.gold.model.OpenAccountResult;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;

/**
 * 开户userinfo
 */
@Deprecated
public class OpenAccountUserInfoActivity extends BaseActivity {
	
	/**
	 * checkValid fills these from the form just before submission. bankId is set only from the
	 * bank picker result.
	 */
	private String name;
	private String idNo;
	private String cardNo;
	private String mobile;
	private String bankName;
	private String bankId;
	
	public static void startActivity(Activity context) {
		Intent intent = new Intent(context, OpenAccountUserInfoActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Links the BankListActivity result back to this screen in onActivityResult.
	 */
	private static final int REQUEST_BANK_CODE = 101;
	@InjectView(R.id.back_icon)
	RelativeLayout mBackIcon;
	@InjectView(R.id.user_name_et)
	EditText mUserNameEt;
	@InjectView(R.id.user_id_et)
	EditText mUserIdEt;
	@InjectView(R.id.user_bank_num_et)
	EditText mUserBankNumEt;
	@InjectView(R.id.user_phone_et)
	EditText mUserPhoneEt;
	@InjectView(R.id.bank_name_tv)
	TextView mBankNameTv;
	@InjectView(R.id.select_bank_container)
	RelativeLayout mSelectBankContainer;
	@InjectView(R.id.ok_tv)
	TextView mOkTv;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_open_account_userinfo;
	}
	
	@Override
	public void initData() {

	}
	
	@Override
	public void initView() {

	}

	@OnClick({R.id.back_icon, R.id.select_bank_container, R.id.ok_tv})
	public void click(View view) {
		switch(view.getId()) {
			case R.id.back_icon:
				finish();
				break;
			case R.id.select_bank_container:
				BankListActivity.startActivityForResult(this, REQUEST_BANK_CODE);
				break;
			case R.id.ok_tv:
				// checkValid must run first because it fills the fields read below. bankId stays
				// null until a bank is picked. That case is rejected only because the label then
				// still shows its placeholder text.
				if (checkValid()) {
					OpenAccountRequestInfo openAccountRequestInfo = new OpenAccountRequestInfo();
					openAccountRequestInfo.setBankId(bankId);
					openAccountRequestInfo.setCardNo(cardNo);
					openAccountRequestInfo.setIdNo(idNo);
					openAccountRequestInfo.setIdType(1);
					openAccountRequestInfo.setMobile(mobile);
					openAccountRequestInfo.setName(name);
					UserManager.getInstance().applyOpenAccount(this, openAccountRequestInfo, applyOpenAccountUICallback);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_BANK_CODE) {
			if (resultCode == RESULT_OK) {
				// The stored id and label change only when a bank parcelable is present; otherwise
				// the previous choice stays.
				BankItemInfo bankItemInfo = data.getParcelableExtra("bank");
				if (bankItemInfo != null) {
					bankName = bankItemInfo.getBankName();
					bankId = bankItemInfo.getBankId();
					mBankNameTv.setText(bankName);
				}
			}
		}
	}

	private final ProgressDlgUiCallback<GbResponse<OpenAccountResult>> applyOpenAccountUICallback = new ProgressDlgUiCallback<GbResponse<OpenAccountResult>>(this) {
		@Override
		protected void processResult(GbResponse<OpenAccountResult> gbResponse) {
			if (gbResponse != null) {
				if (gbResponse.isSucc()) {
					OpenAccountResult openAccountResult = gbResponse.getParsedResult();
					if (openAccountResult != null) {
						// Status 1 shows the no-network toast and status 2 opens the returned URL.
						// Status 3 toasts the server's error text only when it is non-empty, and
						// status 4 opens the stored sign-reminder URL. Any other code does
						// nothing.
						switch (openAccountResult.getStatus()) {
							case 1:
								ToastHelper.showToast(OpenAccountUserInfoActivity.this, R.string.no_network);
								break;
							case 2:
								GbankerWapActivity.startActivity(OpenAccountUserInfoActivity.this, openAccountResult.getUrl(), false);
								break;
							case 3:
								if (!TextUtils.isEmpty(openAccountResult.getErrMsg())) {
									ToastHelper.showToast(OpenAccountUserInfoActivity.this, openAccountResult.getErrMsg());
								}
								break;
							
							case 4:
								String url = ShareHelper.getSignRemindUrl();
								GbankerWapActivity.startActivity(OpenAccountUserInfoActivity.this, url, false);
							    break;
						}
					}
				} else {
					ToastHelper.showToast(OpenAccountUserInfoActivity.this, gbResponse.getMsg());
				}
			} else {
				ToastHelper.showToast(OpenAccountUserInfoActivity.this, R.string.no_network);
			}
		}
	};

	/**
	 * Rereads all four inputs and the bank label on every call, overwriting the stored values.
	 * Returns true only when every input is non-empty, the label differs from its placeholder text
	 * and the phone starts with 1. For example, phone 2345 fails with the phone-number toast,
	 * while an empty name fails with the incomplete-info toast before the phone is checked.
	 */
	private boolean checkValid() {
		boolean result = false;
		name = mUserNameEt.getText().toString();					
		idNo = mUserIdEt.getText().toString();					
		cardNo = mUserBankNumEt.getText().toString();					
		mobile = mUserPhoneEt.getText().toString();					
		bankName = mBankNameTv.getText().toString();
		if (!TextUtils.isEmpty(name) &&
				!TextUtils.isEmpty(idNo) &&
				!TextUtils.isEmpty(cardNo) &&
				!TextUtils.isEmpty(mobile) &&
				!"未选择".equals(bankName)
				) {
			//验证手机
			if (!mobile.startsWith("1")) {
				ToastHelper.showToast(this, "请检查手机号码是否正确");
				return result;
			}
			result = true;
		} else {
			ToastHelper.showToast(this, "请填写完整信息");
		}
		
		
		return result;
	}
}
