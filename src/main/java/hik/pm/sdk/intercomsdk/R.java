package hik.pm.sdk.intercomsdk;

public final class R {
  private R() {}
}
