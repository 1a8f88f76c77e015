/*
 * Checks the user's account-opening state before letting a routed navigation go ahead. intercept
 * stores the request's context and router callback in fields, builds a progress-dialog callback
 * and asks AccountManager for OpenAccountInfo. When the reply reaches processResult, it dispatches
 * on the account channel, then on status fields, to a per-channel helper. Each helper either calls
 * goToJaoYiTab, which continues the route through onNext, or opens another screen, toast or dialog
 * instead. intercept must set both fields before the reply arrives, because the helpers read them.
 */
package com.belnofen.gold.ui.icbc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.leo.gesturelibrary.enums.LockMode;
import com.belnofen.gold.R;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.openaccount.NbtsOpenTipsActivity;
import com.belnofen.gold.ui.trade.ResetTradePwdActivity;
import com.belnofen.gold.ui.trade.SettingTradePwdActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.dialog.IOSAlertDialog;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

public class OpenAccountInterceptor implements UriInterceptor {
    /**
     * Context of the request being intercepted. Each intercept call overwrites it, and the helpers
     * use it to start activities and show dialogs.
     */
    Context context;

    /**
     * Router callback of the current request. Only goToJaoYiTab uses it, so the route continues
     * only on branches that reach that method.
     */
    UriCallback mCallback;

    @Override
    public void intercept(@NonNull UriRequest request, @NonNull UriCallback callback) {
        context = request.getContext();
        mCallback = callback;
        // Built after context is assigned above, so this progress callback gets this request's
        // context.
        ProgressDlgUiCallback<GbResponse<OpenAccountInfo>> getOpenAccountInfoUICallback =
                new ProgressDlgUiCallback<GbResponse<OpenAccountInfo>>(context, true, 2) {
                    @Override
                    protected void processResult(GbResponse<OpenAccountInfo> response) {
                        // A null response shows the no-network toast, and a response failing
                        // isSucc shows the server's message. Neither path calls mCallback here.
                        if (response != null) {
                            if (response.isSucc()) {
                                OpenAccountInfo openAccountInfo = response.getParsedResult();
                                // A successful reply with no parsed result falls through with no
                                // navigation and no message.
                                if (openAccountInfo != null) {
                                    int openAccountChannel=openAccountInfo.getOpenAccountChannel();
                                    // 1: Pufa, 2: NBTS, 3: ICBC
                                    switch (openAccountChannel) {
                                        case 1:
                                            pufaOpenAccount(openAccountInfo);
                                            break;
                                        case 2:
                                            nbtsOpenAccount(openAccountInfo);
                                            break;
                                        case 3:
                                            icbcOpenAccount(openAccountInfo);
                                            break;
                                        // Any channel outside 1 to 3, for example 0, opens the
                                        // account-opening index page in the web view.
                                        default:
                                            GbankerWapActivity.startActivity(OpenAccountInterceptor.this.context,
                                                    ShareHelper.getCommonParameter().getOpenAcccountIndexUrl());
                                            break;
                                    }
                                }
                            } else {
                                ToastHelper.showToast(OpenAccountInterceptor.this.context, response.getMsg());
                            }
                        } else {
                            ToastHelper.showToast(OpenAccountInterceptor.this.context, R.string.no_network);
                        }
                    }
                };
        // Whether the route continues is decided in processResult, once AccountManager delivers
        // the response to this callback.
        AccountManager.getInstance().getOpenAccountInfoQuery(context, getOpenAccountInfoUICallback);
    }

    private final ProgressDlgUiCallback<GbResponse<OpenAccountInfo>> getOpenAccountInfoUICallback =
            new ProgressDlgUiCallback<GbResponse<OpenAccountInfo>>(context, true) {
                @Override
                protected void processResult(GbResponse<OpenAccountInfo> response) {
                    if (response != null) {
                        if (response.isSucc()) {
                            OpenAccountInfo openAccountInfo = response.getParsedResult();
                            if (openAccountInfo != null) {
                                int openAccountChannel=openAccountInfo.getOpenAccountChannel();
                                switch (openAccountChannel) {
                                    case 1:
                                        pufaOpenAccount(openAccountInfo);
                                        break;
                                    case 2:
                                        nbtsOpenAccount(openAccountInfo);
                                        break;
                                   case 3:
                                        icbcOpenAccount(openAccountInfo);
                                        break;
                                    default:
                                        GbankerWapActivity.startActivity(OpenAccountInterceptor.this.context,
                                                ShareHelper.getCommonParameter().getOpenAcccountIndexUrl());
                                        break;
                                }
                            }
                        } else {
                            ToastHelper.showToast(OpenAccountInterceptor.this.context, response.getMsg());
                        }
                    } else {
                        ToastHelper.showToast(OpenAccountInterceptor.this.context, R.string.no_network);
                    }
                }
            };

