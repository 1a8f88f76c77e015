/*
 * Wraps account money movement and order placement as jobs: charge, withdraw, transfer, entrust
 * and revoke, each with a real and a simulated variant where shown. Every public method captures
 * its arguments, builds one query inside an IBizCallback's onBusinessLogicAsync, and passes that
 * callback with the caller's IUiCallback to ConcurrentManager.submitJob, returning the IJob.
 * Amounts travel as Strings and are never parsed here, so their format is decided by the query
 * classes. The two simulate methods use raw GbResponse types, while the real order calls use typed
 * EntrustResult and EntrustRevokeResult. No fields are kept, so calls share no state.
 */
package com.belnofen.gold.biz;

import android.content.Context;

import com.belnofen.gold.model.EntrustRequestInfo;
import com.belnofen.gold.model.EntrustResult;
import com.belnofen.gold.model.EntrustRevokeResult;
import com.belnofen.gold.model.SimulateRequestInfo;
import com.belnofen.gold.model.trade.ChargeResultInfo;
import com.belnofen.gold.model.trade.TransferResultInfo;
import com.belnofen.gold.model.trade.WithdrawResultInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager.IBizCallback;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager.IJob;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager.IUiCallback;
import com.belnofen.gold.network.queryer.simulate.EntrustSimulateQuery;
import com.belnofen.gold.network.queryer.simulate.EntrustSimulateRevokeQuery;
import com.belnofen.gold.network.queryer.trade.EntrustQuery;
import com.belnofen.gold.network.queryer.trade.EntrustRevokeQuery;
import com.belnofen.gold.network.queryer.trade.TradeChargeQuery;
import com.belnofen.gold.network.queryer.trade.TradeTransferQuery;
import com.belnofen.gold.network.queryer.trade.TradeWithdrawQuery;

import static com.belnofen.gold.network.http.concurrent.ConcurrentManager.submitJob;

public class TradeManager {
    /**
     * singleton.
     */
    public static TradeManager getInstance() {
        // The holder class is initialized once, on the first call, so every caller receives the
        // same instance.
        return InstanceHolder.sInstance;
    }

    /**
     * singleton.
     */
    private static class InstanceHolder {
        public static final TradeManager sInstance = new TradeManager();
    }

    /**
     * singleton.
     */
    private TradeManager() {}

    /**
     * 充值查询
     */
    public IJob tradeChargeQuery(final Context context,
                                 final String amount,
                                 IUiCallback<GbResponse<ChargeResultInfo>> uiCallback) {

        // amount is handed to TradeChargeQuery untouched, so "100.50" arrives as "100.50". An
        // empty or null amount is not rejected at this level.
        IBizCallback<GbResponse<ChargeResultInfo>> bizConcurrentCallback =
                new IBizCallback<GbResponse<ChargeResultInfo>>() {
                    @Override
                    public GbResponse<ChargeResultInfo> onBusinessLogicAsync(IJob job, Object... params) {
                        TradeChargeQuery queryer =
                                new TradeChargeQuery(amount);
                        GbResponse<ChargeResultInfo> response = queryer.makeRequest(context);
                        return response;
                    }
                };
        return submitJob(bizConcurrentCallback, uiCallback);
    }


    /**
     * 提现查询
     */
    public IJob tradeWithdrawQuery(final Context context,
                                     final String amount,
                                     IUiCallback<GbResponse<WithdrawResultInfo>> uiCallback) {

        IBizCallback<GbResponse<WithdrawResultInfo>> bizConcurrentCallback =
                new IBizCallback<GbResponse<WithdrawResultInfo>>() {
                    @Override
                    public GbResponse<WithdrawResultInfo> onBusinessLogicAsync(IJob job, Object... params) {
                        // As with the charge call, amount is forwarded as a String without parsing
                        // or range checks.
                        TradeWithdrawQuery queryer =
                                new TradeWithdrawQuery(amount);
                        GbResponse<WithdrawResultInfo> response = queryer.makeRequest(context);
                        return response;
                    }
                };
        return submitJob(bizConcurrentCallback, uiCallback);
    }


