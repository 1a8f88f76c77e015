/*
 * Requests a gold mall URL for a telephone number and a redirect value, both sent exactly as
 * given. The parseResponse override attaches nothing, so whatever the server returns stays in the
 * unparsed response for the caller.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

public class GetGoldMallUrlQuery extends BaseQuery<GbResponse> {
    private String redirect;
    private String telephone;

    public GetGoldMallUrlQuery(String red,String tel) {
        redirect = red;
        telephone = tel;
        urlconfig = UrlManager.URLCONFIG.URL_GET_GOLD_MALL_URL;
    }

    @Override
    protected void insertParams(HashMap<String, String> lstParams) {
        lstParams.put("redirect", redirect);
        lstParams.put("telephone", telephone);
    }

    @Override
    protected GbResponse<GbResponse> parseResponse(GbResponse response) throws JSONException {
        return response;
    }
}
