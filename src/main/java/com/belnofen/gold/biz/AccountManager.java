/*
 * Exposes account, trade history, asset and statement lookups as submitted jobs. Every public
 * method captures its arguments in an IBizCallback whose onBusinessLogicAsync builds one queryer,
 * calls makeRequest with the caller's Context and returns that GbResponse. The callback and the
 * caller's IUiCallback then go to ConcurrentManager.submitJob, and the IJob it returns is handed
 * back. The class holds no state of its own, so calls do not affect each other and the single
 * instance serves only as an entry point.
 */
package com.belnofen.gold.biz;

import android.content.Context;

import com.belnofen.gold.model.acount.GoldInOutEntryHistory;
import com.belnofen.gold.model.acount.HoldAsset;
import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.model.acount.SpotAmountHistory;
import com.belnofen.gold.model.acount.SpotDeal;
import com.belnofen.gold.model.acount.SpotEntrust;
import com.belnofen.gold.model.icbc.IcbcDayStatement;
import com.belnofen.gold.model.nbts.NbtsOutInGoldInfo;
import com.belnofen.gold.model.simulate.SimulateAsset;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager.IBizCallback;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager.IJob;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager.IUiCallback;
import com.belnofen.gold.network.queryer.accountquery.GetHoldAssetQuery;
import com.belnofen.gold.network.queryer.accountquery.GetOpenAccountInfoQuery;
import com.belnofen.gold.network.queryer.accountquery.SpotQueryEntryHistoryQuery;
import com.belnofen.gold.network.queryer.acount.SpotQueryAmountHistoryQuery;
import com.belnofen.gold.network.queryer.acount.SpotQueryDealQuery;
import com.belnofen.gold.network.queryer.acount.SpotQueryEntrustQuery;
import com.belnofen.gold.network.queryer.icbc.ICBCSpotQueryDealQuery;
import com.belnofen.gold.network.queryer.icbc.ICBCSpotQueryEntrustQuery;
import com.belnofen.gold.network.queryer.icbc.ICBCSpotQueryEntryHistoryQuery;
import com.belnofen.gold.network.queryer.icbc.SpotQueryDayStatementQuery;
import com.belnofen.gold.network.queryer.nbts.NbtsOutInGoldInfoQuery;
import com.belnofen.gold.network.queryer.simulate.SimulateAssetQuery;

public class AccountManager {
    /**
     * Holder idiom: the JVM creates sInstance the first time getInstance touches InstanceHolder,
     * and class initialization runs once under the JVM's own lock, so exactly one instance exists
     * without explicit locking.
     */
    private static class InstanceHolder {
        public static final AccountManager sInstance = new AccountManager();
    }

    public static AccountManager getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private AccountManager() {
    }

