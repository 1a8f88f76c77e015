/*
 * Exposes one shared instance that fetches common data as background jobs: the bank list, common
 * parameters, agreement lists, agreement texts and fee configuration, transaction flags, home page
 * data, version update information, splash image data, the mall address without login, and prompt
 * information. Every method wraps one query object in an anonymous ConcurrentManager.IBizCallback.
 * That callback's onBusinessLogicAsync builds the query from the captured arguments and returns
 * the GbResponse from makeRequest(context). The callback and the caller's IUiCallback then go to
 * ConcurrentManager.submitJob, whose IJob is returned. No state is kept between calls, so the
 * methods can be used independently and in any order.
 */
package com.belnofen.gold.biz;

import android.content.Context;

import com.belnofen.gold.model.BankListResult;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.HomeInfoResult;
import com.belnofen.gold.model.TransFlagResult;
import com.belnofen.gold.model.common.AgreementFeeConfig;
import com.belnofen.gold.model.common.AgreementInfo;
import com.belnofen.gold.model.common.GetOptionalResult;
import com.belnofen.gold.model.common.PromptInfo;
import com.belnofen.gold.model.splash.StartInfoResult;
import com.belnofen.gold.model.update.UpdateBean;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.network.queryer.common.CheckVersionUpdatedQuery;
import com.belnofen.gold.network.queryer.common.GetAgreementFeeConfigQuery;
import com.belnofen.gold.network.queryer.common.GetAgreementInfoQuery;
import com.belnofen.gold.network.queryer.common.GetAgreementListByTypeQuery;
import com.belnofen.gold.network.queryer.common.GetAgreementListQuery;
import com.belnofen.gold.network.queryer.common.GetBankInfoQuery;
import com.belnofen.gold.network.queryer.common.GetHomeInfoQuery;
import com.belnofen.gold.network.queryer.common.GetParameterInfoQuery;
import com.belnofen.gold.network.queryer.common.GetPromptInfoQuery;
import com.belnofen.gold.network.queryer.common.GetSplashImageQuery;
import com.belnofen.gold.network.queryer.common.GetTransFlagQuery;
import com.belnofen.gold.network.queryer.common.NotLoginGetMallUrlQuery;

/**
 * @description : 提供通用信息相关的业务的管理类
 */
public class CommonInfoManager
{
    /**
     * Private so that instances come only from InstanceHolder; every caller shares the one object
     * returned by getInstance.
     */
    private CommonInfoManager()
    {
    }

    /**
     * The first call triggers initialization of InstanceHolder, which the JVM performs once and
     * thread-safely. No locking is needed here.
     */
    public static CommonInfoManager getInstance()
    {
        return InstanceHolder.sInstance;
    }

