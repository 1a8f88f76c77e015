/*
 * Withdrawal page: shows the destination bank and account numbers and the amount that can be
 * withdrawn, and submits a withdrawal. initData loads the account info once. onStart and each
 * pull-to-refresh reload the usable balance into holdAsset, which fills the amount hint and backs
 * the withdraw-all button. A tap on the withdraw button checks the typed amount and sends a
 * transfer query with the shared uiConcurrentCallback, whose processResult acts on the returned
 * status. onDestroy cancels the two query jobs it keeps.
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
import com.belnofen.gold.model.acount.HoldAsset;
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

public class GoldOutFragment extends BaseLazyFragment {

    @InjectView(R.id.et_trans_exch_bal) EditText mEtTransExchBal;
    @InjectView(R.id.tv_trans_bank_name) TextView tvTransBankName;
    @InjectView(R.id.tv_trans_bank_tail_number) TextView mTvTransBankTailNumber;
    @InjectView(R.id.tv_gold_trans_no) TextView mTvGoldTransNo;
    @InjectView(R.id.tv_trans_out) TextView mTvTransOut;
    @InjectView(R.id.tv_trans_all) TextView mTvTransAll;
    @InjectView(R.id.out_money_time_desc_tv) TextView mTvOutMoneyTimeDesc;
    @InjectView(R.id.refresh_layout) SwipeRefreshLayout mRefreshLayout;
    /**
     * Null until the bank-info request succeeds with a parsed result.
     */
    private OpenAccountInfo mOpenAccountInfo;
    private ConcurrentManager.IJob requestJob;

    /**
     * Withdraw-all does nothing while holdAsset is null, that is, before the first successful
     * balance reply. After that it copies the maximum withdrawable amount, formatted by
     * StringHelper.toRmb, into the input.
     */
    @OnClick({ R.id.tv_trans_all, R.id.tv_trans_out }) public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_trans_all:
                if (holdAsset != null) {
                    mEtTransExchBal.setText(StringHelper.toRmb(holdAsset.getMaxOutMoney()));
                }
                break;
            case R.id.tv_trans_out:
                GbankerStatistics.withdrawDeposit_click();
                /**
                 * 出金
                 */
                if (checkInputValid()) {
                    // The same callback instance serves every withdrawal request, so its context
                    // is set to mActivity right before each one.
                    uiConcurrentCallback.setContext(mActivity);
                    // The amount argument is BigNumber.muls of the trimmed input and "100", and
                    // type 1 marks a withdrawal. The reply arrives in
                    // uiConcurrentCallback.processResult.
                    TradeManager.getInstance()
                        .tradeTransferQuery(mActivity, BigNumber.muls(
                            mEtTransExchBal.getText().toString().trim(), "100"), 1,          // 出金type=1
                            "http://www.baidu.com", uiConcurrentCallback);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Accepts only non-empty input that NumberUtils.strToDouble reads as above 0. Blank input gets
     * the enter-amount toast. Both 0 and input that throws NumberFormatException get the same
     * must-be-above-0 toast.
     */
    private boolean checkInputValid() {
        boolean result = false;
        if (TextUtils.isEmpty(mEtTransExchBal.getText().toString().trim())) {
            Toast.makeText(mActivity, "请输入金额", Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (NumberUtils.strToDouble(mEtTransExchBal.getText().toString().trim()) <= 0) {
                    Toast.makeText(mActivity, "转出金额需大于0", Toast.LENGTH_SHORT).show();
                } else {
                    result = true;
                }
            } catch (NumberFormatException e) {
                Toast.makeText(mActivity, "转出金额需大于0", Toast.LENGTH_SHORT).show();
            }
        }
        return result;
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_gold_out_layout;
    }

    @Override public void getBundleData(Bundle data) {

    }

    /**
     * Runs on every start, not just the first, so returning to the page shows the spinner and
     * reloads the usable balance.
     */
    @Override public void onStart() {
        super.onStart();
        mRefreshLayout.measure(0, 0);
        mRefreshLayout.setRefreshing(true);
        requestCurrentCanUse();
    }

    @Override public void initView() {
        initRefreshLayout();
        EditTextHelper.INSTANCE.limitTwoDecimalPlaces(mEtTransExchBal);
        CommonParameterResult commonParameterResult = ShareHelper.getCommonParameter();
        // The result of ShareHelper.getCommonParameter is used without a null check, so the stored
        // common parameters must exist before this page opens.
        mTvOutMoneyTimeDesc.setText(commonParameterResult.getOutMoneyTimeDesc());
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
            android.R.color.holo_green_light, android.R.color.holo_orange_light,
            android.R.color.holo_red_light);
        // Pulling down reloads only the usable balance; bank info is fetched once, in initData.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                requestCurrentCanUse();
            }
        });
    }

    @Override public void initData() {
        requestBankInfo();
    }

    /**
     * This request is kept in requestJob, so that onDestroy can cancel it.
     */
    private void requestBankInfo() {
        requestJob = AccountManager.getInstance()
            .getOpenAccountInfoQuery(mActivity, new ConcurrentManager.IUiCallback<GbResponse<OpenAccountInfo>>() {
                @Override public void onPreExecute() {

                }

                // Every reply, successful or not, stops the refresh spinner first. A failed reply
                // shows its message, and a success with a null result changes nothing.
                @Override public void onPostExecute(GbResponse<OpenAccountInfo> gbResponse) {
                    stopRefreshView();
                    if (gbResponse.isSucc()) {
                        mOpenAccountInfo = gbResponse.getParsedResult();
                        if (mOpenAccountInfo != null) {
                            // The stored account-opening channel decides which card number is
                            // shown. Channels 1 and 3 set a bank label and that bank's card tail;
                            // 0 and any other value leave both views unchanged.
                            int openAccountChannel = ShareHelper.getOpenAccountChannel();
                            switch (openAccountChannel) {
                                case 0:

                                    break;
                                case 1:
                                    tvTransBankName.setText("转出至浦发直销银行");
                                    if (!TextUtils.isEmpty(mOpenAccountInfo.getSpdbCardNo())) {
                                        // The tail is the last four characters. For example, a
                                        // card number 1234567890123456 of length 16 gives
                                        // substring(12) = "3456", shown after " 尾号".
                                        mTvTransBankTailNumber.setText(
                                            " 尾号" + mOpenAccountInfo.getSpdbCardNo()
                                                .substring(mOpenAccountInfo.getSpdbCardNo().length()
                                                    - 4));
                                    }
                                    break;
                                case 3:
                                    tvTransBankName.setText("转出至工商银行账户");
                                    if (!TextUtils.isEmpty(mOpenAccountInfo.getIcbcCardNo())) {
                                        mTvTransBankTailNumber.setText(
                                            " 尾号" + mOpenAccountInfo.getIcbcCardNo()
                                                .substring(
                                                    mOpenAccountInfo.getIcbcCardNo().length() - 4));
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // The gold transaction number is shown for every channel once the
                            // account info has parsed.
                            mTvGoldTransNo.setText(mOpenAccountInfo.getGoldTransNo());
                        }
                    } else {
                        Toast.makeText(mActivity, gbResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override public void onProgressUpdate(int percent) {

                }

                // If the job is cancelled, this callback still stops the spinner; the balance
                // request's onCancelled leaves the spinner alone.
                @Override public void onCancelled() {
                    stopRefreshView();
                }
            });
    }

    /**
     * Latest usable-balance result; read by the withdraw-all click and null until the first
     * successful reply.
     */
    HoldAsset holdAsset;
    // The usable-balance request, kept so that onDestroy can cancel it.
    private ConcurrentManager.IJob canUseJob;

    private void requestCurrentCanUse() {
        canUseJob = AccountManager.getInstance()
            .getHoldAssetQuery(mActivity, new ConcurrentManager.IUiCallback<GbResponse<HoldAsset>>() {
                @Override public void onPreExecute() {

                }

                // On success the withdraw-all button is made visible and the hint shows the
                // withdrawable amount, so the button appears only once holdAsset is set.
                @Override public void onPostExecute(GbResponse<HoldAsset> gbResponse) {
                    stopRefreshView();
                    if (gbResponse.isSucc()) {
                        holdAsset = gbResponse.getParsedResult();
                        if (holdAsset != null) {
                            mTvTransAll.setVisibility(View.VISIBLE);
                            mEtTransExchBal.setHint(
                                "可出金" + StringHelper.toRmb(holdAsset.getMaxOutMoney()));
                        }
                    } else {
                        Toast.makeText(mActivity, gbResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override public void onProgressUpdate(int percent) {

                }

                @Override public void onCancelled() {

                }
            });
    }

    /**
     * mRefreshLayout is nulled by the injector's reset, so late replies check it before use.
     */
    private void stopRefreshView() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * requestJob and canUseJob stay null until their first request is made, hence the checks.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (requestJob != null) {
            requestJob.cancelJob();
        }
        if (canUseJob != null) {
            canUseJob.cancelJob();
        }
    }

    //出金回调
    ProgressDlgUiCallback<GbResponse<TransferResultInfo>> uiConcurrentCallback =
        new ProgressDlgUiCallback<GbResponse<TransferResultInfo>>(mActivity) {
            // Handles the withdrawal reply in layers. A null result shows the no-network toast, a
            // failed one shows a toast built from the response, and a success without a parsed
            // result does nothing. Status 2 opens the returned URL in GbankerWapActivity, or
            // toasts success when there is no URL. Status 3 toasts the error message, and any
            // other status shows it in a dialog whose button just dismisses it.
            @Override public void processResult(final GbResponse<TransferResultInfo> result) {
                if (result != null) {
                    if (result.isSucc()) {
                        if (result.getParsedResult() != null) {
                            TransferResultInfo transferResultInfo = result.getParsedResult();
                            int status = transferResultInfo.getStatus();
                            if (status == 2) {
                                if (!TextUtils.isEmpty(transferResultInfo.getUrl())) {
                                    GbankerWapActivity.startActivity(mActivity,
                                        transferResultInfo.getUrl());
                                } else {
                                    ToastHelper.showToast(getActivity(), "出金成功");
                                }
                            } else if (status == 3) {
                                ToastHelper.showToast(getActivity(), transferResultInfo.getErrMsg());
                            } else {
                                final SimpleNormalAlertDialog mAlertDialog =
                                    new SimpleNormalAlertDialog(mActivity,
                                        transferResultInfo.getErrMsg(), "提示", "我知道了", null);
                                mAlertDialog.setOnPosClickListener(
                                    new SimpleNormalAlertDialog.OnPosClickListener() {
                                        @Override public void dialogPositiveListener(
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
}
