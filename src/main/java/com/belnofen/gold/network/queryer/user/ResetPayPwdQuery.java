/*
 * Resets the payment password by sending the new payPwd together with the idNo identity number,
 * and returns the response unparsed with no parsed result set.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 重置交易密码
 */
public class ResetPayPwdQuery extends BaseQuery<GbResponse>{


    private String payPwd;
    private String idNo;

    public ResetPayPwdQuery(String payPwd, String idNo) {
        this.payPwd = payPwd;
        this.idNo = idNo;
        this.urlconfig = UrlManager.URLCONFIG.URL_USER_RESET_PAY_PWD;
    }

    @Override
    protected void insertParams(HashMap<String, String> lstParams) {
        // Both values are put into the map exactly as passed; no hashing or format check happens
        // in this class.
        lstParams.put("payPwd",payPwd);
        lstParams.put("idNo",idNo);
    }

    @Override
    protected GbResponse<GbResponse> parseResponse(GbResponse response) throws JSONException {
        return response;
    }
}
