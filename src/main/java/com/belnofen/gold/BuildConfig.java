package com.belnofen.gold;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belnofen.gold";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 50;
  public static final String VERSION_NAME = "1.11.2";
  public static final String BUILD_ID = "20200909122059";
  public static final Boolean UMS_IS_ENABLED = true;
  public static final String GBANKER_CHANNEL = "gbanker_web";
  public static final String GBANKER_BUILD_TYPE = "release";
  public static final String HUANXIN_APP_KEY = "HUANXIN_APP_KEY_PLACEHOLDER";
  public static final String MEIQIA_ID = "MEIQIA_ID_PLACEHOLDER";
  public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
  public static final String WX_S = "WX_SECRET_PLACEHOLDER";
}
