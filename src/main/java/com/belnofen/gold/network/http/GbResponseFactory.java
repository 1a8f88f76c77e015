/*
 * Builds the fixed responses that makeRequest returns when it cannot reach or use the server, each
 * with empty data and its own code and message. It also attaches a parsed update object to an
 * existing response. Every method returns null when the context is null, and makeRequest passes
 * that null on to its caller.
 */
package com.belnofen.gold.network.http;

import android.content.Context;

import com.belnofen.gold.R;
import com.belnofen.gold.model.update.UpdateBean;
import com.belnofen.gold.util.JsonUtil;

public class GbResponseFactory {
    public static GbResponse getNetworkNotAvailableResponse(Context mContext) {
        if (mContext != null)
            return new GbResponse("", "9999", mContext.getString(R.string.no_network));
        else return null;
    }

    public static GbResponse getExceptionResponse(Context mContext) {
        if (mContext != null)
            return new GbResponse("", "8888", "网络不给力，请稍后再试");
        else return null;
    }

    public static GbResponse getNotLoginResponse(Context mContext) {
        if (mContext != null)
            return new GbResponse("", "0002", mContext.getString(R.string.not_login));
        else return null;
    }

    /**
     * Parses the response's data into an UpdateBean, stores it on that same object, and returns
     * it.
     */
    public static GbResponse getForceUpdateResponse(Context mContext, GbResponse response) {
        if (mContext != null && response != null) {
            UpdateBean updateBean = JsonUtil.getObject(response.getData(), UpdateBean.class);
            response.setParsedResult(updateBean);
            return response;
        }
        return null;
    }
}
