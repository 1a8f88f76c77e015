/*
 * Wraps a list of HoldDynamicInfo rows as resultList, which stays null until setResultList is
 * called.
 */
package com.belnofen.gold.model.simulate;

import java.util.List;

public class HoldDynamicListResult {


    private List<HoldDynamicInfo> resultList;

    public List<HoldDynamicInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<HoldDynamicInfo> resultList) {
        this.resultList = resultList;
    }
}
