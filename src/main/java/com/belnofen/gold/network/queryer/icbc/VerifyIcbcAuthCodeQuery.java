/*
 * Submits a customer number with an auth code to the verification endpoint and returns the
 * response as it came in, with no parsed result set.
 */
package com.belnofen.gold.network.queryer.icbc;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Describe:验证鉴权码
 */
public class VerifyIcbcAuthCodeQuery extends BaseQuery<GbResponse> {
    private String customerNo;
    private String authCode;

    public VerifyIcbcAuthCodeQuery(String customerNo, String authCode) {
        // urlconfig is set before the fields here, unlike most of the other queries; the order has
        // no effect because nothing in the constructor reads them.
        urlconfig = UrlManager.URLCONFIG.URL_VERIFY_ICBC_AUTH_CODE;
        this.customerNo = customerNo;
        this.authCode = authCode;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("authCode", authCode);
        params.put("customerNo", customerNo);
    }

    @Override
    protected GbResponse<GbResponse> parseResponse(final GbResponse response)
            throws JSONException {
        return response;
    }

}
