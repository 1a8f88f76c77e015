/*
 * Updates the stored head portrait path for a mobile number by sending headPortraitUrl and mobile
 * as given. It records only a path and uploads no image data, and the response comes back
 * unparsed.
 */
package com.belnofen.gold.network.queryer.user;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 修改用户头像路径
 */

public class ModifyPhotoUrlQuery extends BaseQuery<GbResponse> {
    private String headPortraitUrl;
    private String mobile;

    public ModifyPhotoUrlQuery(String headPortraitUrl, String mobile) {
        this.headPortraitUrl = headPortraitUrl;
        this.mobile = mobile;
        urlconfig = UrlManager.URLCONFIG.URL_MODIFY_PHOTO_URL;
    }

    @Override
    protected void insertParams(HashMap<String, String> lstParams) {
        // The number goes under the key mobile here, whereas ModifyNickNameQuery sends it as
        // telephone.
        lstParams.put("headPortraitUrl", headPortraitUrl);
        lstParams.put("mobile", mobile);

    }

    @Override
    protected GbResponse<GbResponse> parseResponse(GbResponse response) throws JSONException {
        return response;
    }
}
