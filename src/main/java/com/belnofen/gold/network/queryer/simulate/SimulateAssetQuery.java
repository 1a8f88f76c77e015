/*
 * Fetches the simulated account's assets from URL_SIMULATE_ASSET without any request parameters.
 * The data is parsed into a SimulateAsset, which is stored on the response and, when present, also
 * handed to ShareHelper so other code can read it later.
 */
package com.belnofen.gold.network.queryer.simulate;

import com.belnofen.gold.model.simulate.SimulateAsset;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;
import com.belnofen.gold.util.ShareHelper;

import java.util.HashMap;

import org.json.JSONException;

public class SimulateAssetQuery extends BaseQuery<SimulateAsset> {


    public SimulateAssetQuery() {
        super();
        urlconfig = UrlManager.URLCONFIG.URL_SIMULATE_ASSET;
    }

    /**
     * Left empty on purpose: this endpoint needs no parameters.
     */
    @Override
    protected void insertParams(HashMap<String, String> params) {

    }


    @Override
    protected GbResponse<SimulateAsset> parseResponse(GbResponse response) throws JSONException {
        // The parsed object is attached to the response even when it is null, so callers must
        // check it.
        SimulateAsset info= JsonUtil.getObject(response.getData(), SimulateAsset.class);
        response.setParsedResult(info);
        // The null check keeps a failed or empty parse from overwriting the value already held by
        // ShareHelper.
        if (info != null){
            ShareHelper.setSimulateAssert(info);
        }

        return response;
    }
}
