/*
 * Fetches chatroom detail for one user. The constructor stores the user id and selects
 * URL_QUERY_CHATROOM_INFO_DETAIL, insertParams sends the id under key userId, and parseResponse
 * maps the response data into a ChatroomInfoDetailInfo.
 */
package com.belnofen.gold.network.queryer.im;

import com.belnofen.gold.model.im.ChatroomInfoDetailInfo;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class GetChatroomInfoDetailQuery extends BaseQuery<ChatroomInfoDetailInfo> {

	private String userId;
	
	public GetChatroomInfoDetailQuery(String userId) {
		super();
		this.userId = userId;
		
		this.urlconfig = UrlManager.URLCONFIG.URL_QUERY_CHATROOM_INFO_DETAIL;
		
	}

	@Override
	protected void insertParams(HashMap<String, String> queryMap) {
		queryMap.put("userId", userId);
	}

	@Override
	protected GbResponse<ChatroomInfoDetailInfo> parseResponse(GbResponse response)
			throws JSONException {
		// The mapped object is set on the same response instance, and that instance is returned,
		// so callers read the result through it rather than through a new object.
		ChatroomInfoDetailInfo info = JsonUtil.getObject(response.getData(), ChatroomInfoDetailInfo.class);
		response.setParsedResult(info);
		return response;
	}

}
