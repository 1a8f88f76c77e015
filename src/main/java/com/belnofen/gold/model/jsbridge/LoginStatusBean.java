/*
 * Single public String status field with no accessors; null until assigned.
 */
package com.belnofen.gold.model.jsbridge;

/**
 * 登录状态
 */
public class LoginStatusBean {

    public String loginStatus;
}
