/*
 * Fetches details for one agreement number and converts the response data into an AgreementInfo.
 * parseResponse stores that object as the parsed result of the same response object it returns.
 * The only request parameter is the agreement number from the constructor.
 */
package com.belnofen.gold.network.queryer.common;

import com.belnofen.gold.model.common.AgreementInfo;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class GetAgreementInfoQuery extends BaseQuery<AgreementInfo> {
    private String agreementNo;

    public GetAgreementInfoQuery(String agreementNo) {
        this.agreementNo = agreementNo;
        this.urlconfig = UrlManager.URLCONFIG.URL_COMMON_GET_AGREEMENT_INFO;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        // A null agreement number is put into the map as a null value rather than being skipped.
        params.put("agreementNo", this.agreementNo);
    }

    @Override
    protected GbResponse<AgreementInfo> parseResponse(GbResponse gbResponse) throws JSONException {
        AgreementInfo agreementInfo = JsonUtil.getObject(gbResponse.getData(), AgreementInfo.class);
        gbResponse.setParsedResult(agreementInfo);
        return gbResponse;
    }

}
