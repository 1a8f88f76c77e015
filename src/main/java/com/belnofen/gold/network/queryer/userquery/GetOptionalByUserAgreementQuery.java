/*
 * Requests the optional product varieties for one agreement: the constructor stores the agreement
 * number and selects the endpoint through urlconfig, insertParams sends it as the agreementNo
 * parameter, and parseResponse turns the response data into one ProductItemInfo.
 */
package com.belnofen.gold.network.queryer.userquery;

import com.belnofen.gold.model.ProductItemInfo;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;
import com.belnofen.gold.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 通过合约 以及用户编号查询可选品种
 *
 */
public class GetOptionalByUserAgreementQuery extends BaseQuery<ProductItemInfo> {

    private String agreementNo;

    public GetOptionalByUserAgreementQuery(String agreementNo) {
        this.agreementNo = agreementNo;
        urlconfig = UrlManager.URLCONFIG.URL_USER_QUERY_QUERY_GET_OPTIONAL_BY_USER_AGREEMENT;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        // The value is put as given; a null agreementNo is stored under the key unchanged, since
        // HashMap accepts null values.
        params.put("agreementNo", agreementNo);
    }

    @Override
    protected GbResponse<ProductItemInfo> parseResponse(GbResponse response)
            throws JSONException {
        // Deserialises the raw data into a single ProductItemInfo, attaches it with
        // setParsedResult and returns the same response object, not a new one.
        ProductItemInfo order = JsonUtil.getObject(
                response.getData(), ProductItemInfo.class);
        response.setParsedResult(order);
        return response;
    }
}
