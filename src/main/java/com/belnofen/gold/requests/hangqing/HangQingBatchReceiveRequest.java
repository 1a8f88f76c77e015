/*
 * Fills in BaseRequest's two hooks with constants: request type "hangqing_type" and request URL
 * "sbatchkline".
 */
package com.belnofen.gold.requests.hangqing;

import com.belnofen.gold.requests.BaseRequest;

public class HangQingBatchReceiveRequest extends BaseRequest {
    @Override
    public String setRequestType() {
        return "hangqing_type";
    }

    @Override
    public String setRequestUrl() {
        return "sbatchkline";
    }
}
