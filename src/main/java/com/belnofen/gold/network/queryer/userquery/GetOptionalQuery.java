/*
 * Fetches the optional varieties result: the constructor only picks the endpoint, insertParams
 * adds nothing, and parseResponse maps the response data onto a GetOptionalResult.
 */
package com.belnofen.gold.network.queryer.userquery;

import com.belnofen.gold.model.common.GetOptionalResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class GetOptionalQuery extends BaseQuery<GetOptionalResult> {

    public GetOptionalQuery(){
        urlconfig = UrlManager.URLCONFIG.URL_USER_QUERY_QUERY_OPTIONAL;
    }

    /**
     * Adds nothing, so the request carries no parameters from this class.
     */
    @Override
    protected void insertParams(HashMap<String, String> params) {

    }

    @Override
    protected GbResponse<GetOptionalResult> parseResponse(GbResponse response) throws JSONException {
        // The whole data payload becomes one GetOptionalResult, attached to and returned with the
        // same response.
        GetOptionalResult order = JsonUtil.getObject(
                response.getData(), GetOptionalResult.class);
        response.setParsedResult(order);
        return response;
    }
}
