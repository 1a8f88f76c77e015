/*
 * Carries one home-page notice as a title and the address it links to, both plain strings behind
 * getters and setters.
 */
package com.belnofen.gold.model;

/**
 * 首页公告. Stored with fastjson as well, so it keeps getters and setters for both keys.
 */
public class Notice {

    private String title;   //公告标题
    private String url;   //公告链接

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
