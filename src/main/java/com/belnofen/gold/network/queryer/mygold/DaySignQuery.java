/*
 * Submits a daily sign-in for a telephone number to URL_SIGN_IN. It maps the response data into a
 * DaySign attached to the returned response.
 */
package com.belnofen.gold.network.queryer.mygold;

import com.belnofen.gold.model.mygold.DaySign;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class DaySignQuery extends BaseQuery<DaySign> {

    private String telephone;

    public DaySignQuery(String telephone) {
        this.telephone = telephone;

        this.urlconfig = UrlManager.URLCONFIG.URL_SIGN_IN;
    }

    @Override
    protected void insertParams(HashMap<String, String> queryMap) {
        queryMap.put("telephone", telephone);
    }

    @Override
    protected GbResponse<DaySign> parseResponse(GbResponse response)
            throws JSONException {
        // The mapped DaySign is set on the incoming response, and that same instance is returned
        // rather than a copy.
        DaySign parseObject = JsonUtil.getObject(response.getData(), DaySign.class);

        response.setParsedResult(parseObject);
        return response;
    }
}
