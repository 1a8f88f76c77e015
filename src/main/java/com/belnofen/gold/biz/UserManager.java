/*
 * Sends account, login, PayPwd, Optional, profile, WeiChat-binding and agreement requests, one
 * public method each, on a lazily created singleton. Every request method works the same way. It
 * captures its arguments in an anonymous IBizCallback. That callback's onBusinessLogicAsync builds
 * one query object and returns the result of makeRequest(context). The method then hands the
 * callback and the caller's uiCallback to ConcurrentManager.submitJob and returns the IJob it gets
 * back. The class holds no fields, so the methods can be called in any order and any number of
 * times; any sequence between requests is up to the callers.
 */
package com.belnofen.gold.biz;

import android.content.Context;

import com.belnofen.gold.model.OpenAccountRequestInfo;
import com.belnofen.gold.model.OpenAccountResult;
import com.belnofen.gold.model.OssToken;
import com.belnofen.gold.model.user.AuthStatus;
import com.belnofen.gold.model.user.CodeLoginResult;
import com.belnofen.gold.model.user.GuidanceInfo;
import com.belnofen.gold.model.weichat.WeichatToken;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.network.queryer.acount.InitAccountQuery;
import com.belnofen.gold.network.queryer.user.ApplyOpenAccountqQuery;
import com.belnofen.gold.network.queryer.user.AuthCodeLoginQuery;
import com.belnofen.gold.network.queryer.user.BatchInsertOptionalQuery;
import com.belnofen.gold.network.queryer.user.CheckPayPwdQuery;
import com.belnofen.gold.network.queryer.user.CheckProtocolQuery;
import com.belnofen.gold.network.queryer.user.CheckUserCredentialsQuery;
import com.belnofen.gold.network.queryer.user.ConfirmProtocolQuery;
import com.belnofen.gold.network.queryer.user.DeleteOptionalQuery;
import com.belnofen.gold.network.queryer.user.GetGoldMallUrlQuery;
import com.belnofen.gold.network.queryer.user.GetGuidanceInfoQuery;
import com.belnofen.gold.network.queryer.user.GetOssTokenQuery;
import com.belnofen.gold.network.queryer.user.GetUserCodeQuery;
import com.belnofen.gold.network.queryer.user.InsertOptionalQuery;
import com.belnofen.gold.network.queryer.user.LogoffQuery;
import com.belnofen.gold.network.queryer.user.LogoutQuery;
import com.belnofen.gold.network.queryer.user.ModifyNickNameQuery;
import com.belnofen.gold.network.queryer.user.ModifyPhotoUrlQuery;
import com.belnofen.gold.network.queryer.user.ResetPayPwdQuery;
import com.belnofen.gold.network.queryer.user.SendAuthCodeQuery;
import com.belnofen.gold.network.queryer.user.SetPayPwdQuery;
import com.belnofen.gold.network.queryer.user.ValidPayPwdVerificationQuery;
import com.belnofen.gold.network.queryer.weichat.BindWeiChatQuery;
import com.belnofen.gold.network.queryer.weichat.UnBindWeiChatQuery;
import com.belnofen.gold.network.queryer.weichat.WeichatTokenQuery;

public class UserManager {

    /**
     * Returns the one shared instance. Reading InstanceHolder here is what first creates it. The
     * JVM initializes that nested class only on first use and under its class-initialization lock,
     * so concurrent first calls still get a single UserManager.
     */
    public static UserManager getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * Private, so the field in InstanceHolder is the only instance. There are no fields, so
     * construction has nothing to set up.
     */
    private UserManager() {

    }

