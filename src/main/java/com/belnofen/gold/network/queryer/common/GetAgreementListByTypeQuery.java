/*
 * Fetches the agreements of one numeric type and converts the response data into a
 * GetOptionalResult. The type from the constructor is sent as text. parseResponse attaches the
 * converted object to the response it returns.
 */
package com.belnofen.gold.network.queryer.common;

import com.belnofen.gold.model.common.GetOptionalResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class GetAgreementListByTypeQuery extends BaseQuery<GetOptionalResult> {

    private int agreementType;

    public GetAgreementListByTypeQuery(int agreementType) {
        this.agreementType = agreementType;
        this.urlconfig = UrlManager.URLCONFIG.URL_COMMON_GET_AGREEMENT_LIST_BY_TYPE;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        // The int is sent as decimal text, so type 2 goes out as "2" and a negative type keeps its
        // minus sign.
        params.put("agreementType", String.valueOf(agreementType));
    }

    @Override
    protected GbResponse<GetOptionalResult> parseResponse(GbResponse gbResponse) throws JSONException {
        // Uses the same result class as GetAgreementListQuery, so both responses are read through
        // one model.
        GetOptionalResult getOptionalResult = JsonUtil.getObject(gbResponse.getData(), GetOptionalResult.class);
        gbResponse.setParsedResult(getOptionalResult);
        return gbResponse;
    }

}
