/*
 * Fetches common parameter information without sending any request parameters and converts the
 * response data into a CommonParameterResult. parseResponse attaches that object to the response
 * it receives and returns that response.
 */
package com.belnofen.gold.network.queryer.common;

import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class GetParameterInfoQuery extends BaseQuery<CommonParameterResult> {

    public GetParameterInfoQuery() {
        this.urlconfig = UrlManager.URLCONFIG.URL_COMMON_GET_PARAMETER_INFO;
    }

    /**
     * Empty, so nothing is added to the map before the request.
     */
    @Override
    protected void insertParams(HashMap<String, String> params) {
    }

    @Override
    protected GbResponse<CommonParameterResult> parseResponse(GbResponse gbResponse) throws JSONException {
        // The JSON data is mapped onto CommonParameterResult through JsonUtil.getObject.
        CommonParameterResult parameterResult = JsonUtil.getObject(gbResponse.getData(), CommonParameterResult.class);
        gbResponse.setParsedResult(parameterResult);
        return gbResponse;
    }
}
