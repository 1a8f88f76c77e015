/*
 * Logs in with a mobile number and an authentication code, adds the analytics SDK's anonymous
 * device id to the parameters, and maps the reply data onto a CodeLoginResult attached to the
 * response.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.model.user.CodeLoginResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;

import org.json.JSONException;

public class AuthCodeLoginQuery extends BaseQuery<CodeLoginResult> {
    private String authCode;
    private String mobile;

    public AuthCodeLoginQuery(String code, String mob) {
        this.authCode = code;
        this.mobile = mob;
        urlconfig = UrlManager.URLCONFIG.URL_USER_AUTH_CODE_LOGIN;
    }


    @Override
    protected void insertParams(HashMap<String, String> lstParams) {
        // String.valueOf turns a null code into the text "null" rather than a null entry; the
        // mobile number is sent under the key telephone.
        lstParams.put("authCode", String.valueOf(authCode));
        lstParams.put("telephone", mobile);
        // The anonymous id is read when parameters are built, not when the query is constructed.
        lstParams.put("saDeviceId", SensorsDataAPI.sharedInstance().getAnonymousId());

    }

    @Override
    protected GbResponse<CodeLoginResult> parseResponse(GbResponse response) throws JSONException {
        CodeLoginResult user = JsonUtil.getObject(response.getData(), CodeLoginResult.class);
        response.setParsedResult(user);
        return response;
    }
}
