/*
 * Fetches account-opening info with no request parameters. It parses the data into an
 * OpenAccountInfo and attaches it to the response. When parsing gives an object, it copies the
 * opening channel, the account status and whether a payment password is set into ShareHelper.
 */
package com.belnofen.gold.network.queryer.accountquery;

import com.belnofen.gold.model.acount.OpenAccountInfo;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;
import com.belnofen.gold.util.ShareHelper;

import java.util.HashMap;

import org.json.JSONException;

public class GetOpenAccountInfoQuery extends BaseQuery<OpenAccountInfo> {
    public GetOpenAccountInfoQuery() {
        urlconfig = UrlManager.URLCONFIG.URL_ACOUNT_QUERY_GET_OPEN_ACCOUNTINFO;
    }

    @Override
    protected void insertParams(HashMap<String, String> paras) {

    }

    @Override
    protected GbResponse<OpenAccountInfo> parseResponse(GbResponse response) throws JSONException {
        OpenAccountInfo info = JsonUtil.getObject(response.getData(), OpenAccountInfo.class);
        response.setParsedResult(info);
        // 保存开户及相关状态
        if (info != null) {
            // The three values are written together only when info is non-null, so a null parse
            // keeps all previous values.
            ShareHelper.setOpenAccountChannel(info.getOpenAccountChannel());
            ShareHelper.setOpenAccountStatus(info.getStatus());
            ShareHelper.setPayPwdStatus(info.getIsSetPayPwd());
        }
        return response;
    }
}
