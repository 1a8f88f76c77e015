/*
 * Requests a page of spot entrust records for a date range and converts the response data into a
 * SpotEntrust. The constructor takes dates and paging values and also fixes four more fields that
 * nothing else changes. As a result, every request sends the same businessWay, entrustType,
 * karatEvenFlag and queryType. insertParams writes all eight as text parameters, and parseResponse
 * attaches the converted object to the response it returns.
 */
package com.belnofen.gold.network.queryer.acount;

import com.belnofen.gold.model.acount.SpotEntrust;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class SpotQueryEntrustQuery extends BaseQuery<SpotEntrust>{
    private String beginDate;
    private String endDate;
    private int beginNumber;
    private int queryNumber;
    private String businessWay;
    private String entrustType;
    private String karatEvenFlag;
    private String queryType;


    public SpotQueryEntrustQuery(String beginDate, String endDate, int beginNumber, int queryNumber){
        this.beginDate=beginDate;
        this.endDate=endDate;
        this.beginNumber=beginNumber;
        this.queryNumber=queryNumber;
        // Fixed here with no setter, so each instance sends exactly these four values.
        this.businessWay="2";
        this.entrustType="1";
        this.karatEvenFlag="2";
        this.queryType="1";

        this.urlconfig = UrlManager.URLCONFIG.URL_ACOUNT_QUERY_SPOT_QUERY_ENTRUST;
    }

    @Override
    protected void insertParams(HashMap<String, String> params){
        params.put("beginDate",this.beginDate);
        params.put("endDate",this.endDate);
        // One is added before sending: beginNumber 0 sends "1" and 40 sends "41".
        params.put("beginNumber",String.valueOf(this.beginNumber+1));
        params.put("queryNumber",String.valueOf(this.queryNumber));

        params.put("businessWay",this.businessWay);
        params.put("entrustType",this.entrustType);
        params.put("karatEvenFlag",this.karatEvenFlag);
        params.put("queryType",this.queryType);
    }

    @Override
    protected GbResponse<SpotEntrust> parseResponse(GbResponse gbResponse)throws JSONException{
        // The parsed SpotEntrust is stored as the parsed result of the response passed in.
        SpotEntrust chargeResultInfo = JsonUtil.getObject(gbResponse.getData(), SpotEntrust.class);
        gbResponse.setParsedResult(chargeResultInfo);
        return gbResponse;
    }

}
