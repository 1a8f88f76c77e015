/*
 * Lets the user top up the account's opening fund balance, with amounts kept in fen (1/100 yuan)
 * as longs. initData asks AccountManager for the account info, and its callback shows the balance
 * and prefills the smallest top-up that brings the balance to 3500. A text watcher enables the OK
 * button only while the amount field has non-blank text. On OK, checkValid turns the text into
 * fen, stores it in inputMoney and checks the minimum, and only then is the charge sent through
 * TradeManager. The charge callback picks a dialog by recharge type and status, and each dialog
 * button leads to the trade center or to the sign web page.
 */
package com.belnofen.gold.ui.openaccount;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.biz.TradeManager;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.model.trade.ChargeResultInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.transaccount.TradeCenterActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.EditTextHelper;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.StringHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.MDDialog;

@Deprecated
public class OpenAccoutRechargeActivity extends BaseActivity {

    @InjectView(R.id.back_icon)
    RelativeLayout mBackIcon;

    @InjectView(R.id.balance_tv)
    TextView mBalanceTv;

    @InjectView(R.id.input_money_et)
    EditText mInputMoneyEt;

    @InjectView(R.id.ok_tv)
    TextView mOkTv;

    @InjectView(R.id.promote_tv)
    TextView mPromoteTv;

    /**
     * Current balance in fen, set only by the account info callback; it stays 0 until that reply
     * arrives, so until then checkValid demands the full 3500.
     */
    private long balance;

    /**
     * Top-up amount in fen, written by checkValid just before click sends it; it keeps the last
     * parsed value even when validation fails.
     */
    private long inputMoney;

