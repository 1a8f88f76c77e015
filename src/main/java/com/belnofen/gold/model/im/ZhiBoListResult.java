package com.belnofen.gold.model.im;

import java.util.List;

public class ZhiBoListResult {

    /**
     * This field is package-private, unlike the private fields in the other result wrappers.
     */
    List<ZhiBoListItemInfo> resultList;

    public List<ZhiBoListItemInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<ZhiBoListItemInfo> resultList) {
        this.resultList = resultList;
    }
}
