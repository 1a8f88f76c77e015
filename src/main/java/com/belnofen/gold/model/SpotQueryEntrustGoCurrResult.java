/*
 * Wraps a list of SpotQueryEntrustGoCurrItemInfo orders under resultList, which is null until
 * setResultList is called.
 */
package com.belnofen.gold.model;

import java.util.List;

public class SpotQueryEntrustGoCurrResult {

    private List<SpotQueryEntrustGoCurrItemInfo> resultList;

    public List<SpotQueryEntrustGoCurrItemInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<SpotQueryEntrustGoCurrItemInfo> resultList) {
        this.resultList = resultList;
    }
}
