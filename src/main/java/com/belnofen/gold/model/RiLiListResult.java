/*
 * Wraps a list of RiLiItemInfo entries under resultList, which is null until its setter runs.
 */
package com.belnofen.gold.model;

import java.util.List;

public class RiLiListResult {

    private List<RiLiItemInfo> resultList;

    public List<RiLiItemInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<RiLiItemInfo> resultList) {
        this.resultList = resultList;
    }
}
