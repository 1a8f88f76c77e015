/*
 * Exchanges a code together with a telephone number for a WeichatToken: the constructor stores
 * both and picks the token endpoint, insertParams sends them as code and telephone, and
 * parseResponse deserialises the reply data.
 */
package com.belnofen.gold.network.queryer.weichat;

import com.belnofen.gold.model.weichat.WeichatToken;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class WeichatTokenQuery extends BaseQuery<WeichatToken> {

    private String code;
    private String telephone;

    public WeichatTokenQuery(String code, String telephone) {
        this.code = code;
        this.telephone = telephone;
        urlconfig = UrlManager.URLCONFIG.URL_GET_WEICHAT_TOKEN;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        // Both values are put as given; either may be null, as HashMap accepts null values.
        params.put("code",code);
        params.put("telephone",telephone);
    }

    @Override
    protected GbResponse<WeichatToken> parseResponse(GbResponse response) throws JSONException {
        // The data payload becomes one WeichatToken, attached to and returned with the same
        // response object.
        WeichatToken weichatToken = JsonUtil.getObject(
                response.getData(), WeichatToken.class);
        response.setParsedResult(weichatToken);
        return response;
    }
}
