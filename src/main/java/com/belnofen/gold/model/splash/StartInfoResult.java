/*
 * Holds the one value a start screen reply gives: the address of its image.
 */
package com.belnofen.gold.model.splash;

/**
 * 启动页信息. Parsed from common/getStartInfo; SplashActivity shows imageUrl.
 */
public class StartInfoResult {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
