package hik.pm.sdk.playersdk;

public final class R {
  private R() {}
}
