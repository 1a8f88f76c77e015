/*
 * Sends two card numbers to the card-binding endpoint and returns the response without converting
 * it.
 */
package com.belnofen.gold.network.queryer.icbc;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Describe:绑定银行卡
 */
public class BindCardInfoQuery extends BaseQuery<GbResponse> {
    private String icbcCardNo;
    private String cardNo;

    public BindCardInfoQuery(String icbcCardNo, String cardNo) {
        this.cardNo = cardNo;
        this.icbcCardNo = icbcCardNo;
        urlconfig = UrlManager.URLCONFIG.URL_BIND_CARD_INFO;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("icbcCardNo", icbcCardNo);
        params.put("cardNo", cardNo);
    }

    @Override
    protected GbResponse<GbResponse> parseResponse(final GbResponse response)
            throws JSONException {
        // No conversion is done and setParsedResult is never called here, so the returned object
        // is exactly the one passed in.
        return response;
    }

}
