/*
 * Adds one item, identified by agreementNo, through the insert-optional URLCONFIG entry. The
 * response is returned as received with no parsed result; it is the single-item counterpart of
 * BatchInsertOptionalQuery's agreementNos parameter.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 添加自选
 */

public class InsertOptionalQuery extends BaseQuery<Object> {

    private String agreementNo;

    public InsertOptionalQuery(String agreementNo){
        this.agreementNo = agreementNo;
        urlconfig = UrlManager.URLCONFIG.URL_USER_INSERT_OPTIONAL;
    }

    @Override
    protected void insertParams(HashMap<String, String> lstParams) {
        lstParams.put("agreementNo",agreementNo);
    }

    @Override
    protected GbResponse parseResponse(GbResponse response) throws JSONException {
        return response;
    }
}
