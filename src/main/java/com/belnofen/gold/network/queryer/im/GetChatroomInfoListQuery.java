/*
 * Requests one page of a chatroom list from URL_QUERY_CHATROOM_INFO_LIST. It maps the response
 * data into a ZhiBoListResult and stores it as the response's parsed result.
 */
package com.belnofen.gold.network.queryer.im;

import com.belnofen.gold.model.im.ZhiBoListResult;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class GetChatroomInfoListQuery extends BaseQuery<ZhiBoListResult> {

	private int start;
	private int size;
	
	
	public GetChatroomInfoListQuery(int start, int size) {
		super();
		this.start = start;
		this.size = size;
		
		this.urlconfig = UrlManager.URLCONFIG.URL_QUERY_CHATROOM_INFO_LIST;
	}

	@Override
	protected void insertParams(HashMap<String, String> queryMap) {
		// Both paging ints travel as decimal strings, so start 0 and size 20 become "0" and "20".
		// Nothing checks bounds here, so negative values are sent as given.
		queryMap.put("start", String.valueOf(start));
		queryMap.put("size", String.valueOf(size));

	}

	@Override
	protected GbResponse<ZhiBoListResult> parseResponse(GbResponse response)
			throws JSONException {
		ZhiBoListResult info = JsonUtil.getObject(response.getData(), ZhiBoListResult.class);
		response.setParsedResult(info);
		return response;
	}

}
