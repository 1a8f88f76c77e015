/*
 * Submits a logoff application with no parameters and returns the response untouched; it differs
 * from LogoutQuery only in the URLCONFIG entry it selects.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

public class LogoffQuery extends BaseQuery<Object> {

    public LogoffQuery() {
        urlconfig = UrlManager.URLCONFIG.URL_APPLY_LOGOFF;
    }

    @Override
    protected void insertParams(HashMap<String, String> lstParams) {

    }

    @Override
    protected GbResponse parseResponse(GbResponse response) throws JSONException {
        return response;
    }
}
