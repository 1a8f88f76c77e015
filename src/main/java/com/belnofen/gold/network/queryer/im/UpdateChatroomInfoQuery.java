/*
 * Sends new chatroom settings for a user to URL_QUERY_UPDATE_CHATROOM_INFO: a start time, an end
 * time and a theme. The reply comes back without a parsed result.
 */
package com.belnofen.gold.network.queryer.im;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

public class UpdateChatroomInfoQuery extends BaseQuery<GbResponse> {

	private String startTime;
	private String endTime;
	private String theme;
	private String userId;
	
	public UpdateChatroomInfoQuery(String startTime,String endTime,
			String theme,String userId) {
		super();
		this.startTime = startTime;
		this.endTime = endTime;
		this.theme = theme;
		this.userId = userId;
		
		this.urlconfig = UrlManager.URLCONFIG.URL_QUERY_UPDATE_CHATROOM_INFO;
	}

	@Override
	protected void insertParams(HashMap<String, String> queryMap) {
		// The times are forwarded exactly as the caller's strings, with no format check. A null
		// value is stored in the HashMap as is.
		queryMap.put("startTime", startTime);
		queryMap.put("endTime" , endTime);
		queryMap.put("theme", theme);
		queryMap.put("userId", userId);
	}

	@Override
	protected GbResponse<GbResponse> parseResponse(GbResponse response)
			throws JSONException {
		return response;
	}

}
