/*
 * Requests a page of items from the news list endpoint and converts the reply data into a
 * YaoWenListResult placed on the returned response.
 */
package com.belnofen.gold.network.queryer.finance;

import com.belnofen.gold.model.YaoWenListResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Describe:要闻列表
 */
public class YaoWenListQuery extends BaseQuery<YaoWenListResult> {
    private int size;
    private int start;

    /**
     * Arguments arrive as start then size, while the fields are declared the other way round;
     * assignment is by name, so the declaration order has no effect on what is sent.
     */
    public YaoWenListQuery(int start, int size) {
        this.size = size;
        this.start = start;
        urlconfig = UrlManager.URLCONFIG.URL_YAOWEN_LIST_INFO;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("start", String.valueOf(start));
        params.put("size", String.valueOf(size));
    }

    @Override
    protected GbResponse<YaoWenListResult> parseResponse(final GbResponse response)
            throws JSONException {
        YaoWenListResult result = JsonUtil.getObject(response.getData(), YaoWenListResult.class);
        response.setParsedResult(result);
        return response;
    }
}
