/*
 * Sets a payment password by sending only payPwd; unlike ResetPayPwdQuery, no idNo goes with it.
 * The response is returned without a parsed result.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 设置交易密码
 */
public class SetPayPwdQuery extends BaseQuery<GbResponse>{

    private String payPwd;
    private String openAccountChannel;

    public SetPayPwdQuery(String payPwd) {
        this.payPwd = payPwd;
        this.urlconfig = UrlManager.URLCONFIG.URL_USER_SET_PAY_PWD;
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
