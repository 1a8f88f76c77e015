/*
 * Builds the request for a paged home news list and turns the reply into a HomeYaowenListInfo. The
 * constructor chooses the endpoint through the inherited urlconfig field and keeps start and size.
 * insertParams copies those two values into the request map. parseResponse converts the reply data
 * and attaches the result to the same response object it returns.
 */
package com.belnofen.gold.network.queryer.finance;

import com.belnofen.gold.model.HomeYaowenListInfo;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Describe:要闻列表查询
 */
public class HomeYaowenListQuery extends BaseQuery<HomeYaowenListInfo> {
    private int start;
    private int size;

    public HomeYaowenListQuery(int start, int size) {
        this.start = start;
        this.size = size;
        urlconfig = UrlManager.URLCONFIG.URL_QUERY_HOME_YAOWEN;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        // Both ints go out as decimal strings, so start 20 and size 10 become "20" and "10"; no
        // range check is made here.
        params.put("start", String.valueOf(start));
        params.put("size", String.valueOf(size));
    }

    @Override
    protected GbResponse<HomeYaowenListInfo> parseResponse(final GbResponse response)
            throws JSONException {
        HomeYaowenListInfo homeYaowenListInfo = JsonUtil.getObject(response.getData(), HomeYaowenListInfo.class);
        response.setParsedResult(homeYaowenListInfo);
        return response;
    }
}
