/*
 * Wraps a list of SpotQueryGoldHoldItemInfo positions under resultList, which stays null until its
 * setter is called.
 */
package com.belnofen.gold.model;

import java.util.List;

public class SpotQueryGoldHoldResult {
    private List<SpotQueryGoldHoldItemInfo> resultList;

    public List<SpotQueryGoldHoldItemInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<SpotQueryGoldHoldItemInfo> resultList) {
        this.resultList = resultList;
    }
}
