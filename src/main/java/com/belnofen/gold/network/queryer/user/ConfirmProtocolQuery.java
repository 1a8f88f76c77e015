/*
 * Confirms the protocol with a request that carries no parameters. Although the class is typed
 * with OssToken, parseResponse sets no parsed result and returns the response unchanged, so no
 * OssToken comes out of it.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.model.OssToken;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

public class ConfirmProtocolQuery extends BaseQuery<OssToken> {

    public ConfirmProtocolQuery(){
        urlconfig = UrlManager.URLCONFIG.URL_USER_CONFIRM_PROTOCOL;
    }

    @Override
    protected void insertParams(HashMap<String, String> lstParams) {

    }

    @Override
    protected GbResponse parseResponse(GbResponse response) throws JSONException {
        return response;
    }
}
