/*
 * Deposit screen. On first load and on each pull-to-refresh it queries the opened-account info and
 * fills in the transfer number and the balance hint. It also sets the bank name and card tail
 * according to the stored account channel. Tapping the transfer button validates the typed amount
 * and sends a transfer query. Its reply goes to uiConcurrentCallback, which opens a web page,
 * shows a toast or shows an alert, depending on the returned status. The arrival-time text comes
 * from locally stored common parameters.
 */
package com.belnofen.gold.ui.transaccount;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.biz.TradeManager;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.model.trade.TransferResultInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.BigNumber;
import com.belnofen.gold.util.EditTextHelper;
import com.belnofen.gold.util.NumberUtils;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.StringHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.dialog.SimpleNormalAlertDialog;

/**
 * Function: 入金页
 *
 */
public class GoldInFragment extends BaseLazyFragment {

	@InjectView(R.id.et_trans_exch_bal)
	EditText mEtTransExchBal;
	@InjectView(R.id.tv_trans_bank_tail_number)
	TextView mTvTransBankTailNumber;
	@InjectView(R.id.tv_gold_trans_no)
	TextView mTvGoldTransNo;
	@InjectView(R.id.tv_trans_in)
	TextView mTvTransIn;
	@InjectView(R.id.refresh_layout)
	SwipeRefreshLayout mRefreshLayout;
	@InjectView(R.id.in_money_time_desc_tv)
	TextView mTvInMoneyTimeDesc;
	@InjectView(R.id.tv_trans_bank_name)
	TextView tvTransBankName;

