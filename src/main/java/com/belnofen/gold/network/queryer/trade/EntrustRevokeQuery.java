/*
 * Revokes a trade entrust identified by its entrust number. The constructor stores the number and
 * the URL_TRADE_ENTRUSTREVOKE endpoint. insertParams sends that number as its only parameter.
 * parseResponse decodes an EntrustRevokeResult into the response.
 */
package com.belnofen.gold.network.queryer.trade;

import com.belnofen.gold.model.EntrustRevokeResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class EntrustRevokeQuery extends BaseQuery<EntrustRevokeResult> {

    /**
     * Passed through untouched, so it must match the entrust number the server issued for the
     * order.
     */
    private String entrustNo;

    public EntrustRevokeQuery(String entrustNo) {
        super();
        this.entrustNo = entrustNo;
        urlconfig = UrlManager.URLCONFIG.URL_TRADE_ENTRUSTREVOKE;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("entrustNo", entrustNo);
    }

    @Override
    protected GbResponse<EntrustRevokeResult> parseResponse(GbResponse response) throws JSONException {
        // Attached even when null, so callers should test it before reading fields.
        EntrustRevokeResult resultInfo = JsonUtil.getObject(response.getData(), EntrustRevokeResult.class);
        response.setParsedResult(resultInfo);
        return response;
    }
}
