/*
 * Fetches the gold task list for a telephone number from URL_GOLD_TASTS_LIST. It maps the response
 * data into a GoldTasks attached as the parsed result.
 */
package com.belnofen.gold.network.queryer.mygold;

import com.belnofen.gold.model.mygold.GoldTasks;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class MyGoldTasksQuery extends BaseQuery<GoldTasks> {

    private String telephone;

    public MyGoldTasksQuery(String telephone) {
        this.telephone = telephone;
        
        this.urlconfig = UrlManager.URLCONFIG.URL_GOLD_TASTS_LIST;
    }

    @Override
    protected void insertParams(HashMap<String, String> queryMap) {
        // The telephone number is the only request parameter. It goes under key telephone exactly
        // as passed to the constructor, null included.
        queryMap.put("telephone", this.telephone);
    }

    @Override
    protected GbResponse<GoldTasks> parseResponse(GbResponse response)
            throws JSONException {
        GoldTasks goldTasks = JsonUtil.getObject(response.getData(), GoldTasks.class);
        response.setParsedResult(goldTasks);
        return response;
    }
}
