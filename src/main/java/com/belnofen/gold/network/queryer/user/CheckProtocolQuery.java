/*
 * Asks for the user's protocol status with no parameters and maps the reply data onto an
 * AuthStatus object, which is stored as the response's parsed result.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.model.user.AuthStatus;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class CheckProtocolQuery extends BaseQuery<AuthStatus>{

    public CheckProtocolQuery() {
        urlconfig = UrlManager.URLCONFIG.URLUSER_CHECK_PROTOCOL;
    }

    @Override
    protected void insertParams(HashMap<String, String> lstParams) {
    }

    @Override
    protected GbResponse<AuthStatus> parseResponse(GbResponse response) throws JSONException {
        // parseResponse declares JSONException, so any parse failure from JsonUtil is not caught
        // here and passes to the caller.
        AuthStatus info = JsonUtil.getObject(response.getData(),AuthStatus.class);
        response.setParsedResult(info);
        return response;
    }
}
