/*
 * Fetches home-screen information with no request parameters and converts the response data into a
 * HomeInfoResult. parseResponse stores that object as the parsed result and returns the same
 * response instance.
 */
package com.belnofen.gold.network.queryer.common;

import com.belnofen.gold.model.HomeInfoResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class GetHomeInfoQuery extends BaseQuery<HomeInfoResult> {

    public GetHomeInfoQuery() {
        this.urlconfig = UrlManager.URLCONFIG.URL_COMMON_GET_HOME_INFO;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {

    }

    @Override
    protected GbResponse<HomeInfoResult> parseResponse(GbResponse gbResponse) throws JSONException {
        // Holds the converted HomeInfoResult; it is attached to the response rather than returned
        // directly.
        HomeInfoResult order = JsonUtil.getObject(gbResponse.getData(), HomeInfoResult.class);
        gbResponse.setParsedResult(order);
        return gbResponse;
    }
}
