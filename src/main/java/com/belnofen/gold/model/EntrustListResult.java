/*
 * Wraps the list of order entries returned by a list query; the list stays null until
 * setResultList runs.
 */
package com.belnofen.gold.model;

import java.util.List;

/**
 * 委托列表查询结果
 */
public class EntrustListResult {

    private List<EntrustItemInfo> resultList;   //委托列表集合

    public List<EntrustItemInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<EntrustItemInfo> resultList) {
        this.resultList = resultList;
    }
}
