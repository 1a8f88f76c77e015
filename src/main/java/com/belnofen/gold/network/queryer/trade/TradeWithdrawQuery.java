/*
 * Requests a withdrawal of the given amount through URL_TRADE_WITHDRAW. The amount string is kept
 * from construction and sent as the single parameter. The reply data is parsed into a
 * WithdrawResultInfo attached to the response.
 */
package com.belnofen.gold.network.queryer.trade;

import com.belnofen.gold.model.trade.WithdrawResultInfo;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class TradeWithdrawQuery extends BaseQuery<WithdrawResultInfo> {

    /**
     * Sent as given; no numeric validation happens in this class.
     */
    private String amount;

    public TradeWithdrawQuery(String amount) {
        super();

        this.amount = amount;
        urlconfig = UrlManager.URLCONFIG.URL_TRADE_WITHDRAW;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("amount", amount);
    }

    @Override
    protected GbResponse<WithdrawResultInfo> parseResponse(GbResponse response) throws JSONException {
        // The caller gets the response with this result attached, which is null when parsing
        // yields nothing.
        WithdrawResultInfo withdrawResultInfo = JsonUtil.getObject(response.getData(), WithdrawResultInfo.class);
        response.setParsedResult(withdrawResultInfo);
        return response;
    }
}
