/*
 * Queries fund in/out history for a date range, one page at a time. The constructor keeps the
 * range and paging values, and insertParams sends them. The response data is parsed into a
 * GoldInOutEntryHistory.
 */
package com.belnofen.gold.network.queryer.accountquery;

import com.belnofen.gold.model.acount.GoldInOutEntryHistory;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 查询现货出入金流水
 */
public class SpotQueryEntryHistoryQuery extends BaseQuery<GoldInOutEntryHistory> {

	private String beginDate;
	private String endDate;
	/**
	 * This is a zero-based count of entries already held. The request sends one more, for example
	 * 0 becomes "1" and 20 becomes "21".
	 */
	private int beginNumber;
	/**
	 * The page size is sent unchanged.
	 */
	private int queryNumber;

	public SpotQueryEntryHistoryQuery(String beginDate, String endDate, int beginNumber, int queryNumber) {
		this.beginDate = beginDate;
		this.endDate = endDate;
		this.beginNumber = beginNumber;
		this.queryNumber = queryNumber;
		urlconfig = UrlManager.URLCONFIG.URL_ACOUNT_QUERY_SPOT_QUERY_ENTRY_HISTORY;
	}

	@Override
	protected void insertParams(HashMap<String, String> paras) {
		// The dates are passed through as given, with no format check.
		paras.put("beginDate", beginDate);
		paras.put("endDate", endDate);

		// 上送的起始序号为 beginNumber + 1
		paras.put("beginNumber", String.valueOf(beginNumber + 1));
		paras.put("queryNumber", String.valueOf(queryNumber));
	}

	@Override
	protected GbResponse<GoldInOutEntryHistory> parseResponse(GbResponse response) throws JSONException {
		// The parsed history is attached to the response without being stored anywhere else.
		GoldInOutEntryHistory chargeResultInfo = JsonUtil.getObject(response.getData(), GoldInOutEntryHistory.class);
		response.setParsedResult(chargeResultInfo);
		return response;
	}
}
