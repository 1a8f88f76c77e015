/*
 * Wraps four finance list requests as jobs. Each public method builds an IBizCallback and hands
 * it, with the caller's IUiCallback, to ConcurrentManager.submitJob, then returns the IJob that
 * submitJob gives back. The query object is created and makeRequest is called only inside
 * onBusinessLogicAsync, so the captured context and arguments are read when submitJob invokes that
 * callback, not when the method is called. The class has no fields, so calls share no state and
 * can be made in any order.
 */
package com.belnofen.gold.biz;

import android.content.Context;

import com.belnofen.gold.model.HomeYaowenListInfo;
import com.belnofen.gold.model.RiLiListResult;
import com.belnofen.gold.model.TransDeferResult;
import com.belnofen.gold.model.YaoWenListResult;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager.IBizCallback;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager.IJob;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager.IUiCallback;
import com.belnofen.gold.network.queryer.finance.HomeYaowenListQuery;
import com.belnofen.gold.network.queryer.finance.RiLiListQuery;
import com.belnofen.gold.network.queryer.finance.TransDeferQuery;
import com.belnofen.gold.network.queryer.finance.YaoWenListQuery;

import static com.belnofen.gold.network.http.concurrent.ConcurrentManager.submitJob;

public class FinanceManager {
    /**
     * singleton.
     */
    public static FinanceManager getInstance() {
        // Reading the holder's field initializes InstanceHolder on first use. The JVM initializes
        // a class only once, so every caller, including concurrent first callers, gets the same
        // instance without explicit locking.
        return InstanceHolder.sInstance;
    }

    /**
     * singleton.
     */
    private static class InstanceHolder {
        public static final FinanceManager sInstance = new FinanceManager();
    }

    /**
     * singleton.
     */
    private FinanceManager() {}

    /**
     * 获取所有资讯列表
     */
    public IJob yaoWenListQueryQuery(final Context context,
                                     final int start,
                                     IUiCallback<GbResponse<YaoWenListResult>> uiCallback) {

        // context and start are captured as finals by the anonymous callback. start reaches
        // YaoWenListQuery unchanged beside the constant 20, so start = 40 builds new
        // YaoWenListQuery(40, 20).
        IBizCallback<GbResponse<YaoWenListResult>> bizConcurrentCallback =
                new IBizCallback<GbResponse<YaoWenListResult>>() {
                    // The job and params arguments are not read here; every input comes from the
                    // captured method parameters.
                    @Override
                    public GbResponse<YaoWenListResult> onBusinessLogicAsync(IJob job, Object... params) {
                        YaoWenListQuery queryer =
                                new YaoWenListQuery(start, 20);
                        GbResponse<YaoWenListResult> response = queryer.makeRequest(context);
                        return response;
                    }
                };
        // The response is not returned to this caller directly; this method returns only the IJob
        // handle that submitJob produced.
        return submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 获取日历列表
     */
    public IJob riLiListQueryQuery(final Context context,
                                   final String date,
                                   IUiCallback<GbResponse<RiLiListResult>> uiCallback) {

        // date is passed through as given, with no parsing or null check here, so its format must
        // suit RiLiListQuery.
        IBizCallback<GbResponse<RiLiListResult>> bizConcurrentCallback =
                new IBizCallback<GbResponse<RiLiListResult>>() {
                    @Override
                    public GbResponse<RiLiListResult> onBusinessLogicAsync(IJob job, Object... params) {
                        RiLiListQuery queryer =
                                new RiLiListQuery(date);
                        GbResponse<RiLiListResult> response = queryer.makeRequest(context);
                        return response;
                    }
                };
        return submitJob(bizConcurrentCallback, uiCallback);
    }


    /**
     * 首页要文列表
     */
    public IJob getHomeYaowenQuery(final Context context,
                                   final int start,
                                   IUiCallback<GbResponse<HomeYaowenListInfo>> uiCallback) {

        // This list uses the constant 10 rather than the 20 used by the other start-based calls in
        // this class. For example, start = 0 builds HomeYaowenListQuery(0, 10).
        IBizCallback<GbResponse<HomeYaowenListInfo>> bizConcurrentCallback =
                new IBizCallback<GbResponse<HomeYaowenListInfo>>() {
                    @Override
                    public GbResponse<HomeYaowenListInfo> onBusinessLogicAsync(IJob job, Object... params) {
                        HomeYaowenListQuery query =
                                new HomeYaowenListQuery(start, 10);
                        GbResponse<HomeYaowenListInfo> response = query.makeRequest(context);
                        return response;
                    }
                };
        return submitJob(bizConcurrentCallback, uiCallback);
    }


    /**
     * 获取行情评论列表
     */
    public IJob transDeferQuery(final Context context,
                                final int start,
                                IUiCallback<GbResponse<TransDeferResult>> uiCallback) {

        // This follows the same pattern as yaoWenListQueryQuery: start passes through and 20 is
        // fixed, so start = 20 builds TransDeferQuery(20, 20).
        IBizCallback<GbResponse<TransDeferResult>> bizConcurrentCallback =
                new IBizCallback<GbResponse<TransDeferResult>>() {
                    @Override
                    public GbResponse<TransDeferResult> onBusinessLogicAsync(IJob job, Object... params) {
                        TransDeferQuery queryer =
                                new TransDeferQuery(start, 20);
                        GbResponse<TransDeferResult> response = queryer.makeRequest(context);
                        return response;
                    }
                };
        return submitJob(bizConcurrentCallback, uiCallback);
    }
}
