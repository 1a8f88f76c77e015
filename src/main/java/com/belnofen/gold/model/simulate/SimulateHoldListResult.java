/*
 * Wraps a list of SimulateHoldInfo entries as resultList, which stays null until setResultList is
 * called.
 */
package com.belnofen.gold.model.simulate;

import java.util.List;

public class SimulateHoldListResult {
    private List<SimulateHoldInfo> resultList;

    public List<SimulateHoldInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<SimulateHoldInfo> resultList) {
        this.resultList = resultList;
    }
}