	private ConcurrentManager.IJob requestJob;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_gold_in_layout;
	}

	@Override
	public void getBundleData(Bundle bundle) {
	}

	@Override
	public void initView() {
		initRefreshLayout();
		EditTextHelper.INSTANCE.limitTwoDecimalPlaces(mEtTransExchBal);
		CommonParameterResult commonParameterResult = ShareHelper
				.getCommonParameter();
		// The result of getCommonParameter is used without a null check, so ShareHelper must
		// already hold common parameters when the view is built.
		mTvInMoneyTimeDesc.setText(commonParameterResult.getInMoneyTimeDesc());
	}

	@Override
	public void initData() {
		// The layout is measured before setRefreshing(true) so the spinner can show even though
		// the view has not been laid out yet. The account query callback stops the spinner again.
		mRefreshLayout.measure(0, 0);
		mRefreshLayout.setRefreshing(true);
		// 获取银行账号到账户提示语
		requestBankInfo();
	}

	private void initRefreshLayout() {
		mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		mRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						requestBankInfo();
					}
				});
	}

	@OnClick({ R.id.tv_trans_in })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.tv_trans_in:
			GbankerStatistics.deposit_click();
			// Only input that passes checkInputValid reaches the request. setContext hands the
			// callback the fragment's current activity before each request. The amount string goes
			// through BigNumber.muls with "100", and the next argument is fixed at 0.
			if (checkInputValid()) {
				uiConcurrentCallback.setContext(mActivity);
				TradeManager.getInstance().tradeTransferQuery(
						mActivity,
						BigNumber.muls(mEtTransExchBal.getText()
								.toString().trim(), "100"), 0,
						"http://www.baidu.com",
						uiConcurrentCallback);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Returns true only when the trimmed text parses to a value above 0. Example: empty text shows
	 * "请输入金额". "0.00", or a value whose parse throws NumberFormatException, shows the
	 * greater-than-zero message. All of these return false.
	 */
	private boolean checkInputValid() {
		if (TextUtils.isEmpty(mEtTransExchBal.getText().toString().trim())) {
			Toast.makeText(mActivity, "请输入金额", Toast.LENGTH_SHORT).show();
		} else {
			try {
				if (NumberUtils.strToDouble(mEtTransExchBal.getText()
						.toString().trim()) <= 0) {
					Toast.makeText(mActivity, "转入金额需大于0",
							Toast.LENGTH_SHORT).show();
				} else {
					return true;
				}
			} catch (NumberFormatException e) {
				Toast.makeText(mActivity, "转入金额需大于0", Toast.LENGTH_SHORT).show();
			}

		}
		return false;
	}

	/**
	 * Each call replaces requestJob without cancelling the previous job, so onDestroy cancels only
	 * the latest account query. Every outcome, including a null reply or a cancel, stops the
	 * spinner first.
	 */
	private void requestBankInfo() {
		requestJob = AccountManager.getInstance().getOpenAccountInfoQuery(
				mActivity,
				new ConcurrentManager.IUiCallback<GbResponse<OpenAccountInfo>>() {
					public void onPreExecute() {
					}

					public void onPostExecute(
							GbResponse<OpenAccountInfo> result) {
						stopRefreshView();
						if (result == null) {
							ToastHelper.showToast(mActivity, R.string.no_network);
							return;
						}
						if (result.isSucc()) {
							OpenAccountInfo accountInfo = result
									.getParsedResult();
							if (accountInfo != null) {
								mTvGoldTransNo.setText(accountInfo
										.getGoldTransNo());
								mEtTransExchBal.setHint("可入金"
										+ StringHelper.toRmb(accountInfo
												.getBalance()));
								// Channel 0 leaves the bank name and card tail unchanged. Any
								// other value besides 1 and 3 does the same through the default
								// branch.
								int channel = ShareHelper
										.getOpenAccountChannel();
								// channel 1: SPDB direct bank, 3: ICBC
								if (channel != 0) {
									switch (channel) {
									case 1:
										tvTransBankName.setText("从浦发直销银行");
										// The card tail is shown only when the card number has at
										// least 4 characters. For example, "12345678" gives
										// "尾号5678".
										if (accountInfo.getSpdbCardNo() != null
												&& accountInfo.getSpdbCardNo().length() >= 4) {
										mTvTransBankTailNumber
												.setText("尾号"
														+ accountInfo
																.getSpdbCardNo()
																.substring(
																		accountInfo
																				.getSpdbCardNo()
																				.length() - 4));
										}
										break;
									case 3:
										tvTransBankName.setText("从工商银行");
										if (!TextUtils.isEmpty(accountInfo
												.getIcbcCardNo())) {
											mTvTransBankTailNumber
													.setText("尾号"
															+ accountInfo
																	.getIcbcCardNo()
																	.substring(
																			accountInfo
																					.getIcbcCardNo()
																					.length() - 4));
										}
										break;
									default:
										break;
									}
								}
							}

						} else {
							Toast.makeText(mActivity, result.getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}

					public void onProgressUpdate(int percent) {

					}

					public void onCancelled() {
						stopRefreshView();
					}
				});

	}

	/**
	 * Status 2 opens the returned url when there is one and otherwise toasts "入金成功". Status 3
	 * toasts errMsg. Any other status shows errMsg in an alert. A successful response without a
	 * parsed result gives no feedback.
	 */
	ProgressDlgUiCallback<GbResponse<TransferResultInfo>> uiConcurrentCallback = new ProgressDlgUiCallback<GbResponse<TransferResultInfo>>(
			mActivity) {
		@Override
		public void processResult(GbResponse<TransferResultInfo> result) {
			if (result != null) {
				if (result.isSucc()) {
					if (result.getParsedResult() != null) {
						TransferResultInfo transferResultInfo = result
								.getParsedResult();
						if (transferResultInfo.getStatus() == 2) {
							if (!TextUtils.isEmpty(transferResultInfo.getUrl())) {
								// 需要跳转到支付界面
								GbankerWapActivity.startActivity(mActivity,
										transferResultInfo.getUrl());
							} else {
								ToastHelper.showToast(getActivity(),
										"入金成功");
							}
						} else if (transferResultInfo.getStatus() == 3) {
							// 转账失败
							ToastHelper.showToast(getActivity(),
									transferResultInfo.getErrMsg());
						} else {
							// The alert's single button only dismisses the dialog and changes no
							// state.
							new SimpleNormalAlertDialog(mActivity,
									transferResultInfo.getErrMsg(), "提示",
									"我知道了", null)
									.setOnPosClickListener(
											new SimpleNormalAlertDialog.OnPosClickListener() {
												@Override
												public void dialogPositiveListener(
														DialogInterface dialog) {
													dialog.dismiss();
												}
											}).showDialog();

						}
					}

				} else {
					ToastHelper.showToast(getActivity(), result);
				}
			} else {
				ToastHelper.showToast(getActivity(), R.string.no_network);
			}
		}
	};

	/**
	 * 停止下拉刷新动画
	 */
	private void stopRefreshView() {
		if (mRefreshLayout != null) {
			mRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Only the account query is tracked and cancelled here. The transfer query started in click is
	 * not stored.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (requestJob != null) {
			requestJob.cancelJob();
		}
	}

}
