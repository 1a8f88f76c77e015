/*
 * Sends a chatroom click for a chatroom id and telephone number to URL_CHARTROOM_CLICK. The
 * constructor stores both values and picks the endpoint, and insertParams copies them into the
 * request map.
 */
package com.belnofen.gold.network.queryer.im;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

public class ChatroomClickQuery extends BaseQuery<GbResponse> {

	private String chatroomId;
	private String telephone;
	
	
	public ChatroomClickQuery(String chatroomId, String telephone) {
		super();
		this.chatroomId = chatroomId;
		this.telephone = telephone;
		
		this.urlconfig = UrlManager.URLCONFIG.URL_CHARTROOM_CLICK;
	}

	@Override
	protected void insertParams(HashMap<String, String> queryMap) {
		queryMap.put("chatroomId", chatroomId);
		queryMap.put("telephone", telephone);
	}

	@Override
	protected GbResponse<GbResponse> parseResponse(GbResponse response)
			throws JSONException {
		// parseResponse hands back the incoming response unchanged and sets no parsed result, so
		// callers see only what GbResponse itself already holds.
		return response;
	}

}