    /**
     * The callback here is raw-typed, so onBusinessLogicAsync is declared to return Object. The
     * value is still the GbResponse from SendAuthCodeQuery, which matches the
     * IUiCallback<GbResponse> the caller passes.
     */
    public ConcurrentManager.IJob sendAuthCode(final Context context, final int authCodeType, final String mobile, final ConcurrentManager.IUiCallback<GbResponse> uiCallback) {
        ConcurrentManager.IBizCallback bizConcurrentCallback = new ConcurrentManager.IBizCallback() {
            @Override
            public Object onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                // The query is built inside the callback, not when sendAuthCode is called. No
                // query object exists and no request is made until ConcurrentManager invokes this
                // callback.
                SendAuthCodeQuery query = new SendAuthCodeQuery(authCodeType, mobile);
                // The context captured from the outer call stays referenced by this anonymous
                // callback until the job runs.
                GbResponse response = query.makeRequest(context);
                return response;
            }
        };
        // The returned IJob is the caller's only handle on the submitted work; this method keeps
        // no reference to it.
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Typed end to end, so the CodeLoginResult body reaches uiCallback as
     * GbResponse<CodeLoginResult> without a cast. authCode comes before mobile both here and in
     * the AuthCodeLoginQuery constructor.
     */
    public ConcurrentManager.IJob authCodeLogin(final Context context, final String authCode, final String mobile, final ConcurrentManager.IUiCallback<GbResponse<CodeLoginResult>> uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse<CodeLoginResult>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<CodeLoginResult>>() {
            @Override
            public GbResponse<CodeLoginResult> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                AuthCodeLoginQuery query = new AuthCodeLoginQuery(authCode, mobile);
                GbResponse<CodeLoginResult> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * The query is handed the same info object when the callback runs, not when this method is
     * called. Changes the caller makes to info after submitting, but before the job runs,
     * therefore reach the query.
     */
    public ConcurrentManager.IJob applyOpenAccount(final Context context, final OpenAccountRequestInfo info, final ConcurrentManager.IUiCallback<GbResponse<OpenAccountResult>> uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse<OpenAccountResult>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<OpenAccountResult>>() {
            @Override
            public GbResponse<OpenAccountResult> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                ApplyOpenAccountqQuery query = new ApplyOpenAccountqQuery(info);
                GbResponse<OpenAccountResult> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Takes a raw IUiCallback, so the compiler checks no response type for callers. The business
     * side returns a plain GbResponse with no typed body.
     */
    public ConcurrentManager.IJob logout(final Context context, ConcurrentManager.IUiCallback uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>() {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                LogoutQuery query = new LogoutQuery();
                GbResponse response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Same shape as logout but submits a LogoffQuery. The two are separate requests, and neither
     * method calls the other.
     */
    public ConcurrentManager.IJob logoff(final Context context, ConcurrentManager.IUiCallback uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>() {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                LogoffQuery query = new LogoffQuery();
                GbResponse response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Sends a single agreementNo. Several numbers at once go through batchInsertOptionalQuery
     * instead, which takes them as one String.
     */
    public ConcurrentManager.IJob insertOptional(final Context context, final String agreementNo, ConcurrentManager.IUiCallback uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>() {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                InsertOptionalQuery query = new InsertOptionalQuery(agreementNo);
                GbResponse response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Counterpart of insertOptional, with the same agreementNo argument and the same raw callback
     * type, but it submits a DeleteOptionalQuery.
     */
    public ConcurrentManager.IJob deleteOptional(final Context context, final String agreementNo, ConcurrentManager.IUiCallback uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>() {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                DeleteOptionalQuery query = new DeleteOptionalQuery(agreementNo);
                GbResponse response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * agreementNos is one String passed through unchanged. Nothing here splits, joins or checks
     * it, so its format is set by the caller and the query.
     */
    public ConcurrentManager.IJob batchInsertOptionalQuery(final Context context, final String agreementNos, ConcurrentManager.IUiCallback uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>() {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                BatchInsertOptionalQuery query = new BatchInsertOptionalQuery(agreementNos);
                GbResponse response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * payPwd goes to the query exactly as given, with no checks at this level. The String stays
     * captured in the callback until the job runs.
     */
    public ConcurrentManager.IJob setPayPwdQuery(final Context context, final String payPwd, ConcurrentManager.IUiCallback uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>() {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                SetPayPwdQuery query = new SetPayPwdQuery(payPwd);
                // The query's GbResponse<GbResponse> result is returned as the raw GbResponse the
                // callback declares; the type argument does not change the returned object.
                GbResponse<GbResponse> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Sends payPwd together with idNo, in the same order the ResetPayPwdQuery constructor takes
     * them.
     */
    public ConcurrentManager.IJob resetPayPwdQuery(final Context context, final String payPwd, final String idNo, ConcurrentManager.IUiCallback uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>() {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                ResetPayPwdQuery query = new ResetPayPwdQuery(payPwd, idNo);
                GbResponse<GbResponse> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Sends idNo alone, through the same raw-typed callback pattern as setPayPwdQuery.
     */
    public ConcurrentManager.IJob checkUserCredentialsQuery(final Context context, final String idNo, ConcurrentManager.IUiCallback uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>() {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                CheckUserCredentialsQuery query = new CheckUserCredentialsQuery(idNo);
                GbResponse<GbResponse> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Like setPayPwdQuery it sends only payPwd, but here uiCallback is typed
     * IUiCallback<GbResponse> rather than raw.
     */
    public ConcurrentManager.IJob checkPayPwdQuery(final Context context, final String payPwd, ConcurrentManager.IUiCallback<GbResponse> uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>() {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                CheckPayPwdQuery query = new CheckPayPwdQuery(payPwd);
                GbResponse<GbResponse> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }


    /**
     * Takes no request data besides context, so whatever the query sends comes from
     * ValidPayPwdVerificationQuery itself or from context.
     */
    public ConcurrentManager.IJob validPayPwdVerification(final Context context, ConcurrentManager.IUiCallback<GbResponse> uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>() {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                ValidPayPwdVerificationQuery query = new ValidPayPwdVerificationQuery();
                GbResponse<GbResponse> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }


    /**
     * telephone and nickname reach ModifyNickNameQuery in the same order they are declared here.
     */
    public ConcurrentManager.IJob modifyNickName(final Context context, final String telephone, final String nickname, ConcurrentManager.IUiCallback<GbResponse> uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>() {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                ModifyNickNameQuery query = new ModifyNickNameQuery(telephone, nickname);
                GbResponse<GbResponse> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * headPortraitUrl comes first and mobile second, both in this signature and in the
     * ModifyPhotoUrlQuery constructor.
     */
    public ConcurrentManager.IJob modifyPhotoUrl(final Context context, final String headPortraitUrl, final String mobile, ConcurrentManager.IUiCallback<GbResponse> uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>() {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                ModifyPhotoUrlQuery query = new ModifyPhotoUrlQuery(headPortraitUrl, mobile);
                GbResponse<GbResponse> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Typed end to end, so uiCallback receives the OssToken body through GbResponse<OssToken>. The
     * request carries telephone alone.
     */
    public ConcurrentManager.IJob getOssToken(final Context context, final String telephone, ConcurrentManager.IUiCallback<GbResponse<OssToken>> uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse<OssToken>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<OssToken>>() {
            @Override
            public GbResponse<OssToken> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                GetOssTokenQuery query = new GetOssTokenQuery(telephone);
                GbResponse<OssToken> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Submits an InitAccountQuery built from telephone alone. That query comes from the acount
     * query package rather than the user package that the other queries here use.
     */
    public ConcurrentManager.IJob initAccout(final Context context, final String telephone, ConcurrentManager.IUiCallback<GbResponse> uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>() {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                InitAccountQuery query = new InitAccountQuery(telephone);
                GbResponse<GbResponse> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * uiCallback is typed only as GbResponse, even though the query yields
     * GbResponse<WeichatToken>, so a receiver that wants the WeichatToken body has to cast it.
     */
    public ConcurrentManager.IJob getWeiChatToken(final Context context, final String telephone, final String code, ConcurrentManager.IUiCallback<GbResponse> uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>() {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                // WeichatTokenQuery takes code first and telephone second, the reverse of this
                // method's parameter order. Swapping the arguments here would send each value in
                // the other's place.
                WeichatTokenQuery query = new WeichatTokenQuery(code, telephone);
                GbResponse<WeichatToken> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Submits BindWeiChatQuery with telephone only. No token from getWeiChatToken is passed in
     * here, so any link between the two calls is kept outside this class.
     */
    public ConcurrentManager.IJob bindWeiChat(final Context context, final String telephone, ConcurrentManager.IUiCallback<GbResponse<WeichatToken>> uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>() {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                BindWeiChatQuery query = new BindWeiChatQuery(telephone);
                GbResponse<GbResponse> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Counterpart of bindWeiChat, with the same single telephone argument but an
     * UnBindWeiChatQuery.
     */
    public ConcurrentManager.IJob unBindWeiChat(final Context context, final String telephone, ConcurrentManager.IUiCallback<GbResponse> uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>() {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                UnBindWeiChatQuery query = new UnBindWeiChatQuery(telephone);
                GbResponse<GbResponse> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * redirect and telephone are passed to GetGoldMallUrlQuery in the same order they are declared
     * here.
     */
    public ConcurrentManager.IJob getGoldMallUrl(final Context context, final String redirect, final String telephone, ConcurrentManager.IUiCallback<GbResponse> uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>() {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                GetGoldMallUrlQuery query = new GetGoldMallUrlQuery(redirect, telephone);
                GbResponse<GbResponse> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * uiCallback receives GbResponse<AuthStatus>. agreeProtocol is the method that submits
     * ConfirmProtocolQuery.
     */
    public ConcurrentManager.IJob checkProtocol(final Context context, ConcurrentManager.IUiCallback<GbResponse<AuthStatus>> uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse<AuthStatus>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<AuthStatus>>() {
            @Override
            public GbResponse<AuthStatus> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                CheckProtocolQuery query = new CheckProtocolQuery();
                GbResponse<AuthStatus> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * Sends ConfirmProtocolQuery. Its result is held as GbResponse<OssToken> but returned as the
     * raw GbResponse the callback declares.
     */
    public ConcurrentManager.IJob agreeProtocol(final Context context, ConcurrentManager.IUiCallback<GbResponse> uiCallback) {
        ConcurrentManager.IBizCallback<GbResponse> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse>() {
            @Override
            public GbResponse onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                ConfirmProtocolQuery query = new ConfirmProtocolQuery();
                GbResponse<OssToken> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiCallback);
    }

    /**
     * The body is a plain String, delivered to uiConcurrentCallback as GbResponse<String>. No
     * request data is taken besides context.
     */
    public ConcurrentManager.IJob getUserCodeQuery(final Context context, ConcurrentManager.IUiCallback<GbResponse<String>> uiConcurrentCallback) {
        ConcurrentManager.IBizCallback<GbResponse<String>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<String>>() {
            @Override
            public GbResponse<String> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                GetUserCodeQuery query = new GetUserCodeQuery();
                GbResponse<String> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiConcurrentCallback);
    }

    /**
     * Sends GetGuidanceInfoQuery with nothing but context and delivers a GuidanceInfo body through
     * GbResponse<GuidanceInfo>.
     */
    public ConcurrentManager.IJob getGuidanceInfoQuery(final Context context, ConcurrentManager.IUiCallback<GbResponse<GuidanceInfo>> uiConcurrentCallback) {
        ConcurrentManager.IBizCallback<GbResponse<GuidanceInfo>> bizConcurrentCallback = new ConcurrentManager.IBizCallback<GbResponse<GuidanceInfo>>() {
            @Override
            public GbResponse<GuidanceInfo> onBusinessLogicAsync(ConcurrentManager.IJob job, Object... objects) {
                GetGuidanceInfoQuery query = new GetGuidanceInfoQuery();
                GbResponse<GuidanceInfo> response = query.makeRequest(context);
                return response;
            }
        };
        return ConcurrentManager.submitJob(bizConcurrentCallback, uiConcurrentCallback);
    }

    /**
     * Holder idiom: sInstance is created when this nested class is first initialized, which
     * getInstance triggers, not when UserManager itself loads.
     */
    private static class InstanceHolder {
        public static final UserManager sInstance = new UserManager();
    }
}
