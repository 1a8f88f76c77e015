/*
 * Wraps one list of YaoWenItemInfo entries, kept by reference and null until setResultList runs.
 */
package com.belnofen.gold.model;

import java.util.List;

public class YaoWenListResult {
    private List<YaoWenItemInfo> resultList;

    public List<YaoWenItemInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<YaoWenItemInfo> resultList) {
        this.resultList = resultList;
    }
}
