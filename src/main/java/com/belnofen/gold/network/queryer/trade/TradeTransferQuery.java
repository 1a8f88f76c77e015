/*
 * Moves funds in or out for trading through URL_TRADE_TRANSFER. The constructor takes the amount,
 * a direction code, and a proscenium URL. insertParams sends all three. parseResponse decodes the
 * reply into a TransferResultInfo set on the response.
 */
package com.belnofen.gold.network.queryer.trade;

import com.belnofen.gold.model.trade.TransferResultInfo;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class TradeTransferQuery extends BaseQuery<TransferResultInfo> {

    /**
     * These values are meant for orderType, but the constructor does not check it against them.
     */
    public static final int ORDER_TYPE_IN = 0;
    public static final int ORDER_TYPE_OUT = 1;

    private String amount;
    private int orderType;
    /**
     * Passed to the server unchanged as the prosceniumUrl parameter.
     */
    private String prosceniumUrl;


    public TradeTransferQuery( String amount, int orderType, String prosceniumUrl) {

        super();
        this.amount = amount;
        this.orderType = orderType;
        this.prosceniumUrl = prosceniumUrl;

        urlconfig = UrlManager.URLCONFIG.URL_TRADE_TRANSFER;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("amount", amount);
        // The direction is sent as its number, so ORDER_TYPE_OUT becomes "1".
        params.put("orderType", String.valueOf(orderType));
        params.put("prosceniumUrl", prosceniumUrl);
    }

    @Override
    protected GbResponse<TransferResultInfo> parseResponse(GbResponse response) throws JSONException {
        // Stored without a null check, as in the other trade queries.
        TransferResultInfo resultInfo = JsonUtil.getObject(response.getData(), TransferResultInfo.class);
        response.setParsedResult(resultInfo);
        return response;
    }
}
