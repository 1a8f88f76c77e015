/*
 * Sends a batch-insert request carrying the agreementNos string exactly as given, so any joining
 * of several numbers is left to the caller. The parseResponse override returns the response
 * without setting a parsed result.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 批量添加自选
 */

public class BatchInsertOptionalQuery extends BaseQuery<Object> {

    private String agreementNos;

    public BatchInsertOptionalQuery(String agreementNos){
        this.agreementNos = agreementNos;
        urlconfig = UrlManager.URLCONFIG.URL_USER_BATCH_INSERT_OPTIONAL;
    }

    @Override
    protected void insertParams(HashMap<String, String> lstParams) {
        lstParams.put("agreementNos", agreementNos);
    }

    @Override
    protected GbResponse parseResponse(GbResponse response) throws JSONException {
        return response;
    }
}
