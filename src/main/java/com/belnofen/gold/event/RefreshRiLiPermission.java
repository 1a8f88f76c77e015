/*
 * Carries one public boolean that is read and written directly, without accessors.
 */
package com.belnofen.gold.event;

/**
 * 刷新权限值
 */
public class RefreshRiLiPermission {
    public boolean hasPermission;

    public RefreshRiLiPermission(boolean hasPermission){
        this.hasPermission = hasPermission;
    }

}
