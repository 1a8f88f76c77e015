/*
 * Requests a page of gold detail records for a telephone number from URL_MY_GOLD_DETAILS. It maps
 * the response data into MyGoldDetails, set as the parsed result.
 */
package com.belnofen.gold.network.queryer.mygold;

import com.belnofen.gold.model.mygold.MyGoldDetails;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class GoldDetailsQuery extends BaseQuery<MyGoldDetails> {

    private String telephone;
    private int size;
    private int start;

    /**
     * Parameters arrive as telephone, start, size, while the fields are declared size before
     * start. Each assignment matches by name, so declaration order has no effect.
     */
    public GoldDetailsQuery(String telephone, int start, int size) {
        this.telephone = telephone;
        this.size = size;
        this.start = start;

        this.urlconfig = UrlManager.URLCONFIG.URL_MY_GOLD_DETAILS;
    }

    @Override
    protected void insertParams(HashMap<String, String> queryMap) {
        queryMap.put("telephone", telephone);
        // Paging ints become decimal strings, so start 20 and size 10 send "20" and "10". The
        // order of the puts does not matter because HashMap is unordered.
        queryMap.put("size", String.valueOf(size));
        queryMap.put("start", String.valueOf(start));
    }

    @Override
    protected GbResponse<MyGoldDetails> parseResponse(GbResponse response)
            throws JSONException {
        MyGoldDetails parseObject = JsonUtil.getObject(response.getData(), MyGoldDetails.class);
        response.setParsedResult(parseObject);
        return response;
    }
}
