/*
 * Requests one page of the simulated dynamic entrust list for a telephone number. The constructor
 * fixes the paging window and the URL_SIMULATE_DYBAMIC_LIST endpoint. insertParams sends the
 * window as text. parseResponse maps the data onto a HoldDynamicListResult.
 */
package com.belnofen.gold.network.queryer.simulate;

import com.belnofen.gold.model.simulate.HoldDynamicListResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class SimulateDybamicEntrustQuery extends BaseQuery<HoldDynamicListResult> {

    /**
     * Together with start, this sets the page window; for example, size 20 and start 40 ask for
     * the items after the first forty.
     */
    private int size;
    private int start;
    private String telephone;

    public SimulateDybamicEntrustQuery(int size, int start, String telephone) {
        super();
        this.size = size;
        this.start = start;
        this.telephone = telephone;
        urlconfig = UrlManager.URLCONFIG.URL_SIMULATE_DYBAMIC_LIST;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        // Sent exactly as given, so a caller that passes a negative size or start gets that value
        // on the wire.
        params.put("size", String.valueOf(size));
        params.put("start", String.valueOf(start));
        params.put("telephone", telephone);
    }

    @Override
    protected GbResponse<HoldDynamicListResult> parseResponse(GbResponse response) throws JSONException {
        // The result is attached without a null check; a caller must handle a missing list.
        HoldDynamicListResult info= JsonUtil.getObject(response.getData(), HoldDynamicListResult.class);
        response.setParsedResult(info);
        return response;
    }
}
