package hik.pm.sdk.ezvizsdk;

public final class R {
  private R() {}
}
