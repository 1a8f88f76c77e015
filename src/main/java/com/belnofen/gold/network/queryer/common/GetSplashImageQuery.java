/*
 * Fetches start-screen data from the URL_SPLAH_AD endpoint without request parameters and converts
 * the response data into a StartInfoResult. parseResponse attaches that object to the response it
 * was given and returns that same response.
 */
package com.belnofen.gold.network.queryer.common;

import com.belnofen.gold.model.splash.StartInfoResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Description：获取开屏广告
 */
public class GetSplashImageQuery extends BaseQuery<StartInfoResult> {

    public GetSplashImageQuery() {
        this.urlconfig = UrlManager.URLCONFIG.URL_SPLAH_AD;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {

    }

    @Override
    protected GbResponse<StartInfoResult> parseResponse(GbResponse gbResponse) throws JSONException {
        // The converted StartInfoResult becomes the parsed result of the same response object that
        // is returned.
        StartInfoResult result = JsonUtil.getObject(gbResponse.getData(), StartInfoResult.class);
        gbResponse.setParsedResult(result);
        return gbResponse;
    }
}
