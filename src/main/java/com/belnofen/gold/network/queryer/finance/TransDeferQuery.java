/*
 * Requests a page of deferred-trade records, sending start and size as decimal strings, and
 * converts the reply data into a TransDeferResult attached to the same response object.
 */
package com.belnofen.gold.network.queryer.finance;

import com.belnofen.gold.model.TransDeferResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Describe:查询递延交易记录
 */
public class TransDeferQuery extends BaseQuery<TransDeferResult> {
    private int start;
    private int size;

    public TransDeferQuery(int start, int size) {
        this.start = start;
        this.size = size;
        urlconfig = UrlManager.URLCONFIG.URL_QUERY_TRANS_DEFER;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("start", String.valueOf(start));
        params.put("size", String.valueOf(size));
    }

    @Override
    protected GbResponse<TransDeferResult> parseResponse(final GbResponse response)
            throws JSONException {
        // The response parameter is the raw GbResponse, so the same object is handed back as the
        // typed response through an unchecked conversion rather than a new response being built.
        TransDeferResult result = JsonUtil.getObject(response.getData(), TransDeferResult.class);
        response.setParsedResult(result);
        return response;
    }

}
