/*
 * Sends a customer number, an ID number and a bank type to the account-binding endpoint, together
 * with a fixed idType. The response is returned as it came in, with no parsed result set.
 */
package com.belnofen.gold.network.queryer.icbc;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Describe:绑定开户信息
 */
public class BindOpenAccountInfoQuery extends BaseQuery<GbResponse> {
    /**
     * These are the values offered for the openBankType argument; the constructor does not check
     * that the argument matches either one.
     */
    public static final String OPEN_BANK_TYPE_ICBC = "1";
    public static final String OPEN_BANK_TYPE_OTHER = "2";

    private String customerNo;
    private String idNo;
    private String openBankType;

    public BindOpenAccountInfoQuery(String customerNo, String idNo, String openBankType) {
        urlconfig = UrlManager.URLCONFIG.URL_BIND_OPEN_ACCOUNT_INFO;
        this.customerNo = customerNo;
        this.idNo = idNo;
        this.openBankType = openBankType;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        // idType is always the fixed string "1", whatever the constructor received.
        params.put("idType", "1");
        params.put("customerNo", customerNo);
        params.put("idNo", idNo);
        params.put("openBankType", openBankType);
    }

    @Override
    protected GbResponse<GbResponse> parseResponse(final GbResponse response)
            throws JSONException {
        return response;
    }
}
