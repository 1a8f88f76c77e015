/*
 * Requests a page of entries for a user from URL_ZHIBO_MULV, sending the user id with start and
 * size paging values. It maps the response data into a MulvInfo stored as the parsed result.
 */
package com.belnofen.gold.network.queryer.im;

import com.belnofen.gold.model.im.MulvInfo;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class MulvInfoQuery extends BaseQuery<MulvInfo> {

    private String userId;
    private int start;
    private int size;

    /**
     * Arguments come in the order userId, start, size. Swapping start and size still compiles
     * because both are int, so callers must keep the order.
     */
    public MulvInfoQuery(String userId, int start, int size) {
        this.userId = userId;
        this.start = start;
        this.size = size;
        urlconfig = UrlManager.URLCONFIG.URL_ZHIBO_MULV;
    }

    @Override
    protected void insertParams(HashMap<String, String> queryMap) {
        queryMap.put("userId", userId);
        queryMap.put("start", String.valueOf(start));
        queryMap.put("size", String.valueOf(size));
    }

    @Override
    protected GbResponse<MulvInfo> parseResponse(GbResponse response)
            throws JSONException {
        MulvInfo mulvInfo = JsonUtil.getObject(response.getData(), MulvInfo.class);
        response.setParsedResult(mulvInfo);
        return response;
    }
}
