/*
 * Fetches the agreement list with no request parameters and converts the response data into a
 * GetOptionalResult. That object is stored as the parsed result on the response that is returned.
 * It shares this result class with the by-type agreement query.
 */
package com.belnofen.gold.network.queryer.common;

import com.belnofen.gold.model.common.GetOptionalResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class GetAgreementListQuery extends BaseQuery<GetOptionalResult> {


    public GetAgreementListQuery() {
        this.urlconfig = UrlManager.URLCONFIG.URL_COMMON_GET_AGREEMENT_LIST;
    }

    /**
     * Adds nothing; unlike the by-type query, no agreementType is sent.
     */
    @Override
    protected void insertParams(HashMap<String, String> params) {
    }

    @Override
    protected GbResponse<GetOptionalResult> parseResponse(GbResponse gbResponse) throws JSONException {
        GetOptionalResult getOptionalResult = JsonUtil.getObject(gbResponse.getData(), GetOptionalResult.class);
        gbResponse.setParsedResult(getOptionalResult);
        return gbResponse;
    }

}
