/*
 * Binds BaseRequest's two hooks to constants: request type "hangqing_type", shared with its
 * siblings, and request URL "sfenshi".
 */
package com.belnofen.gold.requests.hangqing;

import com.belnofen.gold.requests.BaseRequest;

/**
 * @desc 分时图请求
 */

public class HangQingBatchklineRequest extends BaseRequest {
    @Override
    public String setRequestType() {
        return "hangqing_type";
    }

    @Override
    public String setRequestUrl() {
        return "sfenshi";
    }
}
