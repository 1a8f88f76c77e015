/*
 * Fetches chatroom information for a user id and maps the response data into a ChatroomInfoDetail,
 * which is attached as the parsed result.
 */
package com.belnofen.gold.network.queryer.im;

import com.belnofen.gold.model.im.ChatroomInfoDetail;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class GetChatroomInfoQuery extends BaseQuery<ChatroomInfoDetail> {

	private String userId;

	public GetChatroomInfoQuery(String userId) {
		super();
		this.userId = userId;

		// This uses the same endpoint constant as GetChatroomInfoDetailQuery. The two queries
		// differ only in the model class the data is mapped into.
		this.urlconfig = UrlManager.URLCONFIG.URL_QUERY_CHATROOM_INFO_DETAIL;
	}

	@Override
	protected void insertParams(HashMap<String, String> queryMap) {
		queryMap.put("userId", userId);
	}

	@Override
	protected GbResponse<ChatroomInfoDetail> parseResponse(GbResponse response)
			throws JSONException {
		ChatroomInfoDetail info = JsonUtil.getObject(response.getData(),
				ChatroomInfoDetail.class);
		response.setParsedResult(info);
		return response;
	}
}
