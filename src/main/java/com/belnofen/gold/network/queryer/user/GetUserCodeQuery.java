/*
 * Reads the user's code. Instead of using a URLCONFIG entry, it names its method path directly and
 * sends no parameters.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserCodeQuery extends BaseQuery<String> {


    @Override
    protected String httpMethodName() {
        return "user/getUserCode";
    }

    @Override
    protected void insertParams(HashMap<String, String> lstParams) {

    }

    @Override
    protected GbResponse<String> parseResponse(GbResponse response) throws JSONException {
        String result = response.getData();
        // Null or empty data leaves the parsed result unset. Malformed JSON throws JSONException,
        // and a missing userCode key gives an empty string from optString.
        if (result != null && result.length() > 0){
            JSONObject obj = new JSONObject(result);
            String code = obj.optString("userCode");
            response.setParsedResult(code);
        }
        return response;
    }
}
