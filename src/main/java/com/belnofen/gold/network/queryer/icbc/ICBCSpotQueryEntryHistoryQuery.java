/*
 * Builds a paged query for spot transfer-in history over a date range and converts the reply data
 * into a GoldInOutEntryHistory. The caller supplies the range, a zero-based start row, the page
 * size, and the trade date and trade number from the previous page. Unlike the deal and entrust
 * queries, it sends no fixed business fields, and its queryFlag is an int rather than a string.
 */
package com.belnofen.gold.network.queryer.icbc;

import com.belnofen.gold.model.acount.GoldInOutEntryHistory;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Describe:现货-查询转入历史交易
 */
public class ICBCSpotQueryEntryHistoryQuery extends BaseQuery<GoldInOutEntryHistory> {
    private String beginDate;
    private String endDate;
    private int beginNumber;
    private int queryNumber;
    private String lastTradeDate;
    private String lastTradeNo;
    private int queryFlag;

    /*
        beginDate	开始日期
        endDate	结束日期
        beginNumber	开始行号（从 0 计，请求时加 1）
        queryNumber	查询笔数
        lastTradeDate	上次返回交易日期
        lastTradeNo	上次返回的账户流水号
        queryFlag	查询标志
     */
    public ICBCSpotQueryEntryHistoryQuery(String beginDate,
                                          String endDate,
                                          int beginNumber,
                                          int queryNumber,
                                          String lastTradeDate,
                                          String lastTradeNo,
                                          int queryFlag) {
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.beginNumber = beginNumber;
        this.queryNumber = queryNumber;
        this.lastTradeDate = lastTradeDate;
        this.lastTradeNo = lastTradeNo;
        this.queryFlag = queryFlag;
        urlconfig = UrlManager.URLCONFIG.URL_ACOUNT_QUERY_SPOT_QUERY_ENTRY_HISTORY;
    }


    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        // Row numbers are zero-based in this object and one-based in the parameters, so
        // beginNumber 0 goes out as "1" and 10 as "11".
        params.put("beginNumber", String.valueOf(beginNumber + 1));
        params.put("queryNumber", String.valueOf(queryNumber));
        params.put("lastTradeDate", lastTradeDate);
        params.put("lastTradeNo", lastTradeNo);
        // queryFlag is converted with String.valueOf, so its map value is never null; a flag of 0
        // is sent as "0".
        params.put("queryFlag", String.valueOf(queryFlag));
    }

    @Override
    protected GbResponse<GoldInOutEntryHistory> parseResponse(final GbResponse response)
            throws JSONException {
        GoldInOutEntryHistory chargeResultInfo = JsonUtil.getObject(response.getData(),
                GoldInOutEntryHistory.class);
        response.setParsedResult(chargeResultInfo);
        return response;
    }
}
