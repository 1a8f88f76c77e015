/*
 * Routing interceptor that checks the user's account-opening status before a request may continue.
 * intercept stores the request's context and callback in fields, points the shared response
 * callback at that context, and starts the status query. When the answer arrives, processResult
 * either lets the request go on with onNext or diverts to a result screen, a password-reset dialog
 * or a toast. The fields are overwritten on each call, so the response uses whichever context and
 * callback were stored last.
 */
package com.belnofen.gold.ui.icbc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.belnofen.gold.R;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.trade.ResetTradePwdActivity;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.dialog.IOSAlertDialog;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * 工行开户
 */
public class IcbcOpenAccountInterceptor implements UriInterceptor {
    Context context;
    UriCallback mCallback;
    /**
     * Built while context is still null, because nothing has assigned that field when the
     * initializer runs. intercept later supplies the real context through setContext.
     */
    private final ProgressDlgUiCallback<GbResponse<OpenAccountInfo>> getOpenAccountInfoUICallback = new ProgressDlgUiCallback<GbResponse<OpenAccountInfo>>(context, true) {

        @Override
        protected void processResult(GbResponse<OpenAccountInfo> result) {

            // A null result is reported as a network failure, and a non-success result shows the
            // server's message. Neither path continues the request.
            if (result != null) {
                if (result.isSucc()) {
                    OpenAccountInfo data = result.getParsedResult();

                    if (data != null) {
                        // Only status 1 with a bank type other than 2, status 2 with isSetPayPwd
                        // 1, and status 9 call onNext. Every other case opens a screen or dialog
                        // or does nothing, and does not touch mCallback. This includes unknown
                        // statuses.
                        switch (data.getStatus()) {
                            case 1://未开户
                                if (data.getOpenBankType() == 2) {//非工行借记卡
                                    IcbcOtherBankcardOpenAccountSecondActivity.startActivity(IcbcOpenAccountInterceptor.this.context);
                                } else {//工行借记卡也没有开户
                                    mCallback.onNext();
                                }
                                break;
                            case 2://已开户
                                if (data.getIsSetPayPwd() == 1) {//未设置交易密码

                                    mCallback.onNext();
                                } else if (data.getIsSetPayPwd() == 2) {//已设置交易密码
                                    //1.工行借记卡已开户
                                    //2.工行借记卡+其他卡已开户
                                    switch (data.getOpenBankType()) {
                                        // Both known bank types lead to
                                        // IcbcOpenAccountSucActivity; any other type opens
                                        // nothing.
                                        case 1://工行借记卡已开户
                                            IcbcOpenAccountSucActivity.startActivity(IcbcOpenAccountInterceptor.this.context);
                                            break;
                                        case 2://工行借记卡+非工行借记卡
                                            IcbcOpenAccountSucActivity.startActivity(IcbcOpenAccountInterceptor.this.context);
                                            break;
                                    }
                                }
                                break;
                            case 3://交易密码失效
                                resetPwd();
                                break;
                            case 9://非工行开用户
                                mCallback.onNext();
                                break;
                        }

                    }

                } else {
                    ToastHelper.showToast(IcbcOpenAccountInterceptor.this.context, result.getMsg());
                }
            } else {
                ToastHelper.showToast(IcbcOpenAccountInterceptor.this.context, R.string.no_network);
            }
        }

    };

    @Override
    public void intercept(@NonNull UriRequest uriRequest, @NonNull UriCallback callback) {
        context = uriRequest.getContext();
        mCallback = callback;

        // Done before the query starts, so the callback works with this request's context when it
        // handles the result.
        getOpenAccountInfoUICallback.setContext(context);

        AccountManager.getInstance().getOpenAccountInfoQuery(context, getOpenAccountInfoUICallback);

    }

    /**
     * Non-cancelable alert whose one configured button opens ResetTradePwdActivity with the stored
     * context. The routing callback is left untouched.
     */
    private void resetPwd() {
        new IOSAlertDialog(context).builder()
                .setCancelable(false)
                .setTitle("交易密码已失效")
                .setMessage("请重置密码")
                .setPositiveButton("重置密码", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResetTradePwdActivity.startActivity(context);
                    }
                })
                .show();
    }
}
