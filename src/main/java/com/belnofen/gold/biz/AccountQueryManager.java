/*
 * Exposes one shared instance whose methods each run a single server query for account data: spot
 * entrusts, gold holdings, same-day long and short positions, simulated holdings and entrusts, and
 * the MyGold list, DaySign, GoldTasks and MyGoldDetails queries. Every method follows the same
 * path. It captures its arguments in an anonymous ConcurrentManager.IBizCallback, and that
 * callback's onBusinessLogicAsync builds the matching query object and returns the GbResponse from
 * makeRequest(context). The method then hands that callback together with the caller's IUiCallback
 * to ConcurrentManager.submitJob and returns the IJob it gets back. The methods share no fields,
 * so they can be called in any order.
 */
package com.belnofen.gold.biz;

import android.content.Context;

import com.belnofen.gold.model.EntrustListRequestInfo;
import com.belnofen.gold.model.EntrustListResult;
import com.belnofen.gold.model.SpotQueryEntrustGoCurrResult;
import com.belnofen.gold.model.SpotQueryGoldHoldResult;
import com.belnofen.gold.model.mygold.DaySign;
import com.belnofen.gold.model.mygold.GoldTasks;
import com.belnofen.gold.model.mygold.MyGold;
import com.belnofen.gold.model.mygold.MyGoldDetails;
import com.belnofen.gold.model.simulate.HoldDynamicListResult;
import com.belnofen.gold.model.simulate.SimulateHoldListResult;
import com.belnofen.gold.model.simulate.SimulateTodayEntrustInfo;
import com.belnofen.gold.model.simulate.SimulateTodayEntrustResult;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.network.queryer.accountquery.SpotQueryEntrustGoLongCurrQuery;
import com.belnofen.gold.network.queryer.accountquery.SpotQueryEntrustGoShortCurrQuery;
import com.belnofen.gold.network.queryer.accountquery.SpotQueryGoldHoldQuery;
import com.belnofen.gold.network.queryer.mygold.DaySignQuery;
import com.belnofen.gold.network.queryer.mygold.GoldDetailsQuery;
import com.belnofen.gold.network.queryer.mygold.MyGoldQuery;
import com.belnofen.gold.network.queryer.mygold.MyGoldTasksQuery;
import com.belnofen.gold.network.queryer.simulate.SimulateDybamicEntrustQuery;
import com.belnofen.gold.network.queryer.simulate.SimulateHoldListQuery;
import com.belnofen.gold.network.queryer.simulate.SimulateTodayEntrustQuery;
import com.belnofen.gold.network.queryer.userquery.SpotQueryEntrustQuery;

/**
 * @description : 账户查询管理器
 */
public class AccountQueryManager {
    /**
     * Private so that the only instance is the one InstanceHolder creates, and other code must go
     * through getInstance.
     */
    private AccountQueryManager()
    {
    }

    /**
     * The holder class is first initialized on the first call here, and the JVM's
     * class-initialization rules make that creation happen exactly once even if several threads
     * call at the same time.
     */
    public static AccountQueryManager getInstance()
    {
        return InstanceHolder.sInstance;
    }

    /**
     * 当日委托（现货）
     *
     * @param context
     * @param requestInfo 查询请求数据Model
     * @param uiCallback
     * @return
     */
    public ConcurrentManager.IJob spotQueryEntrust(final Context context, final EntrustListRequestInfo requestInfo,
                                                      ConcurrentManager.IUiCallback<GbResponse<EntrustListResult>> uiCallback)
    {
        // requestInfo and context are final so the anonymous callback can capture them. The
        // reference is captured, not a copy, so changes the caller makes to requestInfo before the
        // callback builds the query appear in the request.
        ConcurrentManager.IBizCallback<GbResponse<EntrustListResult>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<EntrustListResult>>()
        {
            @Override
            public GbResponse<EntrustListResult> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // The query is constructed inside the callback rather than before submitJob, so it
                // is built only when ConcurrentManager actually invokes onBusinessLogicAsync.
                SpotQueryEntrustQuery query = new SpotQueryEntrustQuery(requestInfo);
                GbResponse<EntrustListResult> response = query.makeRequest(context);
                return response;
            }
        };

