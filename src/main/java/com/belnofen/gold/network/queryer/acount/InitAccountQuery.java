/*
 * Sends a telephone number to the account-initialisation endpoint and hands the response back
 * without parsing it. The constructor picks the endpoint and keeps the number, insertParams adds
 * it as the only parameter, and parseResponse returns the response object it was given.
 */
package com.belnofen.gold.network.queryer.acount;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

public class InitAccountQuery extends BaseQuery<GbResponse> {

    private String telephone;

    public InitAccountQuery(String telephone){
        this.telephone = telephone;
        this.urlconfig = UrlManager.URLCONFIG.URL_INIT_ACCOUNT;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        // A null telephone is stored as a null value, which HashMap accepts, rather than being
        // left out.
        params.put("telephone", telephone);
    }

    @Override
    protected GbResponse<GbResponse> parseResponse(GbResponse gbResponse) throws JSONException {
        // No parsed result is set here, so callers read only what the response object already
        // holds.
        return gbResponse ;
    }
}
