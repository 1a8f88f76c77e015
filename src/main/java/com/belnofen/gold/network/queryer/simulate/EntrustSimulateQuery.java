/*
 * Sends a simulated entrust order. The constructor keeps the SimulateRequestInfo and selects the
 * URL_ENTRUST_SIMULATE endpoint. insertParams then copies six fields of that info into the
 * parameter map. parseResponse hands the GbResponse back unchanged, with no parsed result
 * attached.
 */
package com.belnofen.gold.network.queryer.simulate;

import com.belnofen.gold.model.SimulateRequestInfo;
import com.belnofen.gold.network.http.BaseQuery;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.UrlManager;

import java.util.HashMap;

import org.json.JSONException;

public class EntrustSimulateQuery extends BaseQuery<GbResponse> {

    /**
     * Read only in insertParams, so it must be non-null by then or the first getter call throws.
     */
    private SimulateRequestInfo info;

    public  EntrustSimulateQuery(SimulateRequestInfo info) {
        this.info = info;
        urlconfig = UrlManager.URLCONFIG.URL_ENTRUST_SIMULATE;
    }

    @Override
    protected void insertParams(HashMap<String, String> params) {
        params.put("agreementNo", info.getAgreementNo());
        // String.valueOf gives the text form of each numeric getter, so an entrust number of 5 is
        // sent as "5".
        params.put("entrustNumber", String.valueOf(info.getEntrustNumber()));
        params.put("entrustPrice", String.valueOf(info.getEntrustPrice()));
        params.put("entrustWay", String.valueOf(info.getEntrustWay()));
        params.put("karatEvenFlag", String.valueOf(info.getKaratEvenFlag()));
        params.put("telephone", info.getTelephone());
    }

    @Override
    protected GbResponse<GbResponse> parseResponse(GbResponse response) throws JSONException {
        return response;
    }
}
