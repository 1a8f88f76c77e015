/*
 * Plain holder that pairs a download's id with its url. Both fields start as null and are set
 * without any checks.
 */
package com.belnofen.gold.util.download;

/**
 * 下载任务
 */
public class DownloadTask {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
