/*
 * Asks the version-update endpoint for update information and converts the response data into an
 * UpdateBean. No request parameters are added. parseResponse attaches the converted object to the
 * response it was given and returns that same response.
 */
package com.belnofen.gold.network.queryer.common;

import com.belnofen.gold.model.update.UpdateBean;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class CheckVersionUpdatedQuery extends BaseQuery<UpdateBean> {
    public CheckVersionUpdatedQuery(){
        this.urlconfig = UrlManager.URLCONFIG.URL_COMMON_CHECK_VERSION_UPDATED;
    }

    /**
     * Adds nothing, so the map goes out holding only what it already held when passed in.
     */
    @Override
    protected void insertParams(HashMap<String, String> params) {

    }

    @Override
    protected GbResponse<UpdateBean> parseResponse(GbResponse gbResponse) throws JSONException{
        UpdateBean updateInfoResult = JsonUtil.getObject(gbResponse.getData(),UpdateBean.class);
        gbResponse.setParsedResult(updateInfoResult);
        return gbResponse;
    }
}
