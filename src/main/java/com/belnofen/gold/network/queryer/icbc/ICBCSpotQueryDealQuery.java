/*
 * Builds a paged query for spot-trade deals within a date range and converts the reply into a
 * SpotDeal. Besides the range and the page size, the caller passes a query flag and the last
 * bargain number, begin date and order number from the previous page; these are sent back
 * unchanged. Four further fields are fixed in the constructor, so every instance sends the same
 * values for them. parseResponse attaches the converted object to the response it returns.
 */
package com.belnofen.gold.network.queryer.icbc;

import com.belnofen.gold.model.acount.SpotDeal;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Describe:现货-查询成交
 */
public class ICBCSpotQueryDealQuery extends BaseQuery<SpotDeal> {

    private String beginDate;
    private String endDate;
    private int beginNumber;
    private int queryNumber;
    private String businessWay;
    private String entrustType;
    private String karatEvenFlag;
    private String queryType;
    private String lastBargainNo;
    private String lastBeginDate;
    private String lastOrderNo;
    private String queryFlag;

    /**
     * beginDate 开始日期
     * endDate 结束日期
     * beginNumber 开始行号（从 0 计，请求时加 1）
     * queryNumber 查询笔数
     * queryFlag 查询标志
     * lastBargainNo 上次返回书面合同号
     * lastBeginDate 上次开始日期
     * lastOrderNo 上次返回银行委托号
     */
    public ICBCSpotQueryDealQuery(String beginDate,
                                  String endDate,
                                  int beginNumber,
                                  int queryNumber,
                                  String queryFlag,
                                  String lastBargainNo,
                                  String lastBeginDate,
                                  String lastOrderNo) {
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.beginNumber = beginNumber;
        this.queryNumber = queryNumber;
        // businessWay, entrustType, karatEvenFlag and queryType have no constructor parameters, so
        // changing them means editing these literals. The entrust query sets the same four fields
        // to the same values.
        this.businessWay = "2";
        this.entrustType = "1";
        this.karatEvenFlag = "2";
        this.queryType = "1";
        this.queryFlag = queryFlag;
        this.lastBargainNo = lastBargainNo;
        this.lastBeginDate = lastBeginDate;
        this.lastOrderNo = lastOrderNo;
        urlconfig = UrlManager.URLCONFIG.URL_ACOUNT_QUERY_SPOT_QUERY_DEAL;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        // beginNumber is kept zero-based and shifted here, so a caller asking for the first row
        // with 0 sends "1", and 20 sends "21".
        params.put("beginNumber", String.valueOf(beginNumber + 1));
        params.put("queryNumber", String.valueOf(queryNumber));
        params.put("businessWay", businessWay);
        params.put("entrustType", entrustType);
        params.put("karatEvenFlag", karatEvenFlag);
        params.put("queryType", queryType);
        params.put("queryFlag", queryFlag);
        // If any last* argument is null, HashMap stores the key with a null value rather than
        // leaving the key out.
        params.put("lastBargainNo", lastBargainNo);
        params.put("lastBeginDate", lastBeginDate);
        params.put("lastOrderNo", lastOrderNo);
    }

    @Override
    protected GbResponse<SpotDeal> parseResponse(final GbResponse response)
            throws JSONException {
        SpotDeal chargeResultInfo = JsonUtil.getObject(response.getData(),
                SpotDeal.class);
        response.setParsedResult(chargeResultInfo);
        return response;
    }

}
