/*
 * Says whether a newer app version exists and, if so, whether it must be installed, its version
 * text, its notes and the package address.
 */
package com.belnofen.gold.model.update;

/**
 * 版本更新信息. hasNewVersion is what the screens check; the update dialog reads the rest.
 */
public class UpdateBean {

    private boolean hasNewVersion;   //是否有新版本
    /**
     * Only meaningful when hasNewVersion is true; both flags are false until set.
     */
    private boolean forceUpdate;   //是否强制更新
    private String version;   //新版本号
    private String description;   //更新说明
    /**
     * Null until set; check it before a download is started from it.
     */
    private String url;   //安装包地址

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
