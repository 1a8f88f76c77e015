/*
 * Screen for withdrawing money from the account to the linked bank card. On start, on
 * pull-to-refresh and on the first data load it queries the open-account info, which fills the
 * bank label and card tail number and keeps the balance for the fill-all button. Tapping
 * transfer-out validates the typed amount, scales it by 100 and sends a withdraw query, and one
 * shared progress-dialog callback handles every response. Only the most recent account query job
 * is held, and onDestroy cancels that job.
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
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.model.trade.WithdrawResultInfo;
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

public class TransOutFragment extends BaseLazyFragment {

    @InjectView(R.id.et_trans_exch_bal)
    EditText mEtTransExchBal;
    @InjectView(R.id.tv_trans_bank_tail_number)
    TextView mTvTransBankTailNumber;
    @InjectView(R.id.tv_trans_out)
    TextView mTvTransOut;
    @InjectView(R.id.tv_trans_all)
    TextView mTvTransAll;
    @InjectView(R.id.tv_trans_bank_name)
    TextView tvTransBankName;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Each new account query overwrites this, so it always refers to the latest one only.
     */
    private ConcurrentManager.IJob requestJob;

    /**
     * Stays null until an account query succeeds with a parsed result; fill-all and the bank
     * labels depend on it.
     */
    private OpenAccountInfo mOpenAccountInfo; // 开户信息

    @OnClick({R.id.tv_trans_all, R.id.tv_trans_out})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_trans_all:
                // Before account info has loaded, tapping fill-all does nothing; after that, it
                // writes the balance into the amount box in the form StringHelper.toRmb returns.
                if (mOpenAccountInfo != null) {
                    mEtTransExchBal.setText(StringHelper.toRmb(mOpenAccountInfo.getBalance()));
                }
                break;
            case R.id.tv_trans_out:
                GbankerStatistics.transferOut_click();

                // A request goes out only when checkInputValid accepts the amount, so empty, zero,
                // negative or unparseable text never reaches the withdraw query.
                if (checkInputValid()) {
                    // The field initialiser captured mActivity as it was when the fragment was
                    // built, so the callback's context is set again before every request.
                    uiConcurrentCallback.setContext(mActivity);
                    // 金额由元换算为分
                    TradeManager.getInstance().tradeWithdrawQuery(mActivity,
                            BigNumber.muls(mEtTransExchBal.getText().toString().trim(), "100"), uiConcurrentCallback);
                }
                break;
        }
    }

    /**
     * Shared by every withdraw request. A null response means no network, an unsuccessful one is
     * toasted as it stands, and a successful one is handled by its status code.
     */
    ProgressDlgUiCallback<GbResponse<WithdrawResultInfo>> uiConcurrentCallback = new ProgressDlgUiCallback<GbResponse<WithdrawResultInfo>>(mActivity) {

        @Override
        public void processResult(GbResponse<WithdrawResultInfo> gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    // A successful response with no parsed result is dropped with no toast or
                    // dialog.
                    if (gbResponse.getParsedResult() != null) {
                        WithdrawResultInfo resultInfo = gbResponse.getParsedResult();
                        // Status 2 opens the returned url in the in-app web page if there is one,
                        // and otherwise shows a toast. Status 3 toasts the error message. Any
                        // other status shows the message in a dialog that the user dismisses.
                        if (resultInfo.getStatus() == 2) {
                            // 提现成功
                            if (!TextUtils.isEmpty(resultInfo.getUrl())) {
                                GbankerWapActivity.startActivity(TransOutFragment.this.mActivity, resultInfo.getUrl());
                            } else {
                                ToastHelper.showToast(TransOutFragment.this.getActivity(), "提现成功");
                            }
                        } else if (resultInfo.getStatus() == 3) {
                            // 提现失败
                            ToastHelper.showToast(TransOutFragment.this.getActivity(), resultInfo.getErrMsg());
                        } else {
                            new SimpleNormalAlertDialog(TransOutFragment.this.mActivity, resultInfo.getErrMsg(), "提示", "我知道了", null)
                                    .setOnPosClickListener(new SimpleNormalAlertDialog.OnPosClickListener() {
                                        @Override
                                        public void dialogPositiveListener(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .showDialog();
                        }
                    }
                } else {
                    ToastHelper.showToast(TransOutFragment.this.getActivity(), gbResponse);
                }
            } else {
                ToastHelper.showToast(TransOutFragment.this.getActivity(), R.string.no_network);
            }
        }
    };

    /**
     * Returns true only when the trimmed text parses to a number above zero. For example, 0.00 and
     * -5 get the greater-than-zero toast, and text that strToDouble rejects with
     * NumberFormatException gets the same toast.
     */
    private boolean checkInputValid() {
        boolean ret = false;
        if (TextUtils.isEmpty(mEtTransExchBal.getText().toString().trim())) {
            Toast.makeText(mActivity, "请输入金额", Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (NumberUtils.strToDouble(mEtTransExchBal.getText().toString().trim()) <= 0) {
                    Toast.makeText(mActivity, "提现金额需大于0", Toast.LENGTH_SHORT).show();
                } else {
                    ret = true;
                }
            } catch (NumberFormatException e) {
                Toast.makeText(mActivity, "提现金额需大于0", Toast.LENGTH_SHORT).show();
            }

        }
        return ret;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transout_layout;
    }

    @Override
    public void getBundleData(Bundle bundle) {

    }

    @Override
    public void onStart() {
        super.onStart();
        mRefreshLayout.measure(0, 0);
        mRefreshLayout.setRefreshing(true);
        requestCurrentCanUse();
    }

    @Override
    public void initView() {
        initRefreshLayout();
        EditTextHelper.INSTANCE.limitTwoDecimalPlaces(mEtTransExchBal);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                requestCurrentCanUse();
            }
        });
    }

    @Override
    public void initData() {
        requestCurrentCanUse();
    }

    /**
     * 查询开户信息
     */
    private void requestCurrentCanUse() {
        // The success path and the cancel path both stop the spinner, so a failed or cancelled
        // query does not leave it spinning.
        requestJob = AccountManager.getInstance().getOpenAccountInfoQuery(mActivity, new ConcurrentManager.IUiCallback<GbResponse<OpenAccountInfo>>() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(GbResponse<OpenAccountInfo> gbResponse) {
                stopRefreshView();
                if (gbResponse == null) {
                    ToastHelper.showToast(mActivity, R.string.no_network);
                    return;
                }
                if (gbResponse.isSucc()) {
                    mOpenAccountInfo = gbResponse.getParsedResult();
                    if (mOpenAccountInfo != null) {
                        // Channels 1 and 3 each read their own card number field for the tail
                        // label, and an empty card number leaves only the withdraw suffix. Any
                        // other channel keeps the layout's labels but still shows fill-all.
                        switch (ShareHelper.getOpenAccountChannel()) {
                            case 1:
                                tvTransBankName.setText("从浦发直销银行账户");
                                if (!TextUtils.isEmpty(mOpenAccountInfo.getSpdbCardNo())) {
                                    mTvTransBankTailNumber.setText(mOpenAccountInfo.getSpdbCardNo() + " 提现");
                                } else {
                                    mTvTransBankTailNumber.setText(" 提现");
                                }
                                break;
                            case 3:
                                tvTransBankName.setText("从工商银行账户");
                                if (!TextUtils.isEmpty(mOpenAccountInfo.getIcbcCardNo())) {
                                    mTvTransBankTailNumber.setText(mOpenAccountInfo.getIcbcCardNo() + " 提现");
                                } else {
                                    mTvTransBankTailNumber.setText(" 提现");
                                }
                                break;
                        }
                        // Fill-all becomes visible only once account info is loaded, which matches
                        // the null check in click.
                        mTvTransAll.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(mActivity, gbResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onProgressUpdate(int value) {

            }

            @Override
            public void onCancelled() {
                stopRefreshView();
            }
        });
    }

    private void stopRefreshView() {
        // The guard keeps a late callback from failing after the bound refresh layout has been
        // cleared.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the job held in requestJob is cancelled; earlier queries started by onStart,
        // refresh or initData are not tracked.
        if (requestJob != null) {
            requestJob.cancelJob();
        }
    }
}
