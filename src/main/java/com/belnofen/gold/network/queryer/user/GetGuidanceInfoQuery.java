/*
 * Fetches guidance info and maps the reply data onto GuidanceInfo. The query does not declare a
 * login requirement and adds the mobile number only when a session exists.
 */
package com.belnofen.gold.network.queryer.user;

import android.text.TextUtils;

import com.belnofen.gold.model.user.GuidanceInfo;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;
import com.belnofen.gold.util.ShareHelper;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 新手指引
 */

public class GetGuidanceInfoQuery extends BaseQuery<GuidanceInfo>{


    public GetGuidanceInfoQuery(){
        urlconfig = UrlManager.URLCONFIG.URL_GET_GUIDANCE_INFO;
    }

    @Override
    protected void insertParams(HashMap<String, String> lstParams) {
        // A mobile parameter is added only when both the stored session id and the stored phone
        // number are non-empty; TextUtils.isEmpty treats null as empty, so without a session no
        // parameters are sent.
        if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
            String phone = ShareHelper.getPhoneNum();
            if (!TextUtils.isEmpty(phone)) {
                lstParams.put("mobile", phone);
            }
        }
    }

    /**
     * Overrides isNeedUserLogin to false; the session check in insertParams covers both the
     * logged-in and logged-out cases.
     */
    @Override
    protected boolean isNeedUserLogin() {
        return false;
    }

    @Override
    protected GbResponse<GuidanceInfo> parseResponse(GbResponse response) throws JSONException {
        GuidanceInfo result = JsonUtil.getObject(response.getData(),GuidanceInfo.class);
        response.setParsedResult(result);
        return response;
    }
}
