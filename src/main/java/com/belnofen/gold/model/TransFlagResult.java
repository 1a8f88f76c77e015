/*
 * Carries one int flag, which reads 0 until setTransFlag is called.
 */
package com.belnofen.gold.model;

public class TransFlagResult {
    private int transFlag;

    public int getTransFlag() {
        return transFlag;
    }

    public void setTransFlag(int transFlag) {
        this.transFlag = transFlag;
    }
}
