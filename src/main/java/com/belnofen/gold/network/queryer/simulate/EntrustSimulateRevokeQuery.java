/*
 * Cancels a simulated entrust order. The order number and telephone are stored in the constructor
 * together with the URL_ENTRUST_REVOKE_SIMULATE endpoint. insertParams sends both values as they
 * are. The response comes back without a parsed result.
 */
package com.belnofen.gold.network.queryer.simulate;

import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

public class EntrustSimulateRevokeQuery extends BaseQuery<GbResponse> {

    /**
     * Both values are put into the map unchanged; a null here becomes a null map value, since
     * HashMap accepts null values.
     */
    private String orderNo;
    private String telephone;

    public EntrustSimulateRevokeQuery(String orderNo, String telephone) {
        super();
        this.orderNo = orderNo;
        this.telephone = telephone;
        urlconfig = UrlManager.URLCONFIG.URL_ENTRUST_REVOKE_SIMULATE;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("orderNo", orderNo);
        params.put("telephone", telephone);
    }

    @Override
    protected GbResponse<GbResponse> parseResponse(GbResponse response) throws JSONException {
        return response;
    }

}
