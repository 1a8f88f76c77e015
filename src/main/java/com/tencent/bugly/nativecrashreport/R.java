package com.tencent.bugly.nativecrashreport;

public final class R {
  public static final class string {
    private string() {}

    public static final int app_name = 0x7f0f00d8;
  }

  private R() {}
}
