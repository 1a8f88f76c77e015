/*
 * Gates a trade-center route on the user's account-opening state. One progress-dialog callback
 * lives in a final field and is reused for every request. intercept records the request's context
 * and router callback, points that shared callback at the new context, and queries AccountManager.
 * processResult then dispatches on channel and status to helpers. These either continue the route
 * through goToJaoYiTab or open another screen, toast or dialog.
 */
package com.belnofen.gold.ui.icbc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.leo.gesturelibrary.enums.LockMode;
import com.belnofen.gold.R;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.trade.ResetTradePwdActivity;
import com.belnofen.gold.ui.trade.SettingTradePwdActivity;
import com.belnofen.gold.ui.transaccount.NbtsCenterActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.dialog.IOSAlertDialog;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

public class OpenAccountTradeCenterInterceptor implements UriInterceptor {
    /**
     * Overwritten on each intercept; read by processResult and the helpers to start screens and
     * show messages.
     */
    Context context;

    /**
     * Used only by goToJaoYiTab, so the route proceeds only on branches that call it.
     */
    UriCallback mCallback;

    @Override
    public void intercept(@NonNull UriRequest request, @NonNull UriCallback callback) {
        context = request.getContext();
        mCallback = callback;
        // The field initializer ran at construction, while context was still null, so the shared
        // callback's context is updated here before every query.
        getOpenAccountInfoUICallback.setContext(context);
        AccountManager.getInstance().getOpenAccountInfoQuery(context, getOpenAccountInfoUICallback);
    }

    /**
     * A single instance handles every response, using whatever context and mCallback the fields
     * hold when processResult runs.
     */
    private final ProgressDlgUiCallback<GbResponse<OpenAccountInfo>> getOpenAccountInfoUICallback =
            new ProgressDlgUiCallback<GbResponse<OpenAccountInfo>>(context, true) {
                @Override
                protected void processResult(GbResponse<OpenAccountInfo> response) {
                    // A null response shows the no-network toast and a failed one shows the server
                    // message. A successful reply with a null parsed result does nothing.
                    if (response != null) {
                        if (response.isSucc()) {
                            OpenAccountInfo openAccountInfo = response.getParsedResult();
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
                                    // Channels outside 1 to 3 open the account-opening index page
                                    // in the web view.
                                    default:
                                        GbankerWapActivity.startActivity(OpenAccountTradeCenterInterceptor.this.context,
                                                ShareHelper.getCommonParameter().getOpenAcccountIndexUrl());
                                        break;
                                }
                            }
                        } else {
                            ToastHelper.showToast(OpenAccountTradeCenterInterceptor.this.context, response.getMsg());
                        }
                    } else {
                        ToastHelper.showToast(OpenAccountTradeCenterInterceptor.this.context, R.string.no_network);
                    }
                }
            };

    /**
     * Status 2 opens the NBTS center with the gold transaction number from the reply, without
     * continuing the route. Every other status opens the web index page.
     */
    private void nbtsOpenAccount(OpenAccountInfo openAccountInfo) {
        if (openAccountInfo.getStatus() == 2) {
            NbtsCenterActivity.startActivity(context, openAccountInfo.getGoldTransNo());
        } else {
            GbankerWapActivity.startActivity(context, ShareHelper.getCommonParameter().getOpenAcccountIndexUrl());
        }
    }

    /**
     * Status 2 continues the route without checking whether a pay password is set. Status 1 or 9
     * opens the web index, 3 shows the reset dialog, and other statuses do nothing.
     */
    private void pufaOpenAccount(OpenAccountInfo openAccountInfo) {
        switch (openAccountInfo.getStatus()) {
            case 1:
            case 9:
                GbankerWapActivity.startActivity(context,
                        ShareHelper.getCommonParameter().getOpenAcccountIndexUrl());
                break;
            case 2:
                goToJaoYiTab();
                break;
            case 3:
                resetPwd();
                break;
        }
    }

    /**
     * Status 1 acts only for openBankType 2. Status 2 continues the route when isSetPayPwd is 1,
     * and opens password setting for bank type 1 or 2 when it is 2. Unmatched combinations do
     * nothing.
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
                GbankerWapActivity.startActivity(context, ShareHelper.getCommonParameter().getOpenAcccountIndexUrl());
                break;
        }
    }

    /**
     * Non-cancelable dialog whose only button opens the reset screen; the route is not continued
     * here.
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
     * Lets the route reach its target; needs mCallback set by intercept, otherwise it throws
     * NullPointerException.
     */
    private void goToJaoYiTab() {
        mCallback.onNext();
    }
}
