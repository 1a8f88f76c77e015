/*
 * Describes an outside app a web page asks to start: its package, the page inside it, parameters
 * to pass, and an address to use instead.
 */
package com.belnofen.gold.model.jsbridge;

/**
 * 网页请求启动的外部 app.
 */
public class StartAppBean {

    private String packageName;   //包名
    private String pageName;   //页面(Activity)名
    private String params;   //参数
    /**
     * Used for the case where the package is not installed, not as a way into the app itself.
     */
    private String url;   //未安装时打开的地址

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
