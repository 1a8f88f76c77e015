/*
 * Holds a single open-account URL string, stored and returned as set.
 */
package com.belnofen.gold.model.nbts;

public class NbtsOpenAccountUrl {
    private String openUrl;

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}