    /**
     * 转移查询
     */
    public IJob tradeTransferQuery(final Context context,
                                       final String amount,
                                       final int orderType,
                                       final String prosceniumUrl,
                                       IUiCallback<GbResponse<TransferResultInfo>> uiCallback) {

        IBizCallback<GbResponse<TransferResultInfo>> bizConcurrentCallback =
                new IBizCallback<GbResponse<TransferResultInfo>>() {
                    @Override
                    public GbResponse<TransferResultInfo> onBusinessLogicAsync(IJob job, Object... params) {
                        // amount, orderType and prosceniumUrl are forwarded positionally.
                        // orderType is the only int, so only a swap between the two Strings would
                        // compile unnoticed.
                        TradeTransferQuery queryer =
                                new TradeTransferQuery(amount, orderType, prosceniumUrl);
                        GbResponse<TransferResultInfo> response = queryer.makeRequest(context);
                        return response;
                    }
                };
        return submitJob(bizConcurrentCallback, uiCallback);
    }


    /**
     * 正常委托
     */
    public IJob entrust(final Context context,
                        final EntrustRequestInfo info,
                        IUiCallback<GbResponse<EntrustResult>> uiCallback) {

        IBizCallback<GbResponse<EntrustResult>> bizConcurrentCallback =
                new IBizCallback<GbResponse<EntrustResult>>() {
                    @Override
                    public GbResponse<EntrustResult> onBusinessLogicAsync(IJob job, Object... params) {
                        // info is captured by reference and read only when the callback builds
                        // EntrustQuery. Changes a caller makes to the same EntrustRequestInfo
                        // after calling entrust, but before the callback runs, are seen by the
                        // query.
                        EntrustQuery queryer =
                                new EntrustQuery(info);
                        GbResponse<EntrustResult> response = queryer.makeRequest(context);
                        return response;
                    }
                };
        return submitJob(bizConcurrentCallback, uiCallback);
    }


    /**
     * 当前用户委托撤销
     */
    public IJob entrustRevoke(final Context context,
                              final String entrustNo,
                              IUiCallback<GbResponse<EntrustRevokeResult>> uiCallback) {

        IBizCallback<GbResponse<EntrustRevokeResult>> bizConcurrentCallback =
                new IBizCallback<GbResponse<EntrustRevokeResult>>() {
                    @Override
                    public GbResponse<EntrustRevokeResult> onBusinessLogicAsync(IJob job, Object... params) {
                        // Only entrustNo identifies the order to revoke; unlike
                        // entrustRevokeSimulate, no telephone is sent.
                        EntrustRevokeQuery queryer =
                                new EntrustRevokeQuery(entrustNo);
                        GbResponse<EntrustRevokeResult> response = queryer.makeRequest(context);
                        return response;
                    }
                };
        return submitJob(bizConcurrentCallback, uiCallback);
    }


    /**
     * 模拟金—－正常委托
     */
    public IJob entrustSimulate(final Context context,
                                final SimulateRequestInfo info,
                                IUiCallback<GbResponse> uiCallback) {

        IBizCallback<GbResponse> bizConcurrentCallback =
                new IBizCallback<GbResponse>() {
                    // The callback is raw-typed while the method declares
                    // GbResponse<EntrustResult>. The raw response from makeRequest is returned
                    // through an unchecked conversion, so the caller cannot rely on that payload
                    // type.
                    @Override
                    public GbResponse<EntrustResult> onBusinessLogicAsync(IJob job, Object... params) {
                        // SimulateRequestInfo, not EntrustRequestInfo, feeds this query. It is
                        // captured by reference, so later changes to the object before the
                        // callback runs reach the query.
                        EntrustSimulateQuery queryer =
                                new EntrustSimulateQuery(info);
                        GbResponse response = queryer.makeRequest(context);
                        return response;
                    }
                };
        return submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 模拟金—－－委托撤销
     */
    public IJob entrustRevokeSimulate(final Context context,
                              final String entrustNo,
                              final String telephone,
                              IUiCallback<GbResponse> uiCallback) {

        IBizCallback<GbResponse> bizConcurrentCallback =
                new IBizCallback<GbResponse>() {
                    // The return type is declared GbResponse<EntrustRevokeResult>, but the
                    // callback and uiCallback are raw. The typed return is therefore not visible
                    // to the receiver.
                    @Override
                    public GbResponse<EntrustRevokeResult> onBusinessLogicAsync(IJob job, Object... params) {
                        // entrustNo and telephone are both Strings passed in this order; swapping
                        // them compiles.
                        EntrustSimulateRevokeQuery queryer =
                                new EntrustSimulateRevokeQuery(entrustNo, telephone);
                        GbResponse response = queryer.makeRequest(context);
                        return response;
                    }
                };
        // Only the IJob handle is returned; the revoke response is the callback's return value.
        return submitJob(bizConcurrentCallback, uiCallback);
    }
}