    /**
     * 获取银行信息
     *
     * @param context
     * @param uiCallback
     * @return
     */
    public ConcurrentManager.IJob getBankInfo(final Context context, ConcurrentManager.IUiCallback<GbResponse<BankListResult>> uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<BankListResult>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<BankListResult>>()
        {
            @Override
            public GbResponse<BankListResult> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // The bank query takes no arguments, so repeated calls send identical requests;
                // nothing in this class caches the previous result.
                GetBankInfoQuery query = new GetBankInfoQuery();
                GbResponse<BankListResult> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 获取通用参数信息
     *
     * @param context 上下文
     * @param uiCallback 回调
     * @return 获取通用参数信息任务
     */
    public ConcurrentManager.IJob getParameterInfo(final Context context, ConcurrentManager.IUiCallback<GbResponse<CommonParameterResult>> uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<CommonParameterResult>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<CommonParameterResult>>()
        {
            @Override
            public GbResponse<CommonParameterResult> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // Built inside the callback, so the query object exists only for the duration of
                // the job run and is not reused between calls.
                GetParameterInfoQuery query = new GetParameterInfoQuery();
                GbResponse<CommonParameterResult> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 获取协议列表信息
     *
     * @param context
     * @param uiCallback
     * @return
     */
    public ConcurrentManager.IJob getAgreementList(final Context context,
                                                   ConcurrentManager.IUiCallback<GbResponse<GetOptionalResult>> uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<GetOptionalResult>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<GetOptionalResult>>()
        {
            @Override
            public GbResponse<GetOptionalResult> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // Fetches the list without a type filter; getAgreementListByType below returns the
                // same GetOptionalResult type, so one UI callback type serves both.
                GetAgreementListQuery query = new GetAgreementListQuery();
                GbResponse<GetOptionalResult> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 通过协议类型获取协议列表
     *
     * @param context
     * @param uiCallback
     * @return
     */
    public ConcurrentManager.IJob getAgreementListByType(final Context context,
                                                         final int agreementType,
                                                         ConcurrentManager.IUiCallback<GbResponse<GetOptionalResult>> uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<GetOptionalResult>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<GetOptionalResult>>()
        {
            @Override
            public GbResponse<GetOptionalResult> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // agreementType is captured as a final int and forwarded unchanged; this method
                // does not check its range.
                GetAgreementListByTypeQuery query = new GetAgreementListByTypeQuery(agreementType);
                GbResponse<GetOptionalResult> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 合同协议信息
     *
     * @param context
     * @param agreementNo
     * @param uiCallback
     * @return
     */
    public ConcurrentManager.IJob getAgreementInfoQuery(final Context context,
                                                        final String agreementNo,
                                                        ConcurrentManager.IUiCallback<GbResponse<AgreementInfo>> uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<AgreementInfo>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<AgreementInfo>>()
        {
            @Override
            public GbResponse<AgreementInfo> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // agreementNo is passed as given; this method makes no check for null or empty
                // values before the query is built.
                GetAgreementInfoQuery query = new GetAgreementInfoQuery(agreementNo);
                GbResponse<AgreementInfo> response = query.makeRequest(context);
                return response;
            }
        };

        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 获取交易标志信息
     *
     * @param context
     * @param uiCallback
     * @return
     */
    public ConcurrentManager.IJob getTransFlag(final Context context,
                                               ConcurrentManager.IUiCallback<GbResponse<TransFlagResult>> uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<TransFlagResult>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<TransFlagResult>>()
        {
            @Override
            public GbResponse<TransFlagResult> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // Like the other no-argument queries here, the only input is the Context passed to
                // makeRequest.
                GetTransFlagQuery query = new GetTransFlagQuery();
                GbResponse<TransFlagResult> response = query.makeRequest(context);
                return response;
            }
        };

        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 首页信息
     * @param context
     * @param uiCallback
     * @return
     */
    public ConcurrentManager.IJob getHomeInfo(final Context context,
                                               ConcurrentManager.IUiCallback<GbResponse<HomeInfoResult>> uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<HomeInfoResult>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<HomeInfoResult>>()
        {
            @Override
            public GbResponse<HomeInfoResult> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // The home information request is independent of every other method here, so it
                // may be submitted alongside them.
                GetHomeInfoQuery query = new GetHomeInfoQuery();
                GbResponse<HomeInfoResult> response = query.makeRequest(context);
                return response;
            }
        };

        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 检查版本更新信息
     *
     * @param context 上下文
     * @param uiCallback 回调函数
     * @return         任务
     */
    public ConcurrentManager.IJob checkVersionUpdated(final Context context,
                                               ConcurrentManager.IUiCallback<GbResponse<UpdateBean>> uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<UpdateBean>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<UpdateBean>>()
        {
            @Override
            public GbResponse<UpdateBean> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // The callback only returns the UpdateBean response. Deciding whether an update is
                // needed is left to the code that receives it through uiCallback.
                CheckVersionUpdatedQuery query = new CheckVersionUpdatedQuery();
                GbResponse<UpdateBean> response = query.makeRequest(context);
                return response;
            }
        };

        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 获取启动页信息及图片
     * @param context  上下文
     * @param uiCallback 回调
     * @return  任务
     */
    public ConcurrentManager.IJob getSplashImage(final Context context,
                                                      ConcurrentManager.IUiCallback<GbResponse<StartInfoResult>> uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<StartInfoResult>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<StartInfoResult>>()
        {
            @Override
            public GbResponse<StartInfoResult> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // Returns the splash data as a StartInfoResult; this callback does no image
                // download of its own.
                GetSplashImageQuery query = new GetSplashImageQuery();
                GbResponse<StartInfoResult> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 未登录状态获取商城地址
     * @param context
     * @param uiCallback 回调
     * @return  任务
     */
    public ConcurrentManager.IJob notLoginGetGoldMallUrl(final Context context,
                                                 ConcurrentManager.IUiCallback<GbResponse> uiCallback)
    {
        // Raw GbResponse is used on both the biz and UI sides, so no payload type is declared for
        // this response. Code that receives it must know what NotLoginGetMallUrlQuery returns.
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>()
        {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                NotLoginGetMallUrlQuery query = new NotLoginGetMallUrlQuery();
                GbResponse<GbResponse> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }
    
    /**
     * 获取协议 费用配置
     * @param context
     * @param uiCallback 回调
     * @return  任务
     */
    public ConcurrentManager.IJob getAgreementFeeConfigQuery(final Context context,
    		final String agreementNo,final int openAccountChannel,ConcurrentManager.IUiCallback<GbResponse<AgreementFeeConfig>> uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<AgreementFeeConfig>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<AgreementFeeConfig>>()
        {
            @Override
            public GbResponse<AgreementFeeConfig> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // Both agreementNo and openAccountChannel go into the query, so the fee
                // configuration depends on the pair. The same agreementNo with a different channel
                // is a separate request.
                GetAgreementFeeConfigQuery query = new GetAgreementFeeConfigQuery(agreementNo,openAccountChannel);
                GbResponse<AgreementFeeConfig> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * 获取提示信息
     * @param context
     * @param uiCallback 回调
     * @return  任务
     */
    public ConcurrentManager.IJob getPromptInfoQuery(final Context context,
                                                     ConcurrentManager.IUiCallback<GbResponse<PromptInfo>> uiCallback)
    {
        ConcurrentManager.IBizCallback<GbResponse<PromptInfo>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<PromptInfo>>()
        {
            @Override
            public GbResponse<PromptInfo> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params)
            {
                // Takes no arguments; the callback returns the PromptInfo response unchanged for
                // uiCallback to handle.
                GetPromptInfoQuery query = new GetPromptInfoQuery();
                GbResponse<PromptInfo> response = query.makeRequest(context);
                return response;
            }
        };

        // Like every method in this class, the caller gets the IJob immediately and the response
        // arrives through uiCallback.
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Singleton
    ///////////////////////////////////////////////////////////////////////////

    private static class InstanceHolder
    {
        /**
         * Created on first access to this holder, which happens only through getInstance, so
         * loading CommonInfoManager alone does not build the instance.
         */
        public static final CommonInfoManager sInstance = new CommonInfoManager();
    }

}