    //获取开户资金账户信息
    private final ProgressDlgUiCallback<GbResponse<OpenAccountInfo>> getOpenAccountInfoUICallback
            = new ProgressDlgUiCallback<GbResponse<OpenAccountInfo>>(this) {
        @Override
        protected void processResult(GbResponse<OpenAccountInfo> result) {
            // A null result is handled as no network, a non-success result shows the server
            // message, and a null parsed result changes nothing on screen.
            if (result != null) {
                if (result.isSucc()) {
                    OpenAccountInfo openAccountInfo = result.getParsedResult();
                    if (openAccountInfo != null) {
                        balance = openAccountInfo.getBalance();
                        mBalanceTv.setText(StringHelper.toRmbSigns(balance));
                        // 预填至少需充值的金额（3500 分减去当前余额）
                        mInputMoneyEt.setText(StringHelper.toRmb(Math.max(3500 - balance, 0), false, false));
                        // Puts the cursor after the prefilled text; the amount is formatted again
                        // here so the index equals the text's length, e.g. a balance of 1200 gives
                        // a minimum of 2300 fen.
                        mInputMoneyEt.setSelection(StringHelper.toRmb(Math.max(3500 - balance, 0), false, false).length());
                    }
                } else {
                    ToastHelper.showToast(OpenAccoutRechargeActivity.this, result.getMsg());
                }
            } else {
                ToastHelper.showToast(OpenAccoutRechargeActivity.this, R.string.no_network);
            }
        }
    };

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, OpenAccoutRechargeActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_account_recharge;
    }

    @Override
    public void initData() {
        // The reply arrives later in getOpenAccountInfoUICallback, which fills balance and the
        // amount field.
        AccountManager.getInstance().getOpenAccountInfoQuery(this, getOpenAccountInfoUICallback);
    }

    @Override
    public void initView() {
        mInputMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means a field holding only spaces still leaves the OK button disabled.
                if (!TextUtils.isEmpty(mInputMoneyEt.getText().toString().trim())) {
                    mOkTv.setEnabled(true);
                } else {
                    mOkTv.setEnabled(false);
                }
            }
        });
        // Limits typing to two decimals, so the yuan text always maps to a whole number of fen in
        // checkValid.
        EditTextHelper.INSTANCE.limitTwoDecimalPlaces(mInputMoneyEt);

    }

    /**
     * 去交易账户页面
     */
    private void gotoMinePage() {
        TradeCenterActivity.startActivity(OpenAccoutRechargeActivity.this);
    }

    @OnClick({R.id.back_icon, R.id.ok_tv})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.ok_tv:
                if (checkValid()) {
                    // The amount goes out as a string of fen, e.g. "2300" for 23 yuan, and the
                    // reply is handled by chargeConcurrentCallback.
                    TradeManager.getInstance().tradeChargeQuery(this, "" + inputMoney, chargeConcurrentCallback);
                }
                break;
        }
    }

    //充值并发执行回调
    ProgressDlgUiCallback<GbResponse<ChargeResultInfo>> chargeConcurrentCallback = new ProgressDlgUiCallback<GbResponse<ChargeResultInfo>>(this) {
        @Override
        public void processResult(GbResponse<ChargeResultInfo> result) {
            if (result != null) {
                if (result.isSucc()) {
                    ChargeResultInfo chargeResultInfo = result.getParsedResult();
                    if (chargeResultInfo != null) {
                        // Only recharge types 1 and 2 get a dialog; for any other type, or a
                        // status outside 1 to 3, the reply shows nothing.
                        if (chargeResultInfo.getRechargeType() == 1) {

                            //处理中
                            if (chargeResultInfo.getStatus() == 1) {
                                MDDialog.showMDDialog(
                                        OpenAccoutRechargeActivity.this,
                                        "充值处理中，请不要重复点击避免重复充值，稍后您可查看账户余额是否到账",
                                        "查询余额",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                gotoMinePage();
                                            }
                                        }, null, null);
                            }

                            //充值成功
                            else if (chargeResultInfo.getStatus() == 2) {
                                MDDialog.showMDDialog(
                                        OpenAccoutRechargeActivity.this,
                                        "充值成功！",
                                        "继续签约",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                dialog.dismiss();
                                                // For type 1 success this screen is closed and the
                                                // sign page from ShareHelper is opened, unlike type
                                                // 2 success, which goes to the trade center.
                                                finish();
                                                GbankerWapActivity.startActivity(OpenAccoutRechargeActivity.this,
                                                        ShareHelper.getSignRemindUrl(), false);
                                            }
                                        }, null, null);
                            }

                            //充值失败
                            else if (chargeResultInfo.getStatus() == 3 && !TextUtils.isEmpty(chargeResultInfo.getErrMsg())) {
                                MDDialog.showMDDialog(
                                        OpenAccoutRechargeActivity.this,
                                        chargeResultInfo.getErrMsg(),
                                        "查询余额",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                gotoMinePage();
                                            }
                                        }, null, null);
                            }
                        }
                        else if(chargeResultInfo.getRechargeType() == 2) {  //浦发银行

                            //处理中
                            if (chargeResultInfo.getStatus() == 1) {
                                MDDialog.showMDDialog(
                                        OpenAccoutRechargeActivity.this,
                                        "充值处理中，请不要重复点击避免重复充值，稍后您可查看账户余额是否到账",
                                        "查询余额",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                gotoMinePage();
                                            }
                                        }, null, null);
                            }

                            //充值成功
                            else if (chargeResultInfo.getStatus() == 2) {
                                // For type 2, success status still gets a notice that the money is
                                // not yet credited, and its button opens the trade center.
                                MDDialog.showMDDialog(
                                        OpenAccoutRechargeActivity.this,
                                        "浦发银行卡用户充值将在1个工作日内到账，请使用余额查询功能确认充值到账后继续进行签约流程。",
                                        "继续签约",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                gotoMinePage();
                                            }
                                        }, null, null);
                            }

                            //充值失败
                            else if (chargeResultInfo.getStatus() == 3 && !TextUtils.isEmpty(chargeResultInfo.getErrMsg())) {
                                MDDialog.showMDDialog(
                                        OpenAccoutRechargeActivity.this,
                                        chargeResultInfo.getErrMsg(),
                                        "查询余额",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                gotoMinePage();
                                            }
                                        }, null, null);
                            }
                        }
                    }
                } else {
                    // Unlike the account info callback, the whole result is passed to the toast
                    // helper here.
                    ToastHelper.showToast(OpenAccoutRechargeActivity.this, result);
                }
            } else {
                ToastHelper.showToast(OpenAccoutRechargeActivity.this, R.string.no_network);
            }
        }
    };

    /**
     * Validates the amount field and, as a side effect, sets inputMoney; returns false after
     * showing a toast when the input fails.
     */
    private boolean checkValid() {
        String inputMoneyStr = mInputMoneyEt.getText().toString();
        try {
            // 元转分，四舍五入避免浮点误差
            inputMoney = Math.round(Double.parseDouble(inputMoneyStr) * 100);
        } catch (Exception e) {
            ToastHelper.showToast(this, "请输入合法金额");
            return false;
        }
        // The minimum is 3500 minus the balance, never below 0: with a balance of 1200, entering
        // 20 gives 2000 fen, below the 2300 minimum, so it is rejected; with a balance of 3500 or
        // more any non-negative amount passes, while a negative one is still rejected.
        if (inputMoney < Math.max(3500 - balance, 0)) {
            ToastHelper.showToast(this, "请至少充值" + StringHelper.toRmb(Math.max(3500 - balance, 0), true, false));
            return false;
        }
        return true;
    }

}
