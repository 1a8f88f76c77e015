/*
 * Fetches the fee configuration for an agreement number and an account-opening channel, then
 * converts the response data into an AgreementFeeConfig. The two constructor values become the
 * only request parameters. parseResponse stores the converted object on the response and returns
 * it.
 */
package com.belnofen.gold.network.queryer.common;

import com.belnofen.gold.model.common.AgreementFeeConfig;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class GetAgreementFeeConfigQuery extends BaseQuery<AgreementFeeConfig> {
    private String agreementNo;
    private int openAccountChannel;

    public GetAgreementFeeConfigQuery(String agreementNo,int openAccountChannel) {
        this.agreementNo = agreementNo;
        this.openAccountChannel = openAccountChannel;
        this.urlconfig = UrlManager.URLCONFIG.URL_COMMON_GET_AGREEMENT_FEE_CONFIG;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("agreementNo", this.agreementNo);
        // The int channel is sent as decimal text, so 3 becomes "3". The agreement number goes in
        // as given, including null.
        params.put("openAccountChannel",String.valueOf(openAccountChannel));
    }

    @Override
    protected GbResponse<AgreementFeeConfig> parseResponse(GbResponse gbResponse) throws JSONException {
        AgreementFeeConfig agreementFeeConfig = JsonUtil.getObject(gbResponse.getData(), AgreementFeeConfig.class);
        gbResponse.setParsedResult(agreementFeeConfig);
        return gbResponse;
    }

}