        // The work and the result handler go to ConcurrentManager together. The returned IJob is
        // the caller's only handle on this request.
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 持仓查询--现货
     *
     * @param context
     * @param businessWay   业务方式(直盘/寄盘)
     * @param uiCallback ，注意，使用此接口一定要记得将job放到clearUp中去
     * @return
     */
    public ConcurrentManager.IJob spotQueryGoldHold(final Context context, final int businessWay,
                                                      ConcurrentManager.IUiCallback<GbResponse<SpotQueryGoldHoldResult>> uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<SpotQueryGoldHoldResult>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<SpotQueryGoldHoldResult>>()
        {
            @Override
            public GbResponse<SpotQueryGoldHoldResult> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // businessWay is passed through unchanged; this method makes no check on its
                // value.
                SpotQueryGoldHoldQuery query = new SpotQueryGoldHoldQuery(businessWay);
                GbResponse<SpotQueryGoldHoldResult> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 持仓查询--模拟
     *
     * @param context
     * @param businessWay   业务方式(直盘/寄盘)
     * @param uiCallback ，注意，使用此接口一定要记得将job放到clearUp中去
     * @return
     */
    public ConcurrentManager.IJob simulateQuGoldHold(final Context context, final int businessWay,
                                                      ConcurrentManager.IUiCallback<GbResponse<SpotQueryGoldHoldResult>> uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<SpotQueryGoldHoldResult>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<SpotQueryGoldHoldResult>>()
        {
            @Override
            public GbResponse<SpotQueryGoldHoldResult> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // Builds the query exactly as spotQueryGoldHold does, from businessWay alone, so
                // both methods send the same request for the same argument.
                SpotQueryGoldHoldQuery query = new SpotQueryGoldHoldQuery(businessWay);
                GbResponse<SpotQueryGoldHoldResult> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }
    
    /**
     * 现货当日多仓
     *
     * @param context
     * @param uiCallback
     * @return
     */
    public ConcurrentManager.IJob spotQueryEntrustGoLongCurr(final Context context,
                                                      ConcurrentManager.IUiCallback<GbResponse<SpotQueryEntrustGoCurrResult>> uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<SpotQueryEntrustGoCurrResult>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<SpotQueryEntrustGoCurrResult>>()
        {
            @Override
            public GbResponse<SpotQueryEntrustGoCurrResult> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
            	// The long and short position queries take no constructor arguments, so the
            	// Context given to makeRequest is the only input they receive from here.
            	SpotQueryEntrustGoLongCurrQuery query = new SpotQueryEntrustGoLongCurrQuery();
                GbResponse<SpotQueryEntrustGoCurrResult> response = query.makeRequest(context);
                return response;
            }
        };

        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }
    
    /**
     * 现货当日空仓
     *
     * @param context
     * @param uiCallback
     * @return
     */
    public ConcurrentManager.IJob spotQueryEntrustGoShortCurr(final Context context,
                                                      ConcurrentManager.IUiCallback<GbResponse<SpotQueryEntrustGoCurrResult>> uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<SpotQueryEntrustGoCurrResult>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<SpotQueryEntrustGoCurrResult>>()
        {
            @Override
            public GbResponse<SpotQueryEntrustGoCurrResult> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
            	// Differs from spotQueryEntrustGoLongCurr only in the query class. Both deliver a
            	// SpotQueryEntrustGoCurrResult, so one UI callback type serves either side.
            	SpotQueryEntrustGoShortCurrQuery query = new SpotQueryEntrustGoShortCurrQuery();
                GbResponse<SpotQueryEntrustGoCurrResult> response = query.makeRequest(context);
                return response;
            }
        };

        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 模拟持仓列表
     *
     * @param context
     * @param entrustWay
     * @param telephone
     * @param uiCallback
     * @return
     */
    public ConcurrentManager.IJob getSimulateHoldList(final Context context, final int entrustWay, final String telephone,
                                                    ConcurrentManager.IUiCallback<GbResponse<SimulateHoldListResult>>
                                                            uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<SimulateHoldListResult>> bizConcurrentCallback
                = new ConcurrentManager.IBizCallback<GbResponse<SimulateHoldListResult>>()
        {
            @Override
            public GbResponse<SimulateHoldListResult> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // entrustWay and telephone are forwarded to the query in that order; this method
                // passes a null or empty telephone on without a check.
                SimulateHoldListQuery query = new SimulateHoldListQuery(entrustWay, telephone);
                GbResponse<SimulateHoldListResult> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 模拟当日委托
     *
     * @param context
     * @param entrustWay
     * @param uiCallback
     * @return
     */
    public ConcurrentManager.IJob getSimulateTodayEntrust(final Context context, final int entrustWay, final String telephone,
                                                          ConcurrentManager.IUiCallback<GbResponse<SimulateTodayEntrustResult>>
                                                                  uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<SimulateTodayEntrustInfo>> bizConcurrentCallback
                = new ConcurrentManager.IBizCallback<GbResponse<SimulateTodayEntrustInfo>>()
        {
            @Override
            public GbResponse<SimulateTodayEntrustInfo> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // Takes the same two arguments as getSimulateHoldList, so a screen showing both
                // lists passes the same entrustWay and telephone to each.
                SimulateTodayEntrustQuery query = new SimulateTodayEntrustQuery(entrustWay, telephone);
                GbResponse response = query.makeRequest(context);
                return response;
            }
        };

        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }
    /**
     * 模拟历史委托
     *
     * @param context
     * @param size
     * @param start
     * @param telephone
     * @param uiCallback
     * @return
     */
    public ConcurrentManager.IJob getSimulateDybamic(final Context context,final int size,final int start, final String telephone,
                                                          ConcurrentManager.IUiCallback<GbResponse<HoldDynamicListResult>>
                                                                  uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<SimulateTodayEntrustInfo>> bizConcurrentCallback
                = new ConcurrentManager.IBizCallback<GbResponse<SimulateTodayEntrustInfo>>()
        {
            @Override
            public GbResponse<SimulateTodayEntrustInfo> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // size, start and telephone are passed positionally in the order of this method's
                // signature. Because size and start are both int, swapping them at a call site
                // would compile without error.
                SimulateDybamicEntrustQuery query = new SimulateDybamicEntrustQuery(size,start, telephone);
                GbResponse response = query.makeRequest(context);
                return response;
            }
        };

        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }
    /**
     * 点金石列表
     *
     * @param context
     * @param uiCallback
     * @return
     */
    public ConcurrentManager.IJob getMyGold(final Context context,final String telephone,
                                                          ConcurrentManager.IUiCallback<GbResponse<MyGold>>
                                                                  uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<MyGold>> bizConcurrentCallback
                = new ConcurrentManager.IBizCallback<GbResponse<MyGold>>()
        {
            @Override
            public GbResponse<MyGold> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // The telephone is the only value that selects whose list is fetched. Like every
                // callback in this class, this one ignores its job and params arguments.
                MyGoldQuery query = new MyGoldQuery(telephone);
                GbResponse<MyGold> response = query.makeRequest(context);
                return response;
            }
        };

        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 签到
     *
     * @param context
     * @param uiCallback
     * @return
     */
    public ConcurrentManager.IJob signIn(final Context context,final String telephone,
                                                          ConcurrentManager.IUiCallback<GbResponse<DaySign>>
                                                                  uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<DaySign>> bizConcurrentCallback
                = new ConcurrentManager.IBizCallback<GbResponse<DaySign>>()
        {
            @Override
            public GbResponse<DaySign> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // Each call builds and sends a fresh DaySignQuery, and nothing here stops the same
                // telephone from being submitted again. Two calls therefore produce two requests.
                DaySignQuery query = new DaySignQuery(telephone);
                GbResponse<DaySign> response = query.makeRequest(context);
                return response;
            }
        };

        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 点金石任务列表
     *
     * @param context
     * @param uiCallback
     * @return
     */
    public ConcurrentManager.IJob getMyGoldTasks(final Context context,final String telephone,
                                                          ConcurrentManager.IUiCallback<GbResponse<GoldTasks>>
                                                                  uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<GoldTasks>> bizConcurrentCallback
                = new ConcurrentManager.IBizCallback<GbResponse<GoldTasks>>()
        {
            @Override
            public GbResponse<GoldTasks> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // Same shape as getMyGold: one telephone argument, one query, one response handed
                // back to submitJob.
                MyGoldTasksQuery query = new MyGoldTasksQuery(telephone);
                GbResponse<GoldTasks> response = query.makeRequest(context);
                return response;
            }
        };

        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 我的点金石 -> 明细
     * @param context
     * @param telephone
     * @param uiCallback
     * @return
     */
    public ConcurrentManager.IJob getMyGoldDetail(final Context context,final String telephone,
                                                  int start,
                                                  ConcurrentManager.IUiCallback<GbResponse<MyGoldDetails>> uiCallback){

        ConcurrentManager.IBizCallback<GbResponse<GoldTasks>> bizConcurrentCallback
                = new ConcurrentManager.IBizCallback<GbResponse<GoldTasks>>()
        {
            @Override
            public GbResponse<GoldTasks> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // The page size is fixed at 20 per request while start comes from the caller.
                // start is not declared final but is never reassigned, so the anonymous class may
                // still capture it as effectively final.
                GoldDetailsQuery query = new GoldDetailsQuery(telephone,  start,20);
                GbResponse response = query.makeRequest(context);
                return response;
            }
        };

        // Returns the job at once to the caller, as every other method here does.
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * sInstance is created when this nested class is first touched, which happens only inside
     * getInstance, not when AccountQueryManager itself is loaded.
     */
    private static class InstanceHolder
    {
        public static final AccountQueryManager sInstance = new AccountQueryManager();
    }
}
