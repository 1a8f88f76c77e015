/*
 * Carries two int codes for a deposit request with no logic; an unset code reads 0, the same as an
 * explicit zero.
 */
package com.belnofen.gold.model.jsbridge;

public class DepositBean {

    private int depositType;
    private int productCode;

    public int getDepositType() {
        return depositType;
    }

    public void setDepositType(int depositType) {
        this.depositType = depositType;
    }

    public int getProductCode() {
        return productCode;
    }

    public void setProductCode(int productCode) {
        this.productCode = productCode;
    }
}
