/*
 * Wraps a list of MulvItemInfo entries; resultList is null until setResultList is called.
 */
package com.belnofen.gold.model.im;

import java.util.List;

public class MulvInfo {
    public List<MulvItemInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<MulvItemInfo> resultList) {
        this.resultList = resultList;
    }

    private List<MulvItemInfo> resultList;
}
