/*
 * Fetches bank information with no request parameters and converts the response data into a
 * BankListResult. parseResponse stores that object on the response it was given and returns the
 * same response.
 */
package com.belnofen.gold.network.queryer.common;

import com.belnofen.gold.model.BankListResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class GetBankInfoQuery extends BaseQuery<BankListResult> {

    public GetBankInfoQuery() {
        this.urlconfig = UrlManager.URLCONFIG.URL_COMMON_GET_BANK_INFO;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {

    }

    @Override
    protected GbResponse<BankListResult> parseResponse(GbResponse gbResponse) throws JSONException {
        // Holds the converted BankListResult, whatever the variable name suggests.
        BankListResult order = JsonUtil.getObject(gbResponse.getData(), BankListResult.class);
        gbResponse.setParsedResult(order);
        return gbResponse;
    }
}
