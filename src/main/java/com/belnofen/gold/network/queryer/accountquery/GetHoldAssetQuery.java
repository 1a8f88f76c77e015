/*
 * Requests the account's held assets with no request parameters. It parses the response data into
 * a HoldAsset, attaches it to the response and, when present, stores it through ShareHelper.
 */
package com.belnofen.gold.network.queryer.accountquery;

import com.belnofen.gold.model.acount.HoldAsset;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;
import com.belnofen.gold.util.ShareHelper;

import java.util.HashMap;

import org.json.JSONException;

public class GetHoldAssetQuery extends BaseQuery<HoldAsset> {
    public GetHoldAssetQuery() {
        urlconfig = UrlManager.URLCONFIG.URL_ACOUNT_QUERY_GET_HOLD_ASSET;
    }

    @Override
    protected void insertParams(HashMap<String, String> paras) {
    }

    @Override
    protected GbResponse<HoldAsset> parseResponse(GbResponse response) throws JSONException {
        HoldAsset info = JsonUtil.getObject(response.getData(), HoldAsset.class);
        response.setParsedResult(info);
        // 保存持仓资产
        if (info != null) {
            // Only a parsed, non-null result is stored, so a failed parse leaves the stored value
            // unchanged.
            ShareHelper.setHoldAsset(info);
        }
        return response;
    }
}
