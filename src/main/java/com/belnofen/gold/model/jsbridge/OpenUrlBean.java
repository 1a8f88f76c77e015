/*
 * Carries the single address a web page asks the app to open.
 */
package com.belnofen.gold.model.jsbridge;

/**
 * 网页请求打开的地址 (http or onegold:// page links).
 */
public class OpenUrlBean {

    private String url;   //地址

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
