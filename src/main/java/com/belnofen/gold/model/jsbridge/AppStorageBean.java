/*
 * Carries one key and its value between a web page and app storage, and writes itself back as
 * JSON.
 */
package com.belnofen.gold.model.jsbridge;

import com.alibaba.fastjson.JSON;

/**
 * 网页读写 app 存储的键值对.
 */
public class AppStorageBean {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The bean as a JSON object, with the keys key and value, to hand back to the page.
     */
    public String toJsonString() {
        // fastjson reads the getters and by default leaves out null values, so an unset value
        // gives {"key":...} only.
        return JSON.toJSONString(this);
    }
}
