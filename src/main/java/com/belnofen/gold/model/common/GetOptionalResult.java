/*
 * Wraps a list of ProductItemInfo entries under resultList; the list is null until set and is
 * stored by reference.
 */
package com.belnofen.gold.model.common;

import com.belnofen.gold.model.ProductItemInfo;

import java.util.List;

public class GetOptionalResult {

    private List<ProductItemInfo> resultList;

    public List<ProductItemInfo> getResultList() {
        return resultList;
    }

    public void setResultList(List<ProductItemInfo> resultList) {
        this.resultList = resultList;
    }
}
