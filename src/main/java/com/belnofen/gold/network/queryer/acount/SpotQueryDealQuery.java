/*
 * Requests a page of spot deal records for a date range and converts the response data into a
 * SpotDeal. Besides the dates and paging values passed in, the constructor fixes four more fields
 * that nothing else assigns. Every request from this class therefore sends the same businessWay,
 * entrustType, karatEvenFlag and queryType. insertParams writes all eight parameters, and
 * parseResponse stores the converted object on the response it returns.
 */
package com.belnofen.gold.network.queryer.acount;

import com.belnofen.gold.model.acount.SpotDeal;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class SpotQueryDealQuery extends BaseQuery<SpotDeal>{
    private String beginDate;
    private String endDate;
    private int beginNumber;
    private int queryNumber;
    private String businessWay;
    private String entrustType;
    private String karatEvenFlag;
    private String queryType;


    public SpotQueryDealQuery(String beginDate, String endDate, int beginNumber, int queryNumber){
        this.beginDate=beginDate;
        this.endDate=endDate;
        this.beginNumber=beginNumber;
        this.queryNumber=queryNumber;
        // These four values are set only here and never reassigned, so sending other values means
        // changing this constructor.
        this.businessWay="2";
        this.entrustType="1";
        this.karatEvenFlag="2";
        this.queryType="1";

        this.urlconfig = UrlManager.URLCONFIG.URL_ACOUNT_QUERY_SPOT_QUERY_DEAL;
    }

    @Override
    protected void insertParams(HashMap<String, String> params){
        params.put("beginDate",this.beginDate);
        params.put("endDate",this.endDate);
        // One is added before sending, so beginNumber 10 with queryNumber 10 sends "11" and "10".
        params.put("beginNumber",String.valueOf(this.beginNumber+1));
        params.put("queryNumber",String.valueOf(this.queryNumber));

        params.put("businessWay",this.businessWay);
        params.put("entrustType",this.entrustType);
        params.put("karatEvenFlag",this.karatEvenFlag);
        params.put("queryType",this.queryType);
    }

    @Override
    protected GbResponse<SpotDeal> parseResponse(GbResponse gbResponse)throws JSONException{
        // The parsed SpotDeal is stored on the same response object that is returned.
        SpotDeal chargeResultInfo = JsonUtil.getObject(gbResponse.getData(), SpotDeal.class);
        gbResponse.setParsedResult(chargeResultInfo);
        return gbResponse;
    }

}
