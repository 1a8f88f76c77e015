/*
 * Asks the auth-code endpoint to send a verification code for a customer number and an ID number,
 * and returns the response without converting it.
 */
package com.belnofen.gold.network.queryer.icbc;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Describe:发送鉴权验证码
 */
public class SendIcbcAuthCodeQuery extends BaseQuery<GbResponse> {
    private String customerNo;
    private String idNo;

    public SendIcbcAuthCodeQuery(String customerNo, String idNo) {
        this.customerNo = customerNo;
        this.idNo = idNo;
        urlconfig = UrlManager.URLCONFIG.URL_SEND_ICBC_AUTH_CODE;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("customerNo", customerNo);
        params.put("idNo", idNo);
        // idType is always the literal "1", the same value the account-binding query sends.
        params.put("idType", "1");
    }

    @Override
    protected GbResponse<GbResponse> parseResponse(final GbResponse response)
            throws JSONException {
        return response;
    }

}
