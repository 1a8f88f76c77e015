/*
 * Asks for an authentication code to be sent to a mobile number, with the delivery method given by
 * authCodeType. The constants below define 1 for SMS and 2 for voice.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

public class SendAuthCodeQuery extends BaseQuery<Object> {

    public static final int CODE_TYPE_MSG = 1;//验证码方式，短信
    public static final int CODE_TYPE_VOICE = 2;//验证码方式，语音

    private int authCodeType;
    private String mobile;

    public SendAuthCodeQuery(int authCodeType, String mobile) {
        this.authCodeType = authCodeType;
        this.mobile = mobile;
        urlconfig = UrlManager.URLCONFIG.URL_USER_SEND_AUTH_CODE;
    }

    @Override
    protected void insertParams(HashMap<String, String> lstParams) {
        lstParams.put("authCodeType", String.valueOf(authCodeType));
        // typeCode is fixed to CODE_TYPE_MSG for every request and does not follow authCodeType,
        // so a voice request sends authCodeType=2 and typeCode=1.
        lstParams.put("typeCode", String.valueOf(CODE_TYPE_MSG));
        lstParams.put("telephone", mobile);
    }

    /**
     * Nothing is parsed, so this override declares no JSONException.
     */
    @Override
    protected GbResponse<Object> parseResponse(GbResponse response) {
        return response;
    }
}
