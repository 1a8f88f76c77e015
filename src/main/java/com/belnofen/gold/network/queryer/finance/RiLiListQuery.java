/*
 * Requests the calendar list for one date and converts the reply data into a RiLiListResult, which
 * is stored on the response that is returned.
 */
package com.belnofen.gold.network.queryer.finance;

import com.belnofen.gold.model.RiLiListResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Describe:查询某日的日历列表
 */
public class RiLiListQuery extends BaseQuery<RiLiListResult> {
    private String date;

    public RiLiListQuery(String date) {
        this.date = date;
        urlconfig = UrlManager.URLCONFIG.URL_CALENDAR_LIST_INFO;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        // The date string is passed through unformatted and unchecked; a null date is kept as a
        // null map value, which HashMap allows.
        params.put("date", date);
    }

    @Override
    protected GbResponse<RiLiListResult> parseResponse(final GbResponse response)
            throws JSONException {
        RiLiListResult result = JsonUtil.getObject(response.getData(), RiLiListResult.class);
        response.setParsedResult(result);
        return response;
    }
}
