/*
 * Loads the current user's profile from the endpoint chosen in the constructor, sends no
 * parameters of its own, and parses the response data into a UserInfo.
 */
package com.belnofen.gold.network.queryer.userquery;

import com.belnofen.gold.model.user.UserInfo;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;
import com.belnofen.gold.util.ShareHelper;

import java.util.HashMap;

import org.json.JSONException;

public class GetUserInfoQuery extends BaseQuery<UserInfo> {


    public GetUserInfoQuery(){
        urlconfig = UrlManager.URLCONFIG.URL_USER_QUERY_GET_USER_INFO;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {

    }

    @Override
    protected GbResponse<UserInfo> parseResponse(GbResponse response) throws JSONException {
        UserInfo order = JsonUtil.getObject(
                response.getData(), UserInfo.class);
        // Parsing has a side effect: the UserInfo is stored through ShareHelper before it is
        // attached, so code reading ShareHelper sees it after each parse.
        ShareHelper.setUserInfo(order);
        response.setParsedResult(order);
        return response;
    }
}
