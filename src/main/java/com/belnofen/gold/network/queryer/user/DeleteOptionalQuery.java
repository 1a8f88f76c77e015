/*
 * Removes one item, identified by agreementNo, through the delete-optional URLCONFIG entry and
 * returns the response without parsing. It mirrors InsertOptionalQuery, which sends the same
 * single parameter key to the insert entry.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 删除自选
 */

public class DeleteOptionalQuery extends BaseQuery<Object> {

    private String agreementNo;

    public DeleteOptionalQuery(String agreementNo){
        this.agreementNo = agreementNo;
        urlconfig = UrlManager.URLCONFIG.URL_USER_DELETE_OPTIONAL;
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
