/*
 * Sends a telephone number to URL_NBTS_OPEN_ACCOUNT_URL and maps the response data into an
 * NbtsOpenAccountUrl. That object is stored as the parsed result of the same response.
 */
package com.belnofen.gold.network.queryer.nbts;

import com.belnofen.gold.model.nbts.NbtsOpenAccountUrl;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class NbtsOpenAccountUrlQuery extends BaseQuery<NbtsOpenAccountUrl> {

    private String telephone;

    public NbtsOpenAccountUrlQuery(String telephone) {
        this.telephone = telephone;
        this.urlconfig = UrlManager.URLCONFIG.URL_NBTS_OPEN_ACCOUNT_URL;
    }

    @Override
    protected void insertParams(HashMap<String, String> queryMap) {
        queryMap.put("telephone", this.telephone);
    }

    @Override
    protected GbResponse<NbtsOpenAccountUrl> parseResponse(
            GbResponse response) throws JSONException {
        // The returned GbResponse is the instance that came in, now carrying the mapped object, so
        // whatever else it held is kept alongside it.
        NbtsOpenAccountUrl openAccountUrl = JsonUtil.getObject(response.getData(),
                NbtsOpenAccountUrl.class);
        response.setParsedResult(openAccountUrl);
        return response;
    }
}
