/*
 * Wraps four bank-account requests as jobs submitted through ConcurrentManager.submitJob: card
 * binding, sending an SMS code, checking it, and binding user info. Each method captures its
 * String arguments and creates the matching query inside an IBizCallback. It then returns the IJob
 * from submitJob, and the query runs only when that callback is invoked. Every callback and
 * uiCallback here uses the raw GbResponse type, so the compiler does not check the payload type
 * that receivers get. No fields are kept, so the instance carries nothing between calls.
 */
package com.belnofen.gold.biz;

import android.content.Context;

import com.belnofen.gold.model.acount.GoldInOutEntryHistory;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager.IBizCallback;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager.IJob;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager.IUiCallback;
import com.belnofen.gold.network.queryer.icbc.BindCardInfoQuery;
import com.belnofen.gold.network.queryer.icbc.BindOpenAccountInfoQuery;
import com.belnofen.gold.network.queryer.icbc.SendIcbcAuthCodeQuery;
import com.belnofen.gold.network.queryer.icbc.VerifyIcbcAuthCodeQuery;

import static com.belnofen.gold.network.http.concurrent.ConcurrentManager.submitJob;

public class ICBCManager {
    /**
     * singleton.
     */
    public static ICBCManager getInstance() {
        // The lazy holder idiom means the single instance is created on the first call, once,
        // under the JVM's class-initialization guarantee.
        return InstanceHolder.sInstance;
    }

    /**
     * singleton.
     */
    private static class InstanceHolder {
        public static final ICBCManager sInstance = new ICBCManager();
    }

    /**
     * singleton.
     */
    private ICBCManager() {}

    /**
     * 绑定银行卡
     */
    public IJob bindCardInfoQuery(final Context context,
                                  final String icbcCardNo,
                                  final String cardNo,
                                  IUiCallback<GbResponse> uiCallback) {

        // The callback is raw-typed while its method declares GbResponse<GoldInOutEntryHistory>.
        // The raw response from makeRequest is returned through an unchecked conversion, so
        // nothing verifies that the payload really has that type.
        IBizCallback<GbResponse> bizConcurrentCallback =
                new IBizCallback<GbResponse>() {
                    @Override
                    public GbResponse<GoldInOutEntryHistory> onBusinessLogicAsync(IJob job, Object... params) {
                        // icbcCardNo and cardNo are forwarded in that order. Both are Strings, so
                        // swapping them at a call site still compiles.
                        BindCardInfoQuery queryer =
                                new BindCardInfoQuery
                                        (icbcCardNo, cardNo);
                        GbResponse response = queryer.makeRequest(context);
                        return response;
                    }
                };
        return submitJob(bizConcurrentCallback, uiCallback);
    }


    /**
     * 发送短信验证码
     */
    public IJob sendIcbcAuthCodeQuery(final Context context,
                                           final String customerNo,
                                           final String idNo,
                                           IUiCallback<GbResponse> uiCallback) {

        // customerNo and idNo are read only when the callback runs; the same two values are what
        // bindOpenAccountInfoQuery takes first.
        IBizCallback<GbResponse> bizConcurrentCallback =
                new IBizCallback<GbResponse>() {
                    @Override
                    public GbResponse onBusinessLogicAsync(IJob job, Object... params) {
                        SendIcbcAuthCodeQuery queryer =
                                new SendIcbcAuthCodeQuery(customerNo, idNo);
                        // The local is declared GbResponse<GbResponse> although the method returns
                        // raw GbResponse. The type argument has no effect on the value handed
                        // back.
                        GbResponse<GbResponse> response = queryer.makeRequest(context);
                        return response;
                    }
                };
        return submitJob(bizConcurrentCallback, uiCallback);
    }



    /**
     * 验证短信验证码
     */
    public IJob verifyIcbcAuthCodeQuery(final Context context,
                                      final String customerNo,
                                      final String authCode,
                                      IUiCallback<GbResponse> uiCallback) {

        IBizCallback<GbResponse> bizConcurrentCallback =
                new IBizCallback<GbResponse>() {
                    @Override
                    public GbResponse onBusinessLogicAsync(IJob job, Object... params) {
                        // This method does not check authCode before building the query, so an
                        // empty string is forwarded as is.
                        VerifyIcbcAuthCodeQuery queryer =
                                new VerifyIcbcAuthCodeQuery
                                        (customerNo, authCode);
                        GbResponse<GbResponse> response = queryer.makeRequest(context);
                        return response;
                    }
                };
        return submitJob(bizConcurrentCallback, uiCallback);
    }


    /**
     * 用户信息绑定
     */
    public IJob bindOpenAccountInfoQuery(final Context context,
                                      final String customerNo,
                                      final String idNo,
                                      final String openBankType,
                                      IUiCallback<GbResponse> uiCallback) {

        IBizCallback<GbResponse> bizConcurrentCallback =
                new IBizCallback<GbResponse>() {
                    @Override
                    public GbResponse onBusinessLogicAsync(IJob job, Object... params) {
                        // customerNo, idNo and openBankType are passed positionally. Reordering
                        // them here would change which value the query receives without any
                        // compile error.
                        BindOpenAccountInfoQuery queryer =
                                new BindOpenAccountInfoQuery
                                        (customerNo, idNo, openBankType);
                        GbResponse<GbResponse> response = queryer.makeRequest(context);
                        return response;
                    }
                };
        // Only the job handle is returned; the response comes from the callback's return value.
        return submitJob(bizConcurrentCallback, uiCallback);
    }
}
