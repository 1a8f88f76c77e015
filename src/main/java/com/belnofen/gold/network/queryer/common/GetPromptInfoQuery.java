/*
 * Fetches prompt information with no request parameters and converts the response data into a
 * PromptInfo. parseResponse stores the converted object as the parsed result on the response it
 * returns.
 */
package com.belnofen.gold.network.queryer.common;

import com.belnofen.gold.model.common.PromptInfo;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class GetPromptInfoQuery extends BaseQuery<PromptInfo> {

    public GetPromptInfoQuery() {
        this.urlconfig = UrlManager.URLCONFIG.URL_COMMON_GET_PROMPT_INFO;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {

    }

    @Override
    protected GbResponse<PromptInfo> parseResponse(GbResponse gbResponse) throws JSONException {
        // The converted PromptInfo is kept on the response object instead of being returned by
        // itself.
        PromptInfo promptInfo = JsonUtil.getObject(gbResponse.getData(), PromptInfo.class);
        gbResponse.setParsedResult(promptInfo);
        return gbResponse;
    }
}
