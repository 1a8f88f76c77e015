/*
 * Gives BaseRequest fixed values for its hooks: "hangqing_type" as request type and "srealtimeK"
 * as request URL, nothing more.
 */
package com.belnofen.gold.requests.hangqing;

import com.belnofen.gold.requests.BaseRequest;

/**
 * @desc 单个新K请求
 */

public class HangQingNewKRequest extends BaseRequest {
    @Override
    public String setRequestType() {
        return "hangqing_type";
    }

    @Override
    public String setRequestUrl() {
        return "srealtimeK";
    }
}
