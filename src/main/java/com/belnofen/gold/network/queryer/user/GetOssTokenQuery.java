/*
 * Obtains an OssToken for a telephone number. The number is the only parameter, and the reply data
 * is mapped onto OssToken and set as the parsed result.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.model.OssToken;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class GetOssTokenQuery extends BaseQuery<OssToken> {
    private String telephone;

    public GetOssTokenQuery(String telephone) {
        this.telephone = telephone;
        urlconfig = UrlManager.URLCONFIG.URL_GET_OSSTOKEN;
    }

    @Override
    protected void insertParams(HashMap<String, String> lstParams) {
        lstParams.put("telephone",telephone);
    }

    @Override
    protected GbResponse<OssToken> parseResponse(GbResponse response) throws JSONException {
        // The same response object is returned with the token attached, so callers read the token
        // through the parsed result rather than the data string.
        OssToken result = JsonUtil.getObject(response.getData(),OssToken.class);
        response.setParsedResult(result);
        return response;
    }
}
