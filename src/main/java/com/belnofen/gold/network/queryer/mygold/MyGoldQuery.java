/*
 * Fetches the gold summary for a telephone number from URL_MY_GOLD. It maps the response data into
 * a MyGold stored as the parsed result.
 */
package com.belnofen.gold.network.queryer.mygold;

import com.belnofen.gold.model.mygold.MyGold;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class MyGoldQuery extends BaseQuery<MyGold> {

    /**
     * This field has no access modifier, so other classes in this package can change it. Whatever
     * value it holds when insertParams runs is what gets sent.
     */
    String telephone;

    public MyGoldQuery(String telephone) {
        this.telephone = telephone;

        this.urlconfig = UrlManager.URLCONFIG.URL_MY_GOLD;
    }

    @Override
    protected void insertParams(HashMap<String, String> queryMap) {
        queryMap.put("telephone", this.telephone);
    }

    @Override
    protected GbResponse<MyGold> parseResponse(GbResponse response) throws JSONException {
        MyGold mygoldDetails = JsonUtil.getObject(response.getData(), MyGold.class);
        response.setParsedResult(mygoldDetails);
        return response;
    }
}
