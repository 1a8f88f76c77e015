/*
 * Describes one home-page promotion slot as three strings, an image address, a target address and
 * a title, read and written through plain getters and setters.
 */
package com.belnofen.gold.model;

/**
 * 首页运营位. imageUrl may point to a gif, which callers detect from the file ending.
 */
public class OperationLocation {

    private String imageUrl;   //图片地址
    private String url;   //跳转地址
    private String title;   //标题

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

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
}
