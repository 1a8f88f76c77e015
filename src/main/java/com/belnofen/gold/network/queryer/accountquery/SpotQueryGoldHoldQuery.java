/*
 * Queries spot gold holdings filtered by businessWay, one of the BUY, SELL or ALL constants, and
 * marks the query as needing a logged-in user. The data is parsed into SpotQueryGoldHoldResult and
 * attached to the response.
 */
package com.belnofen.gold.network.queryer.accountquery;

import com.belnofen.gold.model.SpotQueryGoldHoldResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 现货持仓查询
 */
public class SpotQueryGoldHoldQuery extends BaseQuery<SpotQueryGoldHoldResult> {
	/**
	 * Expected to be BUY, SELL or ALL, but any int is accepted and sent as its decimal string.
	 */
	private int businessWay;

	public SpotQueryGoldHoldQuery(int businessWay) {
		this.businessWay = businessWay;
		urlconfig = UrlManager.URLCONFIG.URL_ACOUNT_QUERY_SPOT_QUERY_GOLD_HOLD;
	}
	
	@Override
	protected boolean isNeedUserLogin() {
		// Unlike the other account queries in this package, this one overrides the login
		// requirement to true.
		return true;
	}
	
	@Override
	protected void insertParams(HashMap<String, String> paras) {
		// For example, ALL is sent as "2".
		paras.put("businessWay", String.valueOf(businessWay));
	}

	@Override
	protected GbResponse<SpotQueryGoldHoldResult> parseResponse(GbResponse response) throws JSONException {
		SpotQueryGoldHoldResult info = JsonUtil.getObject(response.getData(), SpotQueryGoldHoldResult.class);
		response.setParsedResult(info);
		return response;
	}

	public static final int BUY = 0;
	public static final int SELL = 1;
	public static final int ALL = 2;
}
