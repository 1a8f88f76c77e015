/*
 * Submits a payment password for checking as the payPwd parameter. The server response is returned
 * as it arrived, with no parsed result set, so callers read the outcome from the GbResponse
 * itself.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

public class CheckPayPwdQuery extends BaseQuery<GbResponse> {

    private String payPwd;

    public CheckPayPwdQuery(String payPwd) {
        this.payPwd = payPwd;
        urlconfig = UrlManager.URLCONFIG.URL_USER_CHECK_PAY_PWD;
    }

    @Override
    protected void insertParams(HashMap<String, String> lstParams) {
        lstParams.put("payPwd",payPwd);
    }

    @Override
    protected GbResponse<GbResponse> parseResponse(GbResponse response) throws JSONException {
        return response;
    }
}