    /**
     * Entry history for a date range and a page window set by beginNumber and queryNumber. The
     * four values are captured as finals when this method runs, so the submitted job keeps them
     * even if the caller's variables change later.
     */
    public IJob spotQueryEntryHistoryQuery(final Context context, final String beginDate, final String endDate, final int beginNumber, final int queryNumber, IUiCallback<GbResponse<GoldInOutEntryHistory>> uiCallback) {
        IBizCallback<GbResponse<GoldInOutEntryHistory>> bizConcurrentCallback = new IBizCallback<GbResponse<GoldInOutEntryHistory>>() {
            @Override
            public GbResponse<GoldInOutEntryHistory> onBusinessLogicAsync(IJob job, Object... params) {
                // The queryer is built inside the callback, not up front, so both its construction
                // and the network call happen when ConcurrentManager runs the job.
                SpotQueryEntryHistoryQuery queryer = new SpotQueryEntryHistoryQuery(beginDate, endDate, beginNumber, queryNumber);
                GbResponse<GoldInOutEntryHistory> response = queryer.makeRequest(context);
                return response;
            }
        };
        // The returned IJob is the caller's only handle on this request; this class keeps no
        // reference to it.
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * ICBC variant of the entry history lookup; besides the range and page window it forwards
     * lastTradeDate, lastTradeNo and the int queryFlag unchanged.
     */
    public IJob icbcSpotQueryEntryHistoryQuery(final Context context, final String beginDate, final String endDate, final int beginNumber, final int queryNumber,
                                               final String lastTradeDate,
                                               final String lastTradeNo,
                                               final int queryFlag,
                                               IUiCallback<GbResponse<GoldInOutEntryHistory>> uiCallback) {
        IBizCallback<GbResponse<GoldInOutEntryHistory>> bizConcurrentCallback = new IBizCallback<GbResponse<GoldInOutEntryHistory>>() {
            @Override
            public GbResponse<GoldInOutEntryHistory> onBusinessLogicAsync(IJob job, Object... params) {
                // Arguments are passed by position, so this call must keep matching the
                // constructor's parameter order if either side changes.
                ICBCSpotQueryEntryHistoryQuery queryer = new ICBCSpotQueryEntryHistoryQuery(beginDate, endDate, beginNumber, queryNumber, lastTradeDate, lastTradeNo, queryFlag);
                GbResponse<GoldInOutEntryHistory> response = queryer.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }


    /**
     * Takes nothing but the Context, so each call issues the same request; two calls in a row give
     * two independent jobs with no merging of duplicates.
     */
    public IJob getOpenAccountInfoQuery(final Context context, IUiCallback<GbResponse<OpenAccountInfo>> uiCallback) {
        IBizCallback<GbResponse<OpenAccountInfo>> bizConcurrentCallback = new IBizCallback<GbResponse<OpenAccountInfo>>() {
            @Override
            public GbResponse<OpenAccountInfo> onBusinessLogicAsync(IJob job, Object... params) {
                GetOpenAccountInfoQuery queryer = new GetOpenAccountInfoQuery();
                GbResponse<OpenAccountInfo> response = queryer.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Same shape as getOpenAccountInfoQuery, with GetHoldAssetQuery producing the held asset
     * model.
     */
    public IJob getHoldAssetQuery(final Context context, IUiCallback<GbResponse<HoldAsset>> uiCallback) {
        IBizCallback<GbResponse<HoldAsset>> bizConcurrentCallback = new IBizCallback<GbResponse<HoldAsset>>() {
            @Override
            public GbResponse<HoldAsset> onBusinessLogicAsync(IJob job, Object... params) {
                GetHoldAssetQuery queryer = new GetHoldAssetQuery();
                GbResponse<HoldAsset> response = queryer.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Counterpart of getHoldAssetQuery with its own queryer and the SimulateAsset model type.
     */
    public IJob getSimulateAssetQuery(final Context context, IUiCallback<GbResponse<SimulateAsset>> uiCallback) {
        IBizCallback<GbResponse<SimulateAsset>> bizConcurrentCallback = new IBizCallback<GbResponse<SimulateAsset>>() {
            @Override
            public GbResponse<SimulateAsset> onBusinessLogicAsync(IJob job, Object... params) {
                SimulateAssetQuery queryer = new SimulateAssetQuery();
                GbResponse<SimulateAsset> response = queryer.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Amount history over a date range and page window, built the same way as
     * spotQueryEntryHistoryQuery.
     */
    public IJob spotQueryAmountHistoryQuery(final Context context, final String beginDate, final String endDate, final int beginNumber, final int queryNumber, IUiCallback<GbResponse<SpotAmountHistory>> uiCallback) {
        IBizCallback<GbResponse<SpotAmountHistory>> bizConcurrentCallback = new IBizCallback<GbResponse<SpotAmountHistory>>() {
            @Override
            public GbResponse<SpotAmountHistory> onBusinessLogicAsync(IJob job, Object... params) {
                SpotQueryAmountHistoryQuery queryer = new SpotQueryAmountHistoryQuery(beginDate, endDate, beginNumber, queryNumber);
                GbResponse<SpotAmountHistory> response = queryer.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Deal records for a date range and page window; the job's callback produces
     * GbResponse<SpotDeal>.
     */
    public IJob spotQueryDealQuery(final Context context, final String beginDate, final String endDate, final int beginNumber, final int queryNumber, IUiCallback<GbResponse<GoldInOutEntryHistory>> uiCallback) {
        IBizCallback<GbResponse<SpotDeal>> bizConcurrentCallback = new IBizCallback<GbResponse<SpotDeal>>() {
            @Override
            public GbResponse<SpotDeal> onBusinessLogicAsync(IJob job, Object... params) {
                SpotQueryDealQuery queryer = new SpotQueryDealQuery(beginDate, endDate, beginNumber, queryNumber);
                GbResponse<SpotDeal> response = queryer.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * ICBC deal lookup: after the range and page window it passes queryFlag, lastBargainNo,
     * lastBeginDate and lastOrderNo, all Strings, in that order. The order differs from the other
     * ICBC methods, so check ICBCSpotQueryDealQuery's constructor before moving any argument.
     */
    public IJob icbcSpotQueryDealQuery(final Context context,
                                       final String beginDate,
                                       final String endDate,
                                       final int beginNumber,
                                       final int queryNumber,
                                       final String queryFlag,
                                       final String lastBargainNo,
                                       final String lastBeginDate,
                                       final String lastOrderNo,
                                       IUiCallback<GbResponse<GoldInOutEntryHistory>> uiCallback) {
        IBizCallback<GbResponse<SpotDeal>> bizConcurrentCallback = new IBizCallback<GbResponse<SpotDeal>>() {
            @Override
            public GbResponse<SpotDeal> onBusinessLogicAsync(IJob job, Object... params) {
                // Eight positional arguments; a swap between two of the String values would still
                // compile, so the order here is the only guard.
                ICBCSpotQueryDealQuery queryer = new ICBCSpotQueryDealQuery(beginDate, endDate, beginNumber, queryNumber, queryFlag, lastBargainNo, lastBeginDate, lastOrderNo);
                GbResponse<SpotDeal> response = queryer.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Entrust records for a date range and page window, following the same pattern as
     * spotQueryDealQuery.
     */
    public IJob spotQueryEntrustQuery(final Context context, final String beginDate, final String endDate, final int beginNumber, final int queryNumber, IUiCallback<GbResponse<SpotEntrust>> uiCallback) {
        IBizCallback<GbResponse<SpotEntrust>> bizConcurrentCallback = new IBizCallback<GbResponse<SpotEntrust>>() {
            @Override
            public GbResponse<SpotEntrust> onBusinessLogicAsync(IJob job, Object... params) {
                SpotQueryEntrustQuery queryer = new SpotQueryEntrustQuery(beginDate, endDate, beginNumber, queryNumber);
                GbResponse<SpotEntrust> response = queryer.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * ICBC entrust lookup that forwards pagingOrderNo, queryFlag, tradeDate and tradeTime, in that
     * order, after the range and page window.
     */
    public IJob icbcSpotQueryEntrustQuery(final Context context, final String beginDate, final String endDate, final int beginNumber, final int queryNumber,
                                          final String pagingOrderNo, final String queryFlag, final String tradeDate, final String tradeTime,
                                          IUiCallback<GbResponse<SpotEntrust>> uiCallback) {
        IBizCallback<GbResponse<SpotEntrust>> bizConcurrentCallback = new IBizCallback<GbResponse<SpotEntrust>>() {
            @Override
            public GbResponse<SpotEntrust> onBusinessLogicAsync(IJob job, Object... params) {
                ICBCSpotQueryEntrustQuery queryer = new ICBCSpotQueryEntrustQuery(beginDate, endDate, beginNumber, queryNumber, pagingOrderNo, queryFlag, tradeDate, tradeTime);
                GbResponse<SpotEntrust> response = queryer.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Only the telephone string is forwarded; it is not checked here, so a null or empty value
     * reaches NbtsOutInGoldInfoQuery as given.
     */
    public IJob nbtsOutInGoldInfoQuery(final Context context, final String telephone, IUiCallback<GbResponse<NbtsOutInGoldInfo>> uiCallback) {
        IBizCallback<GbResponse<NbtsOutInGoldInfo>> bizConcurrentCallback = new IBizCallback<GbResponse<NbtsOutInGoldInfo>>() {
            @Override
            public GbResponse<NbtsOutInGoldInfo> onBusinessLogicAsync(IJob job, Object... params) {
                NbtsOutInGoldInfoQuery queryer = new NbtsOutInGoldInfoQuery(telephone);
                GbResponse<NbtsOutInGoldInfo> response = queryer.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }


    /**
     * Day statement for a single queryDate, passed through to SpotQueryDayStatementQuery as the
     * only request argument.
     */
    public IJob spotQueryDayStatementQuery(final Context context, final String queryDate, IUiCallback<GbResponse<IcbcDayStatement>> uiCallback) {
        IBizCallback<GbResponse<IcbcDayStatement>> bizConcurrentCallback = new IBizCallback<GbResponse<IcbcDayStatement>>() {
            @Override
            public GbResponse<IcbcDayStatement> onBusinessLogicAsync(IJob job, Object... params) {
                SpotQueryDayStatementQuery  query = new SpotQueryDayStatementQuery(queryDate);
                GbResponse  response = query.makeRequest(context);
                return response;
            }
        };
        // As in every method here, the job is submitted right away; the caller gets the IJob back
        // at once, before makeRequest has run.
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }
}
