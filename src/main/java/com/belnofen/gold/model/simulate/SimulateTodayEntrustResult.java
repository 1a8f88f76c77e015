/*
 * Wraps a list of SimulateTodayEntrustInfo rows as resultList, which stays null until
 * setResultList is called.
 */
package com.belnofen.gold.model.simulate;

import java.util.List;

public class SimulateTodayEntrustResult {


    private List<SimulateTodayEntrustInfo> resultList;

    public List<SimulateTodayEntrustInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<SimulateTodayEntrustInfo> resultList) {
        this.resultList = resultList;
    }
}
