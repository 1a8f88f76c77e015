/*
 * Queries the spot entrust list: the constructor keeps an EntrustListRequestInfo and selects the
 * entrust endpoint, insertParams flattens five of its fields into string parameters, and
 * parseResponse maps the reply onto an EntrustListResult.
 */
package com.belnofen.gold.network.queryer.userquery;

import com.belnofen.gold.model.EntrustListRequestInfo;
import com.belnofen.gold.model.EntrustListResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class SpotQueryEntrustQuery extends BaseQuery<EntrustListResult> {

    private EntrustListRequestInfo requestInfo = null;

    public SpotQueryEntrustQuery(EntrustListRequestInfo requestInfo) {
        this.requestInfo = requestInfo;
        urlconfig = UrlManager.URLCONFIG.URL_ACOUNT_QUERY_SPOT_QUERY_ENTRUST;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        // Each getter result goes through String.valueOf, so a null object value is sent as the
        // text "null" rather than omitted; requestInfo itself must be non-null or this throws
        // NullPointerException.
        params.put("businessWay", String.valueOf(requestInfo.getBusinessWay()));
        params.put("entrustType", String.valueOf(requestInfo.getEntrustType()));
        params.put("karatEvenFlag", String.valueOf(requestInfo.getKaratEvenFlag()));
        params.put("queryNumber", String.valueOf(requestInfo.getQueryNumber()));
        params.put("queryType", String.valueOf(requestInfo.getQueryType()));
    }

    @Override
    protected GbResponse<EntrustListResult> parseResponse(GbResponse response) throws JSONException {
        // The data payload is parsed as one EntrustListResult and attached to the same response
        // that is returned.
        EntrustListResult order = JsonUtil.getObject(
                response.getData(), EntrustListResult.class);
        response.setParsedResult(order);
        return response;
    }
}
