/*
 * Wraps a list of GoldTasksInfo as resultList. The list is whatever was set and stays null until
 * setResultList is called.
 */
package com.belnofen.gold.model.mygold;

import java.util.List;

public class GoldTasks {

    private List<GoldTasksInfo> resultList;

    public List<GoldTasksInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<GoldTasksInfo> resultList) {
        this.resultList = resultList;
    }

}
