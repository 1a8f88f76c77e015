/*
 * Loads today's simulated entrust list for an entrust way and telephone from
 * URL_SIMULATE_TODAY_ENTRUST_LIST. This query has the same shape as the hold-list query, with only
 * the endpoint and the result type changed. The constructor stores the values, insertParams sends
 * them, and parseResponse attaches a SimulateTodayEntrustResult.
 */
package com.belnofen.gold.network.queryer.simulate;

import com.belnofen.gold.model.simulate.SimulateTodayEntrustResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class SimulateTodayEntrustQuery extends BaseQuery<SimulateTodayEntrustResult> {

    /**
     * Kept as an int and converted with String.valueOf only when the parameters are built.
     */
    private int entrustWay;
    private String telephone;

    public SimulateTodayEntrustQuery(int entrustWay, String telephone) {
        super();
        this.entrustWay = entrustWay;
        this.telephone = telephone;
        urlconfig = UrlManager.URLCONFIG.URL_SIMULATE_TODAY_ENTRUST_LIST;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("entrustWay", String.valueOf(entrustWay));
        params.put("telephone", telephone);
    }

    @Override
    protected GbResponse<SimulateTodayEntrustResult> parseResponse(GbResponse response) throws JSONException {
        // The parse result is stored even if it is null, so callers see an empty result rather
        // than an exception from this method.
        SimulateTodayEntrustResult info= JsonUtil.getObject(response.getData(), SimulateTodayEntrustResult.class);
        response.setParsedResult(info);
        return response;
    }
}
