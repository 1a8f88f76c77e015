/*
 * Calls the valid-pay-password-verification URLCONFIG entry with no parameters. The result is
 * carried by the raw GbResponse, since parseResponse attaches nothing.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 验证交易密码有效性
 */

public class ValidPayPwdVerificationQuery extends BaseQuery<GbResponse> {

    public ValidPayPwdVerificationQuery(){
        urlconfig = UrlManager.URLCONFIG.URL_VALID_PAY_PWD_VERIFICATION;
    }

    @Override
    protected void insertParams(HashMap<String, String> lstParams) {

    }

    @Override
    protected GbResponse<GbResponse> parseResponse(GbResponse response) throws JSONException {
        return response;
    }
}
