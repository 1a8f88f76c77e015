/*
 * Requests a page of spot amount history for a date range and turns the response data into a
 * SpotAmountHistory. The constructor keeps the dates and paging values and chooses the endpoint.
 * insertParams writes those four values as text parameters. parseResponse converts getData() with
 * JsonUtil and stores the result on the same response it returns.
 */
package com.belnofen.gold.network.queryer.acount;

import com.belnofen.gold.model.acount.SpotAmountHistory;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class SpotQueryAmountHistoryQuery extends BaseQuery<SpotAmountHistory>{
    private String beginDate;
    private String endDate;
    private int beginNumber;
    private int queryNumber;


    public SpotQueryAmountHistoryQuery(String beginDate, String endDate, int beginNumber, int queryNumber){
        this.beginDate=beginDate;
        this.endDate=endDate;
        this.beginNumber=beginNumber;
        this.queryNumber=queryNumber;

        this.urlconfig = UrlManager.URLCONFIG.URL_ACOUNT_QUERY_SPOT_QUERY_AMOUNT_HISTORY;
    }

    @Override
    protected void insertParams(HashMap<String, String> params){
        params.put("beginDate",this.beginDate);
        params.put("endDate",this.endDate);
        // The start value sent is one more than the field: beginNumber 0 sends "1" and 20 sends
        // "21". Integer.MAX_VALUE would wrap to a negative number.
        params.put("beginNumber",String.valueOf(this.beginNumber+1));
        params.put("queryNumber",String.valueOf(this.queryNumber));
    }

    @Override
    protected GbResponse<SpotAmountHistory> parseResponse(GbResponse gbResponse)throws JSONException{
        // The converted object is attached to the incoming response, not returned by itself.
        SpotAmountHistory chargeResultInfo = JsonUtil.getObject(gbResponse.getData(), SpotAmountHistory.class);
        gbResponse.setParsedResult(chargeResultInfo);
        return gbResponse;
    }

}
