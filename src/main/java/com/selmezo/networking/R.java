package com.selmezo.networking;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f10001c;

    public static final int reactNativeCodePush_androidDeploymentKey = 0x7f1000b4;
  }
}
