/*
 * Calls the NOT_LOGIN_URL_GET_GOLD_MALL_URL endpoint with no request parameters and returns the
 * response exactly as received.
 */
package com.belnofen.gold.network.queryer.common;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

public class NotLoginGetMallUrlQuery extends BaseQuery<GbResponse> {
    public NotLoginGetMallUrlQuery() {
        this.urlconfig = UrlManager.URLCONFIG.NOT_LOGIN_URL_GET_GOLD_MALL_URL;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
    }

    @Override
    protected GbResponse<GbResponse> parseResponse(GbResponse gbResponse) throws JSONException {
        // No parsed result is set, so callers must read the raw response fields.
        return gbResponse;
    }
}
