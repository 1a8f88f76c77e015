/*
 * Places a real trade entrust order through URL_TRADE_ENTRUS. The constructor keeps an
 * EntrustRequestInfo. insertParams flattens seven of its fields into string parameters.
 * parseResponse decodes the data into an EntrustResult set on the response. Unlike the simulated
 * order, no telephone is sent.
 */
package com.belnofen.gold.network.queryer.trade;

import com.belnofen.gold.model.EntrustRequestInfo;
import com.belnofen.gold.model.EntrustResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class EntrustQuery extends BaseQuery<EntrustResult> {

    /**
     * Dereferenced on every insertParams call, so a null info fails there rather than at
     * construction.
     */
    private EntrustRequestInfo info;

    public EntrustQuery(EntrustRequestInfo info) {
        this.info = info;
        urlconfig = UrlManager.URLCONFIG.URL_TRADE_ENTRUS;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("agreementNo", info.getAgreementNo());
        // Each numeric field goes through String.valueOf, so a business way of 0 is sent as "0".
        params.put("businessWay", String.valueOf(info.getBusinessWay()));
        params.put("entrustAmount", String.valueOf(info.getEntrustAmount()));
        params.put("entrustPrice", String.valueOf(info.getEntrustPrice()));
        params.put("entrustType", String.valueOf(info.getEntrustType()));
        params.put("karatEvenFlag", String.valueOf(info.getKaratEvenFlag()));
        params.put("orderType", String.valueOf(info.getOrderType()));
    }

    @Override
    protected GbResponse<EntrustResult> parseResponse(GbResponse response) throws JSONException {
        // Parsed from the response data and attached unchecked; the caller decides what a null
        // result means.
        EntrustResult resultInfo = JsonUtil.getObject(response.getData(), EntrustResult.class);
        response.setParsedResult(resultInfo);
        return response;
    }
}
