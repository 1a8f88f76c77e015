/*
 * Declares every endpoint accessor that DevENV, FatENV and ReleaseENV implement with fixed
 * strings. Swapping the implementation therefore switches all hosts at once.
 */
package com.belnofen.gold.env;

/**
 * 定义URL的接口
 */
public interface URLInterface {
    /**
     * 帮助中心
     */
    String HELP_CENTER_URL();
    String GOLD_COURSE_URL();
    /**
     * 隐私协议
     */
    String PRIVACY_AGREEMENT();
    /**
     * 关于我们 地址
     */
    String ABOUT_US_URL();
    /**
     * 服务器请求地址
     */
    String SERVER_URL();
    String SERVER_URL_MOCK();
    /**
     * 行情服务器地址
     */
    String HANGQING_SERVER_URL();
    String GOLD_COURSE_ICBC();
    String ICBC_OPEN_ACCOUNT_COURSE();

    String METAL_INFO_URL();

    String SIGN_URL();
}
