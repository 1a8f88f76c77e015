package com.belnofen.gold;

/**
 * Permission names carry the application id com.belnofen.gold as their prefix.
 */
public final class Manifest {
  public static final class permission {
    /**
     * 消息推送权限
     */
    public static final String C2D_MESSAGE = "com.belnofen.gold.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.belnofen.gold.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.belnofen.gold.permission.MIPUSH_RECEIVE";
  }
}
