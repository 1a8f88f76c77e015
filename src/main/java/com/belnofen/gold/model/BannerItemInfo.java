/*
 * Carries one banner as two strings, an image address and the address opened on tap, through plain
 * getters and setters.
 */
package com.belnofen.gold.model;

/**
 * 首页轮播图. Both values are plain strings from the server; a null pageUrl means the image has no link.
 */
public class BannerItemInfo {

    private String imageUrl;   //图片地址
    private String pageUrl;   //点击跳转地址

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
