/*
 * Holds four text values, AGTD, AUTD, MAUTD and deferDate, each behind a getter and setter that
 * store and return it unchanged; every field is null until its setter runs.
 */
package com.belnofen.gold.model;

public class TransDeferItemInfo {
    private String AGTD;
    private String AUTD;
    private String MAUTD;
    private String deferDate;

    public String getMAUTD() {
        return MAUTD;
    }

    public void setMAUTD(String MAUTD) {
        this.MAUTD = MAUTD;
    }

    public String getDeferDate() {
        return deferDate;
    }

    public void setDeferDate(String deferDate) {
        this.deferDate = deferDate;
    }

    public String getAGTD() {
        return AGTD;
    }

    public void setAGTD(String AGTD) {
        this.AGTD = AGTD;
    }

    public String getAUTD() {
        return AUTD;
    }

    public void setAUTD(String AUTD) {
        this.AUTD = AUTD;
    }
}
