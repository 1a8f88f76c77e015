/*
 * Holds two description and URL pairs, one for in and one for out, as plain strings with no
 * checks.
 */
package com.belnofen.gold.model.nbts;

public class NbtsOutInGoldInfo {
    /**
     * Each desc field pairs with the url field of the same direction. The class does not link
     * them, so callers must set both.
     */
    private String inDesc;
    private String inUrl;
    private String outDesc;
    private String outUrl;

    public String getInDesc() {
        return inDesc;
    }

    public void setInDesc(String inDesc) {
        this.inDesc = inDesc;
    }

    public String getInUrl() {
        return inUrl;
    }

    public void setInUrl(String inUrl) {
        this.inUrl = inUrl;
    }

    public String getOutDesc() {
        return outDesc;
    }

    public void setOutDesc(String outDesc) {
        this.outDesc = outDesc;
    }

    public String getOutUrl() {
        return outUrl;
    }

    public void setOutUrl(String outUrl) {
        this.outUrl = outUrl;
    }
}
