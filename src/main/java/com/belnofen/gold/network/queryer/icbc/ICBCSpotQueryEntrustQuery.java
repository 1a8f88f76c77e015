/*
 * Builds a paged query for spot-trade entrusts within a date range and converts the reply into a
 * SpotEntrust. The caller supplies the range, a zero-based start row, the page size, a paging
 * order number, a query flag, and the trade date and time from the previous page. Four business
 * fields are fixed in the constructor and sent by every instance. parseResponse attaches the
 * converted object to the response it returns.
 */
package com.belnofen.gold.network.queryer.icbc;

import com.belnofen.gold.model.acount.SpotEntrust;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Describe:现货-查询委托
 */
public class ICBCSpotQueryEntrustQuery extends BaseQuery<SpotEntrust> {

    private String beginDate;
    private String endDate;
    private int beginNumber;
    private int queryNumber;
    private String businessWay;
    private String entrustType;
    private String karatEvenFlag;
    private String queryType;
    private String pagingOrderNo;
    private String queryFlag;
    private String tradeDate;
    private String tradeTime;

    /**
     * @param beginDate      开始日期
     * @param endDate        结束日期
     * @param beginNumber    开始行号（从 0 计，请求时加 1）
     * @param queryNumber    查询笔数
     * @param pagingOrderNo  书面合同号
     * @param queryFlag      查询标志
     * @param tradeDate      上次返回交易日期
     * @param tradeTime      上次返回交易时间
     */
    public ICBCSpotQueryEntrustQuery(String beginDate,
                                     String endDate,
                                     int beginNumber,
                                     int queryNumber,
                                     String pagingOrderNo,
                                     String queryFlag,
                                     String tradeDate,
                                     String tradeTime) {
        // Unlike the deal query, pagingOrderNo comes before queryFlag in the argument list, so
        // calls copied between the two queries must be reordered.
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.beginNumber = beginNumber;
        this.queryNumber = queryNumber;
        // These four literals have no constructor parameters and match the ones the deal query
        // sends; changing them here affects every entrust request.
        this.businessWay = "2";
        this.entrustType = "1";
        this.karatEvenFlag = "2";
        this.queryType = "1";
        this.pagingOrderNo = pagingOrderNo;
        this.queryFlag = queryFlag;
        this.tradeDate = tradeDate;
        this.tradeTime = tradeTime;
        urlconfig = UrlManager.URLCONFIG.URL_ACOUNT_QUERY_SPOT_QUERY_ENTRUST;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        // The request row is one-based while the stored beginNumber is zero-based, so 0 becomes
        // "1" and 40 becomes "41".
        params.put("beginNumber", String.valueOf(beginNumber + 1));
        params.put("queryNumber", String.valueOf(queryNumber));
        params.put("businessWay", businessWay);
        params.put("entrustType", entrustType);
        params.put("karatEvenFlag", karatEvenFlag);
        params.put("queryType", queryType);
        // A null pagingOrderNo, tradeDate or tradeTime is kept as a null map value, because
        // HashMap allows null values.
        params.put("pagingOrderNo", pagingOrderNo);
        params.put("queryFlag", queryFlag);
        params.put("tradeDate", tradeDate);
        params.put("tradeTime", tradeTime);
    }

    @Override
    protected GbResponse<SpotEntrust> parseResponse(final GbResponse response)
            throws JSONException {
        SpotEntrust chargeResultInfo = JsonUtil.getObject(response.getData(),
                SpotEntrust.class);
        response.setParsedResult(chargeResultInfo);
        return response;
    }

}
