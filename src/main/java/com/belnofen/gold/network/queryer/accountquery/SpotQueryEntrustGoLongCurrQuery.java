/*
 * Sends the long-side entrust query with no parameters and attaches the data, parsed as
 * SpotQueryEntrustGoCurrResult, to the response. The short-side query uses the same result type
 * and differs only in its URL config.
 */
package com.belnofen.gold.network.queryer.accountquery;

import com.belnofen.gold.model.SpotQueryEntrustGoCurrResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 做多委托查询
 */
public class SpotQueryEntrustGoLongCurrQuery extends BaseQuery<SpotQueryEntrustGoCurrResult> {

	public SpotQueryEntrustGoLongCurrQuery() {
		urlconfig = UrlManager.URLCONFIG.URL_ACOUNT_QUERY_SPOT_QUERY_ENTRUST_GOLONGCURR;
	}
	
	@Override
	protected void insertParams(HashMap<String, String> paras) {

	}

	@Override
	protected GbResponse<SpotQueryEntrustGoCurrResult> parseResponse(GbResponse response) throws JSONException {
		// The parsed object is attached even if null, and nothing else is stored.
		SpotQueryEntrustGoCurrResult info = JsonUtil.getObject(response.getData(), SpotQueryEntrustGoCurrResult.class);
		response.setParsedResult(info);
		return response;
	}

}
