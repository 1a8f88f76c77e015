/*
 * Lets the user move money into the trading account from a linked bank card. On load and on each
 * pull-to-refresh it asks AccountManager for account info and shows which bank and card the money
 * will come from. Tapping the transfer-in button validates the amount, scales it by 100 and sends
 * a charge query to TradeManager. The query's result opens the success screen, shows an error, or
 * offers a balance check. The refresh spinner stops when the bank-info request finishes or is
 * cancelled, and onDestroy cancels the latest such request.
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
import com.belnofen.gold.model.trade.ChargeResultInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.ui.openaccount.BankLimitActivity;
import com.belnofen.gold.util.BigNumber;
import com.belnofen.gold.util.EditTextHelper;
import com.belnofen.gold.util.NumberUtils;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.dialog.SimpleNormalAlertDialog;

public class TransInFragment extends BaseLazyFragment {
    @InjectView(R.id.et_trans_exch_bal)
    EditText mEtTransExchBal;
    @InjectView(R.id.tv_trans_bank_tail_number)
    TextView mTvTransBankTailNumber;
    @InjectView(R.id.tv_trans_in)
    TextView mTvTransIn;
    @InjectView(R.id.refresh_layout)
    android.support.v4.widget.SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.tv_trans_bank_name)
    TextView tvTransBankName;

    /**
     * The label text depends on the stored open-account channel, not on the response. Channel 1
     * shows the SPDB card and channel 3 the ICBC card, each followed by the recharge suffix, while
     * channel 0 and any other value leave both labels unchanged. An empty card number shows just
     * the suffix.
     */
    private void requestBankInfo() {
        requestJob = AccountManager.getInstance().getOpenAccountInfoQuery(mActivity, new ConcurrentManager.IUiCallback<GbResponse<OpenAccountInfo>>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(GbResponse<OpenAccountInfo> result) {
                // The spinner is stopped first so it ends whether the response succeeded or
                // failed.
                stopRefreshView();
                if (result.isSucc()) {
                    OpenAccountInfo accountInfo = result.getParsedResult();
                    if (accountInfo != null) {
                        int type = ShareHelper.getOpenAccountChannel();
                        switch (type) {
                            case 1:
                                tvTransBankName.setText("为浦发直销银行账户");
                                if (!TextUtils.isEmpty(accountInfo.getSpdbCardNo())) {
                                    mTvTransBankTailNumber.setText(accountInfo.getSpdbCardNo() + " 充值");
                                } else {
                                    mTvTransBankTailNumber.setText( " 充值");
                                }

                                break;
                            case 3:
                                tvTransBankName.setText("为工商银行账户");
                                if (!TextUtils.isEmpty(accountInfo.getIcbcCardNo())) {
                                    mTvTransBankTailNumber.setText(accountInfo.getIcbcCardNo() + " 充值");
                                } else {
                                    mTvTransBankTailNumber.setText( " 充值");
                                }
                                break;
                            case 0:
                                break;
                        }
                    }
                } else {
                    // A failed response shows the server's message; a successful one with no
                    // parsed info changes nothing.
                    Toast.makeText(mActivity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onProgressUpdate(int currentRate) {
            }

            @Override
            public void onCancelled() {
                stopRefreshView();
            }
        });

    }

    private void stopRefreshView() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Holds the most recent bank-info request, and each refresh replaces it. onDestroy cancels
     * whatever it holds, and the charge query is not kept here.
     */
    private ConcurrentManager.IJob requestJob;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transin_layout;
    }

    @Override
    public void getBundleData(Bundle bundle) {

    }

    @Override
    public void initView() {
        initRefreshLayout();

        // Caps typed amounts at two decimal places before any validation runs.
        EditTextHelper.INSTANCE.limitTwoDecimalPlaces(mEtTransExchBal);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                requestBankInfo();
            }
        });
    }


    @Override
    public void initData() {
        // Measures the layout before turning on its spinner so it has dimensions when the first
        // load shows progress.
        mRefreshLayout.measure(0, 0);
        mRefreshLayout.setRefreshing(true);
        requestBankInfo();
    }


    @OnClick({R.id.bank_list_tv, R.id.tv_trans_in})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.bank_list_tv:
                BankLimitActivity.startActivity(mActivity);
                break;
            case R.id.tv_trans_in:
                // Statistics are recorded on every tap, before validation, so rejected inputs are
                // counted too.
                GbankerStatistics.transferInto_click();
                if (checkInputValid()) {
                    // The callback was built when the fragment was constructed, with whatever
                    // mActivity held then, so it is pointed at the current activity before each
                    // request.
                    uiConcurrentCallback.setContext(mActivity);
                    // The amount is sent multiplied by 100, so an entry of 12.34 becomes 1234.
                    TradeManager.getInstance().tradeChargeQuery(mActivity, BigNumber.muls(mEtTransExchBal.getText().toString().trim(), "100"), uiConcurrentCallback);
                }
                break;
        }
    }

    /**
     * Returns true only for a non-empty amount that parses above zero. Empty input gets a prompt
     * to enter an amount. 0, 0.00, a negative value, or text that throws NumberFormatException all
     * get the greater-than-zero message.
     */
    private boolean checkInputValid() {
        boolean isValid = false;
        if (TextUtils.isEmpty(mEtTransExchBal.getText().toString().trim())) {
            ToastHelper.showToast(mActivity, "请输入金额");
        } else {
            try {
                if (NumberUtils.strToDouble(mEtTransExchBal.getText().toString().trim()) <= 0) {
                    ToastHelper.showToast(mActivity, "充值金额需大于0");
                } else {
                    isValid = true;
                }
            } catch (NumberFormatException e) {
                ToastHelper.showToast(mActivity, "充值金额需大于0");
            }
        }
        return isValid;
    }

    /**
     * Handles the charge query result. A null result means no network, and an unsuccessful
     * response is toasted. A parsed status of 2 opens the success screen, 3 shows the returned
     * error, and any other value is treated as in progress.
     */
    ProgressDlgUiCallback<GbResponse<ChargeResultInfo>> uiConcurrentCallback = new ProgressDlgUiCallback<GbResponse<ChargeResultInfo>>(mActivity) {

        @Override
        public void processResult(GbResponse<ChargeResultInfo> result) {
            if (result != null) {
                if (result.isSucc()) {
                    if (result.getParsedResult() != null) {
                        ChargeResultInfo resultInfo = result.getParsedResult();
                        if (resultInfo.getStatus() == 2) {//充值成功
                            TransInSucActivity.startActivity(mActivity, resultInfo);
                        } else if(resultInfo.getStatus()== 3){//充值失败
                            ToastHelper.showToast(getActivity(), resultInfo.getErrMsg());
                        }else {//充值中
                            // The in-progress dialog shows the returned message. Its positive
                            // button dismisses it and opens TradeCenterActivity so the balance can
                            // be checked.
                            new SimpleNormalAlertDialog(mActivity,resultInfo.getErrMsg(),"提示","查询余额",null).setOnPosClickListener(new SimpleNormalAlertDialog.OnPosClickListener() {
                                @Override
                                public void dialogPositiveListener(DialogInterface dialog) {
                                    dialog.dismiss();
                                    TradeCenterActivity.startActivity(mActivity);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // requestJob stays null until initData or a refresh issues the first bank-info request.
        if (requestJob != null) {
            requestJob.cancelJob();
        }
    }
}