    /**
     * Status 2 opens the tips screen with the download URL, but only when the common parameters
     * exist and that URL is non-empty; otherwise nothing happens. Any other status opens the web
     * index page.
     */
    private void nbtsOpenAccount(OpenAccountInfo openAccountInfo) {
        if (openAccountInfo.getStatus() == 2) {
            if (ShareHelper.getCommonParameter() != null && !TextUtils.isEmpty(ShareHelper.getCommonParameter().getYjtDownloadUrl())) {
                NbtsOpenTipsActivity.startActivity(context, ShareHelper.getCommonParameter().getYjtDownloadUrl());
            }
        } else {
            GbankerWapActivity.startActivity(context, ShareHelper.getCommonParameter().getOpenAcccountIndexUrl());
        }
    }

    /**
     * Status 1 or 9 opens the web index page and status 3 shows the reset dialog. Status 2 depends
     * on isSetPayPwd: 1 continues the route, 2 opens password setting, and other values do
     * nothing. Statuses not listed do nothing.
     */
    private void pufaOpenAccount(OpenAccountInfo openAccountInfo) {
        switch (openAccountInfo.getStatus()) {
            case 1:
            case 9:
                GbankerWapActivity.startActivity(context,
                        ShareHelper.getCommonParameter().getOpenAcccountIndexUrl());
                break;
            case 2:
                if (openAccountInfo.getIsSetPayPwd() == 1) {
                    goToJaoYiTab();
                } else if (openAccountInfo.getIsSetPayPwd() == 2) {
                    // Unlike the ICBC branch, this passes an extra argument of 2.
                    SettingTradePwdActivity.startActivity(context, LockMode.SETTING_PASSWORD, 2);
                }
                break;
            case 3:
                resetPwd();
                break;
        }
    }

    /**
     * Status 1 acts only for openBankType 2, and status 9 opens the web index page. Any status or
     * bank type not matched here leaves the route stopped with nothing shown.
     */
    private void icbcOpenAccount(OpenAccountInfo openAccountInfo) {
        switch (openAccountInfo.getStatus()) {
            case 1:   //=========进入第二步开户
                switch (openAccountInfo.getOpenBankType()) {
                    case 2:
                        IcbcOtherBankcardOpenAccountSecondActivity.startActivity(context);
                        break;
                }
                break;
            case 2:
                if (openAccountInfo.getIsSetPayPwd() == 1) {        //已设置交易密码
                    goToJaoYiTab();
                } else if (openAccountInfo.getIsSetPayPwd() == 2) {
                    // Bank types 1 and 2 make the same password-setting call; other bank types do
                    // nothing.
                    switch (openAccountInfo.getOpenBankType()) {
                        case 1:
                            SettingTradePwdActivity.startActivity(context, LockMode.SETTING_PASSWORD);
                            break;
                        case 2:
                            SettingTradePwdActivity.startActivity(context, LockMode.SETTING_PASSWORD);
                            break;
                    }
                }
                break;
            case 3:        //=========交易密码重置流程
                resetPwd();
                break;
            case 9:
                GbankerWapActivity.startActivity(context,
                        ShareHelper.getCommonParameter().getOpenAcccountIndexUrl());
                break;
        }
    }

    /**
     * Shows a non-cancelable dialog whose single button opens the trade-password reset screen. The
     * route is not continued from this path.
     */
    private void resetPwd() {
        new IOSAlertDialog(context).builder().setCancelable(false)
                .setTitle("交易密码已失效")
                .setMessage("请重置密码")
                .setPositiveButton("重置密码", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResetTradePwdActivity.startActivity(context);
                    }
                }).show();
    }

    /**
     * Continues the intercepted route to its target. It must run only after intercept has set
     * mCallback, or the call throws NullPointerException.
     */
    private void goToJaoYiTab() {
        mCallback.onNext();
    }
}
