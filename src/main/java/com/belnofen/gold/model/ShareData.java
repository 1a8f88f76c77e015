/*
 * Carries the share parameters as plain strings behind getters and setters: link, title,
 * description and image address. A field that was never set is simply null.
 */
package com.belnofen.gold.model;

/**
 * 网页传来的分享参数.
 */
public class ShareData {

    private String url;   //分享链接
    private String title;   //分享标题
    private String description;   //分享描述
    private String imageUrl;   //分享图片

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
