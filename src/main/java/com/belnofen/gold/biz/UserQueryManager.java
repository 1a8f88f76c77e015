/*
 * Sends three read requests (the Optional list, the user info, and one Optional entry by
 * agreementNo) on a lazily created singleton. It follows the same pattern as UserManager. Each
 * method wraps one query's makeRequest(context) in an IBizCallback, passes it with the caller's
 * uiCallback to ConcurrentManager.submitJob and returns the IJob. No state is kept between calls.
 */
package com.belnofen.gold.biz;

import android.content.Context;

import com.belnofen.gold.model.ProductItemInfo;
import com.belnofen.gold.model.common.GetOptionalResult;
import com.belnofen.gold.model.user.UserInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.network.queryer.userquery.GetOptionalByUserAgreementQuery;
import com.belnofen.gold.network.queryer.userquery.GetOptionalQuery;
import com.belnofen.gold.network.queryer.userquery.GetUserInfoQuery;

public class UserQueryManager {
    /**
     * Reading InstanceHolder here triggers its one-time, JVM-synchronized initialization, so every
     * caller gets the same instance.
     */
    public static UserQueryManager getInstance(){
        return UserQueryManager.InstanceHolder.sInstance;
    }

    private UserQueryManager(){

    }

    /**
     * Sends no request data besides context. The GetOptionalResult body arrives typed through
     * GbResponse<GetOptionalResult>.
     */
    public ConcurrentManager.IJob getOptional(final Context context, ConcurrentManager.IUiCallback<GbResponse<GetOptionalResult>> uiCallback){
        ConcurrentManager.IBizCallback<GbResponse<GetOptionalResult>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<GetOptionalResult>>() {
            @Override
            public GbResponse<GetOptionalResult> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                GetOptionalQuery login = new GetOptionalQuery();
                GbResponse<GetOptionalResult> response= login.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * The query is created only when the callback runs. Until then the callback holds just the
     * captured context.
     */
    public ConcurrentManager.IJob getUserInfoQuery(final Context context, ConcurrentManager.IUiCallback<GbResponse<UserInfo>> uiCallback){
        ConcurrentManager.IBizCallback<GbResponse<UserInfo>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<UserInfo>>() {
            @Override
            public GbResponse<UserInfo> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                GetUserInfoQuery login = new GetUserInfoQuery();
                GbResponse<UserInfo> gbResponse= login.makeRequest(context);
                return gbResponse;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * agreementNo is captured now and read when the job runs. The body comes back as a single
     * ProductItemInfo.
     */
    public ConcurrentManager.IJob getOptionalByUserAgreementQuery(final Context context, final String agreementNo,ConcurrentManager.IUiCallback<GbResponse<ProductItemInfo>> uiCallback){
        ConcurrentManager.IBizCallback<GbResponse<ProductItemInfo>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<ProductItemInfo>>() {
            @Override
            public GbResponse<ProductItemInfo> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                GetOptionalByUserAgreementQuery login = new GetOptionalByUserAgreementQuery(agreementNo);
                GbResponse<ProductItemInfo> response= login.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Holder idiom: the instance is created on first access through getInstance, not when
     * UserQueryManager loads.
     */
    private static class InstanceHolder {
        public static final UserQueryManager sInstance = new UserQueryManager();
    }
}
