/*
 * Starts a trade charge for a given amount through URL_TRADE_CHARGE. The amount stays in string
 * form from the caller to the request. A fixed channel value goes with it, and the reply data is
 * parsed into a ChargeResultInfo.
 */
package com.belnofen.gold.network.queryer.trade;

import com.belnofen.gold.model.trade.ChargeResultInfo;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class TradeChargeQuery extends BaseQuery<ChargeResultInfo> {

    /**
     * Kept as the caller's exact text, so no number formatting or rounding happens here.
     */
    private String amount;

    /**
     * The constructor never changes this, so every instance sends "2".
     */
    private String channel = "2";

    public TradeChargeQuery(String amount) {

        this.amount = amount;

        urlconfig = UrlManager.URLCONFIG.URL_TRADE_CHARGE;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("amount", amount);
        params.put("channel", channel);
    }

    @Override
    protected GbResponse<ChargeResultInfo> parseResponse(GbResponse response) throws JSONException {

        // The parsed result, possibly null, is stored on the response for the caller.
        ChargeResultInfo chargeResultInfo = JsonUtil.getObject(response.getData(), ChargeResultInfo.class);
        response.setParsedResult(chargeResultInfo);
        return response;
    }
}
