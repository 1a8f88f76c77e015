/*
 * Holds one value: the agreement authorization status, as text whose codes are not defined here.
 */
package com.belnofen.gold.model.user;

/**
 * 协议授权状态.
 */
public class AuthStatus {

    private String authorizationStatus;   //授权状态

    public String getAuthorizationStatus() {
        return authorizationStatus;
    }

    public void setAuthorizationStatus(String authorizationStatus) {
        this.authorizationStatus = authorizationStatus;
    }
}
