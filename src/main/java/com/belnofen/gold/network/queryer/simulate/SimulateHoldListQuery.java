/*
 * Loads the simulated hold list for one entrust way and telephone from URL_SIMULATE_HOlD_LIST.
 * Both values are set in the constructor and later read by insertParams. parseResponse turns the
 * data into a SimulateHoldListResult and attaches it to the same response object.
 */
package com.belnofen.gold.network.queryer.simulate;

import com.belnofen.gold.model.simulate.SimulateHoldListResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class SimulateHoldListQuery extends BaseQuery<SimulateHoldListResult> {

    /**
     * Forwarded as its decimal text, so a value of 1 is sent as "1"; no range is checked here.
     */
    private int entrustWay;
    private String telephone;

    public SimulateHoldListQuery(int entrustWay, String telephone) {
        super();
        this.entrustWay = entrustWay;
        this.telephone = telephone;
        urlconfig = UrlManager.URLCONFIG.URL_SIMULATE_HOlD_LIST;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("entrustWay", String.valueOf(entrustWay));
        params.put("telephone", telephone);
    }

    @Override
    protected GbResponse<SimulateHoldListResult> parseResponse(GbResponse response) throws JSONException {
        // The response is returned whether or not parsing produced an object, so a null parsed
        // result reaches the caller.
        SimulateHoldListResult info= JsonUtil.getObject(response.getData(), SimulateHoldListResult.class);
        response.setParsedResult(info);
        return response;
    }
}
