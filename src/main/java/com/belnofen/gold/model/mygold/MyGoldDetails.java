/*
 * Wraps a list of MyGoldDetailsInfo entries as resultList, which stays null until setResultList is
 * called.
 */
package com.belnofen.gold.model.mygold;

import java.util.List;

public class MyGoldDetails {

    private List<MyGoldDetailsInfo> resultList;

    public List<MyGoldDetailsInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<MyGoldDetailsInfo> resultList) {
        this.resultList = resultList;
    }

}
