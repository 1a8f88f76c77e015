/*
 * Updates a user's nickname: the constructor's phone and nName are sent under the keys telephone
 * and nickName. parseResponse returns the response without a parsed result, so success is judged
 * from the GbResponse itself.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

public class ModifyNickNameQuery extends BaseQuery<GbResponse> {
    private String telephone;
    private String nickName;

    public ModifyNickNameQuery(String phone, String nName) {
        telephone = phone;
        nickName = nName;
        urlconfig = UrlManager.URLCONFIG.URL_MODIFY_NICKNAME;
    }

    @Override
    protected void insertParams(HashMap<String, String> lstParams) {
        lstParams.put("telephone", telephone);
        lstParams.put("nickName", nickName);
    }

    @Override
    protected GbResponse<GbResponse> parseResponse(GbResponse response) throws JSONException {
        return response;
    }
}
