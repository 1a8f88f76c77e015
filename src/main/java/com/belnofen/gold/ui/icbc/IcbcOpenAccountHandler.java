/*
 * Ends a router request only after an asynchronous account query. handle asks AccountManager for
 * the open-account info and returns at once, while a progress dialog on the request's context
 * covers the wait. The response handler then finishes the request exactly once, with error or
 * success. Until that reply arrives the request stays pending, so the return of handle is not its
 * completion.
 */
package com.belnofen.gold.ui.icbc;

import com.belnofen.gold.R;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.util.ToastHelper;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * "/IcbcOpenAccountHandler": after an ICBC trade code is bound, opens the next step from the
 * account state (status 1 with another bank's card: the card step; otherwise the success page) and
 * succeeds, so the binding page closes. A failed query is shown and ends the request in error.
 */
public class IcbcOpenAccountHandler implements UriHandler {

    @Override
    public void handle(final UriRequest request, final UriCallback callback) {
        AccountManager.getInstance().getOpenAccountInfoQuery(request.getContext(),
                new ProgressDlgUiCallback<GbResponse<OpenAccountInfo>>(request.getContext(), true) {
                    @Override
                    protected void processResult(GbResponse<OpenAccountInfo> response) {
                        // A null response stands for the no-network case, so the parsed result is
                        // read only when a response exists.
                        OpenAccountInfo info = response == null ? null : response.getParsedResult();
                        if (response == null || !response.isSucc() || info == null) {
                            // The toast shows the no-network string when there was no response at
                            // all. Otherwise it shows the server's own message, also when the
                            // reply succeeded but carried no parsed info.
                            ToastHelper.showToast(request.getContext(), response == null
                                    ? request.getContext().getString(R.string.no_network) : response.getMsg());
                            callback.onComplete(Router.CODE_ERROR);
                        } else {
                            if (info.getStatus() == 1 && info.getOpenBankType() == 2) {
                                IcbcOtherBankcardOpenAccountSecondActivity.startActivity(request.getContext());
                            } else {
                                IcbcOpenAccountSucActivity.startActivity(request.getContext());
                            }
                            // Success is reported after the next screen has been started,
                            // whichever of the two it was, so the caller closes its page only once
                            // the follow-up is already on its way.
                            callback.onComplete(Router.CODE_SUCCESS);
                        }
                    }
                });
    }
}
