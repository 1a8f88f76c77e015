/*
 * Sends the WeiChat bind request for a telephone number: the number is the only parameter, and the
 * response comes back as is because no payload is parsed.
 */
package com.belnofen.gold.network.queryer.weichat;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 绑定微信
 *
 */
public class BindWeiChatQuery extends BaseQuery<GbResponse> {


    private String telephone;

    public BindWeiChatQuery(String telephone) {
        this.telephone = telephone;
        urlconfig = UrlManager.URLCONFIG.URL_BIND_WEICHAT;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("telephone",telephone);
    }

    @Override
    protected GbResponse<GbResponse> parseResponse(GbResponse response) throws JSONException {
        // No parsed result is set, so callers read the outcome from the raw GbResponse.
        return response;
    }
}
