/*
 * Requests account opening from the details in an OpenAccountRequestInfo and maps the reply data
 * onto an OpenAccountResult. The constructor copies bank, card, identity, mobile and name values
 * and picks the URLCONFIG entry. The insertParams and parseResponse overrides then turn those
 * values into string parameters and attach the parsed result to the response.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.model.OpenAccountRequestInfo;
import com.belnofen.gold.model.OpenAccountResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class ApplyOpenAccountqQuery extends BaseQuery<OpenAccountResult> {

    private String bankId;
    private String cardNo;
    private String idNo;
    private int idType;
    private String mobile;
    private String name;


    /**
     * Copies each value out of info now, so later edits to info do not reach this request; a null
     * info throws NullPointerException here.
     */
    public ApplyOpenAccountqQuery(OpenAccountRequestInfo info) {
        bankId = info.getBankId();
        cardNo = info.getCardNo();
        idNo = info.getIdNo();
        idType = info.getIdType();
        mobile = info.getMobile();
        name = info.getName();
        urlconfig = UrlManager.URLCONFIG.URL_USER_APPLY_OPEN_ACCOUNT;
    }

    @Override
    protected void insertParams(HashMap<String, String> lstParams) {
        lstParams.put("bankId", bankId);
        lstParams.put("cardNo", cardNo);
        lstParams.put("idNo", idNo);
        // idType is the only non-string field, so it is turned into text; for example, 3 becomes
        // "3".
        lstParams.put("idType", String.valueOf(idType));
        lstParams.put("mobile", mobile);
        lstParams.put("name", name);
    }

    @Override
    protected GbResponse<OpenAccountResult> parseResponse(GbResponse response) throws JSONException {
        // The data string is mapped onto OpenAccountResult and set on the same response object,
        // which is then returned.
        OpenAccountResult order = JsonUtil.getObject(response.getData(), OpenAccountResult.class);
        response.setParsedResult(order);
        return response;
    }
}
