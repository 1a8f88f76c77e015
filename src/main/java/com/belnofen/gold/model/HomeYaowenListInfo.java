/*
 * Wraps a list of HomeYaowenItemInfo news items under resultList, which is null until
 * setResultList is called.
 */
package com.belnofen.gold.model;

import java.util.List;

public class HomeYaowenListInfo {

    private List<HomeYaowenItemInfo> resultList;

    public List<HomeYaowenItemInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<HomeYaowenItemInfo> resultList) {
        this.resultList = resultList;
    }
}
