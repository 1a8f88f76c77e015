/*
 * Wraps one list of TransDeferItemInfo rows, stored and returned by the same reference and null
 * until set.
 */
package com.belnofen.gold.model;

import java.util.List;

public class TransDeferResult {
    private List<TransDeferItemInfo> resultList;

    public List<TransDeferItemInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<TransDeferItemInfo> resultList) {
        this.resultList = resultList;
    }
}
