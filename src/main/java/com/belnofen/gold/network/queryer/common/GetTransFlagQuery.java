/*
 * Fetches the transaction flag information with no request parameters and converts the response
 * data into a TransFlagResult. parseResponse stores the converted object on the incoming response
 * and returns that response.
 */
package com.belnofen.gold.network.queryer.common;

import com.belnofen.gold.model.TransFlagResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class GetTransFlagQuery extends BaseQuery<TransFlagResult> {

    public GetTransFlagQuery() {
        this.urlconfig = UrlManager.URLCONFIG.URL_COMMON_GET_TRANS_FLAG;
    }

    /**
     * Empty, so the request carries no parameters of its own.
     */
    @Override
    protected void insertParams(HashMap<String, String> params) {

    }

    @Override
    protected GbResponse<TransFlagResult> parseResponse(GbResponse gbResponse) throws JSONException {
        // The JSON data is mapped onto TransFlagResult, which then becomes the response's parsed
        // result.
        TransFlagResult transFlagResult = JsonUtil.getObject(gbResponse.getData(), TransFlagResult.class);
        gbResponse.setParsedResult(transFlagResult);
        return gbResponse;
    }
}
