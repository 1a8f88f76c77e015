/*
 * Sends a telephone number to URL_NBTS_OUT_IN_GOLD_INFO and maps the response data into an
 * NbtsOutInGoldInfo. That object is stored as the parsed result.
 */
package com.belnofen.gold.network.queryer.nbts;

import com.belnofen.gold.model.nbts.NbtsOutInGoldInfo;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class NbtsOutInGoldInfoQuery extends BaseQuery<NbtsOutInGoldInfo> {

    private String telephone;

    public NbtsOutInGoldInfoQuery(String telephone) {
        this.telephone = telephone;
        this.urlconfig = UrlManager.URLCONFIG.URL_NBTS_OUT_IN_GOLD_INFO;
    }

    @Override
    protected void insertParams(HashMap<String, String> queryMap) {
        queryMap.put("telephone", this.telephone);
    }

    @Override
    protected GbResponse<NbtsOutInGoldInfo> parseResponse(GbResponse response)
            throws JSONException {
        // If getObject throws, setParsedResult is never reached and the exception leaves
        // parseResponse, which declares JSONException. No parsed result is set in that case.
        NbtsOutInGoldInfo nbtsOutInGoldInfo = JsonUtil.getObject(response.getData(),
                NbtsOutInGoldInfo.class);
        response.setParsedResult(nbtsOutInGoldInfo);
        return response;
    }

}
