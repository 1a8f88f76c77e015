/*
 * Requests the day statement for one date and converts the reply data into an IcbcDayStatement,
 * which is attached to the returned response.
 */
package com.belnofen.gold.network.queryer.icbc;

import com.belnofen.gold.model.icbc.IcbcDayStatement;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Describe:查询日结单
 */
public class SpotQueryDayStatementQuery extends BaseQuery<IcbcDayStatement> {
    private String queryDate;

    public SpotQueryDayStatementQuery(String queryDate) {
        this.queryDate = queryDate;
        urlconfig = UrlManager.URLCONFIG.URL_ACOUNT_QUERY_SPOT_QUERY_DAY_STATEMENT;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        // queryDate is forwarded exactly as given; its format is not checked here, and a null
        // value becomes a null map entry.
        params.put("queryDate", queryDate);
    }

    @Override
    protected GbResponse<IcbcDayStatement> parseResponse(final GbResponse response)
            throws JSONException {
        IcbcDayStatement icbcDayStatement=JsonUtil.getObject(response.getData(),IcbcDayStatement.class);
        response.setParsedResult(icbcDayStatement);
        return response;
    }

}
