/*
 * Logs out on the server with an empty parameter map and no response parsing, so the outcome is
 * read from the GbResponse itself. It matches LogoffQuery except for its URLCONFIG entry.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 服务器登出
 */

public class LogoutQuery extends BaseQuery<Object> {

    public LogoutQuery() {
        urlconfig = UrlManager.URLCONFIG.URL_USER_LOGOUT;
    }

    @Override
    protected void insertParams(HashMap<String, String> lstParams) {

    }

    @Override
    protected GbResponse parseResponse(GbResponse response) throws JSONException {
        return response;
    }
}
