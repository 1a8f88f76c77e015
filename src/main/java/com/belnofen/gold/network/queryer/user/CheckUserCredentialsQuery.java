/*
 * Sends an identity number as idNo for a credentials check and returns the raw response without a
 * parsed result; the GbResponse instance passed in is the one returned.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

public class CheckUserCredentialsQuery extends BaseQuery<GbResponse> {

    private String idNo;

    public CheckUserCredentialsQuery(String idNo) {
        this.idNo = idNo;
        urlconfig = UrlManager.URLCONFIG.URL_USER_CHECK_USER_CREDENTIALS;
    }

    @Override
    protected void insertParams(HashMap<String, String> lstParams) {
        lstParams.put("idNo", idNo);
    }

    @Override
    protected GbResponse<GbResponse> parseResponse(GbResponse response) throws JSONException {
        return response;
    }

}
